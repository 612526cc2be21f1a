// Stand-in for Minecraft's overlay texture: the packed "no overlay" value.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
