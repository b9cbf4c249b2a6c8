/*
 * Registers three chat commands for waypoints and travel. /coords stores a waypoint at integer
 * coordinates, makes it the tracked one and prints a framed summary. /omgoto and /goto pass a
 * target to startPathing, which stores and tracks it under the name goto_target and hands it to
 * BaritoneHelper. Both helpers end with WaypointTracker.pingNow, so the tracker updates at once
 * instead of at its next cycle. Each returns 1 on success and 0 when there is no player or a step
 * fails, and that value becomes the command result.
 */
package com.calrevex.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.calrevex.pathfinding.BaritoneHelper;
import com.calrevex.utils.ChatUtils;
import com.calrevex.waypoint.WaypointManager;
import com.calrevex.waypoint.WaypointTracker;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public class CoordsCommand {

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // Each optional trailing argument has its own executes node, so /coords 1 2 3, /coords 1 2
        // 3 home and /coords 1 2 3 home red are all valid. Names and colors are single words
        // without spaces, and omitted parts become the name "waypoint" and a null color.
        dispatcher.register(ClientCommandManager.literal("coords")
            .then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                    .then(ClientCommandManager.argument("z", IntegerArgumentType.integer())
                        // /coords x y z → named "waypoint"
                        .executes(ctx -> {
                            int x = IntegerArgumentType.getInteger(ctx, "x");
                            int y = IntegerArgumentType.getInteger(ctx, "y");
                            int z = IntegerArgumentType.getInteger(ctx, "z");
                            return setWaypoint(x, y, z, "waypoint", null);
                        })
                        // /coords x y z name
                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                            .executes(ctx -> {
                                int x = IntegerArgumentType.getInteger(ctx, "x");
                                int y = IntegerArgumentType.getInteger(ctx, "y");
                                int z = IntegerArgumentType.getInteger(ctx, "z");
                                String name = StringArgumentType.getString(ctx, "name");
                                return setWaypoint(x, y, z, name, null);
                            })
                            // /coords x y z name color
                            .then(ClientCommandManager.argument("color", StringArgumentType.word())
                                .executes(ctx -> {
                                    int x = IntegerArgumentType.getInteger(ctx, "x");
                                    int y = IntegerArgumentType.getInteger(ctx, "y");
                                    int z = IntegerArgumentType.getInteger(ctx, "z");
                                    String name = StringArgumentType.getString(ctx, "name");
                                    String color = StringArgumentType.getString(ctx, "color");
                                    return setWaypoint(x, y, z, name, color);
                                })
                            )
                        )
                    )
                )
            )
        );

        // /omgoto x y z - alias with auto-pathfinding
        dispatcher.register(ClientCommandManager.literal("omgoto")
            .then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                    .then(ClientCommandManager.argument("z", IntegerArgumentType.integer())
                        .executes(ctx -> {
                            int x = IntegerArgumentType.getInteger(ctx, "x");
                            int y = IntegerArgumentType.getInteger(ctx, "y");
                            int z = IntegerArgumentType.getInteger(ctx, "z");
                            return startPathing(x, y, z);
                        })
                    )
                )
            )
            .then(ClientCommandManager.literal("stop")
                .executes(ctx -> {
                    // Stopping both cancels Baritone and clears tracking by passing null, and it
                    // needs no player to succeed.
                    BaritoneHelper.stop();
                    WaypointManager.setTracking(null);
                    return 1;
                })
            )
        );

        // /goto command - go to a saved waypoint by name
        dispatcher.register(ClientCommandManager.literal("goto")
            .then(ClientCommandManager.argument("name", StringArgumentType.word())
                .executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "name");
                    // The word stop is checked case-insensitively before any lookup, so /goto stop
                    // behaves like /omgoto stop, and a waypoint saved as "stop" cannot be reached
                    // through /goto.
                    if (name.equalsIgnoreCase("stop")) {
                        BaritoneHelper.stop();
                        WaypointManager.setTracking(null);
                        return 1;
                    }
                    // Try as saved waypoint
                    WaypointManager.Waypoint wp = WaypointManager.get(name);
                    // An unknown name ends the command with an error message and result 0, without
                    // touching Baritone.
                    if (wp == null) {
                        ChatUtils.error("Waypoint '" + name + "' not found. Use /coords first.");
                        return 0;
                    }
                    return startPathing(wp.pos.method_10263(), wp.pos.method_10264(), wp.pos.method_10260());
                })
            )
        );
    }

    /**
     * Saves the waypoint and makes it the tracked one, then prints its distance, offset and
     * direction measured from the player's current block position.
     */
    private static int setWaypoint(int x, int y, int z, String name, String color) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return 0;

        class_2338 target = new class_2338(x, y, z);
        WaypointManager.Waypoint wp;

        // A null color selects the two-argument add, which leaves the color to WaypointManager;
        // either way, the printed color and colorName come from the returned waypoint.
        if (color != null) {
            wp = WaypointManager.add(name, target, color);
        } else {
            wp = WaypointManager.add(name, target);
        }

        // Tracking is keyed by name, so this must run after add has stored the waypoint under that
        // same name.
        WaypointManager.setTracking(name);

        // Immediate feedback
        class_2338 pp = client.field_1724.method_24515();
        double dist = wp.distanceTo(pp);
        // Offsets are the target minus the player position. For a target at 100, 64, -20 seen from
        // 90, 70, 0, they print as 10x, -6y, -20z.
        int dx = x - pp.method_10263(), dy = y - pp.method_10264(), dz = z - pp.method_10260();
        String dir = wp.getDirectionFrom(pp, client.field_1724.method_36454());

        ChatUtils.raw("§8§m                                        ");
        ChatUtils.raw(wp.color + "§l  ◈ WAYPOINT SET — " + name.toUpperCase());
        ChatUtils.raw("§7  ╠ §fCoords: §e" + x + "§7, §e" + y + "§7, §e" + z);
        ChatUtils.raw("§7  ╠ §fDistance: §b" + (int)dist + " §7blocks");
        ChatUtils.raw("§7  ╠ §fΔ offset: §c" + dx + "§7x  §a" + dy + "§7y  §9" + dz + "§7z");
        ChatUtils.raw("§7  ╠ §fDirection: " + dir);
        ChatUtils.raw("§7  ╠ §fColor: " + wp.color + wp.colorName);
        ChatUtils.raw("§7  ╠ §7Run §f/omgoto " + x + " " + y + " " + z + " §7to auto-walk there");
        ChatUtils.raw("§7  ╚ §7Updates every §f15s §7— §7/wp stop §7to cancel tracking");
        ChatUtils.raw("§8§m                                        ");

        // Immediate tracker update
        WaypointTracker.pingNow(client);
        return 1;
    }

    private static int startPathing(int x, int y, int z) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return 0;

        // When BaritoneHelper.isAvailable is false, nothing is stored or tracked, and the command
        // returns 0 after printing an error.
        if (!BaritoneHelper.isAvailable()) {
            ChatUtils.error("Baritone is not installed! Download it from:");
            ChatUtils.raw("§7  https://github.com/cabaletta/baritone/releases");
            return 0;
        }

        class_2338 target = new class_2338(x, y, z);
        // Every pathing request reuses the fixed name goto_target, and tracking switches to it
        // before BaritoneHelper.goTo is called.
        WaypointManager.add("goto_target", target);
        WaypointManager.setTracking("goto_target");
        BaritoneHelper.goTo(target);

        WaypointTracker.pingNow(client);
        return 1;
    }
}
