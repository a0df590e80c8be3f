/*
 * Arithmetic round: start draws a from 0-99, b from 0-19 and c from 0-9 and stores a + b * c (7,
 * 3, 4 give 19). checkResult then lets Main.isRight compare a parsed answer.
 */
package net.RaldaNex.ChatMath.Game;

import net.RaldaNex.ChatMath.Main;

import org.bukkit.command.CommandSender;

public class SolveExpression {

	public static boolean active;
	public static int result;

	public static void start() {
		int a = Main.random.nextInt(100), b = Main.random.nextInt(20), c = Main.random.nextInt(10);
		result = a + b * c;
		active = true;
		Main.broadcast("&aSolve " + a + " + " + b + " * " + c + " with /cm answer <number>");
	}

	public static boolean checkResult(String answer, CommandSender sender) {
		return Main.isRight(active, Integer.parseInt(answer), result, sender, "&cWrong answer...");
	}
}
