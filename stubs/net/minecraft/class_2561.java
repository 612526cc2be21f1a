// Stand-in for Minecraft's text component: a plain literal string.
package net.minecraft;

public record class_2561(String text) {
    public static class_2561 method_30163(String text) {
        return new class_2561(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
