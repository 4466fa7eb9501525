package com.syrevia;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/** Makes and recognises the Heavy Sword: a netherite sword tagged in its persistent data. */
public final class SyreViaItem {

    private SyreViaItem() {
    }

    public static ItemStack create(SyreViaPlugin plugin) {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Heavy Sword", NamedTextColor.GOLD));
        meta.getPersistentDataContainer().set(plugin.swordKey, PersistentDataType.BYTE, (byte) 1);
        item.setItemMeta(meta);
        return item;
    }

    /** True only for an item with the Heavy Sword's tag, not for a sword merely renamed. */
    public static boolean isSyreVia(SyreViaPlugin plugin, ItemStack item) {
        // Paper gives air, the empty hand, no meta.
        ItemMeta meta = item == null ? null : item.getItemMeta();
        return meta != null && meta.getPersistentDataContainer().has(plugin.swordKey, PersistentDataType.BYTE);
    }
}
