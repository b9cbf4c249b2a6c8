// Stand-in for the game's enchantment (the game is on no registry here).
package net.minecraft;

public class class_1887 {
}
