/*
 * Plays a short screen overlay for a popped totem stack. start stores a copy of the stack, tick
 * ages it, and render draws it centered while it spins one full turn, drifts up and fades out. The
 * active stack and its age are static state shared by these methods. render clears that state once
 * the animation completes, so start must be called again for another run. The color is either a
 * fixed configured tint or a blend between two configured colors based on the player's health.
 */
package me.elroto.custom_totems.render;

import java.awt.Color;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

/**
 * Renders the custom "totem pop" animation: a centered, fading spin of the popped totem.
 */
public final class CustomTotemsPopRenderer {
    private CustomTotemsPopRenderer() {}

    private static class_1799 active = class_1799.field_8037;
    private static int ageTicks = 0;

    /**
     * Ignores empty stacks and stacks failing the method_31574 check; a new start replaces any
     * running animation and restarts from age 0.
     */
    public static void start(class_1799 totemStack) {
        if (totemStack == null || totemStack.method_7960()) return;
        if (!totemStack.method_31574(class_1802.field_8288)) return;

        active = totemStack.method_7972();
        ageTicks = 0;
    }

    public static void tick() {
        if (active.method_7960()) return;

        ageTicks++;
        // Hard cap: clears the animation after 800 ticks, the longest duration (40 ticks at the
        // lowest speed, 0.05), even if render never reached the end.
        if (ageTicks > 800) {
            active = class_1799.field_8037;
            ageTicks = 0;
        }
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;

        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        if (!cfg.poppedEnabled) return;
        if (active.method_7960()) return;

        // Safety: only render if our replacement is actually totem-ish.
        if (!active.method_31574(class_1802.field_8288)) return;

        // The value from tickCounter is added to ageTicks below, so progress advances between
        // whole ticks.
        float t = tickCounter.method_60637(true);
        float spd = class_3532.method_15363(cfg.poppedAnimationSpeed, 0.05f, 20.0f);

        // Base duration is 40 ticks. Higher speed => completes faster.
        float duration = 40f / spd;
        // Example: speed 2 gives a duration of 20 ticks. At ageTicks 10 and t 0.5, anim is 0.525,
        // alpha is 0.475 before the opacity factor, and the spin is just past half a turn.
        float anim = (ageTicks + t) / duration;
        if (anim >= 1.0f) {
            active = class_1799.field_8037;
            ageTicks = 0;
            return;
        }

        Color tint = computeTint(cfg, client.field_1724);

        float alpha = 1.0f - anim;
        alpha *= class_3532.method_15363(cfg.handheldOpacity, 0.0f, 1.0f);
        if (alpha <= 0.001f) return;

        float sScale = class_3532.method_15363(cfg.poppedAnimationScale, 0.05f, 20.0f);
        // Slight size pulse over the course of the animation.
        float pulse = 1.0f + (class_3532.method_15374(anim * (float)Math.PI) * 0.15f);
        sScale *= pulse;

        int sw = context.method_51421();
        int sh = context.method_51443();
        float cx = sw * 0.5f;
        float cy = sh * 0.5f;
        // Drift upward as the animation progresses.
        cy -= anim * 10.0f;

        float r = tint.getRed() / 255f;
        float g = tint.getGreen() / 255f;
        float b = tint.getBlue() / 255f;
        float a = class_3532.method_15363(alpha, 0.0f, 1.0f);

        Matrix3x2fStack ms = context.method_51448();
        ms.pushMatrix();
        // Spin *around itself* (center pivot). Apply scale after translating to origin so
        // the totem doesn't "orbit" on large scales.
        ms.translate(cx, cy);
        // anim times 2π makes exactly one full turn over the whole animation.
        ms.rotate(anim * 6.2831855f);
        ms.scale(sScale, sScale);
        // Offsets by half of a 16-unit item so its center sits on the pivot.
        ms.translate(-8.0f, -8.0f);

        // Apply tint.
        CustomTotemsRenderHooks.beginColor(r, g, b, a);
        // The finally block restores the color and pops the matrix even if the draw throws,
        // keeping both begin/end pairs balanced.
        try {
            context.method_55231(active, 0, 0, 0);
        } finally {
            CustomTotemsRenderHooks.endColor();
            ms.popMatrix();
        }
    }

    /**
     * With interpolation off, uses the configured tint, or white if none is set. Alpha is forced
     * to 255 because fading is passed separately through a.
     */
    private static Color computeTint(CustomTotemsConfig cfg, class_1309 player) {
        if (!cfg.handheldUseHealthInterpolation) {
            Color base = (cfg.handheldTintColor != null) ? cfg.handheldTintColor : new Color(255, 255, 255, 255);
            return new Color(base.getRed(), base.getGreen(), base.getBlue(), 255);
        }

        Color low = (cfg.interpolationLowHealthColor != null) ? cfg.interpolationLowHealthColor : new Color(255, 0, 0, 255);
        Color good = (cfg.interpolationGoodHealthColor != null) ? cfg.interpolationGoodHealthColor : new Color(0, 255, 0, 255);

        float max = player.method_6063();
        // Health ratio is clamped to 0..1, and a max of zero or less counts as full, giving the
        // good color. Each channel then runs from the low color at ratio 0 to the good color at
        // ratio 1.
        float ratio = max <= 0 ? 1f : class_3532.method_15363(player.method_6032() / max, 0.0f, 1.0f);

        int r = (int) class_3532.method_16439(ratio, (float) low.getRed(), (float) good.getRed());
        int g = (int) class_3532.method_16439(ratio, (float) low.getGreen(), (float) good.getGreen());
        int b = (int) class_3532.method_16439(ratio, (float) low.getBlue(), (float) good.getBlue());

        r = class_3532.method_15340(r, 0, 255);
        g = class_3532.method_15340(g, 0, 255);
        b = class_3532.method_15340(b, 0, 255);

        return new Color(r, g, b, 255);
    }
}
