// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    /** Loads the file where it exists, else gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(file.exists() ? Files.newBufferedReader(file.toPath()) : Reader.nullReader());
        } catch (IOException e) {
            // Bukkit logs a failed read and returns the configuration; this stub throws instead.
            throw new IllegalArgumentException("Cannot load " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        // A top level that is not a map gives an empty configuration silently, while Bukkit logs
        // it as invalid.
        if (new Yaml().load(reader) instanceof Map<?, ?> map) {
            configuration.values = new LinkedHashMap<>((Map<String, Object>) map);
        }
        return configuration;
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults && defaults != null) {
            defaults.values.forEach(values::putIfAbsent);
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        return header + new Yaml(dumperOptions).dump(values);
    }
}
