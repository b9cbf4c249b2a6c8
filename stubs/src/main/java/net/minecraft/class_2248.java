// Stand-in for the game's block (the game is on no registry here).
package net.minecraft;

/**
 * Blocks here have no settings or states; the game's carry both.
 */
public class class_2248 {
}
