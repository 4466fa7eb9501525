package com.syrevia;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

/** Hit detection for the Heavy Sword: smash, Density, Breach and Wind Burst. */
public final class CombatListener implements Listener {

    private final SyreViaPlugin plugin;
    private final double minFall;
    private final boolean lightning;

    /** Players who just smashed and should not take the landing fall damage. */
    private final Set<UUID> smashers = new HashSet<>();

    public CombatListener(SyreViaPlugin plugin) {
        this.plugin = plugin;
        FileConfiguration config = plugin.getConfig();
        // Fall distance is in blocks. The smash and Density bonuses below scale with it.
        this.minFall = config.getDouble("smash.min-fall-distance", 1.5);
        this.lightning = config.getBoolean("smash.lightning", true);
    }

    // ---- smash detection ----------------------------------------------------

    @EventHandler(ignoreCancelled = true)
    public void onAttack(EntityDamageByEntityEvent event) {
        // Only direct melee hits count. Sweep, projectile and other damage causes never smash.
        if (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
            return;
        }
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }
        if (!(event.getEntity() instanceof LivingEntity victim)) {
            return;
        }
        // Pedestal hits are handled by EntityListener, never damage them.
        if (victim.getPersistentDataContainer().has(plugin.standKey, PersistentDataType.BYTE)) {
            return;
        }

        ItemStack weapon = player.getInventory().getItemInMainHand();
        if (!SyreViaItem.isSyreVia(plugin, weapon)) {
            return;
        }

        float fall = player.getFallDistance();
        // Needs both a long enough fall and being airborne at the moment of the hit.
        if (fall < minFall || player.isOnGround()) {
            return; // a smash needs a real plunge
        }

        // Add the smash, Density and Breach bonuses.
        double base = event.getDamage();
        // A 10-block fall gives a smash bonus of 3*4 + 5*2 + 2*1 = 24.
        double bonus = maceBonus(fall) + densityBonus(weapon, fall);
        // Breach is sized on the whole hit so far (base + smash + Density), so it must be added
        // last.
        bonus += breachBonus(weapon, victim, base + bonus);
        event.setDamage(base + bonus);

        // VFX / SFX at the victim's feet.
        Location at = victim.getLocation();
        if (lightning) {
            victim.getWorld().strikeLightningEffect(at);
        }
        victim.getWorld().spawnParticle(Particle.EXPLOSION, at, 1);
        victim.getWorld().playSound(at, Sound.ITEM_MACE_SMASH_GROUND, 1.0f, 1.0f);

        applyWindBurst(player, weapon, at);

        // Cancel the fall damage that follows the strike.
        player.setFallDistance(0);
        UUID id = player.getUniqueId();
        smashers.add(id);
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> smashers.remove(id), 60L);
    }

    @EventHandler(ignoreCancelled = true)
    public void onFall(EntityDamageEvent event) {
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL && event.getEntity() instanceof Player player) {
            // remove() returns true only for the first fall after a smash, so just one damage
            // event is cancelled.
            if (smashers.remove(player.getUniqueId())) {
                event.setCancelled(true);
            }
        }
    }

    // ---- enchantment formulas ----------------------------------------------

    /** Mace smash formula: 4 dmg/block up to 3, 2/block to 8, then 1/block. */
    private static double maceBonus(float fall) {
        double first = Math.min(fall, 3.0f);
        double middle = Math.min(Math.max(fall - 3.0f, 0.0f), 5.0f);
        double far = Math.max(fall - 8.0f, 0.0f);
        return first * 4.0 + middle * 2.0 + far * 1.0;
    }

    /** Density: +0.5 bonus damage per level per block fallen. */
    private static double densityBonus(ItemStack weapon, float fall) {
        int level = weapon.getEnchantmentLevel(Enchantment.DENSITY);
        // Level 2 after a 6-block fall adds 2 * 0.5 * 6 = 6.
        return level > 0 ? level * 0.5 * fall : 0.0;
    }

    /**
     * Breach: bypasses a fraction of the target's armor. Implemented as extra
     * damage sized so the armor only cuts reduction * (1 - bypass).
     */
    private static double breachBonus(ItemStack weapon, LivingEntity victim, double dealt) {
        int level = weapon.getEnchantmentLevel(Enchantment.BREACH);
        if (level == 0) {
            return 0.0;
        }
        AttributeInstance armorAttr = victim.getAttribute(Attribute.ARMOR);
        if (armorAttr == null) {
            return 0.0;
        }
        // 10 armor gives 0.4, and 20 or more hits the 0.8 cap, so 1 - reduction never drops below
        // 0.2.
        double reduction = Math.min(armorAttr.getValue() / 25.0, 0.8); // armor deflects up to 80%
        if (reduction <= 0.0) {
            return 0.0;
        }
        // Level 4 and above all give the 60% cap.
        double bypass = Math.min(0.15 * level, 0.60); // 15% per level, max 60%
        // extra = dealt * reduction * bypass / (1 - reduction)  =>  net armor cut = reduction * (1 - bypass)
        return dealt * reduction * bypass / (1.0 - reduction);
    }

    /** Wind Burst: launch the smasher into the air when the sword lands. */
    private void applyWindBurst(Player player, ItemStack weapon, Location at) {
        int level = weapon.getEnchantmentLevel(Enchantment.WIND_BURST);
        if (level == 0) {
            return;
        }
        Vector velocity = player.getVelocity();
        // A downward velocity is first floored to 0, so the launch is the same mid-fall. Level 3
        // gives an upward speed of 0.5 + 1.05 = 1.55.
        velocity.setY(Math.max(velocity.getY(), 0.0) + 0.5 + 0.35 * level);
        player.setVelocity(velocity);
        player.getWorld().playSound(at, Sound.ENTITY_WIND_CHARGE_WIND_BURST, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.GUST, at, 1);
    }
}
