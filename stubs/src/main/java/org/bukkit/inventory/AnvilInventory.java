package org.bukkit.inventory;

/** Paper API stand-in. */
public final class AnvilInventory {

    private final ItemStack[] items;
    private int repairCost;

    public AnvilInventory(ItemStack first, ItemStack second) {
        items = new ItemStack[] {first, second};
    }

    /**
     * Paper's result slot 2 throws here.
     */
    public ItemStack getItem(int slot) { return items[slot]; }

    public int getRepairCost() { return repairCost; }

    public void setRepairCost(int repairCost) { this.repairCost = repairCost; }
}
