// Stand-in for Minecraft's ItemStack: an item with its own component map, starting from the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this.item = item;
        if (item != null) {
            components.putAll(item.components);
        }
    }

    public boolean isEmpty() {
        // Only a null item counts as empty here, and this stub keeps no stack count, whereas
        // Minecraft also treats air or a count of zero or less as empty.
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    public Component getHoverName() {
        return getOrDefault(DataComponents.CUSTOM_NAME, item.getName());
    }

    /** The name, then what the item adds, as the game's tooltip shows them. */
    public List<Component> getTooltipLines() {
        // Gives only the name and the item's own hover text, without the context, player and flag
        // arguments or further lines that Minecraft's tooltip takes and adds.
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        item.appendHoverText(this, lines);
        return lines;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public DataComponentMap getComponents() {
        return new DataComponentMap(Collections.unmodifiableMap(components));
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T defaultValue) {
        return getOrDefault(type.get(), defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) {
        return set(type.get(), value);
    }
}
