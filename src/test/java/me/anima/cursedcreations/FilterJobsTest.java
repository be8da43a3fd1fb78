/*
 * Tests the two smart filters' matching, size, tooltips, debug logging and settings codecs, using
 * stacks built by ExampleHost. Each check compiles a filter stack against a module stack into an
 * IItemMatcher and asks it about BOB, which carries custom data, and ALICE, which has a name but
 * no custom data. The mod is loaded once for the class. The logging test builds its own mod
 * instance so that it can point the config at a temporary folder.
 */
package me.anima.cursedcreations;

import static host.ExampleHost.FLAGS;
import static host.ExampleHost.hasFilter;
import static host.ExampleHost.nbtFilter;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import host.ExampleHost;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import me.anima.cursedcreations.ModDataComponents.NBTFilterSettings;
import me.anima.cursedcreations.ModDataComponents.NBTHasFilterSettings;
import me.anima.cursedcreations.core.ModItems;
import me.desht.modularrouters.api.matching.IItemMatcher;
import me.desht.modularrouters.item.smartfilter.SmartFilterItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilterJobsTest {
    static final ItemStack BOB = ExampleHost.sword("Bob the Sword", ExampleHost.bobData());
    static final ItemStack ALICE = ExampleHost.sword("Alice", null);

    /**
     * A single load is enough, because every test only reads registries and builds new stacks.
     */
    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    static IItemMatcher compile(ItemStack filter) {
        return ((SmartFilterItem) filter.getItem()).compile(filter, new ItemStack(ExampleHost.MODULE));
    }

    static int size(ItemStack filter) {
        return ((SmartFilterItem) filter.getItem()).getSize(filter);
    }

    @Test
    void nbtFilterMatchesByComponentIdAndByCustomDataPath() {
        // "bob" matches "Bob the Sword", so the value matches regardless of case and anywhere in
        // the text. A namespaced path names a component directly.
        IItemMatcher byName = compile(nbtFilter("minecraft:custom_name", "bob"));
        assertTrue(byName.matchItem(BOB, FLAGS));
        assertFalse(byName.matchItem(ALICE, FLAGS));
        // A path without a namespace is looked up inside custom data: stats, then level, finds 5.
        assertTrue(compile(nbtFilter("stats.level", "5")).matchItem(BOB, FLAGS));
        // "ruby" is found within "A Ruby Blade".
        assertTrue(compile(nbtFilter("display.Name", "ruby")).matchItem(BOB, FLAGS));
        assertFalse(compile(nbtFilter("display.Name", "emerald")).matchItem(BOB, FLAGS));
        // A configured NBT filter counts as one entry.
        assertEquals(1, size(nbtFilter("stats.level", "5")));
    }

    @Test
    void nbtFilterRejectsMissingPathsNonCompoundsEmptyStacksAndUnconfiguredSettings() {
        assertFalse(compile(nbtFilter("stats.rank", "5")).matchItem(BOB, FLAGS));
        // flat holds 7 rather than a compound, so stepping into .inner fails instead of matching.
        assertFalse(compile(nbtFilter("flat.inner", "7")).matchItem(BOB, FLAGS));
        assertFalse(compile(nbtFilter("stats.level", "5")).matchItem(ALICE, FLAGS));
        // The empty stack never matches, even on a component path.
        assertFalse(compile(nbtFilter("minecraft:custom_name", "bob")).matchItem(ItemStack.EMPTY, FLAGS));
        // A blank value counts as unconfigured, just like a new filter: its size is 0 and it never
        // matches.
        for (ItemStack unconfigured : List.of(new ItemStack(ModItems.NBT_FILTER.get()), nbtFilter("stats.level", ""))) {
            assertEquals(0, size(unconfigured));
            assertFalse(compile(unconfigured).matchItem(BOB, FLAGS));
        }
    }

    @Test
    void hasFilterTestsPresenceOrAbsenceOfARegisteredComponent() {
        assertTrue(compile(hasFilter("minecraft:custom_data", true)).matchItem(BOB, FLAGS));
        assertFalse(compile(hasFilter("minecraft:custom_data", true)).matchItem(ALICE, FLAGS));
        // custom_data resolves the same as minecraft:custom_data. With false, only stacks that
        // lack the component match.
        assertTrue(compile(hasFilter("custom_data", false)).matchItem(ALICE, FLAGS));
        assertFalse(compile(hasFilter("custom_data", false)).matchItem(BOB, FLAGS));
        // An unregistered id and an id that cannot be parsed are both treated as an absent
        // component.
        for (String absent : List.of("minecraft:no_such_component", "Not An Id!")) {
            assertFalse(compile(hasFilter(absent, true)).matchItem(BOB, FLAGS));
            assertTrue(compile(hasFilter(absent, false)).matchItem(BOB, FLAGS));
        }
        ItemStack unconfigured = new ItemStack(ModItems.HAS_NBT_FILTER.get());
        assertEquals(0, size(unconfigured));
        assertFalse(compile(unconfigured).matchItem(BOB, FLAGS));
        // Size is 1 whether the flag is true or false.
        assertEquals(1, size(hasFilter("damage", true)));
    }

    @Test
    void tooltipsShowConfiguredSettingsWithCountOrNotConfigured() {
        // §b and §e are Minecraft formatting codes, so the setting values and the entry count are
        // coloured. A blank value replaces the whole listing with "Not configured".
        assertEquals(List.of("NBT Filter", " • Path: §bstats.level", " • Value: §b5", "§eEntries: 1"), lines(nbtFilter("stats.level", "5")));
        assertEquals(List.of("NBT Filter", "§e • Not configured"), lines(nbtFilter("stats.level", "")));
        // There is no space before §c, so the line reads "Should be present: No" with No in red.
        assertEquals(List.of("Has NBT Filter", " • Path: §bdamage", " • Should be present:§c No", "§eEntries: 1"), lines(hasFilter("damage", false)));
        assertEquals(List.of("Has NBT Filter", "§e • Not configured"), lines(new ItemStack(ModItems.HAS_NBT_FILTER.get())));
    }

    static List<String> lines(ItemStack filter) {
        return filter.getTooltipLines().stream().map(Component::getString).toList();
    }

    @Test
    void debugLoggingLogsEachCheckOnlyWhenEnabled(@TempDir Path configDir) throws IOException {
        // Writes the config file with logging on. Deleting it afterwards falls back to the
        // default, which is off.
        Files.writeString(configDir.resolve("cursedcreations-common.toml"), "enableDebugLogging = true\n");
        String on = logOfMatching(configDir);
        Files.delete(configDir.resolve("cursedcreations-common.toml"));
        String off = logOfMatching(configDir);
        // Each log line names the item id and its hover name.
        assertTrue(on.contains("NBTMatcher checking item: minecraft:diamond_sword [Bob the Sword]"), on);
        assertTrue(on.contains("Found value: '5' | Expected: '5' | Match: true"), on);
        assertFalse(off.contains("NBTMatcher"), off);
    }

    static String logOfMatching(Path configDir) {
        // The instance exists only to load the config from configDir. Its bus is never posted to.
        new CursedCreations(BusBuilder.builder().build(), new ModContainer(CursedCreations.MODID, configDir));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes sure everything logged during the match reaches the buffer before it is
        // read.
        System.setErr(new PrintStream(log, true));
        try {
            compile(nbtFilter("stats.level", "5")).matchItem(BOB, FLAGS);
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void settingsSurviveCodecAndStreamCodecRoundTrips() {
        NBTFilterSettings nbt = new NBTFilterSettings("display.Name", "ruby");
        NBTHasFilterSettings has = new NBTHasFilterSettings("minecraft:damage", false);
        assertEquals(nbt, NBTFilterSettings.CODEC.decode(NBTFilterSettings.CODEC.encode(nbt)));
        assertEquals(has, NBTHasFilterSettings.CODEC.decode(NBTHasFilterSettings.CODEC.encode(has)));

        // Both settings are written to one buffer and read back in the same order. Each decode
        // consumes only its own part of the buffer.
        ByteBuf buffer = Unpooled.buffer();
        NBTFilterSettings.STREAM_CODEC.encode(buffer, nbt);
        NBTHasFilterSettings.STREAM_CODEC.encode(buffer, has);
        assertEquals(nbt, NBTFilterSettings.STREAM_CODEC.decode(buffer));
        assertEquals(has, NBTHasFilterSettings.STREAM_CODEC.decode(buffer));

        // A map holding only nbt_path lacks the second field, so decoding throws for both settings
        // types.
        assertThrows(IllegalArgumentException.class, () -> NBTFilterSettings.CODEC.decode(Map.of("nbt_path", "a")));
        assertThrows(IllegalArgumentException.class, () -> NBTHasFilterSettings.CODEC.decode(Map.of("nbt_path", "a")));
    }
}
