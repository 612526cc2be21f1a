// Stand-in for YACL's option: shows the bound value, takes changes through its controller, resets
// to the default, and applies the value through the binding's setter.
package dev.isxander.yacl3.api;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import net.minecraft.class_2561;

public final class Option<T> {
    private final class_2561 name;
    private final OptionDescription description;
    private final T defaultValue;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private final ControllerBuilder<T> controller;
    private T pendingValue;

    private Option(Builder<T> builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.defaultValue = builder.defaultValue;
        this.getter = builder.getter;
        this.setter = builder.setter;
        this.controller = builder.controller.apply(this);
        this.pendingValue = getter.get();
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public class_2561 name() {
        return name;
    }

    public T pendingValue() {
        return pendingValue;
    }

    /** Changes the shown value, held to what the controller allows; nothing is applied yet. */
    public void requestSet(T value) {
        pendingValue = controller.constrain(value);
    }

    public void requestSetDefault() {
        requestSet(defaultValue);
    }

    public boolean changed() {
        return !Objects.equals(pendingValue, getter.get());
    }

    public void applyValue() {
        setter.accept(pendingValue);
    }

    @Override
    public String toString() {
        String text = name + ": " + controller.format(pendingValue) + " (default " + controller.format(defaultValue) + "; " + controller + ")";
        return description == null ? text : text + " - " + description.text().get(0);
    }

    public static final class Builder<T> {
        private class_2561 name;
        private OptionDescription description;
        private T defaultValue;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.defaultValue = defaultValue;
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        /**
         * Builds without checks, whereas YACL's builder throws when the name, binding or
         * controller is missing.
         */
        public Option<T> build() {
            return new Option<>(this);
        }
    }
}
