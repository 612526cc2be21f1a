// Stand-in for Minecraft's item type, known by its id.
package net.minecraft;

public record class_1792(String id) {
    @Override
    public String toString() {
        return id;
    }
}
