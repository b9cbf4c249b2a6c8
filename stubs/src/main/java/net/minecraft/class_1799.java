// Stand-in for the game's item stack: an item, a count and its enchantments (the game is on no registry here).
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_7923.field_41178.get("air"), 0);

    private final class_1792 item;
    private final int count;
    class_9304 enchantments = new class_9304(new java.util.LinkedHashMap<>());

    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public boolean method_7960() { return count <= 0 || item == EMPTY.item; }
    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    public class_2561 method_7964() { return class_2561.method_43470(class_7923.field_41178.method_10221(item).method_12832()); }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.enchantments = enchantments;
        return copy;
    }

    /**
     * Prints the name, then x and the count, then the enchantments, which the tests compare; the
     * game's toString leads with the count.
     */
    @Override public String toString() { return method_7964().getString() + " x" + count + enchantments; }
}
