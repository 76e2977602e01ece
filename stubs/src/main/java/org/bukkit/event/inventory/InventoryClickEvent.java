/* Stand-in for the Bukkit API of the Minecraft server that hosts zChat: only what zChat and the stand-in server call. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final Player whoClicked;
	private final Inventory view;
	private final int slot;

	public InventoryClickEvent(Player whoClicked, Inventory view, int slot) {
		this.whoClicked = whoClicked;
		this.view = view;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	/** The inventory the player has open, with its title. */
	public Inventory getView() {
		// Bukkit returns an InventoryView here, not the inventory.
		return view;
	}

	public ItemStack getCurrentItem() {
		return view.getItem(slot);
	}

	/** The stand-in moves no items on a click, so there is nothing for a cancel to stop. */
	public void setCancelled(boolean cancelled) {
	}
}
