package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** Paper API stand-in: typed values under plugin keys. */
public final class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public PersistentDataContainer() {
    }

    public PersistentDataContainer(PersistentDataContainer copied) {
        values.putAll(copied.values);
    }

    /**
     * A null value is stored here; Paper throws.
     */
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { values.put(key, value); }

    public boolean has(NamespacedKey key, PersistentDataType<?> type) { return type.type().isInstance(values.get(key)); }

    public <T> T getOrDefault(NamespacedKey key, PersistentDataType<T> type, T def) {
        return has(key, type) ? type.type().cast(values.get(key)) : def;
    }

    @Override
    public String toString() { return values.toString(); }
}
