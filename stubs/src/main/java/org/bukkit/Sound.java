package org.bukkit;

/** Paper API stand-in. */
public enum Sound {
    BLOCK_ANVIL_LAND, BLOCK_STONE_HIT, ENTITY_WIND_CHARGE_WIND_BURST, ITEM_MACE_SMASH_GROUND
}
