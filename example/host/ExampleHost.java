// Stand-in host: loads the mod as NeoForge would on the client, then runs each filter and screen job through the mod's own code and prints what comes out.
package host;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import me.anima.cursedcreations.CursedCreations;
import me.anima.cursedcreations.client.gui.filter.NBTFilterScreen;
import me.anima.cursedcreations.client.ClientSetup;
import me.anima.cursedcreations.core.ModItems;
import me.anima.cursedcreations.item.smartfilter.HasNBTFilter;
import me.anima.cursedcreations.item.smartfilter.NBTFilter;
import me.desht.modularrouters.api.matching.IItemMatcher;
import me.desht.modularrouters.api.matching.IModuleFlags;
import me.desht.modularrouters.client.gui.filter.FilterScreenFactory;
import me.desht.modularrouters.core.ModCreativeModeTabs;
import me.desht.modularrouters.item.module.ModuleItem;
import me.desht.modularrouters.item.smartfilter.SmartFilterItem;
import me.desht.modularrouters.network.messages.FilterUpdateMessage;
import me.desht.modularrouters.util.MFLocator;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Loads the mod once through its NeoForge mod events, builds sword and filter stacks, and drives
 * filter screens with clicks, typing and key presses. The tests use these helpers; main prints the
 * same jobs to standard output.
 */
public class ExampleHost {
    /**
     * A second tab besides the Modular Routers default tab. StartTest expects it to receive no
     * entries, which shows the mod adds its filters only to the default tab.
     */
    public static final CreativeModeTab OTHER_TAB = new CreativeModeTab("minecraft:building_blocks");
    /**
     * ResourceLocation.parse with no namespace gives minecraft:diamond_sword, which is the item id
     * that the debug-logging test looks for.
     */
    public static final Item SWORD = BuiltInRegistries.ITEM.register(ResourceLocation.parse("diamond_sword"), new Item(new Item.Properties()));
    /**
     * The module stack that every filter is compiled against. When a filter sits inside a held
     * module, the player holds this stack.
     */
    public static final Item MODULE = BuiltInRegistries.ITEM.register(ResourceLocation.parse("modularrouters:sender_module_1"), new ModuleItem(new Item.Properties()));
    /**
     * Overrides nothing, so matchers see only the interface's default flag values.
     */
    public static final IModuleFlags FLAGS = new IModuleFlags() {};
    /**
     * The filter itself is in the main hand. The screens show no back button for this locator.
     */
    public static final MFLocator HELD_FILTER = new MFLocator(null, InteractionHand.MAIN_HAND, -1);
    /**
     * The filter is in slot 0 of a module in the router at 0,64,0. The back button and Escape send
     * openModuleInRouter for this locator.
     */
    public static final MFLocator FILTER_IN_ROUTER_MODULE = new MFLocator(new BlockPos(0, 64, 0), null, 0);
    /**
     * The filter is in slot 0 of a module held in the main hand. The back button and Escape send
     * openModuleInHand for this locator.
     */
    public static final MFLocator FILTER_IN_HELD_MODULE = new MFLocator(null, InteractionHand.MAIN_HAND, 0);
    /**
     * Stays null until the first load. After that it holds each tab's entries, and later calls
     * return it unchanged.
     */
    private static Map<CreativeModeTab, List<ItemStack>> tabs;

