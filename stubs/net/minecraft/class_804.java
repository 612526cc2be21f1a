// Stand-in for Minecraft's model transformation: rotation (degrees), translation and scale of a
// display context, mirrored for the left hand.
package net.minecraft;

import org.joml.Vector3f;

public record class_804(Vector3f rotation, Vector3f translation, Vector3f scale) {
    public void method_23075(boolean leftHanded, class_4587.class_4665 entry) {
        float side = leftHanded ? -1.0f : 1.0f;
        entry.pose()
                .translate(side * translation.x, translation.y, translation.z)
                .rotateXYZ((float) Math.toRadians(rotation.x),
                        (float) Math.toRadians(side * rotation.y),
                        (float) Math.toRadians(side * rotation.z))
                .scale(scale);
    }
}
