// Stand-in for Minecraft's GuiGraphics: records each string and texture drawn, in order, instead of rendering.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Colour and shadow are dropped and nothing is returned, unlike Minecraft's drawString, which
     * returns an int.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text '" + text + "' at " + x + "," + y);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("blit " + texture + " at " + x + "," + y + " from " + u + "," + v + " size " + width + "x" + height);
    }
}
