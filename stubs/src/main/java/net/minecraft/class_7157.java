// Stand-in for the game's command registry access (the game is on no registry here).
package net.minecraft;

/**
 * A plain class here; the game's is an interface that gives registry lookups to command arguments.
 */
public class class_7157 {
}
