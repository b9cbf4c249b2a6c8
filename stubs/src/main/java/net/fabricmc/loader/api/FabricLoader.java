// Stand-in for the Fabric loader: the game folder and its config/ folder (the loader is on no registry here).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Unlike Fabric's interface, gameDir here is a public settable field.
 */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the stand-in game before any mod class loads. */
    public Path gameDir = Path.of(".");

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
