// Stand-in for YACL's controller: what an option's values may be and how they are shown.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    default T constrain(T value) {
        return value;
    }

    default String format(T value) {
        return String.valueOf(value);
    }
}
