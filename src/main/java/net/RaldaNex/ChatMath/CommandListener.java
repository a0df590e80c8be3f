/*
 * Handles the /chatmath command by dispatching on its first argument. With no arguments it prints
 * help. "start" launches a random or named game through Main after a permission check, then
 * broadcasts who started it. "answer" either forwards a numeric guess to the active game's checker
 * or reveals the stored answer. "reload" re-reads the config and reschedules the challenge task.
 * Game state lives in static fields on Main, SolveExpression and GuessTheNumber, with
 * Main.gameType choosing which checker and answer field apply, and any exception is handed to
 * ExceptionLogger.
 */
package net.RaldaNex.ChatMath;

import static net.RaldaNex.ChatMath.Main.chatPrefix;

import net.RaldaNex.ChatMath.Game.GuessTheNumber;
import net.RaldaNex.ChatMath.Game.SolveExpression;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			String label, String[] args) {
		// Every path returns true, so the server never shows the command's usage text, even after
		// an exception has been logged.
		try {
			if (args.length < 1) {
				sender.sendMessage(parseColor("&b====== &aChat&bMath ======"));
				sender.sendMessage(parseColor("&bBy &4SampleAuthor"));
				sender.sendMessage(parseColor("&b/chatmath reload - reload config from disk"));
				sender.sendMessage(parseColor("&b/chatmath start [game number] - start a new math game"));
				sender.sendMessage(parseColor("&b/chatmath answer [answer] - answer the expression"));
				return true;
			}
			// Subcommand names are matched case-sensitively, while game names in args[1] are
			// matched ignoring case.
			if (args[0].equals("start")) {
				if (args.length == 1) {
					if (sender.hasPermission("chatmath.startnew.*")) {

						sender.sendMessage(parseColor(chatPrefix + "&aNote: you can specify the exact game you want to start with &a/cm start <game name> - where <game name> is SolveExpression or GuessNumber"));
						sender.sendMessage(parseColor(chatPrefix
								+ "&aStarting up a random game..."));

						// With one argument, the no-argument runGame overload picks the game; the
						// broadcast further down runs afterwards.
						Main.runGame();

					} else {
						sender.sendMessage(parseColor(chatPrefix
								+ "&4You must have a permission to start any challenge to start a random one."));
						return true;
					}
				} else if (args.length >= 2) {
					if (args[1].equalsIgnoreCase("SolveExpression")) {
						if (sender
								.hasPermission("chatmath.startnew.solveexpression")) {
							sender.sendMessage(parseColor(chatPrefix
									+ "&aStarting up a SolveExpression game..."));

									// The codes 0 and 1 passed to runGame are the same values the
									// answer branch compares against Main.gameType.
									Main.runGame(0);
								} else {
									sender.sendMessage(parseColor(chatPrefix
											+ "&cYou don't have a permission to start a new challenge!"));
									return true;
								}
					} else if (args[1].equalsIgnoreCase("GuessNumber")) {
						if (sender
								.hasPermission("chatmath.startnew.guessthenumber")) {
							sender.sendMessage(parseColor(chatPrefix
									+ "&aStarting up a GuessNumber game..."));

									Main.runGame(1);
								} else {
									sender.sendMessage(parseColor(chatPrefix
											+ "&cYou don't have a permission to start a new challenge!"));
									return true;
								}
					} else {
						sender.sendMessage(parseColor(chatPrefix
								+ "&cNo such game - " + args[1]));
						return true;
					}

				}

				// Reached only when a game was started, because each refusal or unknown game name
				// returns before this broadcast.
				Main.server.broadcastMessage(parseColor(chatPrefix
						+ "&a" + sender.getName()
						+ " has started a new challenge."));
				return true;
			} else if (args[0].equals("answer")) {
				if (args.length >= 2) {
					// A result of 0 from isRateLimited lets the player answer; parsePlaceholders
					// treats a positive result as the remaining wait in milliseconds. Non-player
					// senders fall through both conditions and get no reply.
					if (sender instanceof Player
							&& Main.rl.isRateLimited((Player) sender) == 0) {
						try {
							// The parse only rejects non-numeric input, and the checkers still
							// receive the original string. Values outside int range, such as
							// 99999999999, also end in the catch.
							Integer.parseInt(args[1]);
							if (Main.gameType == 0) {
								SolveExpression.checkResult(args[1], sender);
								return true;
							} else if (Main.gameType == 1) {
								GuessTheNumber.checkResult(args[1], sender);
							}
						} catch (NumberFormatException e) {
							sender.sendMessage(parseColor(chatPrefix
									+ "&cAnswer can contain digits only!"));
							return true;
						}
					} else if (sender instanceof Player && (Main.rl.isRateLimited((Player) sender) > 0L
							|| ((!(sender
									.hasPermission("chatmath.bypassratelimits")) && !(sender
											.hasPermission("chatmath.bypassratelimits")))))) {
						sender.sendMessage(parseColor(chatPrefix
								+ parsePlaceholders(
										Main.config.getConfigurationSection("Messages").getString("RateLimited", "&4You have answered to %ratelimit_amount% challenge(s) already. You can answer again in %ratelimit_time%."),
										(Player) sender)));
					}
					return true;
				} else {
					// Without an answer argument, the subcommand reveals the current answer to
					// permitted senders, picking the field by Main.gameType.
					if (Main.gameType == 0) {
						if (sender.hasPermission("chatmath.getanswer.solveexpression")) {
							sender.sendMessage(parseColor(chatPrefix + "&aThe right answer is " + SolveExpression.result));
						} else {
							sender.sendMessage(parseColor(chatPrefix + "&cYou don't have a permission to get an answer!"));
						}
						return true;
					} else if (Main.gameType == 1) {
						if (sender.hasPermission("chatmath.getanswer.guessthenumber")) {
							sender.sendMessage(parseColor(chatPrefix + "&aThe right answer is " + GuessTheNumber.answer));
						} else {
							sender.sendMessage(parseColor(chatPrefix + "&cYou don't have a permission to get an answer!"));
						}
						return true;
					} else {
						sender.sendMessage(parseColor(chatPrefix + "&cChallenge is not active right now."));
						return true;
					}
				}
			} else if (args[0].equals("reload")) {
				if (sender.hasPermission("chatmath.reload")) {
					sender.sendMessage(parseColor(chatPrefix + "&aReloading config.yml from disk..."));
					// The config is replaced before rescheduling so that scheduleRestart sees the
					// new values, and the old task is cancelled first so only one scheduler
					// remains.
					Main.config = Main.getReloadConfig();
					sender.sendMessage(parseColor(chatPrefix + "&aRestarting challenge scheduler..."));
					Main.server.getScheduler().cancelTask(Main.schedulerTaskID);
					Main.scheduleRestart();
					sender.sendMessage(parseColor(chatPrefix + "&aReload complete."));
				} else {
					sender.sendMessage(parseColor(chatPrefix
							+ "&cYou don't have a permission to reload plugin!"));
				}
				return true;
			}

			// Only reached when args[0] is neither "start", "answer" nor "reload", because those
			// branches return; so it never runs.
			if (args[0].equals("answer")) {
				if (sender.hasPermission("chatmath.answer")) {
					// does player have permission?
					if (SolveExpression.active) {
						if (!SolveExpression.checkResult(args[1], sender)
								|| !GuessTheNumber.checkResult(args[1], sender)) {
							sender.sendMessage(parseColor
									(chatPrefix 
											+ "&cWrong answer..."));
						}
					} else {
						sender.sendMessage(parseColor
								(chatPrefix 
										+ "&cChallenge is not active right now."));
					}
				} else {
					sender.sendMessage(parseColor("&cYou don't have a permission to answer!"));
				}
				return true;
			}
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			return true;
		}
		return true;
	}

	/**
	 * Fills %ratelimit_amount% from RateLimitation.Amount, defaulting to 5, and %ratelimit_time%
	 * from the remaining wait split into hours, minutes and seconds. For example, 3725000 ms gives
	 * 3725000/3600000 = 1h, 62 % 60 = 2m and 3725 % 60 = 5s. Hours are not wrapped, so long waits
	 * show large hour counts.
	 */
	private String parsePlaceholders(String string, Player player) {
		long timeMillis = Main.rl.isRateLimited(player);

		long hrs = timeMillis / 3600000;
		long min = timeMillis / 60000 % 60;
		long sec = timeMillis / 1000 % 60;

		String newString = string.replaceAll("%ratelimit_amount%", String.valueOf(Main.config.getConfigurationSection("RateLimitation").getInt("Amount", 5)));
		newString = newString.replaceAll("%ratelimit_time%", hrs + "h " + min + "m " + sec + "s");

		return newString;
	}

	/**
	 * Turns &-prefixed codes such as &a and &4 into the section-sign colour codes that Minecraft
	 * chat renders.
	 */
	private String parseColor(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
