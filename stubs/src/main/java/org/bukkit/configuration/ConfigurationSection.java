// Stand-in (stubs/) of a Bukkit ConfigurationSection: values under dotted paths, nested sections, and a
// fall-back to the root's defaults for any path that holds no value.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    protected ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection parent, String key) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? key : parent.fullPath + "." + key;
    }

    private Object getOwn(String path) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) child;
        }
        return section.values.get(keys[keys.length - 1]);
    }

    public Object get(String path) {
        Object value = getOwn(path);
        if (value == null && root.defaults != null) {
            value = root.defaults.getOwn(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                child = new ConfigurationSection(section, keys[i]);
                section.values.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            section.values.remove(key);
        } else if (value instanceof Map) {
            ConfigurationSection child = new ConfigurationSection(section, key);
            ((Map<?, ?>) value).forEach((k, v) -> child.set(String.valueOf(k), v));
            section.values.put(key, child);
        } else {
            section.values.put(key, value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                if (value != null && !(value instanceof Map) && !(value instanceof List)) {
                    list.add(value.toString());
                }
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // When only the defaults hold a section at the path, this returns the defaults' own
        // section object. Bukkit creates a section at that path in this configuration instead.
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    /** The keys directly in this section (deep listing is not used by the plugin). */
    public Set<String> getKeys(boolean deep) {
        // A true deep flag still lists only direct keys here, whereas Bukkit adds the nested
        // paths.
        return new LinkedHashSet<>(values.keySet());
    }

    /** The values as plain nested maps, for saving. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((k, v) -> map.put(k, v instanceof ConfigurationSection s ? s.toMap() : v));
        return map;
    }

    /** Sets every value of the other section that this one does not hold yet. */
    protected void addMissing(ConfigurationSection other) {
        other.values.forEach((k, v) -> {
            if (v instanceof ConfigurationSection s && values.get(k) instanceof ConfigurationSection own) {
                own.addMissing(s);
            } else if (!values.containsKey(k)) {
                set(k, v instanceof ConfigurationSection s ? s.toMap() : v);
            }
        });
    }
}
