// Stand-in for Modular Routers' TexturedButton: a button drawn from the widget sheet at getTextureXY().
package me.desht.modularrouters.client.gui.widgets.button;

import me.desht.modularrouters.client.util.XYPoint;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;

public abstract class TexturedButton extends Button {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("modularrouters", "textures/gui/widgets.png");

    protected TexturedButton(int x, int y, int width, int height, Button.OnPress onPress) {
        super(x, y, width, height, onPress);
    }

    protected abstract XYPoint getTextureXY();

    @Override
    public void render(GuiGraphics graphics) {
        XYPoint uv = getTextureXY();
        graphics.blit(TEXTURE, x, y, uv.x(), uv.y(), width, height);
    }
}
