package me.elroto.custom_totems;

import me.elroto.custom_totems.config.CustomTotemsConfig;
import me.elroto.custom_totems.render.CustomTotemsPopRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public final class CustomTotemsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Loads the saved file once at client start, before any get() call reads it.
        CustomTotemsConfig.HANDLER.load();
        // The pop overlay ages once per client tick and draws on the HUD each frame.
        ClientTickEvents.END_CLIENT_TICK.register(client -> CustomTotemsPopRenderer.tick());
        HudRenderCallback.EVENT.register(CustomTotemsPopRenderer::render);
    }
}
