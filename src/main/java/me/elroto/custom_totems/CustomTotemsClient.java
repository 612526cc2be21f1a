package me.elroto.custom_totems;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.fabricmc.api.ClientModInitializer;

public final class CustomTotemsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Loads the saved file once at client start, before any get() call reads it.
        CustomTotemsConfig.HANDLER.load();
    }
}
