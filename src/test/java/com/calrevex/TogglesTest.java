/*
 * Starts the game with the death predictor and waypoint tracking off and narrator mode on. It
 * checks that the narrator still prompts the AI while the other two features print nothing over
 * several hundred ticks.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_310;

class TogglesTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame(",\"deathPredictor\":false,\"waypointTracking\":false,\"narratorMode\":true");
    }

    @Test
    void narratorStartsOnWhenTheConfigSaysSo() throws Exception {
        int before = player().chat.size();
        // The chat count is taken first, so the wait only sees the narrator's own reply.
        ticks(1200);
        awaitChat(before, "messages read");
        assertTrue(sent("system").startsWith("You are a dramatic fantasy narrator"));
    }

    @Test
    void deathPredictorOffPrintsNoPrediction() {
        player().health = 6;
        class_310.method_1551().field_1687.timeOfDay = 14000;
        assertTrue(ticks(600).stream().noneMatch(l -> l.contains("DEATH PREDICTOR")));
    }

    @Test
    void waypointTrackingOffPrintsNoUpdate() {
        type("/coords 10 64 20 home");
        assertTrue(ticks(301).stream().noneMatch(l -> l.startsWith("▶ WAYPOINT")));
    }
}
