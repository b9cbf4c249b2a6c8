/*
 * Builds one multi-line plain-text snapshot of the player and world, in labeled sections: stats,
 * environment, biome, gear, inventory, targeted block, nearby entities and session info. Most
 * sections take one line of key=value or name entries, but armor and held items share a line.
 * Every section reads live values from field_1724 and field_1687 of the passed client. The text
 * always ends with SessionTracker's summary.
 */
package com.calrevex.ai;

import com.calrevex.features.SessionTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class ContextBuilder {

    /**
     * Returns the fixed text "Game not loaded." instead of a snapshot when either field_1724 or
     * field_1687 is null, because every later section reads from both.
     */
    public static String buildGodContext(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return "Game not loaded.";

        StringBuilder sb = new StringBuilder();

        // --- Player Stats ---
        sb.append("PLAYER: ");
        sb.append("Health=").append((int) client.field_1724.method_6032()).append("/")
          .append((int) client.field_1724.method_6063()).append(", ");
        sb.append("Hunger=").append(client.field_1724.method_7344().method_7586()).append(", ");
        sb.append("Air=").append(client.field_1724.method_5669()).append(", ");
        sb.append("XP=").append(client.field_1724.field_7520).append(", ");
        sb.append("Saturation=").append((int) client.field_1724.method_7344().method_7589()).append(", ");
        sb.append("OnFire=").append(client.field_1724.method_5809()).append(", ");
        sb.append("Sneaking=").append(client.field_1724.method_5715()).append(", ");
        sb.append("Sprinting=").append(client.field_1724.method_5624()).append("\n");

        // --- Environment ---
        class_2338 pos = client.field_1724.method_24515();
        // The modulo folds the running time into one 24000-tick cycle. For example, 37500 becomes
        // 13500, which lands in the 12000 to 17999 band and is labeled Sunset.
        long timeOfDay = client.field_1687.method_8532() % 24000;
        String timePhase = timeOfDay < 6000 ? "Morning" : timeOfDay < 12000 ? "Day" : timeOfDay < 18000 ? "Sunset" : "Night";
        sb.append("ENV: ");
        sb.append("Pos=[").append(pos.method_10263()).append(",").append(pos.method_10264()).append(",").append(pos.method_10260()).append("], ");
        sb.append("Time=").append(timeOfDay).append("(").append(timePhase).append("), ");
        sb.append("Rain=").append(client.field_1687.method_8419()).append(", ");
        sb.append("Thunder=").append(client.field_1687.method_8546()).append(", ");
        sb.append("Light=").append(client.field_1687.method_22339(pos)).append(", ");
        sb.append("Dimension=").append(getDimension(client)).append("\n");

        // --- Biome ---
        try {
            // Any exception while resolving the biome is swallowed, so the BIOME line is left out
            // and the rest of the snapshot still builds; an entry with no key prints "unknown".
            class_6880<class_1959> biomeEntry = client.field_1687.method_23753(pos);
            String biomeName = biomeEntry.method_40230().map(k -> k.method_29177().method_12832()).orElse("unknown");
            sb.append("BIOME: ").append(biomeName).append("\n");
        } catch (Exception ignored) {}

        // --- Armor ---
        sb.append("ARMOR: ");
        // Only these four slots are read, and empty ones are skipped. No newline follows, so Hand
        // and Offhand continue on the same line; with no armor at all the line reads "ARMOR: ,
        // Hand=...".
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            class_1799 armor = client.field_1724.method_6118(slot);
            if (!armor.method_7960()) {
                sb.append(slot.method_5923()).append("=").append(class_7923.field_41178.method_10221(armor.method_7909()).method_12832()).append(" ");
            }
        }

        // --- Held Items ---
        class_1799 held = client.field_1724.method_6047();
        // The main hand shows the item id path plus the stack count, while the offhand shows only
        // the id path.
        sb.append(", Hand=").append(held.method_7960() ? "empty" : class_7923.field_41178.method_10221(held.method_7909()).method_12832() + "x" + held.method_7947());
        class_1799 offhand = client.field_1724.method_6079();
        sb.append(", Offhand=").append(offhand.method_7960() ? "empty" : class_7923.field_41178.method_10221(offhand.method_7909()).method_12832());
        sb.append("\n");

        // --- Inventory (first 15 stacks of the 36 main slots) ---
        sb.append("INV: ");
        int count = 0;
        class_1661 inv = client.field_1724.method_31548();
        // Scans main slots 0 to 35 in order and stops once 15 non-empty stacks are written, so any
        // stacks after that are dropped; an empty inventory leaves a bare "INV: " line.
        for (int i = 0; i < 36 && count < 15; i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960()) {
                sb.append(class_7923.field_41178.method_10221(stack.method_7909()).method_12832()).append("x").append(stack.method_7947()).append(" ");
                count++;
            }
        }
        sb.append("\n");

        // --- Looking At ---
        if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            class_3965 bhr = (class_3965) client.field_1765;
            class_2680 bs = client.field_1687.method_8320(bhr.method_17777());
            sb.append("LOOKING_AT: ").append(class_7923.field_41175.method_10221(bs.method_26204()).method_12832())
              .append(" @[").append(bhr.method_17777().method_10263()).append(",").append(bhr.method_17777().method_10264()).append(",").append(bhr.method_17777().method_10260()).append("]\n");
        }

        // --- Nearby Entities ---
        sb.append("NEARBY: ");
        int entityCount = 0;
        for (class_1297 e : client.field_1687.method_18112()) {
            // The limit 400 is compared with method_5858, whose square root is printed as metres,
            // so only entities within 20 blocks qualify; a value of 225 prints as 15m. At most 10
            // are listed, though the loop still walks every entity, and the e != field_1724 check
            // keeps the player out of its own list.
            if (e != client.field_1724 && e.method_5858(client.field_1724) < 400 && entityCount < 10) {
                sb.append(e.method_5864().method_5897().getString()).append("(").append((int)Math.sqrt(e.method_5858(client.field_1724))).append("m) ");
                entityCount++;
            }
        }
        sb.append("\n");

        // --- Session Info ---
        sb.append(SessionTracker.getSessionSummary()).append("\n");

        return sb.toString();
    }

    /**
     * Maps the three built-in dimension keys, compared by reference, to readable names; any other
     * key falls back to the path part of its identifier.
     */
    private static String getDimension(class_310 client) {
        class_5321<class_1937> dim = client.field_1687.method_27983();
        if (dim == class_1937.field_25179) return "Overworld";
        if (dim == class_1937.field_25180) return "Nether";
        if (dim == class_1937.field_25181) return "End";
        return dim.method_29177().method_12832();
    }
}
