/*
 * Keeps static counters and lists for one play session, which other code reads and changes through
 * public fields. register() adds a tick hook that catches the moment of death and appends a
 * formatted entry to deathLog. logEvent keeps a rolling list of recent events, and
 * getSessionSummary puts the elapsed time and six of the counters on one line. reset() zeroes
 * every counter, clears the lists and restarts the clock.
 */
package com.calrevex.features;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;

public class SessionTracker {

    public static int deaths = 0;
    public static int mobKills = 0;
    public static int blocksBroken = 0;
    public static int chatMessages = 0;
    public static int foodEaten = 0;
    public static int damageDealt = 0;
    public static int damageTaken = 0;
    public static int jumps = 0;
    public static int crafts = 0;
    public static int sleeps = 0;
    public static int aiQueries = 0;
    /**
     * Set when the class initializes and again only by reset(), not when a world is joined.
     */
    public static long sessionStart = System.currentTimeMillis();
    public static final List<String> deathLog = new ArrayList<>();
    public static final List<String> recentEvents = new ArrayList<>();
    public static final List<class_2338> visitedCoords = new ArrayList<>();
    /**
     * Holds whether health was at 0 on the previous checked tick; comparing against it turns a run
     * of dead ticks into a single counted death.
     */
    private static boolean dead = false;

    /**
     * Counts a death on the first tick that finds the player's health at 0, and logs where and when.
     */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;
            boolean deadNow = client.field_1724.method_6032() <= 0;
            if (deadNow && !dead) {
                deaths++;
                class_2338 pos = client.field_1724.method_24515();
                // Seconds since sessionStart, later split into minutes and seconds without zero
                // padding: 125 seconds prints as 2m5s.
                long elapsed = (System.currentTimeMillis() - sessionStart) / 1000;
                deathLog.add("§e" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()
                    + " §7in §f" + client.field_1687.method_27983().method_29177().method_12832()
                    + " §7at §f" + (elapsed / 60) + "m" + (elapsed % 60) + "s");
            }
            // Updated every checked tick, so respawning with health above 0 rearms detection for
            // the next death.
            dead = deadNow;
        });
    }

    public static void logEvent(String event) {
        recentEvents.add(event);
        // Drops the oldest entry when a 31st arrives, so at most 30 remain, in the order they were
        // added.
        if (recentEvents.size() > 30) recentEvents.remove(0);
    }

    public static String getSessionSummary() {
        long elapsed = (System.currentTimeMillis() - sessionStart) / 1000;
        long mins = elapsed / 60;
        long secs = elapsed % 60;
        return "SESSION: " + mins + "m" + secs + "s played"
            + " | Deaths=" + deaths
            + " | Kills=" + mobKills
            + " | BlocksBroken=" + blocksBroken
            + " | AiQueries=" + aiQueries
            + " | DamageTaken=" + damageTaken
            + " | FoodEaten=" + foodEaten;
    }

    /**
     * dead is left as it is, so a reset while the player is dead does not count that same death
     * again.
     */
    public static void reset() {
        deaths=0; mobKills=0; blocksBroken=0; chatMessages=0;
        foodEaten=0; damageDealt=0; damageTaken=0; jumps=0;
        crafts=0; sleeps=0; aiQueries=0;
        sessionStart=System.currentTimeMillis();
        deathLog.clear(); recentEvents.clear(); visitedCoords.clear();
    }
}
