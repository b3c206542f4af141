// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.ItemFlag;

/** Keeps no item flags: they only change what a game client shows, and the stand-in server prints no tooltips. */
public class ItemMeta {
	private String displayName;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
	}
}
