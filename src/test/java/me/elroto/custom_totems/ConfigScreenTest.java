/*
 * Exercises the config screen the way the mod list opens it: the modmenu entrypoint's factory
 * builds a YACL screen over a parent, and the tests read its categories and options by their shown
 * names. requestSet only changes an option's pending value. save() applies the changed options to
 * the shared config and runs the save action, and HANDLER.load() then shows whether the file kept
 * them. The tests cover clamping and snapping, saving and reloading, resetting to defaults, and
 * leaving the config alone when nothing is saved.
 */
package me.elroto.custom_totems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;
import java.util.stream.Stream;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import me.elroto.custom_totems.config.CustomTotemsConfig;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private CustomTotemsConfig cfg;

    @BeforeEach
    void defaults() throws Exception {
        // Deletes the config file and loads, so each test starts from defaults. cfg is the same
        // instance that the screen's bindings read and write.
        cfg = GameFixture.defaults();
    }

    /** Opens the config screen the way the mod list does, through the modmenu entrypoint. */
    private static YetAnotherConfigLib.Screen openFromModList() {
        class_437 modList = new class_437(class_2561.method_30163("Mods"));
        List<Object> entrypoints = Launcher.getEntrypoints("modmenu");
        // Exactly one modmenu entrypoint is expected; none or several fails here, before any
        // screen is built.
        assertEquals(1, entrypoints.size());
        class_437 screen = ((ModMenuApi) entrypoints.get(0)).getModConfigScreenFactory().create(modList);
        assertEquals(modList, ((YetAnotherConfigLib.Screen) screen).parent);
        return (YetAnotherConfigLib.Screen) screen;
    }

    private static List<Option<?>> options(ConfigCategory category) {
        return category.groups().stream().flatMap(group -> group.options().stream()).toList();
    }

    @SuppressWarnings("unchecked")
    private static <T> Option<T> option(YetAnotherConfigLib.Screen screen, String name) {
        // Finds an option by its shown name across all categories. A name that is not there throws
        // NoSuchElementException from orElseThrow, and the unchecked cast relies on the caller
        // asking for the right type.
        return (Option<T>) screen.categories().stream().flatMap(c -> options(c).stream())
                .filter(o -> o.name().text().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void screenChangesAndSavesTheConfig() throws Exception {
        YetAnotherConfigLib.Screen screen = openFromModList();

        List<ConfigCategory> categories = screen.categories();
        assertEquals(List.of("Hand held", "Totem Pop Animation"), categories.stream().map(c -> c.name().text()).toList());
        assertEquals(List.of("Hand held enabled", "Hand held scale", "Hand held totem scale", "Hand held totem opacity",
                        "Hand held height (Y)", "Hand held left/right (X)", "Hand held totem tint color",
                        "Color gradually transition (Totem pop interpolation)", "Interpolation good health color",
                        "Interpolation low health color"),
                options(categories.get(0)).stream().map(o -> o.name().text()).toList());
        assertEquals(List.of("Popped enabled", "Popped totem animation scale", "Popped totem animation speed"),
                options(categories.get(1)).stream().map(o -> o.name().text()).toList());

        Option<Float> scale = option(screen, "Hand held scale");
        // The scale slider holds 5.0 to its top of 3.0 and snaps 1.2345 to 1.23. The second check
        // uses a tolerance because the value is a float.
        scale.requestSet(5.0f);
        assertEquals(3.0f, scale.pendingValue());
        scale.requestSet(1.2345f);
        assertEquals(1.23f, scale.pendingValue(), 1e-6);
        option(screen, "Popped enabled").requestSet(false);
        // A tint with alpha 40 reaches the config unchanged, so this colour option keeps alpha
        // instead of making the colour opaque.
        option(screen, "Hand held totem tint color").requestSet(new Color(10, 20, 30, 40));
        screen.save();

        assertEquals(1.23f, cfg.handheldScale, 1e-6);
        assertFalse(cfg.poppedEnabled);
        assertEquals(new Color(10, 20, 30, 40), cfg.handheldTintColor);
        // Overwriting the fields before load() means the asserts below can pass only if save()
        // wrote the values to the file.
        cfg.handheldScale = 1.0f;
        cfg.poppedEnabled = true;
        cfg.handheldTintColor = Color.WHITE;
        CustomTotemsConfig.HANDLER.load();
        assertEquals(1.23f, cfg.handheldScale, 1e-6);
        assertFalse(cfg.poppedEnabled);
        assertEquals(new Color(10, 20, 30, 40), cfg.handheldTintColor);
    }

    @Test
    void resetRestoresTheDefaults() {
        cfg.handheldOffsetY = 0.5f;
        cfg.handheldUseHealthInterpolation = false;
        cfg.interpolationLowHealthColor = Color.BLUE;
        cfg.poppedAnimationSpeed = 4.0f;
        YetAnotherConfigLib.Screen screen = openFromModList();

        // Every option is reset and then saved. A new CustomTotemsConfig carries the field
        // defaults to compare against.
        screen.categories().stream().flatMap(c -> options(c).stream()).forEach(Option::requestSetDefault);
        screen.save();

        CustomTotemsConfig fresh = new CustomTotemsConfig();
        assertEquals(fresh.handheldOffsetY, cfg.handheldOffsetY);
        assertEquals(fresh.handheldUseHealthInterpolation, cfg.handheldUseHealthInterpolation);
        assertEquals(fresh.interpolationLowHealthColor, cfg.interpolationLowHealthColor);
        assertEquals(fresh.poppedAnimationSpeed, cfg.poppedAnimationSpeed);
    }

    @Test
    void changeNotSavedLeavesTheConfig() {
        YetAnotherConfigLib.Screen screen = openFromModList();

        Stream.of("Hand held totem opacity", "Popped totem animation scale").forEach(name -> option(screen, name).requestSet(0.5f));
        option(screen, "Hand held enabled").requestSet(false);

        // No save() ran, so the pending values 0.5 and false never reached the bound fields.
        assertEquals(1.0f, cfg.handheldOpacity);
        assertEquals(1.0f, cfg.poppedAnimationScale);
        assertTrue(cfg.handheldEnabled);
    }
}
