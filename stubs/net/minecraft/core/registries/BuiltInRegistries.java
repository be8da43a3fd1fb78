// Stand-in for Minecraft's BuiltInRegistries: the item and data component registries, with the game's own components.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>();

    static {
        // Registers only three of the game's components; Minecraft's registry holds many more.
        DATA_COMPONENT_TYPE.register(ResourceLocation.parse("custom_data"), DataComponents.CUSTOM_DATA);
        DATA_COMPONENT_TYPE.register(ResourceLocation.parse("custom_name"), DataComponents.CUSTOM_NAME);
        DATA_COMPONENT_TYPE.register(ResourceLocation.parse("damage"), DataComponents.DAMAGE);
    }
}
