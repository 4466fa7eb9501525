package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.Event;

/** Paper API stand-in. */
public final class PlayerArmorStandManipulateEvent extends Event {

    private final ArmorStand stand;

    /**
     * Paper's version also takes the player.
     */
    public PlayerArmorStandManipulateEvent(ArmorStand stand) {
        this.stand = stand;
    }

    public ArmorStand getRightClicked() { return stand; }
}
