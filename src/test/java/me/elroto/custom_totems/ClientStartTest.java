/*
 * Checks that the client start reloads the JSON5 config file into the shared CustomTotemsConfig
 * instance. One test writes a hand-edited file and expects its values, with defaults for any field
 * the file omits. The other deletes the file and expects defaults both in memory and written back
 * to disk. Each test first puts a non-default value into the instance, so a pass shows the start
 * replaced it.
 */
package me.elroto.custom_totems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientStartLoadsTheEditedFile() throws Exception {
        CustomTotemsConfig.get().handheldOpacity = 0.3f;
        // The file uses JSON5 freedoms, a comment and an unquoted key. The colour is read as
        // #AARRGGBB, so alpha 80 and FF8000 give Color(255, 128, 0, 128).
        Files.writeString(GameFixture.CONFIG_FILE, """
                {
                  // edited by hand
                  handheldScale: 2.5,
                  "poppedEnabled": false,
                  "handheldTintColor": "#80FF8000"
                }
                """);

        Launcher.initializeClient();

        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        assertEquals(2.5f, cfg.handheldScale);
        assertFalse(cfg.poppedEnabled);
        assertEquals(new Color(255, 128, 0, 128), cfg.handheldTintColor);
        // A field the file lacks takes its default, not the value held before.
        assertEquals(1.0f, cfg.handheldOpacity);
    }

    @Test
    void clientStartWithoutFileKeepsDefaultsAndWritesThem() throws Exception {
        Files.deleteIfExists(GameFixture.CONFIG_FILE);
        CustomTotemsConfig.get().handheldScale = 2.5f;

        Launcher.initializeClient();

        CustomTotemsConfig cfg = CustomTotemsConfig.get();
        assertEquals(1.0f, cfg.handheldScale);
        assertTrue(cfg.poppedEnabled);
        assertEquals(new Color(0, 255, 0, 255), cfg.interpolationGoodHealthColor);
        String written = Files.readString(GameFixture.CONFIG_FILE);
        // Saved defaults have quoted keys, and colours use the same #AARRGGBB form.
        assertTrue(written.contains("\"handheldScale\": 1.0"), written);
        assertTrue(written.contains("\"interpolationLowHealthColor\": \"#FFFF0000\""), written);
        assertTrue(written.contains("\"poppedAnimationSpeed\": 1.0"), written);
    }
}
