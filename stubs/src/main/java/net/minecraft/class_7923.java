// Stand-in for the game's static registries of items and blocks (the game is on no registry here).
package net.minecraft;

public class class_7923 {
    /**
     * Only these items exist; an unknown path gives null here, where the game's item and block
     * registries give air.
     */
    public static final class_2378<class_1792> field_41178 = new class_2378<>("air oak_planks stick crafting_table torch"
        + " cobblestone coal iron_ingot diamond bread cooked_beef wooden_sword iron_sword diamond_sword iron_axe"
        + " wooden_pickaxe iron_pickaxe diamond_pickaxe iron_shovel bow arrow shield iron_helmet iron_chestplate"
        + " iron_leggings iron_boots diamond_helmet", class_1792::new);
    public static final class_2378<class_2248> field_41175 = new class_2378<>("air stone dirt grass_block oak_log"
        + " oak_planks cobblestone coal_ore iron_ore diamond_ore water lava crafting_table", class_2248::new);
}
