// Stand-in for the game's registry: values by identifier, in registration order (the game is on no registry here).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();

    /** Fills the registry with one new value per vanilla path, as the game does at bootstrap. */
    public class_2378(String paths, java.util.function.Supplier<T> factory) {
        for (String path : paths.split(" ")) byId.put(class_2960.method_60655("minecraft", path), factory.get());
    }

    public T get(String path) { return byId.get(class_2960.method_60655("minecraft", path)); }

    public class_2960 method_10221(T value) {
        for (var e : byId.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public Stream<T> method_10220() { return byId.values().stream(); }

    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        // Builds a new entry on each call, where the game returns the one reference it keeps for
        // the key.
        return Optional.ofNullable(byId.get(key.method_29177())).map(v -> new class_6880.class_6883<>(key, v));
    }
}
