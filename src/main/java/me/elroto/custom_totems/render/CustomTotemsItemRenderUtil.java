/*
 * Draws an item stack's layered model into a submission queue, with an extra color and alpha
 * multiplier. submitTotemToQueue gets an item model manager from the client and fills a fresh
 * render state through an update method found by reflection. It then queues one draw for each
 * layer that has quads and a render layer. Each queued draw rebuilds the pose, applies the layer's
 * transform and hands the quads to drawQuads, which multiplies in per-quad tint colors. The chosen
 * update method and tint-index accessor are looked up once and kept in static fields shared by all
 * later calls.
 */
package me.elroto.custom_totems.render;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import me.elroto.custom_totems.mixin.ItemRenderStateAccessor;
import me.elroto.custom_totems.mixin.LayerRenderStateAccessor;
import me.elroto.custom_totems.mixin.MinecraftClientAccessor;
import me.elroto.custom_totems.mixin.TexturedRenderLayersAccessor;

import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_777;
import net.minecraft.class_804;
import net.minecraft.class_811;

/**
 * Shared helpers for rendering item-state layers at runtime.
 *
 * All reflection is best-effort and must never crash the client if mappings differ.
 */
public final class CustomTotemsItemRenderUtil {
    private CustomTotemsItemRenderUtil() {}

    /**
     * Returns false when the client, the model manager or the state update is unavailable. Returns
     * true when alpha clamps to about zero, where nothing is drawn but the call counts as handled.
     * Otherwise it returns whether at least one layer was queued. The r, g and b factors are
     * passed on unclamped; only a is clamped to 0..1.
     */
    public static boolean submitTotemToQueue(class_1309 entityForTint,
                                             class_1799 stack,
                                             class_811 displayContext,
                                             class_4587 matrices,
                                             class_11659 queue,
                                             int light,
                                             float r, float g, float b, float a,
                                             boolean leftHanded) {
        class_310 client = class_310.method_1551();
        if (client == null) return false;

        class_10442 itemModelManager = resolveItemModelManager(client);
        if (itemModelManager == null) return false;

        // A new state for each call, so layers from an earlier stack never carry over; updateState
        // must fill it before the accessor reads the layer count and array.
        class_10444 renderState = new class_10444();
        if (!updateState(itemModelManager, renderState, stack, displayContext, client, entityForTint, leftHanded)) {
            return false;
        }

        ItemRenderStateAccessor acc = (ItemRenderStateAccessor) renderState;
        int layerCount = acc.custom_totems$getLayerCount();
        class_10444.class_10446[] layers = acc.custom_totems$getLayers();

        // Clamped before the cut-off test, so a = 1.7 draws at 1.0, and a = -0.2 returns true with
        // nothing queued.
        float alphaClamped = class_3532.method_15363(a, 0.0f, 1.0f);
        if (alphaClamped <= 0.001f) return true;

        boolean submittedAny = false;

        // Iterates up to layerCount rather than layers.length, so array entries past the count are
        // ignored.
        for (int i = 0; i < layerCount; i++) {
            class_10444.class_10446 layer = layers[i];
            LayerRenderStateAccessor lAcc = (LayerRenderStateAccessor) layer;

            List<class_777> quads = layer.method_67997();
            if (quads == null || quads.isEmpty()) continue;

            class_804 transform = lAcc.custom_totems$getTransform();
            class_1921 baseLayer = lAcc.custom_totems$getRenderLayer();
            int[] tints = lAcc.custom_totems$getTints();

            // A layer with no render layer has nothing to queue under, so it is skipped and does
            // not set submittedAny.
            if (baseLayer == null) continue;

            class_1921 chosenLayer = baseLayer;
            float alphaToUse = alphaClamped;

            // Partial alpha needs a translucent layer; without one, draw fully opaque.
            if (alphaClamped < 0.999f) {
                // Translucency is read from the layer's string form, case-insensitively. With a =
                // 0.5, a layer whose text contains "translucent" keeps 0.5. Any other layer is
                // swapped for the translucent-cull layer, or drawn at alpha 1.0 if that lookup
                // returns null.
                String sig = String.valueOf(baseLayer).toLowerCase();
                boolean isTranslucent = sig.contains("translucent");
                if (!isTranslucent) {
                    class_1921 tLayer = itemTranslucentCullLayer();
                    if (tLayer != null) {
                        chosenLayer = tLayer;
                    } else {
                        alphaToUse = 1.0f;
                    }
                }
            }

            // 15728880 = full-bright packed light
            int layerLight = lAcc.custom_totems$getUseLight() ? light : 15728880;

            // Effectively-final copy so the lambda can capture it.
            float finalAlpha = alphaToUse;

            // The callback captures this iteration's quads, tints, transform, alpha and light, so
            // each queued layer keeps its own values whenever the queue invokes it.
            queue.method_73483(
                    matrices,
                    chosenLayer,
                    (entry, vc) -> {
                        // A new matrix stack whose top pose is loaded from the entry the queue
                        // passes in. The layer transform then acts on per's entry, and quads are
                        // drawn with that pose.
                        class_4587 per = new class_4587();
                        per.method_23760().method_66521(entry);
                        // A null transform leaves the pose exactly as loaded from entry.
                        if (transform != null) {
                            transform.method_23075(leftHanded, per.method_23760());
                        }
                        drawQuads(vc, per.method_23760(), quads, tints, r, g, b, finalAlpha, layerLight, class_4608.field_21444);
                    }
            );

            submittedAny = true;
        }

        return submittedAny;
    }

