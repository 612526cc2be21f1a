// Stand-in for YACL's float slider: a value is held to the range and snapped to the step.
package dev.isxander.yacl3.api.controller;

import java.math.BigDecimal;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private float min;
    private float max;
    private float step;

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(Float min, Float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(Float step) {
        this.step = step;
        return this;
    }

    @Override
    public Float constrain(Float value) {
        // Counted in decimal from the minimum, so a step lands on the value the slider shows.
        long steps = Math.round((value - min) / (double) step);
        float snapped = new BigDecimal(Float.toString(min))
                .add(new BigDecimal(Float.toString(step)).multiply(BigDecimal.valueOf(steps)))
                .floatValue();
        return Math.max(min, Math.min(max, snapped));
    }

    @Override
    public String toString() {
        return "slider " + min + ".." + max + " step " + step;
    }
}
