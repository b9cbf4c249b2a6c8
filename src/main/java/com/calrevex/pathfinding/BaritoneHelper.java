package com.calrevex.pathfinding;

import baritone.api.BaritoneAPI;
import baritone.api.IBaritone;
import baritone.api.pathing.goals.Goal;
import baritone.api.pathing.goals.GoalBlock;
import baritone.api.process.ICustomGoalProcess;

import com.calrevex.utils.ChatUtils;

import net.minecraft.class_2338;
import net.minecraft.class_310;

public class BaritoneHelper {

    public static boolean isPathing = false;
    public static class_2338 currentTarget = null;

    public static void goTo(class_2338 target) {
        try {
            class_310 client = class_310.method_1551();
            // Without a player it returns quietly, leaving Baritone and the fields below
            // untouched.
            if (client.field_1724 == null) return;

            // Tell Baritone to go to the target
            IBaritone baritone = BaritoneAPI.getProvider().getPrimaryBaritone();

            // Stop any current pathing
            baritone.getPathingBehavior().cancelEverything();

            // Set the new goal
            ICustomGoalProcess goalProcess = baritone.getCustomGoalProcess();
            GoalBlock goal = new GoalBlock(target);
            // Cast through Object, Goal is loaded only when this line runs. Passing a GoalBlock as a Goal
            // would make the verifier load Goal when the class links, and without Baritone every call here,
            // isAvailable too, would throw.
            goalProcess.setGoalAndPath((Goal) (Object) goal);

            // Set only after setGoalAndPath returns without throwing.
            isPathing = true;
            currentTarget = target;

            // §m strikes through the spaces, drawing a horizontal rule.
            ChatUtils.raw("§8§m                                        ");
            ChatUtils.raw("§a§l  ◈ PATHFINDING STARTED");
            ChatUtils.raw("§7  ╠ §fTarget: §e" + target.method_10263() + "§7, §e" + target.method_10264() + "§7, §e" + target.method_10260());
            ChatUtils.raw("§7  ╠ §7Baritone is now controlling movement");
            ChatUtils.raw("§7  ╚ §7Run §f/wp stop §7or §f/goto stop §7to cancel");
            ChatUtils.raw("§8§m                                        ");

        } catch (Exception | NoClassDefFoundError e) {
            // A missing install throws NoClassDefFoundError; any exception in this block produces this message too.
            ChatUtils.error("Baritone not found! Make sure Baritone is installed.");
            e.printStackTrace();
        }
    }

    public static void stop() {
        try {
            IBaritone baritone = BaritoneAPI.getProvider().getPrimaryBaritone();
            baritone.getPathingBehavior().cancelEverything();
            // Cleared only if cancelEverything did not throw.
            isPathing = false;
            currentTarget = null;
            ChatUtils.success("Pathfinding cancelled.");
        } catch (Exception | NoClassDefFoundError e) {
            ChatUtils.error("Baritone not found!");
        }
    }

    /**
     * Only checks that the API class can be found; goTo and stop still catch their own failures.
     */
    public static boolean isAvailable() {
        try {
            Class.forName("baritone.api.BaritoneAPI");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
