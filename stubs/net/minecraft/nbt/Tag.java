// Stand-in for Minecraft's NBT Tag: a typed value with its numeric type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    String getAsString();
}
