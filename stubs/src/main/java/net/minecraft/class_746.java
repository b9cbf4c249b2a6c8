// Stand-in for the game's client player: health, hunger, XP, inventory and equipment in fields; chat sent to it is kept in order and printed (the game is on no registry here).
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_746 extends class_1297 {
    public float health = 20, maxHealth = 20;
    public int field_7520;
    public final List<String> chat = new ArrayList<>();
    private final class_1702 hunger = new class_1702();
    private final class_1661 inventory = new class_1661();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_746(double x, double y, double z) { super(new class_1299("Player"), x, y, z); }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public class_1702 method_7344() { return hunger; }
    public class_1661 method_31548() { return inventory; }
    /**
     * Equipment is a separate map, so the main-hand slot here is not the hotbar stack that
     * method_6047 returns; in the game both give the selected slot.
     */
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.EMPTY); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    /** The main hand holds the selected hotbar slot; the stand-in always selects slot 0. */
    public class_1799 method_6047() { return inventory.method_5438(0); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    /**
     * The overlay flag is ignored; the game shows an overlay message on the action bar, not in the
     * chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
        System.out.println("[CHAT] " + message.getString().replaceAll("§.", ""));
    }
}
