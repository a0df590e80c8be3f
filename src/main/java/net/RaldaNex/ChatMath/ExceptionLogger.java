/*
 * Logs a failed command's exception at SEVERE through the plugin logger.
 */
package net.RaldaNex.ChatMath;

import java.util.logging.Level;

public class ExceptionLogger {

	public static void logException(Exception e) {
		Main.plugin.getLogger().log(Level.SEVERE, "Command failed", e);
	}
}
