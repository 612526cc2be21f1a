/*
 * Registers a config screen factory with Mod Menu; the method reference hands the parent screen to
 * CustomTotemsConfigScreen.create.
 */
package me.elroto.custom_totems.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.elroto.custom_totems.config.CustomTotemsConfigScreen;

public final class CustomTotemsModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return CustomTotemsConfigScreen::create;
    }
}
