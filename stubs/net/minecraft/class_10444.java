// Stand-in for Minecraft's item render state: the layers an item model fills for one draw.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_10444 {
    int field_55339;
    class_10446[] field_55340 = new class_10446[0];

    public class_10444() {
    }

    class_10446 addLayer() {
        if (field_55339 == field_55340.length) {
            field_55340 = Arrays.copyOf(field_55340, field_55339 + 1);
        }
        class_10446 layer = new class_10446();
        field_55340[field_55339++] = layer;
        return layer;
    }

    /** One layer: its quads, render layer, transform, tints and light switch. */
    public static class class_10446 {
        List<class_777> quads = List.of();
        class_1921 field_55347;
        class_804 field_56967;
        int[] field_55349 = new int[0];
        boolean field_56965;
        class_10515<?> field_55350;

        public List<class_777> method_67997() {
            return quads;
        }
    }
}
