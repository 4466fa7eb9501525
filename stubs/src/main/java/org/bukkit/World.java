/*
 * Unlike Paper, lightning, particles and sounds are only printed, and spawn always builds an armor
 * stand, so asking for another type throws ClassCastException from type.cast.
 */
package org.bukkit;

import java.util.*;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

/** Paper API stand-in: a flat world, ground up to y=63. */
public final class World {

    private final Server server;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    World(Server server) {
        this.server = server;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z),
                key -> new Block(this, x, y, z, y > 63 ? Material.AIR : Material.GRASS_BLOCK));
    }

    public int getHighestBlockYAt(int x, int z) {
        int y = 319;
        while (getBlockAt(x, y, z).getType() == Material.AIR) {
            y--;
        }
        return y;
    }

    public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /** Spawns an armor stand, the one type spawned here, after {@code setup} has run on it. */
    public <T extends Entity> T spawn(Location at, Class<T> type, Consumer<T> setup) {
        T entity = type.cast(new ArmorStand());
        entity.teleport(at);
        setup.accept(entity);
        return addEntity(entity, at);
    }

    /** The item stays out if its ItemSpawnEvent is cancelled. */
    public Item dropItem(Location at, ItemStack stack) {
        Item item = new Item(stack);
        item.teleport(at);
        ItemSpawnEvent event = new ItemSpawnEvent(item);
        server.getPluginManager().callEvent(event);
        return event.isCancelled() ? item : addEntity(item, at);
    }

    public <T extends Entity> T addEntity(T entity, Location at) {
        entity.teleport(at);
        entities.add(entity);
        Server.say("spawned " + entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        Server.say("removed " + entity);
    }

    public void strikeLightningEffect(Location at) { Server.say("lightning at " + at); }

    public void spawnParticle(Particle particle, Location at, int count) { Server.say(particle + " x" + count + " at " + at); }

    public void playSound(Location at, Sound sound, float volume, float pitch) { Server.say(sound + " at " + at); }
}
