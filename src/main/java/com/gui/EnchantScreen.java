/*
 * Shows a copy of the player's 41 item slots (9 hotbar, 27 inventory, 4 armor, 1 offhand) as a
 * grid and lets a click on a filled slot ask GroqClient for enchanting advice and then add one
 * enchantment to that item. Slot entries are built from the player once at init. Each render pass
 * redraws the grid and records which slot is under the mouse in hoveredSlot. A click reads
 * hoveredSlot, so it depends on a render having run first. While a request is pending, aiLoading
 * blocks further clicks, and the GroqClient callback applies the enchantment and writes the stack
 * back to the player.
 */
package com.gui;

import com.calrevex.ai.GroqClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;

/**
 * The status line holds § formatting codes and is shown at the bottom of the panel unless
 * aiLoading is true, in which case a fixed "asking" text replaces it.
 */
public class EnchantScreen extends class_437 {

    private static final int SLOT_SIZE   = 18;
    private static final int COLS        = 9;
    private static final int PANEL_COLOR = 0xFF16213E;
    private static final int SLOT_COLOR  = 0xFF0F3460;
    private static final int SLOT_HOVER  = 0xFF533483;
    private static final int ENCHANTED_SLOT = 0xFF00B4D8;
    private static final int BORDER_COLOR   = 0xFF4CC9F0;

    private final List<SlotEntry> slots = new ArrayList<>();
    /**
     * Index into slots of the entry under the mouse, or -1 for none; it is reset and recomputed on
     * every render.
     */
    private int hoveredSlot = -1;
    private String aiStatus = "§7Click an item to get AI enchant advice";
    private boolean aiLoading = false;

    /**
     * One grid cell. invSlot is the inventory index for HOTBAR and INVENTORY entries and -1
     * otherwise, equipSlot is set only for ARMOR entries, and enchanted stays true once an
     * enchantment has been added so the slot cannot be clicked again.
     */
    static class SlotEntry {
        SlotType type;
        int invSlot;
        class_1799 displayStack;
        class_1304 equipSlot;
        boolean enchanted = false;

        SlotEntry(SlotType type, int invSlot, class_1799 stack) {
            this.type = type; this.invSlot = invSlot; this.displayStack = stack;
        }
        SlotEntry(SlotType type, int invSlot, class_1799 stack, class_1304 eq) {
            this(type, invSlot, stack); this.equipSlot = eq;
        }
    }

    enum SlotType { HOTBAR, INVENTORY, ARMOR, OFFHAND }

    public EnchantScreen() {
        super(class_2561.method_43470("CalreVex Enchanter"));
    }

    @Override
    protected void method_25426() {
        // Slots are rebuilt before the close button is placed, so reopening or resizing the screen
        // refreshes the grid from the player's current items.
        buildSlots();
        // The button sits in the header strip: x = panelX + 9*18 - 30 = panelX + 132, y = panelY -
        // 14, size 40 by 12.
        method_37063(class_4185.method_46430(class_2561.method_43470("§cClose"), btn -> method_25419())
            .method_46434(getPanelX() + COLS * SLOT_SIZE - 30, getPanelY() - 14, 40, 12)
            .method_46431());
    }

    private void buildSlots() {
        // With no client or player the list is left as it was, which may be empty, and then render
        // draws no slots.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        slots.clear();
        class_1661 inv = field_22787.field_1724.method_31548();
        for (int i = 0; i < 9; i++)
            slots.add(new SlotEntry(SlotType.HOTBAR, i, inv.method_5438(i).method_7972()));
        for (int i = 9; i < 36; i++)
            slots.add(new SlotEntry(SlotType.INVENTORY, i, inv.method_5438(i).method_7972()));
        // The order of these four armor entries fixes their grid order at indices 36 to 39.
        var armorSlots = new class_1304[]{
            class_1304.field_6169, class_1304.field_6174,
            class_1304.field_6172, class_1304.field_6166};
        for (var eq : armorSlots)
            slots.add(new SlotEntry(SlotType.ARMOR, -1, field_22787.field_1724.method_6118(eq).method_7972(), eq));
        // The offhand entry comes last, so it is always index 40, which getSlotXY places
        // separately.
        slots.add(new SlotEntry(SlotType.OFFHAND, -1, field_22787.field_1724.method_6079().method_7972()));
    }

