// Stand-in for Minecraft's matrix stack: a stack of pose matrices (JOML).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665());
    }

    public void method_22903() {
        class_4665 copy = new class_4665();
        copy.method_66521(stack.peek());
        stack.push(copy);
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().pose.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().pose.scale(x, y, z);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /** One entry of the stack: its pose matrix. */
    public static final class class_4665 {
        /**
         * Only a pose matrix here; Minecraft's entry also keeps a normal matrix.
         */
        private final Matrix4f pose = new Matrix4f();

        public void method_66521(class_4665 other) {
            pose.set(other.pose);
        }

        public Matrix4f pose() {
            return pose;
        }
    }
}
