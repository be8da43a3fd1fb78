// Stand-in for Minecraft's Item: default components from its Properties, a name from its lang file, and a tooltip hook.
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    /**
     * Holds only the components set on Properties; Minecraft also gives every item common defaults
     * such as max stack size.
     */
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.components = properties.components;
    }

    /** The en_us name of item.namespace.path, or that key when the lang file lacks it. */
    public Component getName() {
        // Minecraft returns a translatable component that the client's language resolves later;
        // this reads en_us at once and returns literal text.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        String key = "item." + id.namespace() + "." + id.path();
        try (InputStream in = Item.class.getResourceAsStream("/assets/" + id.namespace() + "/lang/en_us.json")) {
            if (in != null) {
                Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]*)\"")
                        .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (m.find()) {
                    return Component.literal(m.group(1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Component.literal(key);
    }

    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public <T> Properties component(Supplier<? extends DataComponentType<T>> type, T value) {
            components.put(type.get(), value);
            return this;
        }
    }
}
