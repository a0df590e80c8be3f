/*
 * Records win times per player name and computes how long a player must wait under the
 * RateLimitation section of the config.
 */
package net.RaldaNex.ChatMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class RateLimiter {

	private final Map<String, List<Long>> wins = new HashMap<>();

	public void addWin(Player player) {
		wins.computeIfAbsent(player.getName(), name -> new ArrayList<>()).add(System.currentTimeMillis());
	}

	public long isRateLimited(Player player) {
		ConfigurationSection limit = Main.config.getConfigurationSection("RateLimitation");
		int amount = limit.getInt("Amount", 5);
		long time = limit.getInt("Time", 3600) * 1000L, now = System.currentTimeMillis();
		List<Long> recent = wins.getOrDefault(player.getName(), new ArrayList<>());
		// Wins older than Time are pruned from the stored list in place.
		recent.removeIf(won -> won <= now - time);
		// Returns 0 when under the limit or holding the bypass permission. Otherwise it returns
		// the wait until the win at index size minus Amount expires: with Amount 5 and 5 recent
		// wins, that is the oldest win plus Time minus now.
		return recent.size() < amount || player.hasPermission("chatmath.bypassratelimits") ? 0 : recent.get(recent.size() - amount) + time - now;
	}
}
