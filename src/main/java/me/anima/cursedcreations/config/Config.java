package me.anima.cursedcreations.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * When true, NBTMatcher logs each check it makes. Off by default.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_DEBUG_LOGGING = BUILDER.define("enableDebugLogging", false);

    public static final ModConfigSpec SPEC = BUILDER.build();
}
