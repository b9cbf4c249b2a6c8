// Stand-in for Baritone's API entry (Baritone is on no registry here): one Baritone that holds its current goal; no pathfinding.
package baritone.api;

import baritone.api.behavior.IPathingBehavior;
import baritone.api.pathing.goals.Goal;
import baritone.api.process.ICustomGoalProcess;

public class BaritoneAPI {
    private static final Primary PRIMARY = new Primary();

    public static IBaritoneProvider getProvider() { return () -> PRIMARY; }

    public static class Primary implements IBaritone, IPathingBehavior, ICustomGoalProcess {
        /** The goal being walked to, or null once cancelled. */
        public Goal goal;

        public IPathingBehavior getPathingBehavior() { return this; }
        public ICustomGoalProcess getCustomGoalProcess() { return this; }
        public boolean cancelEverything() { goal = null; return true; }
        /**
         * Only stores the goal; Baritone's process would also start pathing to it.
         */
        public void setGoalAndPath(Goal goal) { this.goal = goal; }
    }
}