    /**
     * Centers a panel 9*18 + 20 = 182 wide; on a 320-wide screen this gives (320 - 162 - 20) / 2 =
     * 69.
     */
    private int getPanelX() { return (this.field_22789 - COLS * SLOT_SIZE - 20) / 2; }
    /**
     * Centers against a height of 220; on a 240-tall screen panelY is 10.
     */
    private int getPanelY() { return (this.field_22790 - 220) / 2; }

    /**
     * Maps a list index to its top-left cell position, with rows 18 apart. Index 20 is inventory
     * cell 11, giving column 2 and row 1: x = px + 36 and y = py + 18 + 4 + 18 = py + 40. Render
     * then adds 10 to y.
     */
    private int[] getSlotXY(int index) {
        int px = getPanelX() + 10;
        int py = getPanelY() + 30;
        if (index < 9)   return new int[]{px + index * SLOT_SIZE, py};
        if (index < 36) {
            int i = index - 9;
            return new int[]{px + (i % COLS) * SLOT_SIZE, py + SLOT_SIZE + 4 + (i / COLS) * SLOT_SIZE};
        }
        if (index < 40) {
            int i = index - 36;
            return new int[]{px + i * SLOT_SIZE, py + SLOT_SIZE + 4 + 3 * SLOT_SIZE + 8};
        }
        // Index 40, the offhand, goes in column 5 of the armor row, which leaves column 4 empty
        // between the armor and the offhand.
        return new int[]{px + 5 * SLOT_SIZE, py + SLOT_SIZE + 4 + 3 * SLOT_SIZE + 8};
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);
        int px = getPanelX(), py = getPanelY();
        int panelW = COLS * SLOT_SIZE + 20;
        // The panel runs from panelY - 18 to panelY + 190, so the border is drawn 208 high to
        // cover the header strip too.
        int panelH = 190;

        ctx.method_25294(px, py - 18, px + panelW, py + panelH, PANEL_COLOR);
        drawBorder(ctx, px, py - 18, panelW, panelH + 18);
        ctx.method_51439(field_22793, class_2561.method_43470("§b§l◈ §6§lCALREVEX §b§lENCHANTER"), px + 6, py - 14, 0xFFFFFF, true);
        ctx.method_51439(field_22793, class_2561.method_43470("§e§lHOTBAR"), px + 10, py + 2, 0xFFFFFF, false);
        ctx.method_51439(field_22793, class_2561.method_43470("§7INVENTORY"), px + 10, py + SLOT_SIZE + 6, 0xFFFFFF, false);
        ctx.method_51439(field_22793, class_2561.method_43470("§9ARMOR  §7OFFHAND"), px + 10, py + SLOT_SIZE + 4 + 3 * SLOT_SIZE + 10, 0xFFFFFF, false);

        hoveredSlot = -1;
        for (int i = 0; i < slots.size(); i++) {
            int[] xy = getSlotXY(i);
            // The extra 10 pixels move every cell below the section labels drawn above.
            int sx = xy[0], sy = xy[1] + 10;
            // The hit box is the 17-pixel drawn square, so the 1-pixel gap between cells belongs
            // to no slot.
            boolean hovered = mouseX >= sx && mouseX < sx + SLOT_SIZE - 1
                           && mouseY >= sy && mouseY < sy + SLOT_SIZE - 1;
            if (hovered) hoveredSlot = i;

            var entry = slots.get(i);
            // An enchanted cell keeps its highlight color even while hovered, so hovering it shows
            // no change.
            int slotBg = entry.enchanted ? ENCHANTED_SLOT : (hovered ? SLOT_HOVER : SLOT_COLOR);
            ctx.method_25294(sx, sy, sx + SLOT_SIZE - 1, sy + SLOT_SIZE - 1, slotBg);
            if (!entry.displayStack.method_7960()) {
                ctx.method_51427(entry.displayStack, sx + 1, sy + 1);
                ctx.method_51431(field_22793, entry.displayStack, sx + 1, sy + 1);
            }
            if (entry.enchanted) {
                ctx.method_25294(sx, sy, sx + SLOT_SIZE - 1, sy + 1, BORDER_COLOR);
                ctx.method_25294(sx, sy + SLOT_SIZE - 2, sx + SLOT_SIZE - 1, sy + SLOT_SIZE - 1, BORDER_COLOR);
            }
        }

