// Stand-in for the game's entity type, which names its entities (the game is on no registry here).
package net.minecraft;

public record class_1299(String name) {
    /**
     * Gives the raw name as literal text; the game's entity type returns a translated name.
     */
    public class_2561 method_5897() { return class_2561.method_43470(name); }
}
