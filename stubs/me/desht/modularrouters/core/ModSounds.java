// Stand-in for Modular Routers' ModSounds: the error and success sounds.
package me.desht.modularrouters.core;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ModSounds {
    private static final SoundEvent ERROR_SOUND = new SoundEvent(ResourceLocation.fromNamespaceAndPath("modularrouters", "error"));
    private static final SoundEvent SUCCESS_SOUND = new SoundEvent(ResourceLocation.fromNamespaceAndPath("modularrouters", "success"));

    public static final Supplier<SoundEvent> ERROR = () -> ERROR_SOUND;
    public static final Supplier<SoundEvent> SUCCESS = () -> SUCCESS_SOUND;
}
