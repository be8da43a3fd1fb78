// Stand-in for Minecraft's StringTag (type id 8).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public String toString() {
        // Adds no escaping, unlike Minecraft, which escapes quotes and backslashes.
        return '"' + value + '"';
    }
}
