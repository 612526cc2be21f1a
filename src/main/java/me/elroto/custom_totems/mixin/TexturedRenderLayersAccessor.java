/*
 * Static Mixin accessor that returns class_4722's static field_64452 as a class_1921.
 */
package me.elroto.custom_totems.mixin;

import net.minecraft.class_1921;
import net.minecraft.class_4722;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4722.class)
public interface TexturedRenderLayersAccessor {
    @Accessor("field_64452")
    static class_1921 custom_totems$getItemTranslucentCull() {
        // Mixin replaces this body, so the throw runs only if the accessor is not applied.
        throw new AssertionError();
    }
}
