// Stand-in for Bukkit's JavaPlugin: its server, commands and config.yml in plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private Server server;
	private String name;
	private File configFile;
	private ConfigurationSection config;

	public void init(Server server, String name) {
		this.server = server;
		this.name = name;
		configFile = new File("plugins/" + name, "config.yml");
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public void saveDefaultConfig() {
		try {
			if (configFile.getParentFile().mkdirs() || !configFile.exists())
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		try {
			// Bukkit also sets the jar's config.yml as defaults, but only the file on disk is read
			// here.
			config = new ConfigurationSection(new Yaml().load(new String(Files.readAllBytes(configFile.toPath()))));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ConfigurationSection getConfig() {
		return config;
	}
}
