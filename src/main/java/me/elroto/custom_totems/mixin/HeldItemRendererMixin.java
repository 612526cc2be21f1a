/*
 * Replaces the method_3233 call inside class_759.method_3228 so a totem stack is drawn with the
 * configured offset, scale, tint and opacity. Any other stack passes straight through to the
 * unchanged call, as does every stack when handheld rendering is off. For totems it pushes the
 * matrix stack, applies the translation and scale, and hands the stack to
 * CustomTotemsItemRenderUtil.submitTotemToQueue. If that returns false it falls back to the
 * unchanged call, and it pops the matrix stack afterwards.
 */
package me.elroto.custom_totems.mixin;

import java.awt.Color;

import me.elroto.custom_totems.config.CustomTotemsConfig;
import me.elroto.custom_totems.render.CustomTotemsItemRenderUtil;

import net.minecraft.class_11659;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
    // Redirect the call inside the first-person item render that forwards the item to the item render call
    @Redirect(method = "method_3228", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V"))
    private void custom_totems$redirectRenderItem(class_759 instance, class_1309 entity, class_1799 stack, class_811 displayContext, class_4587 matrices, class_11659 queue, int light) {
        CustomTotemsConfig cfg = CustomTotemsConfig.get();

        boolean doCustom = cfg.handheldEnabled && stack != null && !stack.method_7960() && stack.method_31574(class_1802.field_8288);

        if (!doCustom) {
            // vanilla
            instance.method_3233(entity, stack, displayContext, matrices, queue, light);
            return;
        }

        // compute tint & alpha values once
        Color tint = computeTint(cfg, entity);
        float r = tint.getRed() / 255f;
        float g = tint.getGreen() / 255f;
        float b = tint.getBlue() / 255f;
        // Opacity at or below 0.001 skips drawing the held totem entirely, with no fallback call,
        // and this return happens before any matrix push.
        float a = class_3532.method_15363(cfg.handheldOpacity, 0.0f, 1.0f); // use opacity directly

        // If fully transparent, skip rendering
        if (a <= 0.001f) {
            return;
        }

        float x = cfg.handheldOffsetX;
        boolean leftHanded = (displayContext == class_811.field_4321);
        // For field_4321 the X offset is negated, so a positive setting mirrors to the opposite
        // side.
        if (leftHanded) x = -x;
        // The two scales multiply after each is clamped to 0.05 to 20; 1.5 and 2.0 give 3.0.
        float s = class_3532.method_15363(cfg.handheldScale, 0.05f, 20.0f)
                * class_3532.method_15363(cfg.handheldTotemScale, 0.05f, 20.0f);

        // The push and pop wrap both the custom submit and the fallback, so the offset and scale
        // reach whichever one draws and do not carry over to later items.
        matrices.method_22903();
        matrices.method_46416(x, cfg.handheldOffsetY, 0.0f);
        matrices.method_22905(s, s, s);

        boolean ok = CustomTotemsItemRenderUtil.submitTotemToQueue(entity, stack, displayContext, matrices, queue, light, r, g, b, a, leftHanded);
        if (!ok) {
            instance.method_3233(entity, stack, displayContext, matrices, queue, light);
        }

        matrices.method_22909();
    }

    /**
     * Same color rule as the pop tint: with interpolation on, the current-to-max health ratio
     * picks a color between the low and good colors; otherwise the static tint is used, and alpha
     * is always 255.
     */
    private static Color computeTint(CustomTotemsConfig cfg, class_1309 entity) {
        if (!cfg.handheldUseHealthInterpolation) {
            Color base = cfg.handheldTintColor != null ? cfg.handheldTintColor : new Color(255, 255, 255, 255);
            return new Color(base.getRed(), base.getGreen(), base.getBlue(), 255);
        }

        Color low = cfg.interpolationLowHealthColor != null ? cfg.interpolationLowHealthColor : new Color(255, 0, 0, 255);
        Color good = cfg.interpolationGoodHealthColor != null ? cfg.interpolationGoodHealthColor : new Color(0, 255, 0, 255);

        float max = entity.method_6063();
        float ratio = (max <= 0.0f) ? 1.0f : class_3532.method_15363(entity.method_6032() / max, 0.0f, 1.0f);

        int r = (int) (class_3532.method_16439(ratio, low.getRed(), good.getRed()));
        int g = (int) (class_3532.method_16439(ratio, low.getGreen(), good.getGreen()));
        int b = (int) (class_3532.method_16439(ratio, low.getBlue(), good.getBlue()));

        r = class_3532.method_15340(r, 0, 255);
        g = class_3532.method_15340(g, 0, 255);
        b = class_3532.method_15340(b, 0, 255);

        return new Color(r, g, b, 255);
    }
}
