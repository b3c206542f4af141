// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit;

public enum Material {
	BARRIER, DIAMOND_SWORD, FEATHER, GOLD_INGOT, QUARTZ, SKULL_ITEM, WOOL
}
