package com.syrevia;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Keeps the sword item immortal and adds the punch-to-free minigame. */
public final class EntityListener implements Listener {

    private final SyreViaPlugin plugin;

    public EntityListener(SyreViaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Make a dropped Heavy Sword glow, invulnerable and never despawn. */
    @EventHandler
    public void onItemSpawn(ItemSpawnEvent event) {
        Item item = event.getEntity();
        if (SyreViaItem.isSyreVia(plugin, item.getItemStack())) {
            item.setGlowing(true);
            item.setInvulnerable(true);
            item.setUnlimitedLifetime(true);
        }
    }

    /** Block all damage to the dropped sword and to the stone pedestal. */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Item item
                && SyreViaItem.isSyreVia(plugin, item.getItemStack())) {
            event.setCancelled(true);
            return;
        }

        if (event.getEntity() instanceof ArmorStand stand
                && stand.getPersistentDataContainer().has(plugin.standKey, PersistentDataType.BYTE)) {
            event.setCancelled(true);
            // The hit never damages the stand, but a player's punch still counts toward freeing
            // the sword.
            if (event instanceof EntityDamageByEntityEvent byEntity
                    && byEntity.getDamager() instanceof Player player) {
                punch(stand, player);
            }
        }
    }

    /** Stop players rearranging the pedestal's equipment. */
    @EventHandler
    public void onManipulate(PlayerArmorStandManipulateEvent event) {
        if (event.getRightClicked().getPersistentDataContainer()
                .has(plugin.standKey, PersistentDataType.BYTE)) {
            event.setCancelled(true);
        }
    }

    /** Punch the sword out of the stone; drop it once the hit target is reached. */
    private void punch(ArmorStand stand, Player player) {
        PersistentDataContainer pdc = stand.getPersistentDataContainer();
        // A missing counter counts as 0 and a missing target as 4. The stored count is one less
        // than this hit.
        int hits = pdc.getOrDefault(plugin.hitsKey, PersistentDataType.INTEGER, 0) + 1;
        int target = pdc.getOrDefault(plugin.targetKey, PersistentDataType.INTEGER, 4);

        Location at = stand.getLocation();
        at.getWorld().playSound(at, Sound.BLOCK_STONE_HIT, 1.0f, 0.8f);

        // Once the target is reached the stand is removed, so the count is not stored.
        if (hits >= target) {
            release(stand);
        } else {
            pdc.set(plugin.hitsKey, PersistentDataType.INTEGER, hits);
        }
    }

    /** Remove the pedestal and drop the sword at its position. */
    private void release(ArmorStand stand) {
        // The position is read before remove(). The sword drops one block above the stand's feet.
        Location at = stand.getLocation().add(0, 1.0, 0);
        stand.remove();
        at.getWorld().dropItem(at, SyreViaItem.create(plugin));
        at.getWorld().strikeLightningEffect(at);
        at.getWorld().playSound(at, Sound.BLOCK_ANVIL_LAND, 1.0f, 0.7f);
    }
}
