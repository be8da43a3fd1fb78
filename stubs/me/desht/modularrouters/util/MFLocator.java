// Stand-in for Modular Routers' MFLocator: where a filter is, in a router's module (routerPos), or in a hand; filterSlot is -1 for a filter held itself.
package me.desht.modularrouters.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;

public record MFLocator(BlockPos routerPos, InteractionHand hand, int filterSlot) {
}
