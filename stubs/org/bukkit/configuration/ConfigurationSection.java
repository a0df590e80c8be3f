// Stand-in for Bukkit's configuration: a section of YAML read by SnakeYAML.
package org.bukkit.configuration;

import java.util.Map;

public class ConfigurationSection {

	private final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return new ConfigurationSection((Map<String, Object>) map.get(path));
	}

	public String getString(String path, String def) {
		return (String) map.getOrDefault(path, def);
	}

	public int getInt(String path, int def) {
		// Bukkit returns def for a non-number, whereas this cast throws instead.
		return (Integer) map.getOrDefault(path, def);
	}
}
