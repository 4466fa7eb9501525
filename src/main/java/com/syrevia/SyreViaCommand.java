/*
 * Handles /syrevia by sending its first argument, in any letter case, to start, give or paste.
 * Start picks the sender's world and refuses while any marked pedestal entity exists in any world;
 * otherwise it asks SwordInStoneManager for a random surface spot and builds there. Give adds a
 * fresh item to a player's inventory. Paste builds under the player without the existence check.
 * Tab completion offers the options that match the typed prefix.
 */
package com.syrevia;

import java.util.List;
import java.util.stream.Stream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * {@code /syrevia <start|give|paste>}. {@code start} spawns the one and only
 * weapon at a random spot away from spawn, on a sword-in-stone pedestal.
 */
public final class SyreViaCommand implements CommandExecutor, TabCompleter {

    private final SyreViaPlugin plugin;
    private final SwordInStoneManager manager;

    public SyreViaCommand(SyreViaPlugin plugin) {
        this.plugin = plugin;
        // The manager reads its distance and hit settings from config once, here, so later config
        // changes are not seen by this command object.
        this.manager = new SwordInStoneManager(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Component.text("Usage: /syrevia <start|give|paste>", NamedTextColor.YELLOW));
            return true;
        }
        // Lowercasing makes "START" and "start" equal; any arguments after the first are ignored.
        switch (args[0].toLowerCase()) {
            case "start" -> start(sender);
            case "give" -> give(sender);
            case "paste" -> paste(sender);
            default -> sender.sendMessage(
                    Component.text("Unknown option. Use start, give or paste.", NamedTextColor.RED));
        }
        // Returning true even for unknown options stops Bukkit from also printing the command's
        // usage text.
        return true;
    }

    /** Spawn exactly one sword-in-stone at a random spot away from world spawn. */
    private void start(CommandSender sender) {
        World world = worldOf(sender);
        if (world == null) {
            sender.sendMessage(Component.text("Run this in a world, or as a player.", NamedTextColor.RED));
            return;
        }
        // Only standing pedestal entities count, so once a sword is punched free and its stand
        // removed, start can build another.
        if (manager.exists()) {
            sender.sendMessage(Component
                    .text("A Heavy Sword is already out there. Only one can exist.", NamedTextColor.RED));
            return;
        }

        Location surface = manager.randomSurface(world);
        // The reported coordinates are the surface block; the base layer is laid at that height,
        // with the plinth and the stand one block above it.
        manager.build(surface);

        sender.sendMessage(Component.text(
                "The Heavy Sword has appeared at " + surface.getBlockX() + ", "
                        + surface.getBlockY() + ", " + surface.getBlockZ() + ". Go find it!",
                NamedTextColor.GOLD));
    }

    private void give(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only a player can receive the sword.", NamedTextColor.RED));
            return;
        }
        player.getInventory().addItem(SyreViaItem.create(plugin));
        player.sendMessage(Component.text("You received the Heavy Sword.", NamedTextColor.GOLD));
    }

    /** Paste the pedestal right where the player stands. */
    private void paste(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only a player can paste the structure.", NamedTextColor.RED));
            return;
        }
        // The block under the player's feet becomes the base layer. Pastes are never limited, so
        // several pedestals can exist at once.
        Location surface = player.getLocation().getBlock().getRelative(0, -1, 0).getLocation();
        manager.build(surface);
        player.sendMessage(Component.text("Pasted a sword-in-stone at your feet.", NamedTextColor.GOLD));
    }

    /** The player's own world, or the first world for console use. */
    private World worldOf(CommandSender sender) {
        if (sender instanceof Player player) {
            return player.getWorld();
        }
        List<World> worlds = plugin.getServer().getWorlds();
        // Console senders get the first loaded world; null only when no world is loaded, which
        // start reports as an error.
        return worlds.isEmpty() ? null : worlds.get(0);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            String prefix = args[0].toLowerCase();
            // Prefix filtering means an empty argument lists all three options, and "s" lists only
            // start.
            return Stream.of("start", "give", "paste").filter(s -> s.startsWith(prefix)).toList();
        }
        return List.of();
    }
}
