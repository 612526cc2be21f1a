// Stand-in for Minecraft's item display context: the first-person left and right hand.
package net.minecraft;

public enum class_811 {
    field_4321,
    field_4322
}
