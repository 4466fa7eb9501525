package org.bukkit.inventory;

/** Paper API stand-in. */
public class EntityEquipment {

    /**
     * Holds only the main hand.
     */
    private ItemStack mainHand;

    public ItemStack getItemInMainHand() { return mainHand; }

    public void setItemInMainHand(ItemStack item) { mainHand = item; }
}
