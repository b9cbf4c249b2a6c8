/*
 * Holds the mod's settings as public fields with defaults, read from calrevex.json in the Fabric
 * config directory by Gson and cached in one static instance. get() loads lazily on its first
 * call. load() falls back to a fresh default object when the file is absent, fails to read or
 * parse, or parses to null, and prints any exception. save() writes the instance's fields back as
 * pretty-printed JSON, replacing the file.
 */
package com.calrevex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    private static final Path PATH =
            FabricLoader.getInstance().getConfigDir().resolve("calrevex.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // API
    public String groqApiKey = "PUT_YOUR_GROQ_KEY_HERE";
    public String model = "llama-3.3-70b-versatile";
    public String groqUrl = "https://api.groq.com/openai/v1/chat/completions";

    // Chat colors
    public String prefix = "§b[§6CalreVex§b]§r ";
    public String titleColor = "§e§l";
    public String msgColor   = "§f";
    public String errorColor   = "§c";
    public String successColor = "§a";

    // Features toggles
    public boolean proactiveHelp   = true;
    public boolean narratorMode    = false;
    public boolean deathPredictor  = true;
    public boolean waypointTracking = true;

    /**
     * Set on the first get() and reused after that, so later edits to the file on disk are not
     * read again by get().
     */
    private static ModConfig INSTANCE;

    public static ModConfig get() {
        if (INSTANCE == null) INSTANCE = load();
        return INSTANCE;
    }

    private static ModConfig load() {
        try {
            if (PATH.toFile().exists()) {
                try (FileReader reader = new FileReader(PATH.toFile())) {
                    ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                    // An empty or "null" file yields no config; fall back to defaults
                    if (loaded != null) return loaded;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return new ModConfig();
    }

    /**
     * Gson writes every non-static field of this object. A write failure is printed and otherwise
     * ignored.
     */
    public void save() {
        try (FileWriter w = new FileWriter(PATH.toFile())) { GSON.toJson(this, w); }
        catch (Exception e) { e.printStackTrace(); }
    }
}
