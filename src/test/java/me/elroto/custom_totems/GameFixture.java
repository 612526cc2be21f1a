package me.elroto.custom_totems;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1309;
import net.minecraft.class_310;

/** The config file, and a fresh client with defaults loaded, for the tests. */
final class GameFixture {
    static final Path CONFIG_FILE = Launcher.getConfigDir().resolve("custom_totems.json5");

    private GameFixture() {
    }

    static CustomTotemsConfig defaults() throws Exception {
        Files.deleteIfExists(CONFIG_FILE);
        CustomTotemsConfig.HANDLER.load();
        return CustomTotemsConfig.get();
    }

    /** A pop at speed 2 and scale 1.5, tinted a fixed orange at half opacity. */
    static void fastTintedPop(CustomTotemsConfig cfg) {
        cfg.poppedAnimationSpeed = 2.0f;
        cfg.poppedAnimationScale = 1.5f;
        cfg.handheldUseHealthInterpolation = false;
        cfg.handheldTintColor = new Color(255, 128, 0);
        cfg.handheldOpacity = 0.5f;
    }

    static class_310 client(float health) {
        return new class_310(new class_1309(health, 20.0f));
    }
}
