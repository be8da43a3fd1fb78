// Stand-in for Minecraft's ChatFormatting: colours that print as their section-sign format code.
package net.minecraft;

public enum ChatFormatting {
    AQUA('b'), YELLOW('e'), GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
