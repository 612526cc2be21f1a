// Stand-in for Minecraft's render command queue: keeps each queued draw with its pose as it was
// at submit time; render() runs them into a recorder of every quad (layer, colour, light,
// overlay and the vertices through the pose) in place of the GPU.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_11659 {
    private final List<Runnable> queued = new ArrayList<>();
    private final List<Quad> drawn = new ArrayList<>();

    public void method_73483(class_4587 matrices, class_1921 layer, Renderer renderer) {
        class_4587.class_4665 entry = new class_4587.class_4665();
        entry.method_66521(matrices.method_23760());
        queued.add(() -> renderer.render(entry, (e, quad, r, g, b, a, light, overlay) -> {
            List<Vector3f> vertices = new ArrayList<>();
            for (Vector3f v : quad.vertices()) vertices.add(e.pose().transformPosition(v, new Vector3f()));
            drawn.add(new Quad(layer, r, g, b, a, light, overlay, vertices));
        }));
    }

    /** Runs the queued draws and returns every quad drawn so far. */
    public List<Quad> render() {
        queued.forEach(Runnable::run);
        queued.clear();
        return drawn;
    }

    /** A queued draw: called with the pose entry and the vertex consumer of its layer. */
    public interface Renderer {
        void render(class_4587.class_4665 entry, class_4588 consumer);
    }

    /** One recorded quad. */
    public record Quad(class_1921 layer, float r, float g, float b, float a, int light, int overlay, List<Vector3f> vertices) {
    }
}
