// Stand-in for the Fabric loader's client entrypoint type (the loader is on no registry here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
