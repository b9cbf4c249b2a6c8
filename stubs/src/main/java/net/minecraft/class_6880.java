// Stand-in for the game's registry entry (the game is on no registry here).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
    }
}
