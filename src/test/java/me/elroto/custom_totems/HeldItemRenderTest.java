/*
 * Checks the first-person held-item redirect against the game's own item draw. firstPerson renders
 * one hand into a fresh queue. gameDraw places the same hand, applies an explicit offset and
 * scale, and calls the game draw, which gives the quads the redirect should match. Config set
 * before each render decides the offset, scale, tint, opacity and render layer, and the player's
 * health drives the colour when interpolation is on.
 */
package me.elroto.custom_totems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.minecraft.class_11659;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_811;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HeldItemRenderTest {
    /**
     * Passed as the light to every draw and expected back on each quad, so the redirect must keep
     * the caller's light.
     */
    private static final int LIGHT = 0x00A000B0;
    private static final class_1799 TOTEM = new class_1799(class_1802.field_8288, 1);
    private static final class_1799 STICK = new class_1799(new class_1792("minecraft:stick"), 1);

    private CustomTotemsConfig cfg;

    @BeforeEach
    void defaults() throws Exception {
        cfg = GameFixture.defaults();
    }

    /** What the first-person render of one hand queues, through the redirect. */
    private static List<class_11659.Quad> firstPerson(class_310 client, boolean leftHand, class_1799 stack) {
        class_11659 queue = new class_11659();
        client.heldItemRenderer.method_3228(client.field_1724, leftHand, stack, new class_4587(), queue, LIGHT);
        return queue.render();
    }

    /** What the game's own item draw queues in that hand, after an extra offset and scale. */
    private static List<class_11659.Quad> gameDraw(class_310 client, boolean leftHand, class_1799 stack, float x, float y, float scale) {
        class_11659 queue = new class_11659();
        class_4587 matrices = new class_4587();
        client.heldItemRenderer.placeHand(matrices, leftHand);
        matrices.method_46416(x, y, 0.0f);
        matrices.method_22905(scale, scale, scale);
        client.heldItemRenderer.method_3233(client.field_1724, stack, leftHand ? class_811.field_4321 : class_811.field_4322, matrices, queue, LIGHT);
        return queue.render();
    }

    @Test
    void heldTotemIsOffsetScaledTintedAndTranslucent() {
        cfg.handheldScale = 1.5f;
        cfg.handheldTotemScale = 2.0f;
        cfg.handheldOffsetX = 0.2f;
        cfg.handheldOffsetY = -0.1f;
        cfg.handheldOpacity = 0.5f;
        cfg.handheldUseHealthInterpolation = false;
        cfg.handheldTintColor = new Color(255, 128, 0, 40);
        class_310 client = GameFixture.client(20.0f);

        for (boolean leftHand : new boolean[] {false, true}) {
            List<class_11659.Quad> drawn = firstPerson(client, leftHand, TOTEM);
            // Expected transform: the X offset is mirrored for the left hand, Y is as set, and the
            // scale is 1.5 × 2.0 = 3.0, the hand scale times the totem scale.
            List<class_11659.Quad> expected = gameDraw(client, leftHand, TOTEM, leftHand ? -0.2f : 0.2f, -0.1f, 3.0f);
            assertEquals(2, drawn.size());
            for (int i = 0; i < drawn.size(); i++) {
                class_11659.Quad quad = drawn.get(i);
                // Opacity below 1 moves the totem to a translucent layer. The tint's own alpha of
                // 40 is ignored, and opacity alone gives a = 0.5.
                assertEquals("item_entity_translucent_cull", quad.layer().name());
                assertEquals(1.0f, quad.r());
                assertEquals(128 / 255f, quad.g(), 1e-6);
                assertEquals(0.0f, quad.b());
                assertEquals(0.5f, quad.a());
                assertEquals(LIGHT, quad.light());
                assertEquals(expected.get(i).vertices(), quad.vertices());
            }
        }
    }

    @Test
    void healthInterpolatesBetweenLowAndGoodColour() {
        class_310 client = GameFixture.client(5.0f);

        class_11659.Quad quad = firstPerson(client, false, TOTEM).get(0);

        // A quarter of full health: a quarter of the way from red to green. Full opacity keeps the
        // model's own layer.
        assertEquals(191 / 255f, quad.r(), 1e-6);
        // Health 5 of 20 is 0.25. Red is 255 × 0.75 = 191.25 and green is 255 × 0.25 = 63.75; both
        // drop the fraction, giving 191 and 63.
        assertEquals(63 / 255f, quad.g(), 1e-6);
        assertEquals(0.0f, quad.b());
        assertEquals(1.0f, quad.a());
        assertEquals("item_entity_cutout", quad.layer().name());
    }

    @Test
    void otherItemsAndDisabledSwitchDrawAsTheGameDoes() {
        cfg.handheldScale = 2.0f;
        cfg.handheldOffsetX = 0.3f;
        cfg.handheldOpacity = 0.5f;
        class_310 client = GameFixture.client(5.0f);

        // A stick is not a totem, so the scale, offset and opacity leave its draw exactly as the
        // game's.
        assertEquals(gameDraw(client, true, STICK, 0, 0, 1), firstPerson(client, true, STICK));

        // With the switch off, even the low-health totem is drawn as the game draws it, untinted
        // and opaque.
        cfg.handheldEnabled = false;
        List<class_11659.Quad> drawn = firstPerson(client, false, TOTEM);
        assertEquals(gameDraw(client, false, TOTEM, 0, 0, 1), drawn);
        assertEquals(1.0f, drawn.get(0).r());
        assertEquals(1.0f, drawn.get(0).a());
    }

    @Test
    void zeroOpacityDrawsNothing() {
        cfg.handheldOpacity = 0.0f;

        // Opacity 0 skips the draw entirely instead of queuing invisible quads.
        assertTrue(firstPerson(GameFixture.client(20.0f), false, TOTEM).isEmpty());
    }
}
