// Stand-in for YACL's colour picker: without alpha a colour is made opaque.
package dev.isxander.yacl3.api.controller;

import java.awt.Color;

import dev.isxander.yacl3.api.Option;

public final class ColorControllerBuilder implements ControllerBuilder<Color> {
    private boolean allowAlpha;

    /**
     * The option argument is ignored here, whereas YACL's builder keeps it for the controller it
     * builds.
     */
    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder();
    }

    public ColorControllerBuilder allowAlpha(boolean allowAlpha) {
        this.allowAlpha = allowAlpha;
        return this;
    }

    @Override
    public Color constrain(Color value) {
        return allowAlpha ? value : new Color(value.getRed(), value.getGreen(), value.getBlue());
    }

    @Override
    public String format(Color value) {
        return String.format("#%08X", value.getRGB());
    }

    @Override
    public String toString() {
        return allowAlpha ? "colour picker with alpha" : "colour picker";
    }
}
