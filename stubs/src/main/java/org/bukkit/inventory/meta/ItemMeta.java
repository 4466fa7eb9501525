package org.bukkit.inventory.meta;

import java.util.Map;
import java.util.TreeMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

/** Paper API stand-in. */
public class ItemMeta implements Cloneable {

    protected Map<Enchantment, Integer> stored = new TreeMap<>();
    private Map<Enchantment, Integer> enchants = new TreeMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();
    private Component displayName;

    public void displayName(Component name) { displayName = name; }

    public PersistentDataContainer getPersistentDataContainer() { return data; }

    /**
     * Mutable copy; Paper's is immutable.
     */
    public Map<Enchantment, Integer> getEnchants() { return new TreeMap<>(enchants); }

    public int getEnchantLevel(Enchantment enchantment) { return enchants.getOrDefault(enchantment, 0); }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return put(enchants, enchantment, level, ignoreLevelRestriction);
    }

    /** Puts a level over the cap only when the restriction is ignored. */
    static boolean put(Map<Enchantment, Integer> to, Enchantment enchantment, int level, boolean ignoreRestriction) {
        // Levels under the start level pass here, and an unchanged level still gives true; Paper
        // rejects the first and returns false for the second.
        if (!ignoreRestriction && level > enchantment.getMaxLevel()) {
            return false;
        }
        to.put(enchantment, level);
        return true;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.stored = new TreeMap<>(stored);
            copy.enchants = new TreeMap<>(enchants);
            copy.data = new PersistentDataContainer(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : "'" + Server.plain(displayName) + "' ") + enchants + " stored " + stored + " " + data;
    }
}
