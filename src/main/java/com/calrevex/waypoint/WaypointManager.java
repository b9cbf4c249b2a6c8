/*
 * Keeps an in-memory registry of named waypoints keyed by lowercased name, plus the name of the
 * one waypoint being tracked. Each add overload stores a Waypoint whose color is either taken in
 * rotation from COLORS or looked up by name. Waypoint computes distances and a compass label from
 * a given position. setTracking stores any name without checking it, so getTrackedWaypoint can
 * return null for a name never added.
 */
package com.calrevex.waypoint;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2338;

public class WaypointManager {

    /**
     * Mutable record of one waypoint; active starts true, and nearest skips any entry whose flag
     * is false.
     */
    public static class Waypoint {
        public String name;
        public class_2338 pos;
        public String color;
        public String colorName;
        public boolean active;
        public long createdAt;

        public Waypoint(String name, class_2338 pos, String color, String colorName) {
            this.name = name;
            this.pos = pos;
            this.color = color;
            this.colorName = colorName;
            this.active = true;
            this.createdAt = System.currentTimeMillis();
        }

        /**
         * Straight-line distance over all three coordinates, e.g. offsets 3, 0, 4 give 5.0.
         */
        public double distanceTo(class_2338 from) {
            double dx = pos.method_10263() - from.method_10263();
            double dy = pos.method_10264() - from.method_10264();
            double dz = pos.method_10260() - from.method_10260();
            return Math.sqrt(dx * dx + dy * dy + dz * dz);
        }

        /**
         * Ignores the vertical offset, so a waypoint directly overhead reads 0.
         */
        public double flatDistanceTo(class_2338 from) {
            double dx = pos.method_10263() - from.method_10263();
            double dz = pos.method_10260() - from.method_10260();
            return Math.sqrt(dx * dx + dz * dz);
        }

        public String getDirectionFrom(class_2338 from, float playerYaw) {
            int dx = pos.method_10263() - from.method_10263();
            int dz = pos.method_10260() - from.method_10260();

            // Bearing 0=N, 90=E, 180=S, 270=W
            double angle = Math.toDegrees(Math.atan2(dx, -dz));
            // atan2(dx, -dz) makes negative Z read as 0 (north) and positive X as 90 (east).
            // Results run from -180 to 180, so negatives are shifted up: dx=-10, dz=0 gives -90,
            // then 270, which falls in the W band.
            if (angle < 0) angle += 360;

            String compass;
            // Eight 45-degree bands, each centred on a heading; angles from 337.5 up wrap back to
            // N.
            if      (angle < 22.5)  compass = "§fN↑";
            else if (angle < 67.5)  compass = "§fNE↗";
            else if (angle < 112.5) compass = "§fE→";
            else if (angle < 157.5) compass = "§fSE↘";
            else if (angle < 202.5) compass = "§fS↓";
            else if (angle < 247.5) compass = "§fSW↙";
            else if (angle < 292.5) compass = "§fW←";
            else if (angle < 337.5) compass = "§fNW↖";
            else                    compass = "§fN↑";

            // Axis hints
            StringBuilder hint = new StringBuilder();
            // Hints appear only when an offset exceeds 5 blocks horizontally or 3 vertically, e.g.
            // dx=3, dz=-20, dy=10 yields "-Z ↑Y" with no X hint.
            if (Math.abs(dx) > 5) hint.append(dx > 0 ? "§a+X " : "§c-X ");
            if (Math.abs(dz) > 5) hint.append(dz > 0 ? "§a+Z " : "§c-Z ");
            int dy = pos.method_10264() - from.method_10264();
            if (Math.abs(dy) > 3) hint.append(dy > 0 ? "§e↑Y " : "§e↓Y ");

            return compass + " " + hint.toString().trim();
        }
    }

    // ── Storage ───────────────────────────────────────────────────────────────
    private static final Map<String, Waypoint> waypoints = new LinkedHashMap<>();
    /**
     * Lowercased name or null; it may name a key absent from the map.
     */
    private static String activeTracking = null;

    // ── Color list ────────────────────────────────────────────────────────────
    private static final String[][] COLORS = {
        {"RED",    "§c"},
        {"GOLD",   "§6"},
        {"YELLOW", "§e"},
        {"GREEN",  "§a"},
        {"AQUA",   "§b"},
        {"BLUE",   "§9"},
        {"PURPLE", "§5"},
        {"PINK",   "§d"},
        {"WHITE",  "§f"},
        {"GRAY",   "§7"}
    };
    private static int colorIndex = 0;

    private static String[] nextColor() {
        // Modulo wraps the rotation, so the 11th auto-colored waypoint gets RED again; only the
        // two-argument add advances the index.
        String[] c = COLORS[colorIndex % COLORS.length];
        colorIndex++;
        return c;
    }

    // ── CRUD ──────────────────────────────────────────────────────────────────

    public static Waypoint add(String name, class_2338 pos) {
        String[] c = nextColor();
        Waypoint wp = new Waypoint(name, pos, c[1], c[0]);
        // Adding "Base" after "base" replaces the earlier entry, and the replaced key keeps its
        // original place in LinkedHashMap order.
        waypoints.put(name.toLowerCase(), wp);
        return wp;
    }

    public static Waypoint add(String name, class_2338 pos, String colorName) {
        // Unknown names fall back to the white code, while colorName still stores the given name
        // uppercased.
        String code = codeFromName(colorName);
        Waypoint wp = new Waypoint(name, pos, code, colorName.toUpperCase());
        waypoints.put(name.toLowerCase(), wp);
        return wp;
    }

    public static boolean remove(String name) {
        if (activeTracking != null && activeTracking.equalsIgnoreCase(name)) {
            activeTracking = null;
        }
        return waypoints.remove(name.toLowerCase()) != null;
    }

    public static Waypoint get(String name) {
        return waypoints.get(name.toLowerCase());
    }

    public static Collection<Waypoint> getAll() {
        // This is the map's live values view, so later adds and removes show through it.
        return waypoints.values();
    }

    public static void clear() {
        waypoints.clear();
        activeTracking = null;
    }

    // ── Tracking ──────────────────────────────────────────────────────────────

    public static void setTracking(String name) {
        activeTracking = (name == null) ? null : name.toLowerCase();
    }

    public static String getTracking() {
        return activeTracking;
    }

    public static Waypoint getTrackedWaypoint() {
        if (activeTracking == null) return null;
        return waypoints.get(activeTracking);
    }

    public static int count() { return waypoints.size(); }

    /** Nearest waypoint to the given position */
    public static Waypoint nearest(class_2338 from) {
        // Only active waypoints count; returns null when there are none.
        return waypoints.values().stream()
            .filter(w -> w.active)
            .min(Comparator.comparingDouble(w -> w.distanceTo(from)))
            .orElse(null);
    }

    // ── Color helpers ─────────────────────────────────────────────────────────

    private static String codeFromName(String name) {
        for (String[] c : COLORS) {
            if (c[0].equalsIgnoreCase(name)) return c[1];
        }
        return "§f";
    }

    public static String[] getColorList() {
        String[] list = new String[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) list[i] = COLORS[i][0];
        return list;
    }
}
