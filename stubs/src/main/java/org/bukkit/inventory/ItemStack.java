package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** Paper API stand-in. */
public final class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        // Air gets meta here; Paper gives air null meta.
        this.meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
    }

    public Material getType() { return type; }

    /** A copy, as in Paper; setItemMeta stores it back. */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    /**
     * A mutable copy; Paper's is immutable.
     */
    public Map<Enchantment, Integer> getEnchantments() { return meta.getEnchants(); }

    public int getEnchantmentLevel(Enchantment enchantment) { return meta.getEnchantLevel(enchantment); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() { return type + " " + meta; }
}
