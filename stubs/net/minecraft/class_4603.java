// Stand-in for Minecraft's floating item overlay (the totem pop): shows an item for a 40-tick
// countdown and draws it growing with its progress; each draw is kept in lastFrame.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Vector3f;

public class class_4603 {
    private class_1799 field_59972 = class_1799.field_8037;
    private int field_59973;

    /** What the last method_70939 call drew, or null when it drew nothing. */
    public Frame lastFrame;

    public void method_70938(class_1799 stack, class_5819 random) {
        field_59972 = stack;
        field_59973 = 40;
    }

    public void tick() {
        if (field_59973 > 0 && --field_59973 == 0) {
            field_59972 = class_1799.field_8037;
        }
    }

    public void method_70939(class_4587 matrices, class_9779 tickCounter) {
        lastFrame = null;
        if (field_59972.method_7960() || field_59973 <= 0) return;
        float tickProgress = tickCounter.method_60637(false);
        int elapsed = 40 - field_59973;
        float progress = (elapsed + tickProgress) / 40.0f;
        float scale = 1.0f + progress;
        matrices.method_22903();
        matrices.method_22905(scale, scale, scale);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        lastFrame = new Frame(elapsed, progress,
                matrices.method_23760().pose().getScale(new Vector3f()), RenderSystem.getShaderColor());
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        matrices.method_22909();
    }

    /** One drawn frame: elapsed ticks, progress, the scale applied and the shader colour. */
    public record Frame(int elapsed, float progress, Vector3f scale, float[] color) {
    }
}
