/*
 * Exercises the waypoint, tracking, pathfinding and position commands by typing them and comparing
 * the chat lines they print. Before each test the waypoints are cleared and the player goes back
 * to x 0.5, z 0.5 with yaw 0. Then 300 ticks pass so a tracker update left over from the previous
 * test cannot leak in. Pathfinding is checked through the goal held by the primary baritone. One
 * test loads a second game with baritone classes hidden to check the messages shown when it is
 * missing.
 */
package com.calrevex;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevex.waypoint.WaypointManager;

import baritone.api.BaritoneAPI;
import baritone.api.pathing.goals.GoalBlock;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_2338;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Client;

class NavigationTest extends GameTest {

    @BeforeAll
    static void start() throws Exception { startGame(""); }

    @BeforeEach
    void reset() {
        WaypointManager.clear();
        player().x = 0.5; player().z = 0.5; player().yaw = 0;
        ticks(300); // lets any pending tracker update pass
    }

    /**
     * The cast to Primary lets tests read and compare its goal field.
     */
    static BaritoneAPI.Primary baritone() { return (BaritoneAPI.Primary) BaritoneAPI.getProvider().getPrimaryBaritone(); }

    @Test
    void coordsStoresAndTracksTheWaypointAndPrintsTheBox() {
        // Offset 10, 0, 20 gives sqrt(100 + 400) ≈ 22.4, shown as 22; subList(1, 6) skips the
        // box's first line.
        List<String> chat = type("/coords 10 64 20 home");
        assertEquals(List.of("  ◈ WAYPOINT SET — HOME", "  ╠ Coords: 10, 64, 20", "  ╠ Distance: 22 blocks",
            "  ╠ Δ offset: 10x  0y  20z", "  ╠ Direction: SE↘ +X +Z"), chat.subList(1, 6));
        assertEquals("home", WaypointManager.getTracking());
        // The first tick after /coords prints the tracker line at once.
        assertEquals("▶ WAYPOINT: HOME | 22 blocks away", ticks(1).get(0));
    }

    @Test
    void trackingRepeatsEveryFifteenSecondsAndEndsOnArrival() {
        type("/coords 10 64 20 home");
        ticks(1);
        // 299 quiet ticks, then the full box on the 300th: updates come every 300 ticks, that is
        // 15 seconds.
        assertEquals(List.of(), ticks(299));
        assertEquals(List.of("▶ WAYPOINT: HOME | 22 blocks away", "  ╠ Target: 10, 64, 20", "  ╠ Δ: 10x  0y  20z",
            "  ╠ Direction: SE↘ +X +Z", "  ╚ Flat dist: 22 blocks  |  /wp stop to cancel"), ticks(1));
        // Arrival needs less than 5: at 5 tracking goes on, at 4 (z 16.5) the next update ends
        // with the arrival line as its sixth line and tracking stops.
        player().x = 10.5; player().z = 15.5; // exactly 5 blocks away: not yet arrived
        assertEquals("▶ WAYPOINT: HOME | 5 blocks away", ticks(300).get(0));
        player().z = 16.5;
        assertEquals("[CalreVex] ✔ You have ARRIVED at waypoint home!", ticks(300).get(5));
        assertNull(WaypointManager.getTracking());
    }

    @Test
    void wpListShowsEachWaypointAndTheTrackedOne() {
        assertEquals(List.of("[CalreVex] No waypoints set. Use /coords x y z to add one."), type("/wp list"));
        type("/coords -8 64 0 cave");
        type("/coords 3 64 4 base");
        // cave at (-8, 0) is 8m and base at (3, 4) is 5m; the last /coords is the one tracked.
        assertEquals(List.of("  ◈ WAYPOINTS (2)", "  ▸ cave @ -8,64,0 — 8m", "  ▸ base @ 3,64,4 — 5m [TRACKING]"), type("/wp list").subList(1, 4));
    }

    @Test
    void wpTrackStartsTrackingAKnownName() {
        // Lookup ignores case: BASE finds base, which stays tracked under its lower-case name.
        assertEquals(List.of("[CalreVex] Waypoint nope not found."), type("/wp track nope"));
        type("/coords 3 64 4 base");
        type("/wp stop");
        assertEquals("[CalreVex] Now tracking BASE. Updates every 15s.", type("/wp track BASE").get(0));
        assertEquals("base", WaypointManager.getTracking());
        assertEquals("▶ WAYPOINT: BASE | 5 blocks away", ticks(1).get(0));
    }

