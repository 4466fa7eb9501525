/*
 * On enable, writes the default config.yml unless one exists, registers the three listeners and
 * lets one SyreViaCommand both run and tab-complete /syrevia. The key fields are public so that
 * code holding the plugin, as SyreViaItem does with swordKey, can tag and read persistent data.
 */
package com.syrevia;

import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** The plugin's main class: holds the pedestal's keys and wires the listeners and the command. */
public final class SyreViaPlugin extends JavaPlugin {

    public final NamespacedKey standKey = new NamespacedKey(this, "stand");
    public final NamespacedKey hitsKey = new NamespacedKey(this, "hits");
    public final NamespacedKey targetKey = new NamespacedKey(this, "target");
    public final NamespacedKey swordKey = new NamespacedKey(this, "heavy_sword");

    @Override
    public void onEnable() {
        saveDefaultConfig();
        PluginManager plugins = getServer().getPluginManager();
        plugins.registerEvents(new CombatListener(this), this);
        plugins.registerEvents(new EntityListener(this), this);
        plugins.registerEvents(new AnvilEnchantListener(this), this);

        SyreViaCommand command = new SyreViaCommand(this);
        // Null if plugin.yml declares no syrevia command.
        PluginCommand syrevia = getCommand("syrevia");
        syrevia.setExecutor(command);
        syrevia.setTabCompleter(command);
    }
}
