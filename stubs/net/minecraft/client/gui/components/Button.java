// Stand-in for Minecraft's Button: calls its OnPress when clicked.
package net.minecraft.client.gui.components;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    /**
     * Takes no label text, unlike Minecraft's Button.
     */
    protected Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
