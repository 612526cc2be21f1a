package me.elroto.custom_totems.mixin;

import net.minecraft.class_10444;
import net.minecraft.class_10515;
import net.minecraft.class_1921;
import net.minecraft.class_804;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only getters for fields of the nested layer class. Each name must match its target field
 * exactly, or the mixin fails to apply when loaded.
 */
@Mixin(class_10444.class_10446.class)
public interface LayerRenderStateAccessor {
    // render layer for this layer
    @Accessor("field_55347")
    class_1921 custom_totems$getRenderLayer();

    // transform for this layer (class_804)
    @Accessor("field_56967")
    class_804 custom_totems$getTransform();

    // tints array for this layer
    @Accessor("field_55349")
    int[] custom_totems$getTints();

    // useLight flag for this layer
    @Accessor("field_56965")
    boolean custom_totems$getUseLight();

    @Accessor("field_55350")
    class_10515<?> custom_totems$getSpecialModelType();
}
