// Stand-in for the game's entity: a position, a facing and a few flags (the game is on no registry here).
package net.minecraft;

public class class_1297 {
    private final class_1299 type;
    public double x, y, z;
    public float yaw, pitch;
    public int air = 300;
    public boolean onFire, sneaking, sprinting;

    /**
     * Takes coordinates where the game's entity constructor takes its type and a world.
     */
    public class_1297(class_1299 type, double x, double y, double z) {
        this.type = type; this.x = x; this.y = y; this.z = z;
    }

    public class_1299 method_5864() { return type; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public int method_31478() { return (int) Math.floor(y); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public int method_5669() { return air; }
    public boolean method_5809() { return onFire; }
    public boolean method_5715() { return sneaking; }
    public boolean method_5624() { return sprinting; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
