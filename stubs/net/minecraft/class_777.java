// Stand-in for Minecraft's baked quad: four vertex positions in model space and a tint index.
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;

public record class_777(List<Vector3f> vertices, int comp_3722) {
}
