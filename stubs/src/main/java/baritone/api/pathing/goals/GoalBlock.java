// Stand-in for Baritone's goal of one block position (Baritone is on no registry here).
package baritone.api.pathing.goals;

import net.minecraft.class_2338;

public record GoalBlock(class_2338 pos) implements Goal {
}
