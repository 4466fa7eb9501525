/*
 * getValue is just the base here; Paper adds modifiers to it.
 */
package org.bukkit.attribute;

/** Paper API stand-in. */
public final class AttributeInstance {

    private double value;

    public double getValue() { return value; }

    public void setBaseValue(double value) { this.value = value; }
}