    @Test
    void wpStopEndsTracking() {
        assertEquals(List.of("[CalreVex] No waypoint is being tracked."), type("/wp stop"));
        type("/coords 3 64 4 base");
        assertEquals(List.of("[CalreVex] Stopped tracking base."), type("/wp stop"));
        // After stop, a full 300-tick period passes without an update.
        assertEquals(List.of(), ticks(300));
    }

    @Test
    void wpNearestFindsTheClosestAndKeepsTheEarlierOnATie() {
        assertEquals(List.of("[CalreVex] No waypoints set."), type("/wp nearest"));
        // add sets no tracking and prints nothing. west and east tie at 4 blocks, and west, added
        // first, wins; no -X hint shows because 4 is under the axis-hint threshold.
        WaypointManager.add("far", new class_2338(30, 64, 0));
        WaypointManager.add("west", new class_2338(-4, 64, 0));
        WaypointManager.add("east", new class_2338(4, 64, 0));
        assertEquals(List.of("◈ NEAREST: WEST — 4m away", "  Coords: -4,64,0", "  Direction: W← "), type("/wp nearest"));
    }

    @Test
    void wpInfoDescribesAKnownWaypoint() {
        assertEquals(List.of("[CalreVex] Waypoint not found."), type("/wp info nope"));
        type("/coords 3 70 4 base purple");
        // The 6-block rise counts in Distance: sqrt(9 + 16 + 36) ≈ 7.8 shows as 7, while flat is
        // sqrt(9 + 16) = 5; ↑Y appears because 6 exceeds 3.
        assertEquals(List.of("  ◈ INFO: BASE", "  ╠ Coords: 3,70,4", "  ╠ Color: PURPLE", "  ╠ Distance: 7m",
            "  ╠ Flat dist: 5m", "  ╠ Direction: SE↘ ↑Y", "  ╚ Tracking: YES"), type("/wp info base").subList(1, 8));
    }

    @Test
    void wpColorRecolorsAndKeepsTracking() {
        assertEquals(List.of("[CalreVex] Waypoint not found."), type("/wp color nope red"));
        type("/coords 3 64 4 base");
        assertEquals(List.of("[CalreVex] Color of base changed to AQUA."), type("/wp color base aqua"));
        // Only the stored code changes; tracking is kept.
        assertEquals("§b", WaypointManager.get("base").color);
        assertEquals("base", WaypointManager.getTracking());
    }

    @Test
    void wpRemoveDeletesAndStopsTrackingIt() {
        assertEquals(List.of("[CalreVex] Waypoint nope not found."), type("/wp remove nope"));
        type("/coords 3 64 4 base");
        assertEquals(List.of("[CalreVex] Removed waypoint base."), type("/wp remove base"));
        // Removing the tracked waypoint also clears tracking.
        assertNull(WaypointManager.get("base"));
        assertNull(WaypointManager.getTracking());
    }

    @Test
    void wpClearDeletesAll() {
        type("/coords 3 64 4 base");
        type("/coords 9 64 4 farm");
        assertEquals(List.of("[CalreVex] Cleared 2 waypoints."), type("/wp clear"));
        assertEquals(0, WaypointManager.count());
        assertNull(WaypointManager.getTracking());
    }

    @Test
    void colorNamesFallBackToWhiteAndUnnamedColorsRotateThroughTen() {
        type("/coords 1 64 1 a purple");
        type("/coords 1 64 1 b teal");
        // An unknown name like teal falls back to §f but keeps the typed name, upper-cased.
        assertEquals("§5", WaypointManager.get("a").color);
        assertEquals("§f", WaypointManager.get("b").color);
        assertEquals("TEAL", WaypointManager.get("b").colorName);
        String[] colors = new String[11];
        // Eleven unnamed adds: the first ten names all differ and the eleventh repeats the first,
        // so the rotation has length 10.
        for (int i = 0; i < 11; i++) colors[i] = WaypointManager.add("w" + i, class_2338.field_10980).colorName;
        assertEquals(10, new HashSet<>(List.of(colors).subList(0, 10)).size());
        assertEquals(colors[0], colors[10]);
    }

