// Stand-in for Fabric API's client command source (Fabric API is on no registry here).
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
