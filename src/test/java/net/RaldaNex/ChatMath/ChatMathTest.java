/*
 * Drives the plugin through the stub Server, which loads it from plugin.yml and prints every
 * message to standard output. Each test runs command lines and searches the captured output for a
 * reply. Steve holds only the listed permission, Alex none, and CONSOLE all.
 */
package net.RaldaNex.ChatMath;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TimeZone;

import net.RaldaNex.ChatMath.Game.GuessTheNumber;
import net.RaldaNex.ChatMath.Game.SolveExpression;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class ChatMathTest {

	private static final Path config = Paths.get("plugins/ChatMath/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void enable() throws Exception {
		// Deleting config.yml makes each server copy a fresh default, undoing the Interval that
		// the reload test writes.
		Files.deleteIfExists(config);
		// Stub messages go to System.out, so capturing it lets run search the replies.
		System.setOut(new PrintStream(out, true));
		server = new Server("Steve=chatmath.startnew.*", "Alex");
	}

	private boolean run(String line, String reply) {
		out.reset();
		server.run(line);
		return out.toString().contains(reply);
	}

	@Test
	public void help() {
		assertTrue(run("Alex chatmath", "/chatmath answer"));
	}

	@Test
	public void start() {
		assertTrue(run("Alex cm start", "permission to start any"));
		assertTrue(run("Steve cm start GuessNumber", "permission to start a new"));
		assertTrue(run("CONSOLE cm start Chess", "No such game - Chess"));
		assertTrue(run("Steve cm start", "[Broadcast]"));
		assertTrue(run("CONSOLE cm start solveexpression", "Solve "));
	}

	@Test
	public void solveExpression() {
		run("CONSOLE cm start SolveExpression", "");
		assertTrue(run("Steve cm answer 1e3", "digits only"));
		assertTrue(run("Steve cm answer " + (SolveExpression.result + 1), "Wrong answer..."));
		assertTrue(run("Steve cm answer " + SolveExpression.result, "Steve has won!"));
		assertTrue(run("Alex cm answer 1", "not active"));
	}

	@Test
	public void guessTheNumber() {
		run("CONSOLE cm start GuessNumber", "");
		assertTrue(run("Steve cm answer " + (GuessTheNumber.answer - 1), "number is higher"));
		assertTrue(run("Steve cm answer " + GuessTheNumber.answer, "Steve has won!"));
	}

	@Test
	public void revealAnswer() {
		run("CONSOLE cm start GuessNumber", "");
		assertTrue(run("Alex cm answer", "permission to get an answer"));
		assertTrue(run("CONSOLE cm answer", "right answer is " + GuessTheNumber.answer));
	}

	@Test
	public void answerRepliesOnce() {
		Main.gameType = -1;
		// The reply must be a single line, so the command answers only once.
		assertTrue(run("Steve cm answer", "not active") && out.toString().split("\n").length == 1);
	}

	@Test
	public void rateLimit() {
		TimeZone zone = TimeZone.getDefault();
		// The wait text is checked under a zone offset by a half hour from UTC. The default zone
		// is restored before asserting, so a failure does not leak it.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		for (int i = 0; i < 5; i++) {
			run("CONSOLE cm start SolveExpression", "");
			run("Steve cm answer " + SolveExpression.result, "");
		}
		// Five wins reach the default Amount of 5, so the next answer reports 3600 s minus the few
		// seconds just spent.
		boolean limited = run("Steve cm answer 1", "to 5 challenge(s) already. You can answer again in 0h 59m 5");
		TimeZone.setDefault(zone);
		assertTrue(limited);
	}

	@Test
	public void reloadRestartsTimer() throws Exception {
		assertTrue(run("Steve cm reload", "permission to reload"));
		Files.write(config, "Interval: 1".getBytes());
		assertTrue(run("CONSOLE cm reload", "Reload complete."));
		// Interval 1 is 20 ticks, which the stub runs after 1000 ms, so 1200 ms allows one
		// broadcast.
		Thread.sleep(1200);
		server.getScheduler().cancelTask(Main.schedulerTaskID);
		assertTrue(out.toString().contains("[Broadcast]"));
	}
}
