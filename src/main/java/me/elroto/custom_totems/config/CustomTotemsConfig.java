package me.elroto.custom_totems.config;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;
import dev.isxander.yacl3.platform.YACLPlatform;

import java.awt.Color;
import java.nio.file.Path;

import net.minecraft.class_2960;

public final class CustomTotemsConfig {
    /**
     * HANDLER keeps the one shared instance that get() returns, and its serializer writes that
     * instance to custom_totems.json5 in the config folder.
     */
    public static final ConfigClassHandler<CustomTotemsConfig> HANDLER = ConfigClassHandler
            .createBuilder(CustomTotemsConfig.class)
            .id(class_2960.method_60655("custom_totems", "config"))
            .serializer(config -> GsonConfigSerializerBuilder.create(config)
                    .setPath(configPath())
                    .setJson5(true)
                    .build())
            .build();

    // Handheld (held totems)
    @SerialEntry
    public boolean handheldEnabled = true;

    /**
     * The screen limits this and the next scale to 0.1..3.0. The held-item hook multiplies the
     * two, so 1.5 and 2.0 give 3.0.
     */
    @SerialEntry
    public float handheldScale = 1.0f;

    @SerialEntry
    public float handheldTotemScale = 1.0f;

    // Alpha control for custom rendering (range [0.0,1.0])
    @SerialEntry
    public float handheldOpacity = 1.0f;

    // Vertical offset for handheld rendering (matrix translation used by renderer)
    @SerialEntry
    public float handheldOffsetY = 0.0f;

    // Horizontal offset for handheld rendering (positive = right for user's config; renderer will mirror for left hand)
    @SerialEntry
    public float handheldOffsetX = 0.0f;

    /**
     * The pop animation hook reuses this tint, the health colours and handheldOpacity, so they
     * affect the pop as well as the held item.
     */
    @SerialEntry
    public Color handheldTintColor = new Color(255, 255, 255, 255);

    // Enable/disable color interpolation using player's health
    @SerialEntry
    public boolean handheldUseHealthInterpolation = true;

    // Colors used by health interpolation; alpha values are provided via the color picker but ignored for rendering
    @SerialEntry
    public Color interpolationGoodHealthColor = new Color(0, 255, 0, 255); // default: green

    @SerialEntry
    public Color interpolationLowHealthColor = new Color(255, 0, 0, 255); // default: red

    // Popped (totem pop animation)
    @SerialEntry
    public boolean poppedEnabled = true;

    @SerialEntry
    public float poppedAnimationScale = 1.0f;

    /**
     * The pop lasts 40 / speed ticks and at least 1: 2.0 gives 20 ticks, 0.5 gives 80.
     */
    @SerialEntry
    public float poppedAnimationSpeed = 1.0f;

    public static CustomTotemsConfig get() {
        return HANDLER.instance();
    }

    private static Path configPath() {
        return YACLPlatform.getConfigDir().resolve("custom_totems.json5");
    }
}
