// Stand-in for Minecraft's special item model renderer type; no stand-in item uses one.
package net.minecraft;

public interface class_10515<T> {
}
