// Stand-in for Minecraft's HUD draw context: the scaled screen size, a 2D pose stack, and item
// draws recorded with the pose and the shader colour at that moment.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class class_332 {
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public final List<Item> drawn = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_55231(class_1799 stack, int x, int y, int seed) {
        drawn.add(new Item(stack, new Matrix3x2f(pose).translate(x, y), RenderSystem.getShaderColor()));
    }

    /** One drawn 16x16 item: the stack, its pose and the shader colour. */
    public record Item(class_1799 stack, Matrix3x2f pose, float[] color) {
    }
}
