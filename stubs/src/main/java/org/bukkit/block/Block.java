/*
 * Unlike Paper's, setType just stores the material, triggering no physics.
 */
package org.bukkit.block;

import org.bukkit.*;

/** Paper API stand-in. */
public final class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    public Location getLocation() { return new Location(world, x, y, z); }
}
