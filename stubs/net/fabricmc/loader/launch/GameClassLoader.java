// Stand-in for Fabric Loader's class loader: loads the game, the mod and the tests itself (child
// first), passing each class through the Mixin transformer; the JDK, the libraries and the
// launcher come from the parent.
package net.fabricmc.loader.launch;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
            "java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.fabricmc.loader.launch."};

    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (isParentFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = LauncherMixinService.readClass(getParent(), name);
                bytes = bytes != null
                        ? transformer.transformClassBytes(name, name, bytes)
                        : transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                if (bytes == null) return super.loadClass(name, resolve);
                // Classes are defined with no code source or protection domain, unlike Fabric
                // Loader's Knot class loader, which gives each class the code source it came from.
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    private static boolean isParentFirst(String name) {
        if (name.startsWith("org.spongepowered.asm.synthetic.")) return false;
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
