// Stand-in for Minecraft's living entity: an id, health and maximum health.
package net.minecraft;

public class class_1309 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final float health;
    private final float maxHealth;

    public class_1309(float health, float maxHealth) {
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6032() {
        return health;
    }

    public int method_5628() {
        return id;
    }
}
