// Stand-in for Modular Routers' IResyncableGui: a screen that takes new settings from the server.
package me.desht.modularrouters.client.gui;

import net.minecraft.world.item.ItemStack;

public interface IResyncableGui {
    void resync(ItemStack stack);
}
