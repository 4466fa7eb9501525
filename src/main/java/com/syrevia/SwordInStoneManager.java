package com.syrevia;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.EulerAngle;

/**
 * Builds the "sword in stone" pedestal and checks whether a pedestal
 * still exists anywhere in the server.
 */
public final class SwordInStoneManager {

    /** Right arm rotated 180 degrees around the X axis. */
    private static final EulerAngle ARM_POSE = new EulerAngle(Math.toRadians(180), 0, 0);

    /**
     * STONE is listed twice, so it is picked 2 times in 5.
     */
    private static final Material[] ROCKS = {
            Material.STONE, Material.COBBLESTONE, Material.ANDESITE, Material.STONE, Material.MOSSY_COBBLESTONE
    };

    private final SyreViaPlugin plugin;
    private final double minDistance;
    private final double maxDistance;
    private final int minHits;
    private final int maxHits;

    public SwordInStoneManager(SyreViaPlugin plugin) {
        this.plugin = plugin;
        FileConfiguration config = plugin.getConfig();
        this.minDistance = config.getDouble("sword-in-stone.min-distance", 60.0);
        // Max is forced at least 1 above min, so nextDouble(min, max) always gets origin < bound,
        // which it requires.
        this.maxDistance = Math.max(minDistance + 1.0, config.getDouble("sword-in-stone.max-distance", 300.0));
        this.minHits = Math.max(1, config.getInt("sword-in-stone.min-hits", 3));
        // This keeps 1 <= minHits <= maxHits, so nextInt(minHits, maxHits + 1) always has a
        // non-empty range.
        this.maxHits = Math.max(minHits, config.getInt("sword-in-stone.max-hits", 5));
    }

    /** True if a sword-in-stone pedestal still exists in any world. */
    public boolean exists() {
        for (World world : plugin.getServer().getWorlds()) {
            // Only entities currently loaded are listed, so a pedestal in an unloaded chunk is not
            // found.
            for (Entity entity : world.getEntities()) {
                if (entity.getPersistentDataContainer().has(plugin.standKey, PersistentDataType.BYTE)) {
                    return true; // pedestal still standing in the stone
                }
            }
        }
        return false;
    }

    /** Pick a random surface column within the configured distance band from spawn. */
    public Location randomSurface(World world) {
        Location spawn = world.getSpawnLocation();
        double angle = ThreadLocalRandom.current().nextDouble(2 * Math.PI);
        // The distance is drawn from [minDistance, maxDistance) at a uniform angle, then rounded
        // to whole blocks.
        double distance = ThreadLocalRandom.current().nextDouble(minDistance, maxDistance);
        int x = spawn.getBlockX() + (int) Math.round(Math.cos(angle) * distance);
        int z = spawn.getBlockZ() + (int) Math.round(Math.sin(angle) * distance);
        // The highest block in the column becomes the base layer and is overwritten.
        int y = world.getHighestBlockYAt(x, z);
        return new Location(world, x, y, z);
    }

    /** Lay a 3x3 stony plinth starting at {@code surface}, with the armour stand in the middle. */
    public void build(Location surface) {
        World world = surface.getWorld();
        Block base = surface.getBlock();
        int bx = base.getX();
        int by = base.getY();
        int bz = base.getZ();

        // Base layer: a 3x3 of mixed stone for the ground-level surround.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.getBlockAt(bx + dx, by, bz + dz).setType(randomRock());
            }
        }

        // Plus-shaped plinth one block up; the armour stand sits on the centre.
        world.getBlockAt(bx, by + 1, bz).setType(Material.STONE);
        world.getBlockAt(bx + 1, by + 1, bz).setType(randomRock());
        world.getBlockAt(bx - 1, by + 1, bz).setType(randomRock());
        world.getBlockAt(bx, by + 1, bz + 1).setType(randomRock());
        world.getBlockAt(bx, by + 1, bz - 1).setType(randomRock());

        // The +0.5 centres the stand in the block. Its feet sit inside the centre plinth block,
        // and gravity is off so it stays there.
        Location standLoc = new Location(world, bx + 0.5, by + 1, bz + 0.5);
        // maxHits + 1 makes the upper hit count inclusive: 3..5 by default.
        int target = ThreadLocalRandom.current().nextInt(minHits, maxHits + 1);

        // The consumer runs before the stand enters the world, so it is never seen without its
        // tags.
        world.spawn(standLoc, ArmorStand.class, (ArmorStand stand) -> {
            stand.setInvisible(true);
            stand.setGravity(false);
            stand.setBasePlate(false);
            stand.setArms(true);
            stand.setCanPickupItems(false);
            // Persistent, so the stand survives chunk unloads and restarts.
            stand.setPersistent(true);
            stand.setGlowing(true);
            stand.setRightArmPose(ARM_POSE);

            stand.getEquipment().setItemInMainHand(SyreViaItem.create(plugin));

            // standKey marks the pedestal for every listener and for exists(). The hits and target
            // keys are read by punch.
            stand.getPersistentDataContainer().set(plugin.standKey, PersistentDataType.BYTE, (byte) 1);
            stand.getPersistentDataContainer().set(plugin.hitsKey, PersistentDataType.INTEGER, 0);
            stand.getPersistentDataContainer().set(plugin.targetKey, PersistentDataType.INTEGER, target);
        });
    }

    private static Material randomRock() {
        return ROCKS[ThreadLocalRandom.current().nextInt(ROCKS.length)];
    }
}
