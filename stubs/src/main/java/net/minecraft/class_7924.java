// Stand-in for the game's registry keys (the game is on no registry here).
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 =
        new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "enchantment"));
}
