// Stand-in for Minecraft's client main: a short scripted game session. A player (health from
// --health, of 20) holds a totem in each hand and then a stick, a totem pops and plays out, and
// the mod list opens the mod's config screen, where each --set "Option name=value" is changed and
// saved as a player's clicks would; what the renderer records is printed.
package net.minecraft.client.main;

import java.awt.Color;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_11659;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4603;
import net.minecraft.class_437;
import net.minecraft.class_5819;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.joml.Vector3f;

public final class Main {
    private static final int LIGHT = 0x00F000A0;

    private Main() {
    }

    /**
     * Runs one fixed script and returns, unlike Minecraft's main, which builds the client from its
     * launch options and runs the game loop until the window closes.
     */
    public static void main(String[] args) {
        List<String> argList = List.of(args);
        int healthArg = argList.indexOf("--health");
        // Health comes from --health here, 20 by default; in the game it comes from the player in
        // the world, not a launch option.
        float health = healthArg < 0 ? 20.0f : Float.parseFloat(argList.get(healthArg + 1));
        class_310 client = new class_310(new class_1309(health, 20.0f));
        System.out.printf("[Game] Client started; player health %.1f of 20%n", health);

        class_1799 totem = new class_1799(class_1802.field_8288, 1);
        drawHeld(client, "totem in the right hand", false, totem);
        drawHeld(client, "totem in the left hand", true, totem);
        drawHeld(client, "stick in the right hand", false, new class_1799(new class_1792("minecraft:stick"), 1));

        System.out.println("[Game] A totem pops");
        client.floatingItem.method_70938(totem.method_7972(), new class_5819());
        // Each tick is followed by exactly one frame at a fixed progress of 0.5, stopping once
        // nothing is drawn or after 1000 ticks; the game renders frames independently of its 20
        // ticks per second.
        for (int tick = 1; tick <= 1000; tick++) {
            client.tick();
            class_332 hud = client.render(0.5f);
            class_4603.Frame frame = client.floatingItem.lastFrame;
            if (frame == null && hud.drawn.isEmpty()) break;
            StringBuilder line = new StringBuilder(String.format("  tick %d:", tick));
            if (frame != null) {
                line.append(String.format(" pop elapsed %d, progress %.3f, scale %s, colour %s;",
                        frame.elapsed(), frame.progress(), vector(frame.scale()), colour(frame.color())));
            }
            for (class_332.Item item : hud.drawn) {
                Matrix3x2f pose = item.pose();
                Vector2f centre = pose.transformPosition(new Vector2f(8.0f, 8.0f));
                line.append(String.format(" HUD %s at (%.1f, %.1f), rotation %.1f deg, scale %.3f, colour %s",
                        item.stack(), centre.x, centre.y, Math.toDegrees(Math.atan2(pose.m01, pose.m00)),
                        Math.hypot(pose.m00, pose.m01), colour(item.color())));
            }
            System.out.println(line);
        }

        System.out.println("[Mod list] Opening the config screen of custom_totems");
        class_437 modList = new class_437(class_2561.method_30163("Mods"));
        for (Object entrypoint : Launcher.getEntrypoints("modmenu")) {
            class_437 screen = ((ModMenuApi) entrypoint).getModConfigScreenFactory().create(modList);
            System.out.println(screen);
            if (argList.contains("--set") && screen instanceof YetAnotherConfigLib.Screen config) {
                for (int i = 0; i + 1 < argList.size(); i++) {
                    if (!argList.get(i).equals("--set")) continue;
                    String[] change = argList.get(i + 1).split("=", 2);
                    set(config, change[0], change[1]);
                }
                config.save();
                System.out.println("[Mod list] Saved; the screen now shows:");
                System.out.println(screen);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void set(YetAnotherConfigLib.Screen screen, String name, String value) {
        for (ConfigCategory category : screen.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    if (!option.name().text().equals(name)) continue;
                    Object current = option.pendingValue();
                    ((Option<Object>) option).requestSet(current instanceof Boolean ? Boolean.parseBoolean(value)
                            : current instanceof Float ? Float.parseFloat(value)
                            : new Color(Integer.parseUnsignedInt(value.substring(1), 16), true));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No option named " + name);
    }

    private static void drawHeld(class_310 client, String what, boolean leftHand, class_1799 stack) {
        class_11659 queue = new class_11659();
        client.heldItemRenderer.method_3228(client.field_1724, leftHand, stack, new class_4587(), queue, LIGHT);
        System.out.println("[Game] First-person " + what + ":");
        for (class_11659.Quad quad : queue.render()) {
            System.out.printf("  %s colour %s, first vertex %s%n", quad.layer(),
                    colour(new float[] {quad.r(), quad.g(), quad.b(), quad.a()}), vector(quad.vertices().get(0)));
        }
    }

    private static String colour(float[] rgba) {
        return String.format("(%.3f %.3f %.3f %.3f)", rgba[0], rgba[1], rgba[2], rgba[3]);
    }

    private static String vector(Vector3f v) {
        return String.format("(%.3f, %.3f, %.3f)", v.x, v.y, v.z);
    }
}
