// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration conf = new YamlConfiguration();
		if (file.exists()) try (Reader in = Files.newBufferedReader(file.toPath())) {
			Object loaded = new Yaml().load(in);
			if (loaded instanceof Map) conf.root = (Map<String, Object>) plain(loaded);
		} catch (IOException e) {
			// Bukkit logs read errors and returns the configuration instead.
			throw new UncheckedIOException(e);
		}
		return conf;
	}
}
