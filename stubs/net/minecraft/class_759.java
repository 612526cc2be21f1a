// Stand-in for Minecraft's held item renderer: the first-person item render of one hand and the
// game's own item draw.
package net.minecraft;

public class class_759 {
    private final class_10442 itemModelManager;

    public class_759(class_10442 itemModelManager) {
        this.itemModelManager = itemModelManager;
    }

    public void method_3228(class_1309 player, boolean leftHand, class_1799 stack, class_4587 matrices, class_11659 queue, int light) {
        class_811 context = leftHand ? class_811.field_4321 : class_811.field_4322;
        matrices.method_22903();
        placeHand(matrices, leftHand);
        this.method_3233(player, stack, context, matrices, queue, light);
        matrices.method_22909();
    }

    /** Moves the pose to where the hand holds its item. */
    public void placeHand(class_4587 matrices, boolean leftHand) {
        // A fixed offset in this stub; Minecraft also moves the hand for equip and swing progress.
        matrices.method_46416(leftHand ? -0.56f : 0.56f, -0.52f, -0.72f);
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 context, class_4587 matrices, class_11659 queue, int light) {
        class_10444 state = new class_10444();
        itemModelManager.update(state, stack, context, entity, entity.method_5628());
        boolean leftHanded = context == class_811.field_4321;
        for (int i = 0; i < state.field_55339; i++) {
            class_10444.class_10446 layer = state.field_55340[i];
            matrices.method_22903();
            layer.field_56967.method_23075(leftHanded, matrices.method_23760());
            queue.method_73483(matrices, layer.field_55347, (entry, consumer) -> {
                for (class_777 quad : layer.method_67997()) {
                    // Always white here; the game tints quads that have a tint index.
                    consumer.method_22919(entry, quad, 1.0f, 1.0f, 1.0f, 1.0f, layer.field_56965 ? light : 15728880, class_4608.field_21444);
                }
            });
            matrices.method_22909();
        }
    }
}
