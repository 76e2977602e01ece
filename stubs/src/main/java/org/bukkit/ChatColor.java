/* Stand-in for the Bukkit API of the Minecraft server that hosts zChat: only what zChat and the stand-in server call. */
package org.bukkit;

/**
 * There is no MAGIC or RESET, unlike Bukkit's ChatColor.
 */
public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** Turns each altColorChar followed by a colour or format code (0-9, a-f, k-o, r) into the \u00A7 code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			char next = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(next) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = next;
			}
		}
		return new String(chars);
	}
}
