// Stand-in for NeoForge's DeferredRegister: entries are created and registered when the host fires RegisterEvent for their registry.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    protected final Registry<T> registry;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static DataComponents createDataComponents(String namespace) {
        return new DataComponents(namespace);
    }

    protected ResourceLocation add(String name, Supplier<? extends T> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // A repeated name silently replaces the earlier factory here, whereas NeoForge's
        // DeferredRegister throws on a duplicate registration.
        entries.put(id, factory);
        return id;
    }

    /** Joins this register to the mod bus; nothing is created until registration is fired. */
    public void register(IEventBus modBus) {
        // A second call adds another listener here, whereas NeoForge throws when a register is
        // joined to an event bus more than once.
        modBus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == registry) {
                entries.forEach((id, factory) -> registry.register(id, factory.get()));
            }
        });
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(BuiltInRegistries.ITEM, namespace);
        }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            return new DeferredItem<>(registry, add(name, factory));
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        private DataComponents(String namespace) {
            super(BuiltInRegistries.DATA_COMPONENT_TYPE, namespace);
        }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(
                String name, UnaryOperator<DataComponentType.Builder<D>> builder) {
            return new DeferredHolder<>(registry, add(name, () -> builder.apply(DataComponentType.builder()).build()));
        }
    }
}
