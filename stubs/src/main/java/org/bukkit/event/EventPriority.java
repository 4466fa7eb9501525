package org.bukkit.event;

/** Paper API stand-in, first to last. */
public enum EventPriority {
    NORMAL, HIGHEST
}
