// Stand-in for Minecraft's render tick counter: the frame's progress into the next tick.
package net.minecraft;

public class class_9779 {
    private final float tickProgress;

    public class_9779(float tickProgress) {
        this.tickProgress = tickProgress;
    }

    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }
}
