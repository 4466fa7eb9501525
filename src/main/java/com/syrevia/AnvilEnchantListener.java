/*
 * When an anvil holds a SyreVia item in the left slot and anything in the right, merges the right
 * item's enchantments into a copy of that item and shows the copy as the result. Books give their
 * stored enchantments, and other items give their applied ones. The level cost is the sum of the
 * resulting levels, at least 1, and is set one tick later.
 */
package com.syrevia;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** Lets enchantments be combined onto the Heavy Sword in an anvil. */
public final class AnvilEnchantListener implements Listener {

    private final SyreViaPlugin plugin;

    public AnvilEnchantListener(SyreViaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPrepare(PrepareAnvilEvent event) {
        AnvilInventory inv = event.getInventory();
        ItemStack base = inv.getItem(0);
        ItemStack second = inv.getItem(1);
        if (!SyreViaItem.isSyreVia(plugin, base) || second == null) {
            return;
        }

        // Collect enchants offered by the second slot (plain items OR enchant books).
        Map<Enchantment, Integer> toApply;
        if (second.getItemMeta() instanceof EnchantmentStorageMeta storage) {
            toApply = storage.getStoredEnchants();
        } else {
            toApply = second.getEnchantments();
        }
        if (toApply.isEmpty()) {
            return; // nothing to combine
        }

        ItemStack result = base.clone();
        ItemMeta meta = result.getItemMeta();
        int cost = 0;
        for (Map.Entry<Enchantment, Integer> entry : toApply.entrySet()) {
            Enchantment ench = entry.getKey();
            int bookLevel = entry.getValue();
            int current = meta.getEnchantLevel(ench);
            int newLevel;
            // Equal levels step up by one, capped at the enchantment's maximum: Sharpness 4 with a
            // Sharpness 4 book gives 5, but 5 with 5 stays 5. Unequal levels keep the higher, so a
            // lower book never downgrades.
            if (current == bookLevel) {
                newLevel = Math.min(current + 1, ench.getMaxLevel()); // upgrade
            } else {
                newLevel = Math.max(current, bookLevel); // take the higher
            }
            meta.addEnchant(ench, newLevel, true);
            // Cost adds the full resulting level, not the gain: ending with Sharpness 5 and
            // Unbreaking 3 costs 8, even if only Unbreaking changed.
            cost += newLevel;
        }
        result.setItemMeta(meta);

        event.setResult(result);

        // Set the repair cost on the next tick.
        final int repair = Math.max(1, cost);
        // Runs on the scheduler's next tick, after this handler returns; the inventory and the
        // final cost are captured by the lambda.
        plugin.getServer().getScheduler().runTask(plugin, () -> inv.setRepairCost(repair));
    }
}
