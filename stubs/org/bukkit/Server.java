// Stand-in for the Bukkit server; its main is the console example that the README shows.
package org.bukkit;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final Map<String, Command> commands = new HashMap<>();
	private final Map<String, CommandSender> senders = new HashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(String... players) throws Exception {
		sender("CONSOLE", null);
		for (String player : players) {
			List<String> parts = Arrays.asList(player.split("[=,]"));
			sender(parts.get(0), parts.subList(1, parts.size()));
		}
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, values) -> {
			commands.put(name, new Command());
			values.get("aliases").forEach(alias -> commands.put(alias, commands.get(name)));
		});
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(this, (String) yml.get("name"));
		plugin.onEnable();
	}

	private void sender(String name, List<String> permissions) {
		senders.put(name, (CommandSender) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { permissions == null ? CommandSender.class : Player.class }, (proxy, method, args) -> {
					if (method.getName().equals("sendMessage"))
						System.out.println("[to " + name + "] " + args[0]);
					return method.getName().equals("hasPermission") ? permissions == null || permissions.contains(args[0]) : name;
				}));
	}

	/**
	 * Bukkit sends the message to every player and returns the recipient count. This stub only
	 * prints it and returns nothing.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		CommandSender sender = senders.get(words[0]);
		Command command = commands.get(words.length > 1 ? words[1] : "");
		if (sender == null || command == null)
			System.out.println("Unknown: " + line);
		else
			CompletableFuture.runAsync(() -> command.executor.onCommand(sender, command, words[1],
					Arrays.copyOfRange(words, 2, words.length)), scheduler).join();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
			server.run(in.nextLine());
		server.scheduler.shutdown();
	}
}
