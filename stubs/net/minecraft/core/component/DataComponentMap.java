// Stand-in for Minecraft's DataComponentMap: a stack's components, for printing.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentMap(Map<DataComponentType<?>, Object> components) {
}
