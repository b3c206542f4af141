// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ATTRIBUTES
}
