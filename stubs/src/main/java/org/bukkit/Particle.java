package org.bukkit;

/** Paper API stand-in. */
public enum Particle {
    EXPLOSION, GUST
}
