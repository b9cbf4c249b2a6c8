// Stand-in for Baritone's goal type (Baritone is on no registry here).
package baritone.api.pathing.goals;

public interface Goal {
}
