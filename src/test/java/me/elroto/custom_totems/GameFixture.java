package me.elroto.custom_totems;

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

    static class_310 client(float health) {
        return new class_310(new class_1309(health, 20.0f));
    }
}
