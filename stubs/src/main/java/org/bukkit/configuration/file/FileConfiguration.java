/*
 * Unlike Paper's abstract FileConfiguration, this reads from a plain map of YAML data; read wraps
 * any failure in IllegalStateException.
 */
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import org.yaml.snakeyaml.Yaml;

/** Paper API stand-in: YAML settings. */
public final class FileConfiguration {

    private final Map<?, ?> settings;

    public FileConfiguration(Map<?, ?> settings) {
        this.settings = settings;
    }

    public static Map<String, Object> read(Callable<InputStream> source) {
        try (InputStream in = source.call()) {
            return new Yaml().load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }

    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    /** The value at a dotted path, or null. */
    private Object get(String path) {
        Object node = settings;
        for (String part : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(part) : null;
        }
        return node;
    }
}
