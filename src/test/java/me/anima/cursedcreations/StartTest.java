/*
 * Checks that loading the mod through ExampleHost registers its two items and two data component
 * types, gives new filter stacks their default settings, adds both filters to the Modular Routers
 * default creative tab, and makes the filter screen factory return the mod's own screens. Because
 * load caches its result, this test holds no matter which test class loads the mod first.
 */
package me.anima.cursedcreations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;

import host.ExampleHost;
import me.anima.cursedcreations.client.gui.filter.HasNBTFilterScreen;
import me.anima.cursedcreations.client.gui.filter.NBTFilterScreen;
import me.anima.cursedcreations.core.ModItems;
import me.desht.modularrouters.client.gui.filter.FilterScreenFactory;
import me.desht.modularrouters.core.ModCreativeModeTabs;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadingRegistersItemsComponentsTabEntriesAndScreens() {
        Map<CreativeModeTab, List<ItemStack>> tabs = ExampleHost.load();

        assertNotNull(BuiltInRegistries.ITEM.get(CursedCreations.RL("nbt_filter")));
        assertNotNull(BuiltInRegistries.ITEM.get(CursedCreations.RL("has_nbt_filter")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(CursedCreations.RL("nbt_filter_settings")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(CursedCreations.RL("has_nbt_filter_settings")));

        ItemStack nbtFilter = new ItemStack(ModItems.NBT_FILTER.get());
        ItemStack hasFilter = new ItemStack(ModItems.HAS_NBT_FILTER.get());
        assertEquals(ModDataComponents.NBTFilterSettings.DEFAULT, nbtFilter.get(ModDataComponents.NBT_FILTER_SETTINGS.get()));
        assertEquals(ModDataComponents.NBTHasFilterSettings.DEFAULT, hasFilter.get(ModDataComponents.HAS_NBT_FILTER_SETTINGS.get()));

        // Both filters are in the default tab, in this order.
        assertEquals(List.of(ModItems.NBT_FILTER.get(), ModItems.HAS_NBT_FILTER.get()),
                tabs.get(ModCreativeModeTabs.DEFAULT.get()).stream().map(ItemStack::getItem).toList());
        // The tab has an empty list rather than no key, because load posts the contents event for
        // each tab.
        assertEquals(List.of(), tabs.get(ExampleHost.OTHER_TAB));

        assertInstanceOf(NBTFilterScreen.class, FilterScreenFactory.createGuiForFilter(nbtFilter, ExampleHost.HELD_FILTER));
        assertInstanceOf(HasNBTFilterScreen.class, FilterScreenFactory.createGuiForFilter(hasFilter, ExampleHost.HELD_FILTER));
    }
}
