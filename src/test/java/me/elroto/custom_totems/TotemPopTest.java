/*
 * Checks the floating totem animation itself. pop() starts it, then ticks and renders until
 * lastFrame goes null, keeping every frame the game recorded. When the pop is enabled and the item
 * is a totem, the frames follow the config's speed, scale, tint and opacity and the player's
 * health. With the switch off, or for another item, assertGameFrames expects the game's animation
 * unchanged.
 */
package me.elroto.custom_totems;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4603;
import net.minecraft.class_5819;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TotemPopTest {
    private CustomTotemsConfig cfg;

    @BeforeEach
    void defaults() throws Exception {
        cfg = GameFixture.defaults();
    }

    /** Pops the stack and runs client ticks, a frame after each, until the floating item is gone. */
    private static List<class_4603.Frame> pop(class_310 client, class_1799 stack) {
        client.floatingItem.method_70938(stack, new class_5819());
        List<class_4603.Frame> frames = new ArrayList<>();
        for (int tick = 0; tick < 100; tick++) {
            client.tick();
            client.render(0.5f);
            // Breaking before the add keeps only the frames that were drawn, and the 100-tick cap
            // ends the loop if the item never goes.
            if (client.floatingItem.lastFrame == null) break;
            frames.add(client.floatingItem.lastFrame);
        }
        return frames;
    }

    private static void assertGameFrames(List<class_4603.Frame> frames) {
        // The game's pop lasts 40 ticks, giving 39 frames with progress (i + 1.5) / 40, scale 1 +
        // progress and a white, opaque colour. For example, frame 0 has progress 0.0375 and scale
        // 1.0375.
        assertEquals(39, frames.size());
        for (int i = 0; i < frames.size(); i++) {
            float progress = (i + 1.5f) / 40.0f;
            assertEquals(i + 1, frames.get(i).elapsed());
            assertEquals(progress, frames.get(i).progress(), 1e-6);
            assertEquals(new Vector3f(1.0f + progress), frames.get(i).scale());
            assertArrayEquals(new float[] {1, 1, 1, 1}, frames.get(i).color());
        }
    }

    @Test
    void totemPopFollowsSpeedScaleTintAndOpacity() {
        GameFixture.fastTintedPop(cfg);

        List<class_4603.Frame> frames = pop(GameFixture.client(20.0f), new class_1799(class_1802.field_8288, 1));

        // A 20-tick countdown: drawn after ticks 1 to 19, its progress reaching the end.
        assertEquals(19, frames.size());
        for (int i = 0; i < frames.size(); i++) {
            class_4603.Frame frame = frames.get(i);
            float progress = (i + 1.5f) / 20.0f;
            assertEquals(i + 1, frame.elapsed());
            assertEquals(progress, frame.progress(), 1e-6);
            // Speed 2 halves the countdown to 20 ticks, and scale 1.5 multiplies the game's
            // growth. So frame 0, at progress 0.075, has a scale of 1.6125 on every axis.
            assertEquals((1.0f + progress) * 1.5f, frame.scale().x, 1e-5);
            assertEquals(frame.scale().x, frame.scale().y, 1e-6);
            assertEquals(frame.scale().x, frame.scale().z, 1e-6);
            assertArrayEquals(new float[] {1.0f, 128 / 255f, 0.0f, 0.5f}, frame.color(), 1e-6f);
        }
    }

    @Test
    void healthInterpolatesThePopColour() {
        class_4603.Frame frame = pop(GameFixture.client(10.0f), new class_1799(class_1802.field_8288, 1)).get(0);

        // Health 10 of 20 is halfway, so red and green are each 127.5, which drops to 127. Alpha
        // stays 1 at the default opacity.
        assertArrayEquals(new float[] {127 / 255f, 127 / 255f, 0.0f, 1.0f}, frame.color(), 1e-6f);
    }

    @Test
    void disabledPopPlaysAsTheGameDoes() {
        cfg.poppedEnabled = false;
        // Speed and scale are set only to show that the disabled switch ignores them.
        cfg.poppedAnimationSpeed = 2.0f;
        cfg.poppedAnimationScale = 1.5f;

        assertGameFrames(pop(GameFixture.client(10.0f), new class_1799(class_1802.field_8288, 1)));
    }

    @Test
    void otherFloatingItemIsLeftAlone() {
        cfg.poppedAnimationSpeed = 2.0f;
        cfg.poppedAnimationScale = 1.5f;

        assertGameFrames(pop(GameFixture.client(10.0f), new class_1799(new class_1792("minecraft:stick"), 1)));
    }
}
