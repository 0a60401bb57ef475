// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {
    /** The whole tree, shared by every section taken from it; a section reads below its prefix. */
    protected Map<String, Object> values = new LinkedHashMap<>();
    protected FileConfiguration defaults;
    String prefix = "";

    public abstract String saveToString();

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object get(String path) {
        Object value = values;
        for (String key : (prefix + path).split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(prefix + path) : value;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    @Override
    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean fallback) {
        return get(path) instanceof Boolean value ? value : fallback;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            list.forEach(item -> strings.add(String.valueOf(item)));
        }
        return strings;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof Map)) {
            return null;
        }
        YamlConfiguration section = new YamlConfiguration();
        section.values = values;
        section.defaults = defaults;
        section.prefix = prefix + path + ".";
        return section;
    }

    @Override
    public boolean isSet(String path) {
        // A value found only in the defaults counts as set here, which Bukkit allows only with
        // copyDefaults on.
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void set(String path, Object value) {
        String[] keys = (prefix + path).split("\\.");
        Map<String, Object> map = values;
        for (int i = 0; i < keys.length - 1; i++) {
            // A key on the path that holds a non-map value makes this cast throw, whereas Bukkit
            // replaces that value with a new section.
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored as is, whereas Bukkit removes the key.
        map.put(keys[keys.length - 1], value);
    }

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        defaults.set(prefix + path, value);
    }
}
