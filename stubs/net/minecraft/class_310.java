// Stand-in for the Minecraft client: the player, the item model manager, the held item renderer,
// the floating item overlay, and the client tick and frame with the Fabric API events fired
// where Fabric API fires them.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_1309 field_1724;
    /** The client world; the stand-in session has none. */
    public Object field_1687;
    private final class_10442 field_55226 = new class_10442();

    public final class_759 heldItemRenderer = new class_759(field_55226);
    public final class_4603 floatingItem = new class_4603();
    public final int scaledWidth = 480;
    public final int scaledHeight = 270;

    public class_310(class_1309 player) {
        field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void tick() {
        floatingItem.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws one frame: the floating item, then the HUD; returns the HUD's draw context. */
    public class_332 render(float tickProgress) {
        class_9779 counter = new class_9779(tickProgress);
        floatingItem.method_70939(new class_4587(), counter);
        class_332 hud = new class_332(scaledWidth, scaledHeight);
        HudRenderCallback.EVENT.invoker().onHudRender(hud, counter);
        return hud;
    }
}
