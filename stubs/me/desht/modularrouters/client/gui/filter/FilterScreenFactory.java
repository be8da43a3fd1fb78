// Stand-in for Modular Routers' FilterScreenFactory: the screen each filter item registered, made for a stack.
package me.desht.modularrouters.client.gui.filter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import me.desht.modularrouters.util.MFLocator;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FilterScreenFactory {
    private static final Map<Item, BiFunction<ItemStack, MFLocator, Screen>> HANDLERS = new HashMap<>();

    public static void registerGuiHandler(Item item, BiFunction<ItemStack, MFLocator, Screen> factory) {
        HANDLERS.put(item, factory);
    }

    /** Null when no screen is registered for the stack's item. */
    public static Screen createGuiForFilter(ItemStack filterStack, MFLocator locator) {
        BiFunction<ItemStack, MFLocator, Screen> factory = HANDLERS.get(filterStack.getItem());
        return factory == null ? null : factory.apply(filterStack, locator);
    }
}