    /** Loads the mod once, as NeoForge does on the client; returns the entries each creative tab received. */
    public static synchronized Map<CreativeModeTab, List<ItemStack>> load() {
        // The guard means tests can call load from @BeforeAll or @BeforeEach any number of times
        // without registering anything twice.
        if (tabs == null) {
            IEventBus modBus = BusBuilder.builder().build();
            // The constructor registers the mod's own listeners on modBus. Its config is read from
            // the config folder.
            new CursedCreations(modBus, new ModContainer(CursedCreations.MODID, Path.of("config")));
            // ClientSetup is an @EventBusSubscriber(bus = MOD, value = Dist.CLIENT) class, and this is the client.
            modBus.register(ClientSetup.class);
            // Data component types are posted before items. A new filter stack already carries its
            // settings component, as StartTest checks.
            modBus.post(new RegisterEvent(BuiltInRegistries.DATA_COMPONENT_TYPE));
            modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            // runEnqueuedWork runs any work the setup handlers queued right now. This puts the
            // screen-factory hookups in place before any screen is opened.
            modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
            // A LinkedHashMap keeps the default tab ahead of OTHER_TAB when main prints the tabs.
            tabs = new LinkedHashMap<>();
            for (CreativeModeTab tab : List.of(ModCreativeModeTabs.DEFAULT.get(), OTHER_TAB)) {
                // Each tab gets its own contents event, and the entries collected for that tab are
                // stored under it.
                tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
            }
        }
        return tabs;
    }

    /**
     * Always sets a custom name. Custom data is set only when customData is non-null, so
     * sword("Alice", null) has no custom_data component at all.
     */
    public static ItemStack sword(String name, CompoundTag customData) {
        ItemStack stack = new ItemStack(SWORD);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        if (customData != null) {
            stack.set(DataComponents.CUSTOM_DATA, new CustomData(customData));
        }
        return stack;
    }

    public static ItemStack nbtFilter(String path, String value) {
        // Util.make applies the setter to a new filter stack and returns that stack. An empty
        // value leaves the filter unconfigured in the tests.
        return Util.make(new ItemStack(ModItems.NBT_FILTER.get()), s -> NBTFilter.setNBTFilterSettings(s, path, value));
    }

    public static ItemStack hasFilter(String path, boolean exists) {
        return Util.make(new ItemStack(ModItems.HAS_NBT_FILTER.get()), s -> HasNBTFilter.setNBTHasFilterSettings(s, path, exists));
    }

    /** {stats:{level:5},display:{Name:"A Ruby Blade"},flat:7} */
    public static CompoundTag bobData() {
        // flat is an int rather than a compound, so any path that goes through it, such as
        // flat.inner, finds nothing.
        CompoundTag stats = new CompoundTag();
        stats.putInt("level", 5);
        CompoundTag display = new CompoundTag();
        display.putString("Name", "A Ruby Blade");
        CompoundTag data = new CompoundTag();
        data.put("stats", stats);
        data.put("display", display);
        data.putInt("flat", 7);
        return data;
    }

