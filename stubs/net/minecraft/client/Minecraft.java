// Stand-in for Minecraft's client: holds the player, the font and the open screen at a window size the host gives.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public final LocalPlayer player = new LocalPlayer();
    public final Font font = new Font();
    public Screen screen;
    private final int width;
    private final int height;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Calls removed() on the open screen, then initialises the new one; null closes it. */
    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, width, height);
        }
    }
}
