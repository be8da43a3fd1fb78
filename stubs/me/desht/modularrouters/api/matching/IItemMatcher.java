// Stand-in for Modular Routers' IItemMatcher: what a compiled filter answers for each stack a module moves.
package me.desht.modularrouters.api.matching;

import net.minecraft.world.item.ItemStack;

public interface IItemMatcher {
    boolean matchItem(ItemStack stack, IModuleFlags flags);
}
