// Stand-in for Modular Routers' SmartFilterItem: a filter that compiles its settings into a matcher and adds its tooltip lines.
package me.desht.modularrouters.item.smartfilter;

import java.util.List;

import me.desht.modularrouters.api.matching.IItemMatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class SmartFilterItem extends Item {
    public SmartFilterItem(Item.Properties properties) {
        super(properties);
    }

    public abstract IItemMatcher compile(ItemStack filterStack, ItemStack moduleStack);

    public abstract int getSize(ItemStack filterStack);

    public abstract boolean hasMenu();

    @Override
    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
        addExtraInformation(stack, tooltip);
    }

    protected void addExtraInformation(ItemStack stack, List<Component> list) {
    }

    protected void addCountInfo(List<Component> list, int count) {
        list.add(Component.literal(ChatFormatting.YELLOW + "Entries: " + count));
    }
}
