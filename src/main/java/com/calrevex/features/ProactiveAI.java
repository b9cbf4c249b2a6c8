/*
 * Runs client-tick checks that print chat warnings while proactiveHelp is on and field_1724 and
 * field_1687 are present. On each tick it counts down two cooldowns and compares health with the
 * previous tick to catch a sudden drop. Every DANGER_CHECK ticks, checkDanger picks at most one
 * alert. Every DEATH_PRED_INT ticks, predictDeath adds up a risk score, but only while
 * deathPredictor is also on. The sudden-drop alert and checkDanger share dangerCooldown, so either
 * one silences both for COOLDOWN_TICKS.
 */
package com.calrevex.features;

import com.calrevex.config.ModConfig;
import com.calrevex.utils.ChatUtils;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;

public class ProactiveAI {

    private static int tickCount = 0;
    private static int dangerCooldown = 0;
    private static int deathPredCooldown = 0;
    /**
     * Starting at 20 means that on the first checked tick any health of 8 or less raises the drop
     * alert, because 20 minus 8 is already 12.
     */
    private static float lastHealth = 20f;

    private static final int DANGER_CHECK   = 60;   // every 3 sec
    private static final int DEATH_PRED_INT = 600;  // every 30 sec
    private static final int COOLDOWN_TICKS = 400;  // 20 sec cooldown between alerts

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;
            if (!ModConfig.get().proactiveHelp) return;
            tickCount++;

            if (dangerCooldown > 0) dangerCooldown--;
            if (deathPredCooldown > 0) deathPredCooldown--;

            // Both tests use the same tickCount. Because 600 is a multiple of 60, each
            // death-prediction tick also runs checkDanger, and checkDanger runs first.
            if (tickCount % DANGER_CHECK == 0) checkDanger(client);
            if (tickCount % DEATH_PRED_INT == 0 && ModConfig.get().deathPredictor) predictDeath(client);

            // Track health for sudden damage detection
            float currentHealth = client.field_1724.method_6032();
            // For example, 14 then 9 is a drop of 5 but 9 is above 8, so no alert, while 12 then 7
            // alerts. Because lastHealth updates every tick, damage that arrives in steps smaller
            // than 4 never fires this alert.
            if (lastHealth - currentHealth >= 4f && currentHealth <= 8f && dangerCooldown == 0) {
                ChatUtils.raw("§c§l⚠ CRITICAL: §r§c Health dropped to " + (int)currentHealth + "§7! Get to safety!");
                dangerCooldown = COOLDOWN_TICKS;
            }
            lastHealth = currentHealth;
        });
    }

    private static void checkDanger(class_310 client) {
        // Returning here skips the entity scan and block scan while any alert is still cooling
        // down.
        if (dangerCooldown > 0) return;
        float health = client.field_1724.method_6032();
        int hunger = client.field_1724.method_7344().method_7586();
        long time = client.field_1687.method_8532() % 24000;
        // Night here means 13001 to 22999, a different split from the time-of-day buckets in
        // NarratorMode.
        boolean night = time > 13000 && time < 23000;

        // Count nearby hostiles
        int hostiles = 0;
        String nearest = "";
        double nearestDist = Double.MAX_VALUE;
        for (class_1297 e : client.field_1687.method_18112()) {
            if (e instanceof class_1588) {
                double d = e.method_5858(client.field_1724);
                // The value is a squared distance, since 400 is 20 squared, so the message below
                // takes Math.sqrt to print it: 225 prints as 15.
                if (d < 400) { // within 20 blocks
                    hostiles++;
                    if (d < nearestDist) { nearestDist = d; nearest = e.method_5864().method_5897().getString(); }
                }
            }
        }

        // Check if lava nearby
        boolean nearLava = false;
        class_2338 pos = client.field_1724.method_24515();
        // Scans a 7 by 5 by 7 box of 245 positions around the player, and the !nearLava conditions
        // end all three loops at the first match.
        for (int dx = -3; dx <= 3 && !nearLava; dx++)
            for (int dy = -2; dy <= 2 && !nearLava; dy++)
                for (int dz = -3; dz <= 3 && !nearLava; dz++) {
                    class_2680 state = client.field_1687.method_8320(pos.method_10069(dx, dy, dz));
                    // The match is on the block state's text, so any state whose string contains
                    // "lava" counts.
                    if (state.toString().contains("lava")) nearLava = true;
                }

        // Only the first true branch fires, in the order low health, lava, hostiles, then hunger
        // at night. For example, 5 health next to lava reports only low health.
        if (health <= 6 && dangerCooldown == 0) {
            ChatUtils.raw("§c§l⚠ DANGER: §r§c Low health (" + (int)health + "/20). Find food or shelter!");
            dangerCooldown = COOLDOWN_TICKS;
        } else if (nearLava && dangerCooldown == 0) {
            ChatUtils.raw("§6§l⚠ WARNING: §r§6 Lava detected nearby! Watch your step.");
            dangerCooldown = COOLDOWN_TICKS;
        } else if (hostiles >= 3 && dangerCooldown == 0) {
            ChatUtils.raw("§c§l⚠ HOSTILES: §r§c " + hostiles + " mobs nearby! Nearest: §f" + nearest + " §7(§f" + (int)Math.sqrt(nearestDist) + "§7m)");
            dangerCooldown = COOLDOWN_TICKS;
        } else if (hunger <= 4 && night && dangerCooldown == 0) {
            ChatUtils.raw("§e§l⚠ SURVIVAL: §r§e Starving at night — eat something now!");
            dangerCooldown = COOLDOWN_TICKS;
        }
    }

    private static void predictDeath(class_310 client) {
        if (deathPredCooldown > 0) return;
        float health = client.field_1724.method_6032();
        int hunger = client.field_1724.method_7344().method_7586();
        long time = client.field_1687.method_8532() % 24000;
        boolean night = time > 13000 && time < 23000;
        int y = client.field_1724.method_31478();

        // The terms add up: health of 6 or less earns both health terms for 60, and a Y below 0
        // earns both depth terms for 25.
        int risk = 0;
        if (health <= 6)   risk += 40;
        if (health <= 10)  risk += 20;
        if (hunger <= 4)   risk += 20;
        if (night)         risk += 15;
        if (y < 10)        risk += 10;  // deep underground
        if (y < 0)         risk += 15;  // very deep

        // Count nearby threats
        int hostiles = 0;
        for (class_1297 e : client.field_1687.method_18112())
            if (e instanceof class_1588 && e.method_5858(client.field_1724) < 400) hostiles++;
        // Each hostile adds 8, capped at 40 (five mobs), and the total is clamped to 99 so the
        // message never shows 100%. For example, health 5 at night with 2 mobs gives 40+20+15+16 =
        // 91.
        risk += Math.min(hostiles * 8, 40);
        risk = Math.min(risk, 99);

        // A score below 30 prints nothing and leaves the cooldown unset. A printed score sets the
        // cooldown to 600, which the per-tick decrement brings back to 0 by the next scheduled
        // call.
        if (risk >= 30) {
            String riskColor = risk >= 70 ? "§c§l" : risk >= 50 ? "§6§l" : "§e";
            ChatUtils.raw(riskColor + "☠ DEATH PREDICTOR: §r" + riskColor + risk + "% §7chance of dying soon.");
            deathPredCooldown = DEATH_PRED_INT;
        }
    }
}
