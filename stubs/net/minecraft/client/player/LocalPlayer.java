// Stand-in for Minecraft's LocalPlayer: a stack in each hand, and the sounds played, in order.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    public final List<SoundEvent> soundsPlayed = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    /**
     * Records only the sound and drops volume and pitch; Minecraft plays it at the player.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        soundsPlayed.add(sound);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }
}
