// Stand-in for Modular Routers' ModuleItem: a router module, which can hold a filter.
package me.desht.modularrouters.item.module;

import net.minecraft.world.item.Item;

public class ModuleItem extends Item {
    public ModuleItem(Item.Properties properties) {
        super(properties);
    }
}
