// Stand-in for Minecraft's chat Component: plain text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text, ChatFormatting style) {
    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return text;
    }

    /**
     * Returns a copy; Minecraft's withStyle changes the component itself.
     */
    public Component withStyle(ChatFormatting style) {
        return new Component(text, style);
    }

    @Override
    public String toString() {
        return text;
    }
}
