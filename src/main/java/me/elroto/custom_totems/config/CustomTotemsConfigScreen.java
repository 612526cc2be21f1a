/*
 * Builds the YACL settings screen over the live CustomTotemsConfig instance. Each option binds a
 * default equal to the field's initializer, a getter, and a setter that writes straight into that
 * instance, so renderers calling CustomTotemsConfig.get() see applied values. Options are split
 * into a handheld category and a pop animation category. Saving calls HANDLER.save to write the
 * JSON5 file. Slider ranges only limit what the screen can set, and the renderers clamp the values
 * again when they read them.
 */
package me.elroto.custom_totems.config;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.awt.Color;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Holds only the static factory that Mod Menu references.
 */
public final class CustomTotemsConfigScreen {
    /**
     * Private so the class is never instantiated.
     */
    private CustomTotemsConfigScreen() {
    }

    /**
     * Builds a new screen on each call and passes parent to generateScreen.
     */
    public static class_437 create(class_437 parent) {
        // Every binding lambda captures this one instance, so the screen edits whichever instance
        // the handler held when the screen was built.
        CustomTotemsConfig cfg = CustomTotemsConfig.get();

        // Put handheld controls first, then popped
        Option<Boolean> handheldEnabled = Option.<Boolean>createBuilder()
                .name(class_2561.method_30163("Hand held enabled"))
                .description(OptionDescription.of(class_2561.method_30163("Applies settings only to handheld totems.")))
                .binding(true, () -> cfg.handheldEnabled, v -> cfg.handheldEnabled = v)
                .controller(TickBoxControllerBuilder::create)
                .build();

        // The held-item renderer multiplies this value by handheldTotemScale, so the two sliders
        // stack; setting both to 3.0 gives a 9x scale.
        Option<Float> handheldScale = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Hand held scale"))
                .binding(1.0f, () -> cfg.handheldScale, v -> cfg.handheldScale = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.1f, 3.0f)
                        .step(0.01f))
                .build();

        // The slider allows 0.1 to 3.0, but the renderer clamps to 0.05 to 20, so values edited in
        // the file outside the slider range still take effect.
        Option<Float> handheldTotemScale = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Hand held totem scale"))
                .binding(1.0f, () -> cfg.handheldTotemScale, v -> cfg.handheldTotemScale = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.1f, 3.0f)
                        .step(0.01f))
                .build();

        // Both the held-item path and the pop shader-color hook read this value, so lowering it
        // also fades the pop animation; at 0.001 or below the held totem is not drawn at all.
        Option<Float> handheldOpacity = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Hand held totem opacity"))
                .binding(1.0f, () -> cfg.handheldOpacity, v -> cfg.handheldOpacity = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.0f, 1.0f)
                        .step(0.01f))
                .build();

        // Height (Y offset)
        Option<Float> handheldOffsetY = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Hand held height (Y)"))
                .binding(0.0f, () -> cfg.handheldOffsetY, v -> cfg.handheldOffsetY = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(-1.0f, 1.0f)
                        .step(0.005f))
                .build();

        // Horizontal offset (X offset) - positive value moves right for a normal (right) hand
        Option<Float> handheldOffsetX = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Hand held left/right (X)"))
                .binding(0.0f, () -> cfg.handheldOffsetX, v -> cfg.handheldOffsetX = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(-1.0f, 1.0f)
                        .step(0.005f))
                .build();

        // Color picker with alpha support
        Option<Color> handheldTintColor = Option.<Color>createBuilder()
                .name(class_2561.method_30163("Hand held totem tint color"))
                .description(OptionDescription.of(class_2561.method_30163("Set to white for default color.")))
                .binding(new Color(255, 255, 255, 255), () -> cfg.handheldTintColor, v -> cfg.handheldTintColor = v)
                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                .build();

        // Interpolation options
        Option<Boolean> handheldInterp = Option.<Boolean>createBuilder()
                .name(class_2561.method_30163("Color gradually transition (Totem pop interpolation)"))
                .description(OptionDescription.of(class_2561.method_30163("Transitions between high/low health colors based on your current health.")))
                .binding(true, () -> cfg.handheldUseHealthInterpolation, v -> cfg.handheldUseHealthInterpolation = v)
                .controller(TickBoxControllerBuilder::create)
                .build();

        // Colors used by the health-based interpolation.
        Option<Color> goodHealth = Option.<Color>createBuilder()
                .name(class_2561.method_30163("Interpolation good health color"))
                .description(OptionDescription.of(class_2561.method_30163("Set to white for default color.")))
                .binding(new Color(0, 255, 0, 255), () -> cfg.interpolationGoodHealthColor, v -> cfg.interpolationGoodHealthColor = v)
                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                .build();

        // Both health colors are interpolated per channel by the health ratio and their alpha is
        // replaced with 255, so the alpha part of these pickers has no effect on rendering.
        Option<Color> lowHealth = Option.<Color>createBuilder()
                .name(class_2561.method_30163("Interpolation low health color"))
                .description(OptionDescription.of(class_2561.method_30163("Set to white for default color.")))
                .binding(new Color(255, 0, 0, 255), () -> cfg.interpolationLowHealthColor, v -> cfg.interpolationLowHealthColor = v)
                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                .build();

        // When unchecked, every pop hook returns early and the start hook resets the stored length
        // to 40, so timing, scale and color are left as passed in.
        Option<Boolean> poppedEnabled = Option.<Boolean>createBuilder()
                .name(class_2561.method_30163("Popped enabled"))
                .description(OptionDescription.of(class_2561.method_30163("Replaces the vanilla popped-totem animation with the custom one.")))
                .binding(true, () -> cfg.poppedEnabled, v -> cfg.poppedEnabled = v)
                .controller(TickBoxControllerBuilder::create)
                .build();

        // Multiplies every stack-scale call during the pop; the slider allows 0.1 to 5.0, while
        // the mixin clamps to 0.05 to 20.
        Option<Float> poppedAnimScale = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Popped totem animation scale"))
                .binding(1.0f, () -> cfg.poppedAnimationScale, v -> cfg.poppedAnimationScale = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.1f, 5.0f)
                        .step(0.01f))
                .build();

        // The pop length becomes round(40 / speed) ticks, so 5.0 gives 8 ticks and 0.1 gives 400.
        Option<Float> poppedSpeed = Option.<Float>createBuilder()
                .name(class_2561.method_30163("Popped totem animation speed"))
                .binding(1.0f, () -> cfg.poppedAnimationSpeed, v -> cfg.poppedAnimationSpeed = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.1f, 5.0f)
                        .step(0.01f))
                .build();

        // Categories and groups appear in the order added; the save callback runs HANDLER.save,
        // which writes custom_totems.json5 in the config directory.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_30163("Custom Totems"))
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_30163("Hand held"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_30163("Hand held totems"))
                                .option(handheldEnabled)
                                .option(handheldScale)
                                .option(handheldTotemScale)
                                .option(handheldOpacity)
                                .option(handheldOffsetY)
                                .option(handheldOffsetX)
                                .option(handheldTintColor)
                                .option(handheldInterp)
                                .option(goodHealth)
                                .option(lowHealth)
                                .build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_30163("Totem Pop Animation"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_30163("Popped"))
                                .option(poppedEnabled)
                                .option(poppedAnimScale)
                                .option(poppedSpeed)
                                .build())
                        .build())
                .save(() -> CustomTotemsConfig.HANDLER.save())
                .build()
                .generateScreen(parent);
    }
}