    // =========================================================================
    // Internals
    // =========================================================================

    private static class_10442 resolveItemModelManager(class_310 client) {
        try {
            // First choice is the mixin accessor; any failure, including a failed cast, falls
            // through to the reflective scans.
            return ((MinecraftClientAccessor) (Object) client).custom_totems$getItemModelManager();
        } catch (Throwable ignored) {}

        // Fallback: try any public method that returns the item model manager.
        try {
            // getMethods lists public methods, inherited ones included; the first zero-argument
            // one returning the manager type that yields a non-null instance wins.
            for (Method m : class_310.class.getMethods()) {
                if (!Modifier.isPublic(m.getModifiers())) continue;
                if (m.getParameterCount() != 0) continue;
                if (!class_10442.class.isAssignableFrom(m.getReturnType())) continue;
                m.setAccessible(true);
                Object o = m.invoke(client);
                if (o instanceof class_10442 mm) return mm;
            }
        } catch (Throwable ignored) {}

        // Fallback: field scan.
        try {
            // Scans declared fields only, private ones included; a field holding null is passed
            // over and the scan continues.
            for (Field f : class_310.class.getDeclaredFields()) {
                if (!class_10442.class.isAssignableFrom(f.getType())) continue;
                f.setAccessible(true);
                Object o = f.get(client);
                if (o instanceof class_10442 mm) return mm;
            }
        } catch (Throwable ignored) {}

        // A null here makes submitTotemToQueue return false.
        return null;
    }

    // ---- Item model manager update-method reflection ----
    private static Method MM_UPDATE;
    /**
     * Set on the first lookup and never cleared, so the method found for the first manager's
     * class, or null, is reused by every later call.
     */
    private static boolean MM_UPDATE_SCANNED = false;

