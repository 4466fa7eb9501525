/*
 * Unlike Paper, ids come from one static counter shared by every Server in the JVM, and the UUID
 * is built from the id instead of being random.
 */
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/** Paper API stand-in. */
public class Entity {

    private static int nextId = 1;

    protected final Map<String, Object> flags = new TreeMap<>();
    private final int id = nextId++;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final String name;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private boolean onGround = true;

    /** A player's name, or a mob's type. */
    protected Entity(String name) {
        this.name = name;
    }

    public int getEntityId() { return id; }

    public String getName() { return name; }

    public UUID getUniqueId() { return new UUID(0, id); }

    public PersistentDataContainer getPersistentDataContainer() { return data; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public void teleport(Location to) { location = to.clone(); }

    public void remove() { getWorld().removeEntity(this); }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public float getFallDistance() { return fallDistance; }

    public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }

    public boolean isOnGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public void setGlowing(boolean glowing) { flags.put("glowing", glowing); }

    public void setInvulnerable(boolean invulnerable) { flags.put("invulnerable", invulnerable); }

    public void setGravity(boolean gravity) { flags.put("gravity", gravity); }

    public void setPersistent(boolean persistent) { flags.put("persistent", persistent); }

    @Override
    public String toString() { return "#" + id + " " + name + " at " + location + " " + flags + " " + data; }
}
