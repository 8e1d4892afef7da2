// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile extends FileConfiguration {
    public PluginDescriptionFile(InputStream in) {
        // No required-field checks; Bukkit throws InvalidDescriptionException.
        super(new Yaml().load(in));
    }

    public String getVersion() {
        return getString("version");
    }
}
