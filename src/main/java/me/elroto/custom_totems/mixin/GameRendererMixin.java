/*
 * Retimes, rescales and tints the totem pop drawn by class_4603. When method_70938 finishes with a
 * totem stack and poppedEnabled is on, it derives a tick length from the configured speed, writes
 * it to both the shadowed countdown field_59973 and custom_totems$timerMax, then starts
 * CustomTotemsPopRenderer. During method_70939, the hooks rewrite two stored locals, the
 * stack-scale arguments and the first shader-color call, and each acts only while
 * custom_totems$isTotemPopActive holds. That makes timerMax the state shared between the start
 * hook and the per-frame hooks. Every injection uses require = 0, so a target that cannot be found
 * is skipped rather than failing the load.
 */
package me.elroto.custom_totems.mixin;

import java.awt.Color;

import me.elroto.custom_totems.config.CustomTotemsConfig;
import me.elroto.custom_totems.render.CustomTotemsPopRenderer;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4603;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_4603.class)
public abstract class GameRendererMixin {
    /**
     * Shadowed stack of the current pop; the activity check counts it only when it is a non-empty
     * totem.
     */
    @Shadow private class_1799 field_59972;
    /**
     * Ticks left in the pop; elapsed is computed as timerMax minus this value, so it counts down
     * to 0.
     */
    @Shadow private int field_59973;

    /**
     * Tick length the current pop started with; 40 is used whenever the custom speed does not
     * apply, matching the constant that the progress scaling divides by.
     */
    @Unique private int custom_totems$timerMax = 40;

    @Unique
    private boolean custom_totems$isTotemPopActive() {
        // All four conditions must hold, so a timer at 0 ends the custom handling even while the
        // stack stays set.
        return field_59972 != null
                && !field_59972.method_7960()
                && field_59972.method_31574(class_1802.field_8288)
                && field_59973 > 0;
    }

    // After the floating item is set, stretch or shorten the timer according to the configured speed
    @Inject(method = "method_70938", at = @At("TAIL"), require = 0)
    private void custom_totems$afterSetFloatingItem(class_1799 stack, class_5819 random, CallbackInfo ci) {
        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        if (!cfg.poppedEnabled) {
            // Resetting to 40 stops later frames from reusing the shorter or longer length of an
            // earlier pop.
            custom_totems$timerMax = 40;
            return;
        }

        if (stack == null || stack.method_7960() || !stack.method_31574(class_1802.field_8288)) {
            custom_totems$timerMax = 40;
            return;
        }

        // Example: speed 2.0 gives round(40 / 2) = 20 ticks and speed 0.3 gives round(133.3) =
        // 133; the clamp caps speed at 20, giving 2 ticks, and Math.max keeps the length at 1 or
        // more.
        float speed = class_3532.method_15363(cfg.poppedAnimationSpeed, 0.05f, 20.0f);
        int max = Math.max(1, Math.round(40f / speed));
        custom_totems$timerMax = max;
        // Overwriting the shadowed timer makes the countdown start at the new length, so elapsed
        // begins at 0.
        field_59973 = max;
        CustomTotemsPopRenderer.start(stack);
    }

    // Use ModifyVariable to rewrite the two temp locals (elapsed & progress)
    @ModifyVariable(method = "method_70939", at = @At("STORE"), ordinal = 0, require = 0)
    private int custom_totems$modifyElapsed(int original) {
        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        // Returns the value unchanged for any other item, or once the timer reaches 0.
        if (!cfg.poppedEnabled || !custom_totems$isTotemPopActive()) return original;

        int max = custom_totems$timerMax > 0 ? custom_totems$timerMax : 40;
        // Example: with timerMax 20 and 15 ticks left, elapsed is 5, measured against the
        // shortened length rather than 40.
        return max - field_59973;
    }

    @ModifyVariable(method = "method_70939", at = @At("STORE"), ordinal = 1, require = 0)
    private float custom_totems$modifyProgress(float original) {
        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        if (!cfg.poppedEnabled || !custom_totems$isTotemPopActive()) return original;

        int max = custom_totems$timerMax > 0 ? custom_totems$timerMax : 40;
        // Scales the stored progress by 40 / timerMax so a shortened pop moves through the 40-tick
        // curve faster; timerMax 20 doubles it and 80 halves it.
        return original * (40f / max);
    }

