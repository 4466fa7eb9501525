package org.bukkit.attribute;

/** Paper API stand-in. */
public enum Attribute {
    ARMOR
}
