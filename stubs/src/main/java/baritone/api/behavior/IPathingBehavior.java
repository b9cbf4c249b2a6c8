// Stand-in for Baritone's pathing behaviour (Baritone is on no registry here).
package baritone.api.behavior;

public interface IPathingBehavior {
    boolean cancelEverything();
}
