// Stand-in for Modular Routers' BackButton: the button that returns to the module's screen.
package me.desht.modularrouters.client.gui.widgets.button;

import me.desht.modularrouters.client.util.XYPoint;

import net.minecraft.client.gui.components.Button;

public class BackButton extends TexturedButton {
    private static final XYPoint TEXTURE_XY = new XYPoint(0, 0);

    public BackButton(int x, int y, Button.OnPress onPress) {
        super(x, y, 16, 16, onPress);
    }

    @Override
    protected XYPoint getTextureXY() {
        return TEXTURE_XY;
    }
}
