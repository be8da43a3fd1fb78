// Stand-in for Minecraft's CustomData: the minecraft:custom_data component, an NBT compound handed out only as copies.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public final class CustomData {
    private final CompoundTag tag;

    public CustomData(CompoundTag tag) {
        this.tag = tag.copy();
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
