/*
 * Prints a five-line status block for the tracked waypoint to chat every INTERVAL_TICKS ticks, and
 * ends tracking once the player is under 5 blocks away. register's tick callback advances a shared
 * counter, broadcastTracked reads the tracked waypoint from WaypointManager, and pingNow moves the
 * counter forward.
 */
package com.calrevex.waypoint;

import com.calrevex.config.ModConfig;
import com.calrevex.utils.ChatUtils;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public class WaypointTracker {

    private static int tickCounter = 0;
    /**
     * 300 ticks is 15 seconds at 20 ticks per second.
     */
    private static final int INTERVAL_TICKS = 300; // 15 seconds

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skipped ticks leave the counter as it is, so counting pauses rather than restarts.
            if (client.field_1724 == null || client.field_1687 == null) return;
            if (!ModConfig.get().waypointTracking) return;

            tickCounter++;
            if (tickCounter >= INTERVAL_TICKS) {
                // Resets before broadcasting, even if nothing is tracked.
                tickCounter = 0;
                broadcastTracked(client);
            }
        });
    }

    private static void broadcastTracked(class_310 client) {
        WaypointManager.Waypoint wp = WaypointManager.getTrackedWaypoint();
        if (wp == null || !wp.active) return;

        class_2338 pp = client.field_1724.method_24515();
        double dist3d  = wp.distanceTo(pp);
        double distFlat = wp.flatDistanceTo(pp);
        int dx = wp.pos.method_10263() - pp.method_10263();
        int dy = wp.pos.method_10264() - pp.method_10264();
        int dz = wp.pos.method_10260() - pp.method_10260();

        float yaw = client.field_1724.method_36454();
        String dir = wp.getDirectionFrom(pp, yaw);

        // ── 5-line box in chat ────────────────────────────────────────────────
        String line1 = wp.color + "▶ WAYPOINT: " + wp.name.toUpperCase() +
                       " §7| " + wp.color + (int)dist3d + " §7blocks away";
        String line2 = "§7  ╠ §fTarget: §e" + wp.pos.method_10263() + "§7, §e" + wp.pos.method_10264() + "§7, §e" + wp.pos.method_10260();
        String line3 = "§7  ╠ §fΔ: §c" + dx + "§7x  §a" + dy + "§7y  §9" + dz + "§7z";
        String line4 = "§7  ╠ §fDirection: " + dir;
        // The int casts truncate, so 12.9 blocks reads 12.
        String line5 = "§7  ╚ §fFlat dist: §b" + (int)distFlat + " §7blocks  |  §7/wp stop §7to cancel";

        ChatUtils.raw(line1);
        ChatUtils.raw(line2);
        ChatUtils.raw(line3);
        ChatUtils.raw(line4);
        ChatUtils.raw(line5);

        // Arrived check
        if (dist3d < 5) {
            // Runs after the box, so the final status still prints; the cleared tracking makes
            // later broadcasts return early.
            ChatUtils.success("✔ You have ARRIVED at waypoint §l" + wp.name + "§r§a!");
            WaypointManager.setTracking(null);
        }
    }

    public static void pingNow(class_310 client) {
        // The next counted tick reaches 300 and broadcasts.
        tickCounter = INTERVAL_TICKS - 1; // next tick broadcasts
    }
}
