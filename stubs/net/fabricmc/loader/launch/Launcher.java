// Stand-in for Fabric Loader: reads fabric.mod.json, applies the mod's mixin config with the Mixin
// library through its own service and class loader, and calls the mod's entrypoints.
// Start: Launcher [--gameDir DIR] [game arguments]; the game directory is the working directory
// unless given, and its config folder is the mod's.
package net.fabricmc.loader.launch;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

public final class Launcher {
    private static Path gameDir;
    private static JsonObject mod;
    static GameClassLoader classLoader;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        List<String> gameArgs = new ArrayList<>(List.of(args));
        int dirArg = gameArgs.indexOf("--gameDir");
        Path dir = dirArg < 0 ? Path.of("") : Path.of(gameArgs.remove(dirArg + 1));
        if (dirArg >= 0) gameArgs.remove(dirArg);
        boot(dir);
        initializeClient();
        Class.forName("net.minecraft.client.main.Main", true, classLoader)
                .getMethod("main", String[].class)
                .invoke(null, (Object) gameArgs.toArray(String[]::new));
    }

    /**
     * Reads the mod, applies its mixins to every target (a mixin that cannot apply throws here)
     * and makes the game class loader the thread's context loader. Later calls return that loader.
     */
    public static synchronized ClassLoader boot(Path dir) throws Exception {
        if (classLoader != null) return classLoader;
        gameDir = dir.toAbsolutePath();
        ClassLoader parent = Launcher.class.getClassLoader();
        try (Reader reader = new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        System.out.println("[Loader] Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                + " from game directory " + gameDir);

        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        List<Config> configs = new ArrayList<>(Mixins.getConfigs());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        classLoader = new GameClassLoader(parent, LauncherMixinService.transformer);
        // The question makes Mixin select and prepare its configs, which gives their targets.
        LauncherMixinService.transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), Launcher.class.getName());
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target.replace('/', '.'), false, classLoader);
            }
            System.out.println("[Loader] Applied mixin config " + config.getName() + " to " + config.getConfig().getTargets());
        }
        Thread.currentThread().setContextClassLoader(classLoader);
        return classLoader;
    }

    /** Calls onInitializeClient on each "client" entrypoint, as the game's start does. */
    public static void initializeClient() throws Exception {
        for (Object entrypoint : getEntrypoints("client")) {
            System.out.println("[Loader] Calling client entrypoint " + entrypoint.getClass().getName());
            entrypoint.getClass().getMethod("onInitializeClient").invoke(entrypoint);
        }
    }

    /** New instances of the classes that fabric.mod.json names for the entrypoint key. */
    public static List<Object> getEntrypoints(String key) {
        List<Object> entrypoints = new ArrayList<>();
        JsonArray names = mod.getAsJsonObject("entrypoints").getAsJsonArray(key);
        for (JsonElement name : names == null ? new JsonArray() : names) {
            try {
                entrypoints.add(Class.forName(name.getAsString(), true, classLoader).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + key + " entrypoint " + name, e);
            }
        }
        return entrypoints;
    }

    public static Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
