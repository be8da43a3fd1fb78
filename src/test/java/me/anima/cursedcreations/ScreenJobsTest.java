/*
 * Drives the two filter screens through ExampleHost: it opens them at a locator, clicks and types
 * into their widgets, presses keys, and checks what is drawn, which sounds the player heard and
 * which packets landed in PacketDistributor.SENT_TO_SERVER. The cases cover saving, refusing blank
 * input, keyboard navigation, resync, long saved strings, closing with unsaved changes, and
 * returning to a module.
 */
package me.anima.cursedcreations;

import static host.ExampleHost.FILTER_IN_HELD_MODULE;
import static host.ExampleHost.FILTER_IN_ROUTER_MODULE;
import static host.ExampleHost.HELD_FILTER;
import static host.ExampleHost.click;
import static host.ExampleHost.hasFilter;
import static host.ExampleHost.nbtFilter;
import static host.ExampleHost.render;
import static host.ExampleHost.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.ExampleHost;
import me.anima.cursedcreations.ModDataComponents.NBTFilterSettings;
import me.anima.cursedcreations.ModDataComponents.NBTHasFilterSettings;
import me.anima.cursedcreations.core.ModItems;
import me.desht.modularrouters.client.gui.IResyncableGui;
import me.desht.modularrouters.client.gui.widgets.button.BackButton;
import me.desht.modularrouters.core.ModSounds;
import me.desht.modularrouters.network.messages.FilterUpdateMessage;
import me.desht.modularrouters.network.messages.OpenGuiMessage;
import me.desht.modularrouters.util.MFLocator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreenJobsTest {
    @BeforeEach
    void load() {
        ExampleHost.load();
        // The packet list is static and shared, so it is cleared before each test to leave only
        // that test's messages.
        PacketDistributor.SENT_TO_SERVER.clear();
    }

    static List<ItemStack> savedFilters() {
        // Index 0 is an NBT filter and index 1 is a Has filter. Both are fully configured.
        return List.of(nbtFilter("stats.level", "5"), hasFilter("minecraft:damage", false));
    }

    static Minecraft open(ItemStack filter, MFLocator locator) {
        // Only FILTER_IN_HELD_MODULE puts a module in the hand. For HELD_FILTER and
        // FILTER_IN_ROUTER_MODULE the player holds the filter.
        return ExampleHost.open(filter, locator, locator == FILTER_IN_HELD_MODULE ? new ItemStack(ExampleHost.MODULE) : filter);
    }

    /** Path field, then the value field or checkbox, then Save. */
    static void press(Screen screen, int widget) {
        click(screen, screen.children().get(widget));
    }

    static Object settingsSent(int index) {
        FilterUpdateMessage message = (FilterUpdateMessage) PacketDistributor.SENT_TO_SERVER.get(index);
        // Takes the first component of the sent stack. This expects the settings component to be
        // the only one there.
        return message.newFilterStack().getComponents().components().values().iterator().next();
    }

    @Test
    void openShowsSavedSettingsTitlePanelAndLabels() {
        // The panel is drawn at 112,57, and its labels and field text are placed relative to that
        // point.
        assertTrue(render(open(savedFilters().get(0), HELD_FILTER).screen).containsAll(List.of(
                "blit cursedcreations:textures/gui/nbtfilter.png at 112,57 from 0,0 size 176x186",
                "text 'stats.level' at 125,85", "text '5' at 199,85", "text 'NBT Filter' at 170,63",
                "text 'Path:' at 122,73", "text 'Value:' at 196,73", "text 'Value Can Partially Match' at 122,132")));
        assertTrue(render(open(savedFilters().get(1), HELD_FILTER).screen).containsAll(List.of(
                "blit cursedcreations:textures/gui/hasnbtfilter.png at 112,57 from 0,0 size 176x186",
                "text 'minecraft:damage' at 125,85", "text '[ ] Should Exist' at 195,83", "text 'Has NBT Filter' at 158,63",
                "text 'Path:' at 122,73", "text 'Check if component exists' at 122,132")));
    }

    @Test
    void saveSendsACopyWithNewSettingsPlaysSuccessAndShowsSavedFor60Ticks() {
        List<ItemStack> filters = List.of(new ItemStack(ModItems.NBT_FILTER.get()), new ItemStack(ModItems.HAS_NBT_FILTER.get()));
        for (ItemStack filter : filters) {
            Minecraft minecraft = open(filter, HELD_FILTER);
            Screen screen = minecraft.screen;
            press(screen, 0);
            type(screen, "minecraft:custom_name");
            // On the Has screen widget 1 is the checkbox, so the typed "bob" reaches no field. The
            // saved path stays minecraft:custom_name and the flag is saved as false.
            press(screen, 1);
            type(screen, "bob");
            press(screen, 2);
            assertEquals(List.of(ModSounds.SUCCESS.get()), minecraft.player.soundsPlayed);
            // Ticks 1 to 59 still show the message. The 60th tick, just below, removes it.
            for (int tick = 1; tick < 60; tick++) {
                screen.tick();
            }
            assertTrue(render(screen).contains("text 'Filter saved!' at 122,227"));
            screen.tick();
            assertFalse(render(screen).contains("text 'Filter saved!' at 122,227"));
            // The sent stack is a different object from the filter that was opened.
            assertNotSame(filter, ((FilterUpdateMessage) PacketDistributor.SENT_TO_SERVER.get(0)).newFilterStack());
        }
        assertEquals(2, PacketDistributor.SENT_TO_SERVER.size());
        assertEquals(new NBTFilterSettings("minecraft:custom_name", "bob"), settingsSent(0));
        assertEquals(new NBTHasFilterSettings("minecraft:custom_name", false), settingsSent(1));
        // The opened stack still holds its default settings after Save, so only the packet carries
        // the change.
        assertEquals(NBTFilterSettings.DEFAULT, filters.get(0).get(ModDataComponents.NBT_FILTER_SETTINGS.get()));
    }

    @Test
    void blankPathOrValueIsRefusedWithErrorSoundAndMessage() {
        record Case(ItemStack filter, String message) {}
        // Whitespace alone counts as blank. The NBT screen needs both a path and a value, while
        // the Has screen needs only a path.
        for (Case c : List.of(new Case(nbtFilter("   ", "5"), "Both path and value required!"),
                new Case(nbtFilter("stats.level", " "), "Both path and value required!"),
                new Case(hasFilter("  ", true), "Path is required!"))) {
            Minecraft minecraft = open(c.filter(), HELD_FILTER);
            press(minecraft.screen, 2);
            assertEquals(List.of(ModSounds.ERROR.get()), minecraft.player.soundsPlayed);
            assertTrue(render(minecraft.screen).contains("text '" + c.message() + "' at 122,227"));
        }
        // A refused save sends nothing.
        assertEquals(List.of(), PacketDistributor.SENT_TO_SERVER);
    }

    @Test
    void tabInPathFieldMovesTypingToValueFieldAndEnterSaves() {
        Screen screen = open(nbtFilter("", ""), HELD_FILTER).screen;
        press(screen, 0);
        type(screen, "display.Name");
        // Tab moves focus to the value field, and Enter saves just as the Save button does.
        screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        type(screen, "ruby");
        screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertEquals(new NBTFilterSettings("display.Name", "ruby"), settingsSent(0));
    }

    @Test
    void resyncReplacesWhatTheFieldsShow() {
        Screen nbtScreen = open(nbtFilter("stats.level", "5"), HELD_FILTER).screen;
        press(nbtScreen, 0);
        type(nbtScreen, "unsaved");
        ((IResyncableGui) nbtScreen).resync(nbtFilter("display.Name", "ruby"));
        assertTrue(render(nbtScreen).containsAll(List.of("text 'display.Name' at 125,85", "text 'ruby' at 199,85")));

        Screen hasScreen = open(hasFilter("minecraft:damage", true), HELD_FILTER).screen;
        ((IResyncableGui) hasScreen).resync(hasFilter("minecraft:custom_data", false));
        assertTrue(render(hasScreen).containsAll(List.of("text 'minecraft:custom_data' at 125,85", "text '[ ] Should Exist' at 195,83")));
        // Escape sends nothing after a resync, so the resynced settings count as the saved state.
        hasScreen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertEquals(List.of(), PacketDistributor.SENT_TO_SERVER);
    }

    @Test
    void savedSettingsLongerThan32CharactersOpenWholeAndAreNotResentOnClose() {
        // The path is 42 characters and the value is 41. The test checks that both are shown in
        // full.
        String path = "minecraft:custom_data.stats.levels.current";
        String value = "a value longer than thirty-two characters";
        for (ItemStack filter : List.of(nbtFilter(path, value), hasFilter(path, true))) {
            Minecraft minecraft = open(filter, HELD_FILTER);
            assertTrue(render(minecraft.screen).contains("text '" + path + "' at 125,85"));
            // Escape sends nothing, so loading the saved text caused no change.
            minecraft.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        }
        assertTrue(render(open(nbtFilter(path, value), HELD_FILTER).screen).contains("text '" + value + "' at 199,85"));
        assertEquals(List.of(), PacketDistributor.SENT_TO_SERVER);
    }

    @Test
    void escapeOnHeldFilterClosesAndSendsChangedSettingsOnce() {
        for (ItemStack filter : savedFilters()) {
            Minecraft unchanged = open(filter, HELD_FILTER);
            unchanged.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            assertNull(unchanged.screen);

            // Typing appends at the end, so "stats.level" becomes "stats.levelx". After saving,
            // Escape sends nothing more.
            Minecraft saved = open(filter, HELD_FILTER);
            press(saved.screen, 0);
            type(saved.screen, "x");
            press(saved.screen, 2);
            saved.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);

            // This reopens the same unchanged stack, so "y" is again appended to stats.level
            // rather than to stats.levelx.
            Minecraft changed = open(filter, HELD_FILTER);
            press(changed.screen, 0);
            type(changed.screen, "y");
            changed.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            assertNull(changed.screen);
        }
        // Two messages per filter: the save and the changed Escape. The unchanged Escape sends
        // none. Index 2 is the Has filter's save.
        assertEquals(4, PacketDistributor.SENT_TO_SERVER.size());
        assertEquals(new NBTFilterSettings("stats.levelx", "5"), settingsSent(0));
        assertEquals(new NBTFilterSettings("stats.levely", "5"), settingsSent(1));
        assertEquals(new NBTHasFilterSettings("minecraft:damagey", false), settingsSent(3));
    }

    @Test
    void backButtonOrEscapeInAModuleReopensItInRouterOrHand() {
        for (ItemStack filter : savedFilters()) {
            // A directly held filter has no module to go back to.
            assertFalse(open(filter, HELD_FILTER).screen.children().stream().anyMatch(w -> w instanceof BackButton));
            for (MFLocator locator : List.of(FILTER_IN_ROUTER_MODULE, FILTER_IN_HELD_MODULE)) {
                Minecraft minecraft = open(filter, locator);
                // The back button and Escape each send one reopen message. With two locators and
                // two filters that gives router, router, hand, hand, twice over.
                click(minecraft.screen, minecraft.screen.children().stream().filter(w -> w instanceof BackButton).findFirst().orElseThrow());
                minecraft.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            }
        }
        OpenGuiMessage inRouter = OpenGuiMessage.openModuleInRouter(FILTER_IN_ROUTER_MODULE);
        OpenGuiMessage inHand = OpenGuiMessage.openModuleInHand(FILTER_IN_HELD_MODULE);
        assertEquals(List.of(inRouter, inRouter, inHand, inHand, inRouter, inRouter, inHand, inHand), PacketDistributor.SENT_TO_SERVER);
    }
}
