package org.bukkit.inventory.meta;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.enchantments.Enchantment;

/** Paper API stand-in. */
public final class EnchantmentStorageMeta extends ItemMeta {

    /**
     * A mutable copy; Paper's is immutable.
     */
    public Map<Enchantment, Integer> getStoredEnchants() { return new TreeMap<>(stored); }

    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return put(stored, enchantment, level, ignoreLevelRestriction);
    }
}
