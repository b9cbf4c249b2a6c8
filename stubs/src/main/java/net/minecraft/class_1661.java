// Stand-in for the player's 36 main inventory slots, 0-8 the hotbar (the game is on no registry here).
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];

    public class_1661() { Arrays.fill(main, class_1799.EMPTY); }

    /**
     * Slots past 35 throw here; the game's inventory also maps armor and offhand indices.
     */
    public class_1799 method_5438(int slot) { return main[slot]; }
    public void method_5447(int slot, class_1799 stack) { main[slot] = stack; }
}
