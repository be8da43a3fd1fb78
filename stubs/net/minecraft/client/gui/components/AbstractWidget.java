// Stand-in for Minecraft's AbstractWidget: a box on a screen that can be focused, clicked, sent keys and drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Has no active or visible checks; Minecraft's isMouseOver also returns false for an inactive
     * or hidden widget.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public boolean keyPressed(int key, int scanCode, int mods) {
        return false;
    }

    public boolean charTyped(char c, int mods) {
        return false;
    }

    public void render(GuiGraphics graphics) {
    }
}
