// Stand-in for Baritone's custom goal process (Baritone is on no registry here).
package baritone.api.process;

import baritone.api.pathing.goals.Goal;

public interface ICustomGoalProcess {
    void setGoalAndPath(Goal goal);
}
