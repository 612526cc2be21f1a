// Stand-in for Minecraft's vertex consumer: takes one coloured quad under a pose.
package net.minecraft;

public interface class_4588 {
    void method_22919(class_4587.class_4665 entry, class_777 quad, float r, float g, float b, float a, int light, int overlay);
}
