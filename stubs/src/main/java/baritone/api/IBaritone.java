// Stand-in for one Baritone instance (Baritone is on no registry here).
package baritone.api;

import baritone.api.behavior.IPathingBehavior;
import baritone.api.process.ICustomGoalProcess;

/**
 * Declares two of IBaritone's many getters.
 */
public interface IBaritone {
    IPathingBehavior getPathingBehavior();
    ICustomGoalProcess getCustomGoalProcess();
}
