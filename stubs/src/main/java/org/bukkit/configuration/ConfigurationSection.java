// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.configuration;

import java.util.List;

/** Values are read by dotted paths into nested sections, falling back on the defaults. */
public interface ConfigurationSection {
    Object get(String path);

    String getString(String path);

    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean fallback);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);

    boolean isSet(String path);

    void set(String path, Object value);

    void addDefault(String path, Object value);
}
