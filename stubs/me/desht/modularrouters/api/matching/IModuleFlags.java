// Stand-in for Modular Routers' IModuleFlags: the module's match settings, none of which the mod reads.
package me.desht.modularrouters.api.matching;

public interface IModuleFlags {
}
