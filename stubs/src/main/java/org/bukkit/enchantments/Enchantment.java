package org.bukkit.enchantments;

/** Paper API stand-in, with vanilla level caps. */
public enum Enchantment {
    SHARPNESS(5), UNBREAKING(3), DENSITY(5), BREACH(4), WIND_BURST(3);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() { return maxLevel; }
}
