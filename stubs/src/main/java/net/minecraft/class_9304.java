// Stand-in for the game's item enchantments component: enchantment entries and their levels (the game is on no registry here).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels;

    class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = levels; }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        levels.forEach((e, level) -> sb.append(" ").append(e.method_40230().get().method_29177().method_12832()).append(" ").append(level));
        return sb.length() == 0 ? "" : " [" + sb.toString().trim() + "]";
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 from) { levels = new LinkedHashMap<>(from.levels); }

        /**
         * Levels are stored as given; the game's builder removes an entry at level 0 or below and
         * caps levels at 255.
         */
        public void method_57550(class_6880<class_1887> enchantment, int level) { levels.put(enchantment, level); }
        public class_9304 method_57549() { return new class_9304(new LinkedHashMap<>(levels)); }
    }
}
