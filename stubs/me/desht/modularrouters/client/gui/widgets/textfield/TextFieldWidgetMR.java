// Stand-in for Modular Routers' TextFieldWidgetMR: a one-line text field, 32 characters long unless set, that takes typing and Backspace only while focused.
package me.desht.modularrouters.client.gui.widgets.textfield;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

import org.lwjgl.glfw.GLFW;

public class TextFieldWidgetMR extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public TextFieldWidgetMR(Font font, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.font = font;
    }

    /** The screen's panel texture draws the field's background, so the field draws only its text. */
    public void useGuiTextBackground() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int mods) {
        if (isFocused() && key == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(char c, int mods) {
        if (!isFocused() || value.length() >= maxLength) {
            return false;
        }
        value += c;
        return true;
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.drawString(font, value, x + 4, y + 2, 0xE0E0E0, true);
    }
}
