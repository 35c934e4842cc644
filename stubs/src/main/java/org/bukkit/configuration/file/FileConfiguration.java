// Stand-in for Bukkit's FileConfiguration: maps by dotted paths, saved by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		return value;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	// the top-level keys: deep is not followed
	public Set<String> getKeys(boolean deep) { return root.keySet(); }

	public boolean contains(String path) { return get(path) != null; }
	public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }
	public String getString(String path) { return contains(path) ? get(path).toString() : null; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	public int getInt(String path) { return getInt(path, 0); }
	public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : (ItemStack) value;
	}

	// keys as strings, an ItemStack through serialize()
	static Object plain(Object value) {
		// Saved items lack Bukkit's "==" type key, so getItemStack turns any map into an
		// ItemStack, where Bukkit returns null.
		if (value instanceof ItemStack) return ((ItemStack) value).serialize();
		if (!(value instanceof Map)) return value;
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(String.valueOf(e.getKey()), plain(e.getValue()));
		return copy;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(plain(root), out);
		}
	}
}
