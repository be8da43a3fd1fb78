// Stand-in for NeoForge's Dist: which side a class is loaded on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
