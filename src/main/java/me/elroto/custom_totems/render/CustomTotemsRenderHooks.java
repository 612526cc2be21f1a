/*
 * Wraps a draw in blend and shader-color state. beginColor enables blending with the default blend
 * function and sets the color, and endColor resets it to white and disables blending, so calls
 * must come in begin/end pairs. The four static methods are looked up once by name, on whichever
 * of two class names loads first. A failed lookup leaves its method null, and null methods and
 * failing invocations are skipped silently, so the hooks do nothing rather than throw.
 */
package me.elroto.custom_totems.render;

import java.lang.reflect.Method;

/**
 * Centralized hooks for temporarily applying shader-space color to our best-effort draw calls.
 *
 * Uses reflection to avoid hard-linking to mapping-specific class locations.
 */
public final class CustomTotemsRenderHooks {
    private CustomTotemsRenderHooks() {}

    private static final Method ENABLE_BLEND;
    private static final Method DISABLE_BLEND;
    private static final Method DEFAULT_BLEND_FUNC;
    private static final Method SET_SHADER_COLOR;

    static {
        Class<?> rs = null;
        // Stops at the first class name that loads; if neither loads, all four methods stay null.
        for (String n : new String[] {"net.minecraft.client.render.RenderSystem", "com.mojang.blaze3d.systems.RenderSystem"}) {
            try { rs = Class.forName(n); break; } catch (Throwable ignored) {}
        }

        Method en = null, dis = null, def = null, col = null;
        if (rs != null) {
            en = findNoArg(rs, "enableBlend");
            dis = findNoArg(rs, "disableBlend");
            def = findNoArg(rs, "defaultBlendFunc");
            col = findColor(rs, "setShaderColor");
        }

        ENABLE_BLEND = en;
        DISABLE_BLEND = dis;
        DEFAULT_BLEND_FUNC = def;
        SET_SHADER_COLOR = col;
    }

    // --- Public API ---

    public static void beginColor(float r, float g, float b, float a) {
        // Order is blend on, then blend function, then color; endColor undoes them in reverse,
        // color first, then blend.
        invokeNoArg(ENABLE_BLEND);
        invokeNoArg(DEFAULT_BLEND_FUNC);
        invokeColor(SET_SHADER_COLOR, r, g, b, a);
    }

    /** Resets the shader color to opaque white and disables blending after a draw. */
    public static void endColor() {
        invokeColor(SET_SHADER_COLOR, 1.0f, 1.0f, 1.0f, 1.0f);
        invokeNoArg(DISABLE_BLEND);
    }

    // --- Private helpers ---

    private static Method findNoArg(Class<?> targetClass, String methodName) {
        try {
            Method m = targetClass.getMethod(methodName);
            m.setAccessible(true);
            return m;
        } catch (Throwable ignored) {
            try {
                Method m = targetClass.getDeclaredMethod(methodName);
                m.setAccessible(true);
                return m;
            } catch (Throwable ignored2) {
                return null;
            }
        }
    }

    /**
     * Looks up the four-float overload, public first and then declared; returns null if neither
     * exists.
     */
    private static Method findColor(Class<?> targetClass, String methodName) {
        try {
            Method m = targetClass.getMethod(methodName, float.class, float.class, float.class, float.class);
            m.setAccessible(true);
            return m;
        } catch (Throwable ignored) {
            try {
                Method m = targetClass.getDeclaredMethod(methodName, float.class, float.class, float.class, float.class);
                m.setAccessible(true);
                return m;
            } catch (Throwable ignored2) {
                return null;
            }
        }
    }

    /**
     * Invoked as a static call with no target instance; any exception is swallowed.
     */
    private static void invokeNoArg(Method m) {
        if (m == null) return;
        try { m.invoke(null); } catch (Throwable ignored) {}
    }

    private static void invokeColor(Method m, float r, float g, float b, float a) {
        if (m == null) return;
        try { m.invoke(null, r, g, b, a); } catch (Throwable ignored) {}
    }
}
