package org.bukkit.util;

import java.util.Locale;

/** Paper API stand-in: a velocity. */
public final class Vector {

    private final double x;
    private double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getY() { return y; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    /**
     * Rounds to two places; Paper prints raw x,y,z.
     */
    @Override
    public String toString() { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}
