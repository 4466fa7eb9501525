package org.bukkit.util;

/** Paper API stand-in: a rotation in radians. */
public record EulerAngle(double x, double y, double z) {
}
