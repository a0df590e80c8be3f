/*
 * Plugin entry point and shared static state: onEnable loads config.yml, registers the chatmath
 * executor and starts a timer that launches a random round every Interval seconds. Rounds announce
 * through broadcast and judge answers through isRight, where a win closes both rounds and is
 * recorded in the rate limiter.
 */
package net.RaldaNex.ChatMath;

import java.util.Random;

import net.RaldaNex.ChatMath.Game.GuessTheNumber;
import net.RaldaNex.ChatMath.Game.SolveExpression;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static final String chatPrefix = "&7[&aChatMath&7] ";
	public static final Random random = new Random();
	public static Main plugin;
	public static Server server;
	public static ConfigurationSection config;
	public static RateLimiter rl;
	public static int gameType = -1;
	public static int schedulerTaskID;

	@Override
	public void onEnable() {
		plugin = this;
		server = getServer();
		rl = new RateLimiter();
		saveDefaultConfig();
		// The config must be loaded before scheduleRestart, which reads Interval from it.
		config = getReloadConfig();
		getCommand("chatmath").setExecutor(new CommandListener());
		scheduleRestart();
	}

	public static ConfigurationSection getReloadConfig() {
		plugin.reloadConfig();
		return plugin.getConfig();
	}

	public static void scheduleRestart() {
		// Seconds to ticks at 20 a second: the default 300 gives 6000 ticks, used as both first
		// delay and period.
		long ticks = config.getInt("Interval", 300) * 20L;
		// The ID is kept so that the repeating timer can be cancelled later.
		schedulerTaskID = server.getScheduler().scheduleSyncRepeatingTask(plugin, () -> runGame(), ticks, ticks);
	}

	public static void runGame() {
		runGame(random.nextInt(2));
	}

	public static void runGame(int type) {
		// Any type other than 0 starts the guess round.
		gameType = type;
		if (type == 0) {
			SolveExpression.start();
		} else {
			GuessTheNumber.start();
		}
	}

	public static void broadcast(String message) {
		server.broadcastMessage(ChatColor.translateAlternateColorCodes('&', chatPrefix + message));
	}

	public static boolean isRight(boolean active, int answer, int result, CommandSender sender, String wrong) {
		boolean right = active && answer == result;
		if (right) {
			// Both flags are cleared, so a win closes whichever round was running.
			SolveExpression.active = GuessTheNumber.active = false;
			rl.addWin((Player) sender);
			broadcast("&a" + sender.getName() + " has won! The answer was " + result);
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', chatPrefix
					+ (active ? wrong : "&cChallenge is not active right now.")));
		}
		return right;
	}
}
