// Stand-in for Minecraft's random source; the floating item stand-in takes it and draws nothing from it.
package net.minecraft;

public class class_5819 {
}
