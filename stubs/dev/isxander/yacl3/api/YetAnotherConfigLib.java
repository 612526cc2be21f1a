// Stand-in for YACL's config screen builder: a title, the categories in the order added and the
// save action; its screen holds the parent, applies the changed options on save and runs the save
// action, and lists itself as text in place of drawing.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class YetAnotherConfigLib {
    private final class_2561 title;
    private final List<ConfigCategory> categories;
    private final Runnable saveFunction;

    private YetAnotherConfigLib(Builder builder) {
        this.title = builder.title;
        this.categories = List.copyOf(builder.categories);
        this.saveFunction = builder.saveFunction;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public class_437 generateScreen(class_437 parent) {
        return new Screen(parent);
    }

    public final class Screen extends class_437 {
        public final class_437 parent;

        private Screen(class_437 parent) {
            super(YetAnotherConfigLib.this.title);
            this.parent = parent;
        }

        public List<ConfigCategory> categories() {
            return categories;
        }

        public void save() {
            for (ConfigCategory category : categories) {
                for (OptionGroup group : category.groups()) {
                    for (Option<?> option : group.options()) {
                        if (option.changed()) option.applyValue();
                    }
                }
            }
            saveFunction.run();
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder("Screen \"" + title + "\" over \"" + parent + "\"");
            for (ConfigCategory category : categories) {
                text.append("\n  Category: ").append(category.name());
                for (OptionGroup group : category.groups()) {
                    text.append("\n    Group: ").append(group.name());
                    for (Option<?> option : group.options()) text.append("\n      ").append(option);
                }
            }
            return text.toString();
        }
    }

    public static final class Builder {
        private class_2561 title;
        private final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable saveFunction;

        public Builder title(class_2561 title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        public Builder save(Runnable saveFunction) {
            this.saveFunction = saveFunction;
            return this;
        }

        /**
         * Builds without checks, whereas YACL's builder requires a title and at least one
         * category.
         */
        public YetAnotherConfigLib build() {
            return new YetAnotherConfigLib(this);
        }
    }
}
