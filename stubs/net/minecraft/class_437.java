// Stand-in for Minecraft's screen: a titled screen; drawing is left to the host.
package net.minecraft;

public class class_437 {
    protected final class_2561 title;

    public class_437(class_2561 title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