    /**
     * Fills outState by invoking the chosen update method with arguments matched to its parameter
     * types. Returns false if no method was found or the invocation throws.
     */
    private static boolean updateState(class_10442 manager,
                                       class_10444 outState,
                                       class_1799 stack,
                                       class_811 displayContext,
                                       class_310 client,
                                       class_1309 entityForTint,
                                       boolean leftHanded) {
        Method m = resolveUpdateMethod(manager);
        if (m == null) return false;

        Class<?>[] p = m.getParameterTypes();
        Object[] args = new Object[p.length];

        // Checks run in this order and the first match wins. A parameter typed Object gets
        // entityForTint when one is given, otherwise the world or the client. Example: parameters
        // (state, stack, context, boolean, int) receive outState, stack, displayContext,
        // leftHanded, and entityForTint.method_5628() or 0.
        for (int i = 0; i < p.length; i++) {
            Class<?> t = p[i];

            if (class_10444.class.isAssignableFrom(t)) {
                args[i] = outState;
            } else if (class_1799.class.isAssignableFrom(t)) {
                args[i] = stack;
            } else if (class_811.class.isAssignableFrom(t)) {
                args[i] = displayContext;
            } else if (entityForTint != null && t.isInstance(entityForTint)) {
                args[i] = entityForTint;
            } else if (entityForTint != null && class_1309.class.isAssignableFrom(t)) {
                args[i] = entityForTint;
            } else if (client.field_1687 != null && t.isInstance(client.field_1687)) {
                args[i] = client.field_1687;
            } else if (client.field_1687 != null && t.getName().equals("net.minecraft.world.World")) {
                args[i] = client.field_1687;
            } else if (t.isInstance(client)) {
                args[i] = client;
            } else if (t == boolean.class || t == Boolean.class) {
                args[i] = leftHanded;
            } else if (t == int.class || t == Integer.class) {
                args[i] = (entityForTint != null) ? entityForTint.method_5628() : 0;
            } else if (t == long.class || t == Long.class) {
                args[i] = 0L;
            } else if (t == float.class || t == Float.class) {
                args[i] = 0f;
            } else if (t == double.class || t == Double.class) {
                args[i] = 0d;
            } else if (t.isEnum()) {
                Object[] e = t.getEnumConstants();
                args[i] = (e != null && e.length > 0) ? e[0] : null;
            } else {
                args[i] = null;
            }
        }

        try {
            // Exceptions are swallowed and reported as false. These include exceptions thrown by
            // the target and a null passed for an unhandled primitive such as char.
            m.invoke(manager, args);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Public methods, inherited ones included, are scored first. Declared methods of the manager's
     * own class are tried only when no public candidate qualifies.
     */
    private static Method resolveUpdateMethod(class_10442 manager) {
        if (MM_UPDATE_SCANNED) return MM_UPDATE;
        MM_UPDATE_SCANNED = true;

        Method[] methods;
        try { methods = manager.getClass().getMethods(); } catch (Throwable ignored) { methods = new Method[0]; }
        Method best = scoreUpdateMethods(methods, null, Integer.MIN_VALUE);

        if (best != null) {
            best.setAccessible(true);
            MM_UPDATE = best;
            return MM_UPDATE;
        }

        Method[] declared;
        try { declared = manager.getClass().getDeclaredMethods(); } catch (Throwable ignored) { declared = new Method[0]; }
        best = scoreUpdateMethods(declared, null, Integer.MIN_VALUE);
        if (best != null) best.setAccessible(true);

        MM_UPDATE = best;
        return MM_UPDATE;
    }

    /**
     * Keeps the highest-scoring void method with at least three parameters that include the state,
     * stack and display-context types. Slot bonuses of 1000, 500 and 250 outweigh the
     * 10-per-parameter penalty. Example: (state, stack, context, world, entity, int) scores 1750 -
     * 60 = 1690, while (stack, state, context, world) scores 250 - 40 = 210. Only a strictly
     * higher score replaces the current best, so ties keep the earlier method.
     */
    private static Method scoreUpdateMethods(Method[] methods, Method current, int currentScore) {
        Method best = current;
        int bestScore = currentScore;

        for (Method m : methods) {
            if (m.getReturnType() != void.class) continue;

            Class<?>[] p = m.getParameterTypes();
            if (p.length < 3) continue;

            boolean hasState = false;
            boolean hasStack = false;
            boolean hasDisplayCtx = false;

            // The else-if chain lets each parameter set at most one flag, so one parameter never
            // satisfies two requirements.
            for (Class<?> t : p) {
                if (!hasState && class_10444.class.isAssignableFrom(t)) hasState = true;
                else if (!hasStack && class_1799.class.isAssignableFrom(t)) hasStack = true;
                else if (!hasDisplayCtx && class_811.class.isAssignableFrom(t)) hasDisplayCtx = true;
            }

            if (!(hasState && hasStack && hasDisplayCtx)) continue;

            int score = 0;
            if (class_10444.class.isAssignableFrom(p[0])) score += 1000;
            if (class_1799.class.isAssignableFrom(p[1])) score += 500;
            if (class_811.class.isAssignableFrom(p[2])) score += 250;
            score -= p.length * 10;

            if (score > bestScore) {
                bestScore = score;
                best = m;
            }
        }

        return best;
    }

    // ---- TintIndex reflection ----
    private static Method QUAD_TINT_METHOD;
    /**
     * Set once, like MM_UPDATE_SCANNED: the class of the first quad seen decides the accessor used
     * for all later quads.
     */
    private static boolean QUAD_TINT_SCANNED = false;

    /**
     * Returns -1 when no accessor was found, the call throws, or the result is not an Integer;
     * drawQuads then leaves the quad untinted.
     */
    private static int quadTintIndex(Object bakedQuad) {
        Method m = resolveQuadTintMethod(bakedQuad);
        if (m == null) return -1;
        try {
            Object v = m.invoke(bakedQuad);
            return (v instanceof Integer i) ? i : -1;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    private static Method resolveQuadTintMethod(Object bakedQuad) {
        if (QUAD_TINT_SCANNED) return QUAD_TINT_METHOD;
        QUAD_TINT_SCANNED = true;
        if (bakedQuad == null) return null;

        Class<?> c = bakedQuad.getClass();
        Method found = null;

        // comp_3722 is the tint index accessor's runtime (intermediary) name.
        String[] names = { "getTintIndex", "tintIndex", "getColorIndex", "colorIndex", "comp_3722" };
        // Names are tried in array order, with public lookup before declared lookup for each name;
        // the first hit ends the loop.
        for (String name : names) {
            try { found = c.getMethod(name); break; } catch (Throwable ignored) {}
            try { found = c.getDeclaredMethod(name); break; } catch (Throwable ignored) {}
        }
        if (found != null) { try { found.setAccessible(true); } catch (Throwable ignored) {} }
        QUAD_TINT_METHOD = found;
        return QUAD_TINT_METHOD;
    }

    /**
     * Emits each quad through vc with the caller's color multiplied by the quad's tint. A tint
     * applies only when its index is within tints and its value is nonzero, and the tint's top
     * byte is ignored. Example: tint 0xFF808080 with r = 1 gives rr = 128/255 ≈ 0.50.
     */
    private static void drawQuads(class_4588 vc,
                                  class_4587.class_4665 entry,
                                  List<class_777> quads,
                                  int[] tints,
                                  float r, float g, float b, float a,
                                  int light, int overlay) {
        for (int i = 0; i < quads.size(); i++) {
            class_777 quad = quads.get(i);

            float rr = r, gg = g, bb = b;

            int idx = quadTintIndex(quad);
            if (idx >= 0 && tints != null && idx < tints.length) {
                int argb = tints[idx];
                if (argb != 0) {
                    float tr = ((argb >> 16) & 255) / 255f;
                    float tg = ((argb >> 8) & 255) / 255f;
                    float tb = (argb & 255) / 255f;
                    rr *= tr; gg *= tg; bb *= tb;
                }
            }

            vc.method_22919(entry, quad, rr, gg, bb, a, light, overlay);
        }
    }

    /**
     * Returns null when the accessor throws, which makes partial alpha fall back to opaque
     * drawing.
     */
    private static class_1921 itemTranslucentCullLayer() {
        try {
            return TexturedRenderLayersAccessor.custom_totems$getItemTranslucentCull();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
