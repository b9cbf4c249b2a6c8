// Stand-in for Fabric API's data generation entrypoint type (Fabric API is on no registry here).
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
