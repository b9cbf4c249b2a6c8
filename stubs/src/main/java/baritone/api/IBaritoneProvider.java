// Stand-in for Baritone's provider (Baritone is on no registry here).
package baritone.api;

public interface IBaritoneProvider {
    IBaritone getPrimaryBaritone();
}
