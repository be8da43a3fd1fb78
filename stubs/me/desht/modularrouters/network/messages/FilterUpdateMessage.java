// Stand-in for Modular Routers' FilterUpdateMessage: asks the server to store a filter's new stack.
package me.desht.modularrouters.network.messages;

import me.desht.modularrouters.util.MFLocator;

import net.minecraft.world.item.ItemStack;

public record FilterUpdateMessage(MFLocator locator, ItemStack newFilterStack) {
}
