/*
 * Checks the HUD overlay drawn when a totem pops. pop() starts the floating item, then runs 60
 * ticks with a frame at partial tick 0.5 after each, and collects what each frame draws. With
 * fastTintedPop's speed of 2 the overlay lasts 20 ticks, so frame i sits at anim = (i + 1.5) / 20
 * and the frames from 19 on draw nothing.
 */
package me.elroto.custom_totems;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5819;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopOverlayTest {
    private CustomTotemsConfig cfg;

    @BeforeEach
    void defaults() throws Exception {
        cfg = GameFixture.defaults();
    }

    /** Pops the stack, then runs client ticks with a frame after each; returns each frame's HUD draws. */
    private static List<List<class_332.Item>> pop(class_310 client, class_1799 stack) {
        client.floatingItem.method_70938(stack, new class_5819());
        List<List<class_332.Item>> frames = new ArrayList<>();
        for (int tick = 0; tick < 60; tick++) {
            client.tick();
            frames.add(client.render(0.5f).drawn);
        }
        return frames;
    }

    @Test
    void totemPopDrawsTheOverlayUntilItEnds() {
        GameFixture.fastTintedPop(cfg);
        class_310 client = GameFixture.client(20.0f);

        List<List<class_332.Item>> frames = pop(client, new class_1799(class_1802.field_8288, 1));

        for (int i = 0; i < 19; i++) {
            assertEquals(1, frames.get(i).size(), "frame " + i);
            class_332.Item item = frames.get(i).get(0);
            float anim = (i + 1.5f) / 20.0f;
            Matrix3x2f pose = item.pose();
            // The item's centre, (8, 8) in its 16-pixel square, sits at the screen centre and
            // rises 10 pixels over the animation. At frame 0 (anim 0.075) it is 0.75 pixels up.
            Vector2f centre = pose.transformPosition(new Vector2f(8.0f, 8.0f));
            assertEquals(client.scaledWidth / 2.0f, centre.x, 1e-3);
            assertEquals(client.scaledHeight / 2.0f - anim * 10.0f, centre.y, 1e-3);
            // Dividing m01 by the scale isolates the rotation: one full turn, anim × 2π, over the
            // whole animation.
            assertEquals(new Matrix3x2f().rotation(anim * 6.2831855f).m01, pose.m01 / Math.hypot(pose.m00, pose.m01), 1e-5);
            // The 1.5 scale pulses by up to 15% at mid-animation, where sin(π × 0.5) = 1 gives
            // 1.725.
            assertEquals(1.5f * (1.0f + (float) Math.sin(anim * Math.PI) * 0.15f), Math.hypot(pose.m00, pose.m01), 1e-4);
            // The tint is a fixed orange, and alpha fades from the 0.5 opacity to zero; at frame 0
            // it is 0.5 × 0.925 = 0.4625.
            assertArrayEquals(new float[] {1.0f, 128 / 255f, 0.0f, (1.0f - anim) * 0.5f}, item.color(), 1e-5f);
            assertTrue(item.stack().method_31574(class_1802.field_8288));
        }
        for (int i = 19; i < frames.size(); i++) assertTrue(frames.get(i).isEmpty(), "frame " + i);
    }

    @Test
    void disabledPopDrawsNoOverlay() {
        cfg.poppedEnabled = false;

        pop(GameFixture.client(20.0f), new class_1799(class_1802.field_8288, 1)).forEach(frame -> assertTrue(frame.isEmpty()));
    }

    @Test
    void otherFloatingItemStartsNoOverlay() {
        pop(GameFixture.client(20.0f), new class_1799(new class_1792("minecraft:stick"), 1)).forEach(frame -> assertTrue(frame.isEmpty()));
    }
}