    /**
     * dx 4 against dz -10 still reads N, while dx 5 reads NE; horizontal hints need more than 5 (6
     * shows +X, 5 does not) and vertical ones more than 3 (-4 shows ↓Y, 3 nothing).
     */
    @ParameterizedTest
    @CsvSource({"4, 0, -10, N↑ -Z", "-4, 0, -10, N↑ -Z", "5, 0, -10, NE↗ -Z", "10, 0, 0, E→ +X", "6, 0, 6, SE↘ +X +Z",
        "0, 0, 10, S↓ +Z", "-6, 0, 6, SW↙ -X +Z", "-10, 0, 0, W← -X", "-6, 0, -6, NW↖ -X -Z",
        "5, 3, -10, NE↗ -Z", "5, -4, -10, NE↗ -Z ↓Y"})
    void directionNamesTheSectorWithAxisHintsPastFiveAndThreeBlocks(int dx, int dy, int dz, String expected) {
        var wp = new WaypointManager.Waypoint("t", new class_2338(dx, 64 + dy, dz), "§f", "WHITE");
        // Colour codes are stripped before comparing.
        assertEquals(expected, wp.getDirectionFrom(new class_2338(0, 64, 0), 0f).replaceAll("§.", ""));
    }

    @Test
    void omgotoAndGotoHandBaritoneTheGoalAndStopCancels() {
        assertTrue(type("/omgoto 30 70 -5").contains("  ◈ PATHFINDING STARTED"));
        // /omgoto sets a GoalBlock and also tracks a waypoint named goto_target; stop clears both.
        assertEquals(new GoalBlock(new class_2338(30, 70, -5)), baritone().goal);
        assertEquals("goto_target", WaypointManager.getTracking());
        assertEquals(List.of("[CalreVex] Pathfinding cancelled."), type("/omgoto stop"));
        assertNull(baritone().goal);
        assertNull(WaypointManager.getTracking());

        assertEquals(List.of("[CalreVex] Waypoint 'nowhere' not found. Use /coords first."), type("/goto nowhere"));
        type("/coords 7 64 7 mine");
        // /goto uses a saved waypoint's position as the goal.
        type("/goto mine");
        assertEquals(new GoalBlock(new class_2338(7, 64, 7)), baritone().goal);
        assertEquals(List.of("[CalreVex] Pathfinding cancelled."), type("/goto stop"));
        assertNull(baritone().goal);
    }

    /** A second game, mod and stand-ins loaded again from the same classes with baritone.* left out. */
    @Test
    @SuppressWarnings("unchecked")
    void withoutBaritoneOmgotoShowsTheInstallHintAndStopSaysItIsMissing() throws Exception {
        // The code location holding Client is loaded again by a child loader, so the mod, the game
        // classes and Client exist a second time, apart from this test's copies.
        URL classes = Client.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader noBaritone = new URLClassLoader(new URL[]{classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every baritone.* name fails outright, even though the parent could load it, so
                // the second game sees no baritone.
                if (name.startsWith("baritone.")) throw new ClassNotFoundException(name);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    // Own classes come from the URL first; only names not found there, such as
                    // JUnit or JDK ones, go to the parent.
                    if (c == null) try { c = findClass(name); } catch (ClassNotFoundException e) { c = super.loadClass(name, resolve); }
                    return c;
                }
            }
        };
        Class<?> client = noBaritone.loadClass("standin.Client");
        // Reflection is needed because these classes are not the ones this test was built against,
        // and casting across the two loaders would fail.
        client.getMethod("start", Path.class).invoke(null, Files.createTempDirectory("calrevex"));
        client.getMethod("type", String.class).invoke(null, "/omgoto 5 64 5");
        client.getMethod("type", String.class).invoke(null, "/goto stop");
        Object game = noBaritone.loadClass("net.minecraft.class_310").getMethod("method_1551").invoke(null);
        Object player = game.getClass().getField("field_1724").get(game);
        // List comes from the JDK loader, which both copies share, so this cast works.
        List<String> chat = (List<String>) player.getClass().getField("chat").get(player);
        // /omgoto prints the two-line install hint and /goto stop prints the short missing
        // message.
        assertEquals(List.of("[CalreVex] Baritone is not installed! Download it from:", "  https://github.com/cabaletta/baritone/releases",
            "[CalreVex] Baritone not found!"), chat.stream().map(l -> l.replaceAll("§.", "")).toList());
    }

    @Test
    void posShowsCoordinatesFacingPitchAndLight() {
        // -30.5 is shown as -30, without the fraction.
        player().pitch = -30.5f;
        assertEquals(List.of("  ╠ XYZ: 0, 64, 0", "  ╠ Facing: South (yaw=0°)", "  ╠ Pitch: -30°", "  ╚ Light level: 15"),
            type("/pos").subList(2, 6));
    }

    @ParameterizedTest
    @CsvSource({"44.9, South", "45, West", "135, North", "225, East", "315, South", "-90.7, East", "400, South"})
    void posFacingFollowsTheNinetyDegreeSectors(float yaw, String facing) {
        player().yaw = yaw;
        assertTrue(type("/pos").get(3).startsWith("  ╠ Facing: " + facing + " "));
    }
}
