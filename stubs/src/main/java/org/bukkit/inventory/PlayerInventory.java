package org.bukkit.inventory;

/** Paper API stand-in with one slot, the main hand: an item that finds it full does not fit. */
public final class PlayerInventory extends EntityEquipment {

    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            if (getItemInMainHand() == null) {
                setItemInMainHand(stack);
            }
        }
    }
}
