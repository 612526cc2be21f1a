// Stand-in for YACL's platform helper: the config folder, as the loader gives it.
package dev.isxander.yacl3.platform;

import java.nio.file.Path;

import net.fabricmc.loader.launch.Launcher;

public final class YACLPlatform {
    private YACLPlatform() {
    }

    public static Path getConfigDir() {
        return Launcher.getConfigDir();
    }
}
