package org.bukkit.command;

/** Paper API stand-in. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