    // Scale: multiply the matrices.scale calls inside the floating item render while the pop is active
    @ModifyArgs(method = "method_70939", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V"), require = 0)
    private void custom_totems$modifyScale(Args args) {
        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        if (!cfg.poppedEnabled || !custom_totems$isTotemPopActive()) return;

        // One multiplier applies to all three arguments of each method_22905 call; 1.5 turns (1,
        // 1, 1) into (1.5, 1.5, 1.5), and the clamp limits it to 0.05 to 20 even if the file holds
        // a wider value than the slider allows.
        float mul = class_3532.method_15363(cfg.poppedAnimationScale, 0.05f, 20.0f);

        float x = (float) args.get(0);
        float y = (float) args.get(1);
        float z = (float) args.get(2);

        args.set(0, x * mul);
        args.set(1, y * mul);
        args.set(2, z * mul);
    }

    // Shader color RenderSystem.setShaderColor(...)
    // Only apply our tint/alpha if the popped animation is active to avoid permanent tinting
    @ModifyArgs(method = "method_70939", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderColor(FFFF)V", ordinal = 0), require = 0)
    private void custom_totems$modifyShaderColor(Args args) {
        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        if (!cfg.poppedEnabled || !custom_totems$isTotemPopActive()) return;

        class_310 mc = class_310.method_1551();
        // With no client or no player, entity is null and computeTint falls back to the static
        // tint color.
        class_1309 entity = (mc != null) ? mc.field_1724 : null;

        Color tint = computeTint(cfg, entity); // alpha == 255
        // Each channel is divided by 255 so it can multiply the incoming color; white leaves that
        // color unchanged.
        float tr = tint.getRed() / 255.0f;
        float tg = tint.getGreen() / 255.0f;
        float tb = tint.getBlue() / 255.0f;

        // The pop reuses the handheld opacity as its alpha factor, clamped to 0 to 1.
        float op = class_3532.method_15363(cfg.handheldOpacity, 0.0f, 1.0f);

        float r = (float) args.get(0);
        float g = (float) args.get(1);
        float b = (float) args.get(2);
        float a = (float) args.get(3);

        // Multiplying rather than replacing keeps whatever color the call already passed; only the
        // first matching call (ordinal 0) is changed.
        args.set(0, r * tr);
        args.set(1, g * tg);
        args.set(2, b * tb);
        args.set(3, a * op);
    }

    // Alternative RenderSystem target
    @ModifyArgs(method = "method_70939", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/RenderSystem;setShaderColor(FFFF)V", ordinal = 0), require = 0)
    private void custom_totems$modifyShaderColor_minecraft(Args args) {
        // Applies the same tint through a second setShaderColor owner, so whichever target exists
        // receives it.
        custom_totems$modifyShaderColor(args);
    }

    // Computes the tint color from the config; alpha is always 255
    @Unique
    private static Color computeTint(CustomTotemsConfig cfg, class_1309 entity) {
        // If health-based interpolation enabled and we have a LivingEntity, compute based on health
        if (cfg.handheldUseHealthInterpolation && entity != null) {
            Color low = cfg.interpolationLowHealthColor != null ? cfg.interpolationLowHealthColor : new Color(255, 0, 0, 255);
            Color good = cfg.interpolationGoodHealthColor != null ? cfg.interpolationGoodHealthColor : new Color(0, 255, 0, 255);

            float max = entity.method_6063();
            // The ratio is current health over maximum health, clamped to 0 to 1, or 1 when the
            // maximum is not positive, which selects the good color.
            float ratio = (max <= 0.0f) ? 1.0f : class_3532.method_15363(entity.method_6032() / max, 0.0f, 1.0f);

            // Example: 10 of 20 health gives 0.5; red going from 255 to 0 yields 127.5, truncated
            // to 127, and green going from 0 to 255 also gives 127.
            int r = (int) (class_3532.method_16439(ratio, low.getRed(), good.getRed()));
            int g = (int) (class_3532.method_16439(ratio, low.getGreen(), good.getGreen()));
            int b = (int) (class_3532.method_16439(ratio, low.getBlue(), good.getBlue()));

            r = class_3532.method_15340(r, 0, 255);
            g = class_3532.method_15340(g, 0, 255);
            b = class_3532.method_15340(b, 0, 255);

            // alpha returned as 255 so we don't apply any interpolation-driven alpha
            return new Color(r, g, b, 255);
        }

        // fallback: return the static tint color (RGB only, alpha ignored)
        Color base = cfg.handheldTintColor != null ? cfg.handheldTintColor : new Color(255, 255, 255, 255);
        // Alpha is forced to 255 because opacity comes only from handheldOpacity at the call site.
        return new Color(base.getRed(), base.getGreen(), base.getBlue(), 255);
    }
}
