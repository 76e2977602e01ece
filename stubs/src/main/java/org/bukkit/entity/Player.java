/* Stand-in for the Bukkit API of the Minecraft server that hosts zChat: only what zChat and the stand-in server call. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private Inventory openInventory;

	/** permissions in lower case; "op" holds every permission. */
	public Player(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The offline-mode UUID, the same for a name at every start. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains("op") || permissions.contains(permission.toLowerCase());
	}

	@Override
	public void sendMessage(String message) {
		sendRawMessage(message);
	}

	public void sendRawMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		sendRawMessage("opens " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				sendRawMessage("  slot " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName());
			}
		}
	}

	public void closeInventory() {
		openInventory = null;
	}
}
