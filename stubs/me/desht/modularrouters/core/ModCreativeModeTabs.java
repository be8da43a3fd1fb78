// Stand-in for Modular Routers' ModCreativeModeTabs: its default creative tab.
package me.desht.modularrouters.core;

import java.util.function.Supplier;

import net.minecraft.world.item.CreativeModeTab;

public class ModCreativeModeTabs {
    private static final CreativeModeTab DEFAULT_TAB = new CreativeModeTab("modularrouters:default");

    public static final Supplier<CreativeModeTab> DEFAULT = () -> DEFAULT_TAB;
}