    /** Opens the screen the factory makes for the filter, with the player holding heldStack in the main hand. */
    public static Minecraft open(ItemStack filterStack, MFLocator locator, ItemStack heldStack) {
        // The screen is 400x300, so the 176x186 filter panel is drawn at 112,57, which is
        // (400-176)/2 and (300-186)/2.
        Minecraft minecraft = new Minecraft(400, 300);
        // The held stack is set before the screen is created, so the screen sees it when it is
        // built.
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, heldStack);
        minecraft.setScreen(FilterScreenFactory.createGuiForFilter(filterStack, locator));
        return minecraft;
    }

    public static List<String> render(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        // Renders with the mouse at 0,0 and a partial tick of 0. The returned strings are what the
        // tests match, such as "text 'Path:' at 122,73".
        screen.render(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    public static void click(Screen screen, AbstractWidget widget) {
        // Presses button 0 one pixel inside the widget's top-left corner. As in vanilla, the click
        // also moves focus to that widget.
        screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    public static void type(Screen screen, String text) {
        // Sends each character to charTyped with no modifiers, so the text goes to whichever
        // widget has focus.
        text.chars().forEach(c -> screen.charTyped((char) c, 0));
    }

    public static void main(String[] args) {
        System.out.println("Creative tabs:");
        load().forEach((tab, entries) -> System.out.println("  " + tab.name() + ": " + entries.stream().map(s -> s.getItem().toString()).toList()));
        System.out.println("Registered ids:");
        // Lists the ids of both registries but keeps only those in the mod's namespace.
        Stream.of(BuiltInRegistries.ITEM.keySet(), BuiltInRegistries.DATA_COMPONENT_TYPE.keySet()).flatMap(ids -> ids.stream())
                .filter(id -> id.namespace().equals(CursedCreations.MODID)).forEach(id -> System.out.println("  " + id));
        System.out.println("Filter screens:");
        for (Item item : List.of(ModItems.NBT_FILTER.get(), ModItems.HAS_NBT_FILTER.get())) {
            System.out.println("  " + item + " -> " + FilterScreenFactory.createGuiForFilter(new ItemStack(item), HELD_FILTER).getClass().getSimpleName());
        }

        // Covers a named sword with custom data, a named sword without custom data, and the empty
        // stack.
        List<ItemStack> stacks = List.of(sword("Bob the Sword", bobData()), sword("Alice", null), ItemStack.EMPTY);
        // Includes edge cases: a path through the int stats.level, an empty path and value, an
        // absent component, and an id that cannot be parsed.
        for (ItemStack filter : List.of(nbtFilter("minecraft:custom_name", "bob"), nbtFilter("stats.level", "5"), nbtFilter("stats.level.x", "5"),
                nbtFilter("", ""), hasFilter("minecraft:custom_data", true), hasFilter("damage", false), hasFilter("Not An Id!", true))) {
            SmartFilterItem item = (SmartFilterItem) filter.getItem();
            IItemMatcher matcher = item.compile(filter, new ItemStack(MODULE));
            System.out.println("Filter " + filter.getComponents() + ": size " + item.getSize(filter));
            // The empty stack is labelled by hand rather than by its hover name.
            stacks.forEach(s -> System.out.println("  " + (s.isEmpty() ? "empty stack" : s.getHoverName().getString()) + " -> " + matcher.matchItem(s, FLAGS)));
            filter.getTooltipLines().forEach(line -> System.out.println("  tooltip: " + line.getString()));
        }

        for (MFLocator locator : List.of(HELD_FILTER, FILTER_IN_ROUTER_MODULE, FILTER_IN_HELD_MODULE)) {
            for (Item item : List.of(ModItems.NBT_FILTER.get(), ModItems.HAS_NBT_FILTER.get())) {
                ItemStack filter = new ItemStack(item);
                // For a held filter the player holds the filter itself. For the two module
                // locators the player holds a module.
                Minecraft minecraft = open(filter, locator, locator == HELD_FILTER ? filter : new ItemStack(MODULE));
                Screen screen = minecraft.screen;
                System.out.println("Screen " + screen.getClass().getSimpleName() + " for " + locator + ", after typing and Enter:");
                // Children 0 is the path field, so it is focused before typing.
                screen.setFocused(screen.children().get(0));
                type(screen, "minecraft:custom_name");
                if (screen instanceof NBTFilterScreen) {
                    // Tab moves focus from the path field to the value field.
                    screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
                    type(screen, "bob");
                } else {
                    // Toggles each checkbox. The click also moves focus onto the checkbox, so the
                    // next line returns focus to the path field before Enter is pressed.
                    screen.children().stream().filter(w -> w instanceof Checkbox).forEach(w -> click(screen, w));
                    screen.setFocused(screen.children().get(0));
                }
                screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
                render(screen).forEach(line -> System.out.println("  " + line));
                screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
                System.out.println("  after Escape: sounds " + minecraft.player.soundsPlayed + ", screen open: " + (minecraft.screen != null));
                // SENT_TO_SERVER is a shared static list. It is printed and then cleared, so each
                // locator and item run shows only its own packets.
                PacketDistributor.SENT_TO_SERVER.forEach(p -> System.out.println("  sent " + (p instanceof FilterUpdateMessage m ? "FilterUpdateMessage " + m.newFilterStack().getComponents() : p)));
                PacketDistributor.SENT_TO_SERVER.clear();
            }
        }
    }
}
