// Stand-in for Minecraft's NumericTag: the base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    @Override
    public String getAsString() {
        return String.valueOf(getAsNumber());
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
