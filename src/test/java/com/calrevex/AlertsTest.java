/*
 * Checks the danger alerts printed during ticks: which danger wins when several hold, the shared
 * cooldown, the sudden-drop alert and the death predictor's percentages. Each test starts from
 * full health and food, daytime, no lava and none of its own zombies. It then waits 620 ticks so
 * earlier cooldowns have run out. Health is lowered in steps of 3 per tick, so the sudden-drop
 * rule fires only where a test makes it jump.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class AlertsTest extends GameTest {
    static class_1937 world;
    static final class_2338 LAVA = new class_2338(2, 63, 1);
    static final List<class_1297> hostiles = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        startGame("");
        world = class_310.method_1551().field_1687;
        // Hostiles the world starts with are removed once, so only zombies from addHostiles count.
        world.entities.removeIf(e -> e instanceof class_1588);
    }

    /** Safe again, with both cooldowns run out. */
    @BeforeEach
    void safe() {
        player().health = 20;
        player().method_7344().food = 20;
        player().y = 64;
        world.timeOfDay = 1000;
        world.blocks.remove(LAVA);
        world.entities.removeAll(hostiles);
        hostiles.clear();
        // 620 ticks is longer than the 400-tick shared cooldown and the 600 ticks the predictor
        // tests wait.
        ticks(620);
    }

    static void addHostiles(int n) {
        // Zombies are spaced 3 blocks apart on x from 2.5, at the player's height, so the first
        // one is always the nearest.
        for (int i = 0; i < n; i++) hostiles.add(new class_1588(new class_1299("Zombie"), 2.5 + i * 3, player().y, 0.5));
        world.entities.addAll(hostiles);
    }

    /** Lowers health 3 a tick, too slowly for the sudden-drop alert. */
    static void lowerHealthTo(float target) {
        // Math.max lands exactly on the target: 20 to 5 goes 17, 14, 11, 8, 5 over five ticks.
        while (player().health > target) { player().health = Math.max(target, player().health - 3); ticks(1); }
    }

    static List<String> alerts(int ticks) { return ticks(ticks).stream().filter(l -> l.contains("⚠")).toList(); }

    @Test
    void onlyTheFirstMatchingDangerAlertsEachCheck() {
        lowerHealthTo(5);
        world.blocks.put(LAVA, new class_2680(class_7923.field_41175.get("lava")));
        addHostiles(3);
        player().method_7344().food = 4;
        world.timeOfDay = 14000;
        // All four dangers hold at once, yet only the first in order, low health, is printed.
        assertEquals(List.of("⚠ DANGER:  Low health (5/20). Find food or shelter!"), alerts(60));
        player().health = 20;
        // Each step clears the danger just reported and waits 420 ticks, past the 400-tick
        // cooldown, so the next one appears: lava, hostiles, then starving at night.
        assertEquals(List.of("⚠ WARNING:  Lava detected nearby! Watch your step."), alerts(420));
        world.blocks.remove(LAVA);
        assertEquals(List.of("⚠ HOSTILES:  3 mobs nearby! Nearest: Zombie (2m)"), alerts(420));
        world.entities.removeAll(hostiles);
        assertEquals(List.of("⚠ SURVIVAL:  Starving at night — eat something now!"), alerts(420));
        world.timeOfDay = 1000;
        // Food is still 4, but by day nothing alerts.
        assertEquals(List.of(), alerts(420));
    }

    @Test
    void oneTwentySecondCooldownIsSharedByTheAlerts() {
        world.blocks.put(LAVA, new class_2680(class_7923.field_41175.get("lava")));
        List<String> first = List.of();
        // Ticks one at a time until the lava alert, so the cooldown starts on a known tick.
        for (int i = 0; i < 60 && first.isEmpty(); i++) first = alerts(1);
        assertEquals(List.of("⚠ WARNING:  Lava detected nearby! Watch your step."), first);
        lowerHealthTo(12);
        player().health = 8; // a sudden drop, held back by the cooldown
        // lowerHealthTo(12) took 3 ticks (17, 14, 12), so 396 more makes 399 since the lava alert,
        // just inside the cooldown; the drop to 8 stays silent and the next alert is lava again.
        assertEquals(List.of(), alerts(399 - 3));
        assertEquals(List.of("⚠ WARNING:  Lava detected nearby! Watch your step."), alerts(21));
    }

    @Test
    void aSuddenDropOfFourToEightOrLessAlertsAtOnce() {
        lowerHealthTo(13);
        // 13 to 9 drops by 4 but ends above 8, so nothing fires.
        player().health = 9;
        assertEquals(List.of(), alerts(1));
        // From 9 it goes to 7 in one tick, a drop of only 2.
        lowerHealthTo(7); // 3 at a time
        assertEquals(List.of(), alerts(1));
        // 12 and then 8 one tick later: a drop of 4 that ends at 8, so CRITICAL fires.
        player().health = 12;
        ticks(1);
        player().health = 8;
        assertEquals(List.of("⚠ CRITICAL:  Health dropped to 8! Get to safety!"), alerts(1));
    }

    @ParameterizedTest
    @CsvSource({
        "20, 4, 1000, 9, 0, §e☠ DEATH PREDICTOR: §r§e30% §7chance of dying soon.",
        "20, 20, 14000, 9, 0, ",
        "10, 4, 1000, 9, 0, §6§l☠ DEATH PREDICTOR: §r§6§l50% §7chance of dying soon.",
        "6, 20, 1000, 9, 0, §c§l☠ DEATH PREDICTOR: §r§c§l70% §7chance of dying soon.",
        "20, 20, 1000, 64, 6, §e☠ DEATH PREDICTOR: §r§e40% §7chance of dying soon.",
        "6, 4, 14000, -5, 6, §c§l☠ DEATH PREDICTOR: §r§c§l99% §7chance of dying soon."})
    void deathPredictorPrintsTheRiskFromThirtyPercent(float health, int food, long time, int y, int mobs, String expected) {
        // An empty expected cell reaches the method as null, meaning nothing is printed, as in the
        // fed night row; 99% combines low health, low food, night, y -5 and 6 mobs.
        lowerHealthTo(health);
        player().method_7344().food = food;
        world.timeOfDay = time;
        player().y = y;
        addHostiles(mobs);
        int before = player().chat.size();
        // 600 ticks is the waiting period each row relies on for its prediction line to appear.
        ticks(600);
        List<String> printed = player().chat.subList(before, player().chat.size()).stream().filter(l -> l.contains("DEATH PREDICTOR")).toList();
        assertEquals(expected == null ? List.of() : List.of(expected), printed);
    }
}
