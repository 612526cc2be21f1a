// Stand-in for YACL's config class handler: holds the one shared instance of a config class and
// saves and loads it through its serializer.
package dev.isxander.yacl3.config.v2.api;

import java.util.function.Function;

import net.minecraft.class_2960;

public final class ConfigClassHandler<T> {
    private final Class<T> configClass;
    /**
     * The id is stored but never read again, unlike YACL's handler, which returns it through id().
     */
    private final class_2960 id;
    private final T instance;
    private final ConfigSerializer<T> serializer;

    private ConfigClassHandler(Builder<T> builder) {
        this.configClass = builder.configClass;
        this.id = builder.id;
        this.instance = createDefault();
        this.serializer = builder.serializer.apply(this);
    }

    public static <T> Builder<T> createBuilder(Class<T> configClass) {
        return new Builder<>(configClass);
    }

    public T instance() {
        return instance;
    }

    public Class<T> configClass() {
        return configClass;
    }

    /** A new instance holding the class's defaults. */
    public T createDefault() {
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Config class " + configClass.getName() + " needs a no-argument constructor", e);
        }
    }

    public void load() {
        serializer.load();
    }

    public void save() {
        serializer.save();
    }

    public static final class Builder<T> {
        private final Class<T> configClass;
        private class_2960 id;
        private Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer;

        private Builder(Class<T> configClass) {
            this.configClass = configClass;
        }

        public Builder<T> id(class_2960 id) {
            this.id = id;
            return this;
        }

        public Builder<T> serializer(Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer) {
            this.serializer = serializer;
            return this;
        }

        public ConfigClassHandler<T> build() {
            return new ConfigClassHandler<>(this);
        }
    }
}
