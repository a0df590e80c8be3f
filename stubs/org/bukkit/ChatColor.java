// Stand-in for Bukkit's ChatColor: turns &-codes into Minecraft's § colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Upper-case codes stay upper-case here; Bukkit lowers them.
		return text.replaceAll("(?i)" + Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", "\u00a7$1");
	}
}
