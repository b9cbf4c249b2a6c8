/*
 * Checks the session counters behind /stats, /deathlog and /resetstats. Before each test the
 * player is healed and one tick is run, then SessionTracker and the AI history are cleared, so
 * every count starts at zero. die() holds health at 0 for three ticks, and each call must still
 * count as exactly one death.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevex.ai.GroqClient;
import com.calrevex.features.SessionTracker;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SessionTest extends GameTest {

    @BeforeAll
    static void start() throws Exception { startGame(""); }

    @BeforeEach
    void fresh() {
        player().health = 20;
        ticks(1);
        SessionTracker.reset();
        GroqClient.clearHistory();
    }

    static void die() {
        player().health = 0;
        ticks(3);
        player().health = 20;
        ticks(1);
    }

    @Test
    void statsShowsTheSessionCountersAndMemory() throws Exception {
        // One /ai exchange gives one query and one memory exchange; subList skips the first line
        // of /stats.
        ask("/ai hi");
        assertEquals(List.of("  ◈ SESSION STATS", "  ╠ Time played: 0 min", "  ╠ Deaths: 0", "  ╠ Mob kills: 0",
            "  ╠ Blocks broken: 0", "  ╠ AI queries: 1", "  ╠ Damage taken: 0", "  ╠ Food eaten: 0",
            "  ╚ Memory exchanges: 1"), type("/stats").subList(1, 10));
    }

    @Test
    void aDeathIsCountedOnceAndLoggedWithPlaceDimensionAndTime() {
        assertEquals(List.of("  ✔ No deaths this session. Impressive!"), type("/deathlog"));
        // sessionStart is moved 125000 ms back, which the log shows as 2m5s, since 125 s is 2 min
        // 5 s.
        SessionTracker.sessionStart -= 125_000;
        die();
        die();
        assertEquals(List.of("  ◈ DEATH LOG (2 deaths)", "  #1 0, 64, 0 in overworld at 2m5s", "  #2 0, 64, 0 in overworld at 2m5s"),
            type("/deathlog").subList(1, 4));
        assertTrue(type("/stats").contains("  ╠ Deaths: 2"));
    }

    @Test
    void resetstatsZeroesCountersTimeAndTheDeathLog() {
        die();
        SessionTracker.aiQueries = 3;
        // Moving the start 180000 ms (3 min) back shows that the reset also restarts the clock,
        // which then reads 0 min.
        SessionTracker.sessionStart -= 180_000;
        assertEquals(List.of("[CalreVex] Session stats reset."), type("/resetstats"));
        assertEquals(List.of("  ✔ No deaths this session. Impressive!"), type("/deathlog"));
        assertTrue(type("/stats").containsAll(List.of("  ╠ Time played: 0 min", "  ╠ Deaths: 0", "  ╠ AI queries: 0")));
    }
}
