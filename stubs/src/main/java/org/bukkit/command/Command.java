package org.bukkit.command;

/** Paper API stand-in. */
public abstract class Command {
}
