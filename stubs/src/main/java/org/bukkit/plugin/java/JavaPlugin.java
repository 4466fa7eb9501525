package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/** Paper API stand-in, and how the server loads a plugin. */
public abstract class JavaPlugin {

    // Set before a main class is made, for its field initialisers.
    private static Server loadingServer;
    private static String loadingName;

    private final Server server = loadingServer;
    private final String name = loadingName;
    private FileConfiguration config;

    /** Loads and enables a plugin jar or folder as its plugin.yml says. */
    public static JavaPlugin load(Server server, String path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {Path.of(path).toUri().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description = FileConfiguration.read(loader.findResource("plugin.yml")::openStream);
        loadingServer = server;
        loadingName = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getConstructor().newInstance();
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.getCommands().put((String) command, new PluginCommand());
        }
        plugin.onEnable();
        Server.say("Enabled " + plugin.name);
        return plugin;
    }

    public void onEnable() {
    }

    public String getName() { return name; }

    public Server getServer() { return server; }

    public PluginCommand getCommand(String command) { return server.getCommands().get(command); }

    public void saveDefaultConfig() {
        try {
            Files.createDirectories(configFile().getParent());
            if (Files.notExists(configFile())) {
                // Without a bundled config.yml this throws a NullPointerException; Paper throws
                // IllegalArgumentException instead.
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Reads only the saved file, with no defaults; Paper also loads the jar's config.yml
            // as defaults for keys the file lacks.
            config = new FileConfiguration(FileConfiguration.read(() -> Files.newInputStream(configFile())));
        }
        return config;
    }

    private Path configFile() { return Path.of("plugins", name, "config.yml"); }
}
