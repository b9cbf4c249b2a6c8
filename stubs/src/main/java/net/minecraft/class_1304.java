// Stand-in for the game's equipment slots (the game is on no registry here).
package net.minecraft;

public enum class_1304 {
    /**
     * No main hand slot, which the game's enum has.
     */
    field_6169("head"), field_6174("chest"), field_6172("legs"), field_6166("feet"), field_6171("offhand");

    private final String name;

    class_1304(String name) { this.name = name; }

    public String method_5923() { return name; }
}
