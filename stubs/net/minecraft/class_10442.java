// Stand-in for Minecraft's item model manager: every item has the flat item model (a front and a
// back quad of the unit square) on the opaque item layer, with one transform per hand.
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;

public class class_10442 {
    static final class_1921 ITEM_LAYER = new class_1921("item_entity_cutout");

    private static final List<class_777> FLAT_QUADS = List.of(
            quad(8.5f / 16.0f), quad(7.5f / 16.0f));

    private static final class_804 FIRST_PERSON = new class_804(
            new Vector3f(0.0f, -90.0f, 25.0f), new Vector3f(0.07f, 0.2f, 0.07f), new Vector3f(0.68f));

    public void update(class_10444 state, class_1799 stack, class_811 context, class_1309 entity, int seed) {
        state.field_55339 = 0;
        if (stack.method_7960()) return;
        class_10444.class_10446 layer = state.addLayer();
        layer.quads = FLAT_QUADS;
        layer.field_55347 = ITEM_LAYER;
        layer.field_56967 = FIRST_PERSON;
        layer.field_56965 = true;
    }

    private static class_777 quad(float z) {
        return new class_777(List.of(new Vector3f(0, 0, z), new Vector3f(1, 0, z), new Vector3f(1, 1, z), new Vector3f(0, 1, z)), -1);
    }
}
