/*
 * Mixin accessor that exposes class_10444's private field_55339 as an int count and field_55340 as
 * its class_10446 array.
 */
package me.elroto.custom_totems.mixin;

import net.minecraft.class_10444;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10444.class)
public interface ItemRenderStateAccessor {
    @Accessor("field_55339")
    int custom_totems$getLayerCount();

    @Accessor("field_55340")
    class_10444.class_10446[] custom_totems$getLayers();
}
