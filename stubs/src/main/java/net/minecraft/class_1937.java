// Stand-in for the game's world: time, weather, light, biome, blocks and entities held in fields (the game is on no registry here).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = dimension("overworld");
    public static final class_5321<class_1937> field_25180 = dimension("the_nether");
    public static final class_5321<class_1937> field_25181 = dimension("the_end");

    public long timeOfDay;
    public boolean raining, thundering;
    public int light = 15;
    public class_5321<class_1937> dimension = field_25179;
    public class_6880<class_1959> biome = new class_6880.class_6883<>(
        new class_5321<>(class_2960.method_60655("minecraft", "worldgen/biome"), class_2960.method_60655("minecraft", "plains")), new class_1959());
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registries = new class_5455();

    private static class_5321<class_1937> dimension(String path) {
        return new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", path));
    }

    public long method_8532() { return timeOfDay; }
    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }
    /**
     * Light and biome ignore pos here; the game's world looks both up per position.
     */
    public int method_22339(class_2338 pos) { return light; }
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }
    public class_5321<class_1937> method_27983() { return dimension; }
    public class_5455 method_30349() { return registries; }
    public Iterable<class_1297> method_18112() { return entities; }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, new class_2680(class_7923.field_41175.get("air")));
    }
}
