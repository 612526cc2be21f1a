// Stand-in for Minecraft's textured render layers: the translucent item layer.
package net.minecraft;

public final class class_4722 {
    private static final class_1921 field_64452 = new class_1921("item_entity_translucent_cull");

    private class_4722() {
    }
}
