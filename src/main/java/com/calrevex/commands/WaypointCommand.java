/*
 * Builds the client-side wp command tree with Brigadier and registers it with the dispatcher once
 * all subcommands are attached. Each subcommand works on WaypointManager's shared static state,
 * meaning the stored waypoints and the single tracked name. list, nearest and info only read that
 * state, while stop, clear, remove, track and color change it. Positions come from
 * class_310.method_1551().field_1724, and list and info fall back to class_2338.field_10980 when
 * field_1724 is null. Handlers report through ChatUtils and return 1 on success and 0 on most
 * failures, though remove returns 1 in both outcomes.
 */
package com.calrevex.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.calrevex.utils.ChatUtils;
import com.calrevex.waypoint.WaypointManager;
import com.calrevex.waypoint.WaypointTracker;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public class WaypointCommand {

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // The root literal collects every then call first and is registered only at the end, so
        // new subcommands must be attached before dispatcher.register.
        LiteralArgumentBuilder<FabricClientCommandSource> wp =
            ClientCommandManager.literal("wp");

        wp.then(ClientCommandManager.literal("list").executes(ctx -> {
            var all = WaypointManager.getAll();
            // An empty collection returns 0 before the header is printed, so no empty frame
            // appears.
            if (all.isEmpty()) { ChatUtils.error("No waypoints set. Use §f/coords x y z§c to add one."); return 0; }
            var client = class_310.method_1551();
            // With field_1724 null, distances are measured from class_2338.field_10980 so the list
            // still prints.
            class_2338 pp = client.field_1724 != null ? client.field_1724.method_24515() : class_2338.field_10980;
            ChatUtils.raw("§8§m                                        ");
            ChatUtils.raw("§b§l  ◈ WAYPOINTS §7(" + all.size() + ")");
            for (WaypointManager.Waypoint w : all) {
                // equalsIgnoreCase returns false for a null argument, so no row is tagged when
                // nothing is tracked.
                boolean tracked = w.name.equalsIgnoreCase(WaypointManager.getTracking());
                String tag = tracked ? " §e§l[TRACKING]" : "";
                ChatUtils.raw("§7  ▸ " + w.color + w.name +
                    " §7@ §e" + w.pos.method_10263() + "§7,§e" + w.pos.method_10264() + "§7,§e" + w.pos.method_10260() +
                    " §7— §f" + (int)w.distanceTo(pp) + "§7m" + tag);
            }
            ChatUtils.raw("§8§m                                        ");
            return 1;
        }));

        wp.then(ClientCommandManager.literal("stop").executes(ctx -> {
            if (WaypointManager.getTracking() == null) {
                ChatUtils.error("No waypoint is being tracked."); return 0;
            }
            // The name is read before it is cleared so the confirmation can still show it.
            String name = WaypointManager.getTracking();
            WaypointManager.setTracking(null);
            ChatUtils.success("Stopped tracking §f" + name + "§a.");
            return 1;
        }));

        wp.then(ClientCommandManager.literal("nearest").executes(ctx -> {
            var client = class_310.method_1551();
            // Unlike list and info, nearest has no fallback position and returns 0 silently when
            // field_1724 is null.
            if (client.field_1724 == null) return 0;
            WaypointManager.Waypoint w = WaypointManager.nearest(client.field_1724.method_24515());
            // A null result from nearest is treated as the empty-collection case.
            if (w == null) { ChatUtils.error("No waypoints set."); return 0; }
            class_2338 pp = client.field_1724.method_24515();
            ChatUtils.raw(w.color + "§l◈ NEAREST: " + w.name.toUpperCase() + " §7— §f" + (int)w.distanceTo(pp) + "§7m away");
            ChatUtils.raw("§7  Coords: §e" + w.pos.method_10263() + "§7,§e" + w.pos.method_10264() + "§7,§e" + w.pos.method_10260());
            ChatUtils.raw("§7  Direction: " + w.getDirectionFrom(pp, client.field_1724.method_36454()));
            return 1;
        }));

        wp.then(ClientCommandManager.literal("clear").executes(ctx -> {
            // The count must be taken before clear, because afterwards it would be zero.
            int n = WaypointManager.count();
            WaypointManager.clear();
            ChatUtils.success("Cleared §f" + n + "§a waypoints.");
            return 1;
        }));

        // StringArgumentType.word() accepts a single unquoted token, so remove, track, info and
        // color cannot address a name containing spaces.
        wp.then(ClientCommandManager.literal("remove").then(
            ClientCommandManager.argument("name", StringArgumentType.word()).executes(ctx -> {
                String name = StringArgumentType.getString(ctx, "name");
                if (WaypointManager.remove(name)) ChatUtils.success("Removed waypoint §f" + name + "§a.");
                else ChatUtils.error("Waypoint §f" + name + "§c not found.");
                // Both branches return 1, so the command result is the same whether or not a
                // waypoint was removed.
                return 1;
            })
        ));

        wp.then(ClientCommandManager.literal("track").then(
            ClientCommandManager.argument("name", StringArgumentType.word()).executes(ctx -> {
                String name = StringArgumentType.getString(ctx, "name");
                WaypointManager.Waypoint w = WaypointManager.get(name);
                if (w == null) { ChatUtils.error("Waypoint §f" + name + "§c not found."); return 0; }
                // The name is stored exactly as typed rather than as w.name. The tag checks in
                // list and info compare case-insensitively, so a difference in case still matches
                // there.
                WaypointManager.setTracking(name);
                ChatUtils.success("Now tracking " + w.color + name + "§a. Updates every §f15s§a.");
                // Immediate first ping
                WaypointTracker.pingNow(class_310.method_1551());
                return 1;
            })
        ));

        wp.then(ClientCommandManager.literal("info").then(
            ClientCommandManager.argument("name", StringArgumentType.word()).executes(ctx -> {
                String name = StringArgumentType.getString(ctx, "name");
                WaypointManager.Waypoint w = WaypointManager.get(name);
                if (w == null) { ChatUtils.error("Waypoint not found."); return 0; }
                var client = class_310.method_1551();
                // The same fallback position as in list, so info still prints when field_1724 is
                // null.
                class_2338 pp = client.field_1724 != null ? client.field_1724.method_24515() : class_2338.field_10980;
                ChatUtils.raw("§8§m                                        ");
                ChatUtils.raw(w.color + "§l  ◈ INFO: " + w.name.toUpperCase());
                ChatUtils.raw("§7  ╠ §fCoords: §e" + w.pos.method_10263() + "§7,§e" + w.pos.method_10264() + "§7,§e" + w.pos.method_10260());
                ChatUtils.raw("§7  ╠ §fColor: " + w.color + w.colorName);
                ChatUtils.raw("§7  ╠ §fDistance: §b" + (int)w.distanceTo(pp) + "§7m");
                // Both distanceTo and flatDistanceTo are truncated to int, so the two can show the
                // same figure even when they differ by less than one.
                ChatUtils.raw("§7  ╠ §fFlat dist: §b" + (int)w.flatDistanceTo(pp) + "§7m");
                // When field_1724 is null, 0f is passed in place of method_36454.
                ChatUtils.raw("§7  ╠ §fDirection: " + w.getDirectionFrom(pp, client.field_1724 != null ? client.field_1724.method_36454() : 0f));
                boolean tracked = w.name.equalsIgnoreCase(WaypointManager.getTracking());
                ChatUtils.raw("§7  ╚ §fTracking: " + (tracked ? "§a§lYES" : "§7NO"));
                ChatUtils.raw("§8§m                                        ");
                return 1;
            })
        ));

        wp.then(ClientCommandManager.literal("color").then(
            ClientCommandManager.argument("name", StringArgumentType.word()).then(
                ClientCommandManager.argument("color", StringArgumentType.word()).executes(ctx -> {
                    String name  = StringArgumentType.getString(ctx, "name");
                    String color = StringArgumentType.getString(ctx, "color");
                    WaypointManager.Waypoint w = WaypointManager.get(name);
                    if (w == null) { ChatUtils.error("Waypoint not found."); return 0; }
                    // Re-add with new color
                    WaypointManager.add(w.name, w.pos, color);
                    // The null check comes first so equalsIgnoreCase is never called on a null
                    // tracking name. The tracked name is then set again, after the re-add, only
                    // when it already matched.
                    if (WaypointManager.getTracking() != null && WaypointManager.getTracking().equalsIgnoreCase(name))
                        WaypointManager.setTracking(name);
                    // The confirmation upper-cases the typed color word rather than reading back
                    // colorName from the stored waypoint.
                    ChatUtils.success("Color of §f" + name + "§a changed to §f" + color.toUpperCase() + "§a.");
                    return 1;
                })
            )
        ));

        // This single registration adds the whole wp tree with all the subcommands attached above.
        dispatcher.register(wp);
    }
}
