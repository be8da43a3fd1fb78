// Stand-in for Modular Routers' OpenGuiMessage: asks the server to reopen a module's screen, in a router or in hand.
package me.desht.modularrouters.network.messages;

import me.desht.modularrouters.util.MFLocator;

public record OpenGuiMessage(Reopen reopen, MFLocator locator) {
    public enum Reopen {
        MODULE_IN_ROUTER, MODULE_IN_HAND
    }

    public static OpenGuiMessage openModuleInRouter(MFLocator locator) {
        return new OpenGuiMessage(Reopen.MODULE_IN_ROUTER, locator);
    }

    public static OpenGuiMessage openModuleInHand(MFLocator locator) {
        return new OpenGuiMessage(Reopen.MODULE_IN_HAND, locator);
    }
}
