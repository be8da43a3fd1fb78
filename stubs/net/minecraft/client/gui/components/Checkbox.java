// Stand-in for Minecraft's Checkbox: a labelled box that flips when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private final Component message;
    private final Font font;
    private boolean selected;

    private Checkbox(Builder builder) {
        super(builder.x, builder.y, 17 + builder.font.width(builder.message), 17);
        this.message = builder.message;
        this.font = builder.font;
        this.selected = builder.selected;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Calls no change listener, unlike Minecraft's Checkbox.
        selected = !selected;
    }

    @Override
    public void render(GuiGraphics graphics) {
        // Draws a text marker instead of the box; Minecraft draws a checkbox sprite.
        graphics.drawString(font, (selected ? "[x] " : "[ ] ") + message.getString(), x, y, 0x404040, false);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private boolean selected;

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(this);
        }
    }
}
