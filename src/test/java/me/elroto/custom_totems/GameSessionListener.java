package me.elroto.custom_totems;

import java.nio.file.Files;

import net.fabricmc.loader.launch.Launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Starts the client through the launcher, as the game's start does (mixins applied, client
 * entrypoint called, game directory a new temporary folder), and lets JUnit load the tests
 * through the game class loader so they run against the mixed-in game.
 */
public final class GameSessionListener implements LauncherSessionListener {
    private static ClassLoader gameLoader;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            if (gameLoader == null) {
                gameLoader = Launcher.boot(Files.createTempDirectory("custom_totems-game"));
                Launcher.initializeClient();
            }
        } catch (Exception e) {
            throw new IllegalStateException("The client did not start", e);
        }
        Thread.currentThread().setContextClassLoader(gameLoader);
    }
}
