/* Stand-in for the Bukkit API of the Minecraft server that hosts zChat: only what zChat and the stand-in server call. */
package org.bukkit.inventory.meta;

import org.bukkit.ChatColor;

public class ItemMeta implements Cloneable {

	private String displayName;

	/** The name without a leading white code, as white is an item name's default. */
	public String getDisplayName() {
		String white = ChatColor.WHITE.toString();
		return displayName.startsWith(white) ? displayName.substring(white.length()) : displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
