/*
 * Far fewer constants than Paper's Material.
 */
package org.bukkit;

/** Paper API stand-in. */
public enum Material {
    AIR, GRASS_BLOCK, STONE, COBBLESTONE, ANDESITE, MOSSY_COBBLESTONE, ENCHANTED_BOOK, NETHERITE_SWORD
}