        // The status bar sits 12 pixels above the panel bottom, at panelY + 178.
        int statusY = py + panelH - 12;
        ctx.method_25294(px, statusY - 2, px + panelW, statusY + 10, 0xFF0D0D1A);
        ctx.method_51439(field_22793, class_2561.method_43470(aiLoading ? "§e⟳ §7Asking AI for best enchants..." : aiStatus),
            px + 6, statusY, 0xFFFFFF, false);
        // The superclass render runs after the grid and before the tooltip, so the close button is
        // drawn over the panel and the tooltip is drawn over both.
        super.method_25394(ctx, mouseX, mouseY, delta);

        if (hoveredSlot >= 0) {
            var entry = slots.get(hoveredSlot);
            if (!entry.displayStack.method_7960()) {
                var tooltip = new ArrayList<class_2561>();
                tooltip.add(entry.displayStack.method_7964().method_27661().method_27692(class_124.field_1065));
                tooltip.add(class_2561.method_43470("§7Click to §bAI Enchant"));
                if (entry.enchanted) tooltip.add(class_2561.method_43470("§a✔ Already enchanted this session"));
                ctx.method_51434(field_22793, tooltip, mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // A click over any slot is consumed even when nothing starts (an empty, enchanted or busy
        // slot), so it never reaches the superclass handler.
        if (hoveredSlot >= 0) {
            var entry = slots.get(hoveredSlot);
            if (!entry.displayStack.method_7960() && !entry.enchanted && !aiLoading)
                handleEnchantClick(hoveredSlot, entry);
            return true;
        }
        return super.method_25402(click, doubleClick);
    }

    /**
     * When clicked:
     * 1. Ask AI via GroqClient for enchant advice
     * 2. Apply a best-guess enchant to the item visually in this screen
     * 3. Also write it back into the player's inventory
     */
    private void handleEnchantClick(int index, SlotEntry entry) {
        if (field_22787 == null || field_22787.field_1687 == null) return;

        // The item's registry name is used both in the prompt and for the substring matching in
        // applyVisualEnchants.
        String itemName = class_7923.field_41178.method_10221(entry.displayStack.method_7909()).method_12832();
        aiLoading = true;
        aiStatus  = "§7Asking AI...";

        String prompt = "What are the absolute BEST enchantments for a " + itemName + " in Minecraft? "
            + "Give me: 1) Must-have enchants with max levels 2) Optional enchants ranked 3) Any enchants to AVOID. "
            + "Be concise, max 5 lines.";
        String system = "You are an expert Minecraft enchanting advisor. Give specific enchantment names and levels. "
            + "Format: MUST: Sharpness V, Unbreaking III | GOOD: Fire Aspect II | AVOID: Bane of Arthropods";

        // aiLoading is cleared only inside this callback, so clicks on the grid stay blocked until
        // GroqClient invokes it.
        GroqClient.askAiCustom(system, prompt, () -> {
            aiLoading = false;
            applyVisualEnchants(index, entry, itemName);
        });
    }

    /**
     * Apply a best-guess enchantment to the displayed ItemStack so the
     * enchanted item glint appears immediately in the GUI.
     * Also writes the enchanted stack into the player's inventory on the client.
     */
    private void applyVisualEnchants(int index, SlotEntry entry, String itemName) {
        if (field_22787 == null || field_22787.field_1687 == null) return;

        class_1799 enchanted = entry.displayStack.method_7972();
        boolean applied = false;

        try {
            // Get enchantment registry
            class_2378<class_1887> enchantmentRegistry = field_22787.field_1687.method_30349().method_30530(class_7924.field_41265);
            Optional<class_5321<class_1887>> targetEnchKey = Optional.empty();
            // One level is used for every matched enchantment.
            int level = 4; // Default level

            // "pickaxe" also contains "axe", so it is excluded from the weapon branch
            if ((itemName.contains("sword") || itemName.contains("axe")) && !itemName.contains("pickaxe")) {
                targetEnchKey = Optional.of(class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "sharpness")));
            } else if (itemName.equals("bow")) {
                targetEnchKey = Optional.of(class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "power")));
            } else if (itemName.contains("pickaxe") || itemName.contains("shovel")) {
                targetEnchKey = Optional.of(class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "efficiency")));
            } else if (itemName.contains("helmet") || itemName.contains("chestplate") || itemName.contains("leggings") || itemName.contains("boots")) {
                targetEnchKey = Optional.of(class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "protection")));
            }

            if (targetEnchKey.isPresent()) {
                // If the registry has no entry for the key, applied stays false and the stack is
                // left unchanged.
                Optional<class_6880.class_6883<class_1887>> enchantEntry = enchantmentRegistry.method_46746(targetEnchKey.get());
                if (enchantEntry.isPresent()) {
                    // The builder starts from the stack's current enchantments, so those are
                    // carried into the component that is written back.
                    class_9304.class_9305 builder = new class_9304.class_9305(class_1890.method_57532(enchanted));
                    builder.method_57550(enchantEntry.get(), level);
                    class_1890.method_57530(enchanted, builder.method_57549());
                    applied = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing added, as for an item matching no name or after an exception: the slot stays open.
        if (!applied) {
            aiStatus = "§c✘ No enchant applied to " + itemName + ". Check chat for AI advice.";
            return;
        }
        // The slot's stack is replaced only after success, so a failed attempt leaves both the
        // cell and the player's item as they were.
        entry.displayStack = enchanted;
        entry.enchanted    = true;

        // Apply to real inventory
        applyToRealInventory(index, entry);
        aiStatus = "§a✔ " + itemName + " enchanted! Check chat for AI advice.";
    }

    /**
     * Writes the slot's stack back to the same place it was read from in buildSlots: an inventory
     * index for HOTBAR and INVENTORY entries, the stored equipment slot for ARMOR entries, and a
     * fixed slot constant for the OFFHAND entry.
     */
    private void applyToRealInventory(int index, SlotEntry entry) {
        if (field_22787 == null || field_22787.field_1724 == null) return;
        class_1661 inv = field_22787.field_1724.method_31548();
        if (entry.type == SlotType.HOTBAR || entry.type == SlotType.INVENTORY)
            inv.method_5447(entry.invSlot, entry.displayStack);
        else if (entry.type == SlotType.ARMOR && entry.equipSlot != null)
            field_22787.field_1724.method_5673(entry.equipSlot, entry.displayStack);
        else if (entry.type == SlotType.OFFHAND)
            field_22787.field_1724.method_5673(class_1304.field_6171, entry.displayStack);
    }

    @Override public boolean method_25421() { return false; }

    /**
     * Draws four 1-pixel strips (top, bottom, left, right), all inside the rectangle from (x, y)
     * to (x + w, y + h).
     */
    private void drawBorder(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x,     y,     x + w,     y + 1, BORDER_COLOR);
        ctx.method_25294(x,     y+h-1, x + w,     y + h, BORDER_COLOR);
        ctx.method_25294(x,     y,     x + 1,     y + h, BORDER_COLOR);
        ctx.method_25294(x+w-1, y,     x + w,     y + h, BORDER_COLOR);
    }
}
