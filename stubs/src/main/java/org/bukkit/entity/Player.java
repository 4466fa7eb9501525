/*
 * sendMessage only prints the plain text after the name.
 */
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Paper API stand-in. */
public final class Player extends LivingEntity implements CommandSender {

    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name) {
        super(name);
    }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public PlayerInventory getEquipment() { return inventory; }

    @Override
    public void sendMessage(Component message) { Server.say(getName() + "> " + Server.plain(message)); }
}
