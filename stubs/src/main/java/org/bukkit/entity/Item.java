/*
 * setUnlimitedLifetime only records a flag here.
 */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Paper API stand-in. */
public final class Item extends Entity {

    private final ItemStack stack;

    public Item(ItemStack stack) {
        super("item");
        this.stack = stack;
    }

    public ItemStack getItemStack() { return stack; }

    public void setUnlimitedLifetime(boolean unlimited) { flags.put("unlimitedLifetime", unlimited); }

    @Override
    public String toString() { return super.toString() + " " + stack; }
}
