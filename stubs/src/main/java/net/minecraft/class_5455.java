// Stand-in for the world's registry manager; it holds the enchantment registry (the game is on no registry here).
package net.minecraft;

public class class_5455 {
    private final class_2378<class_1887> enchantments =
        new class_2378<>("protection sharpness smite power efficiency unbreaking fortune", class_1887::new);

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<class_2378<E>> key) {
        // Only the enchantment registry exists here, so any other key throws; the game's world
        // holds many.
        if (!key.equals(class_7924.field_41265)) throw new IllegalStateException("Missing registry " + key);
        return (class_2378<E>) enchantments;
    }
}
