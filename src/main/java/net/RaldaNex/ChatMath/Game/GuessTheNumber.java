/*
 * Guess-a-number round: start picks an answer from 1 to 100 and opens the round, and checkResult
 * parses a guess and lets Main.isRight judge it, with a higher-or-lower hint when wrong.
 */
package net.RaldaNex.ChatMath.Game;

import net.RaldaNex.ChatMath.Main;

import org.bukkit.command.CommandSender;

public class GuessTheNumber {

	public static boolean active;
	public static int answer;

	public static void start() {
		answer = Main.random.nextInt(100) + 1;
		active = true;
		Main.broadcast("&aGuess the number from 1 to 100 with /cm answer <number>");
	}

	public static boolean checkResult(String guess, CommandSender sender) {
		int number = Integer.parseInt(guess);
		return Main.isRight(active, number, answer, sender,
				"&cWrong answer... The number is " + (number < answer ? "higher." : "lower."));
	}
}
