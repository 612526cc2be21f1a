/*
 * Mixin accessor that reads class_310's private field_55226, returning it typed as class_10442.
 */
package me.elroto.custom_totems.mixin;

import net.minecraft.class_10442;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftClientAccessor {
    @Accessor("field_55226")
    class_10442 custom_totems$getItemModelManager();
}
