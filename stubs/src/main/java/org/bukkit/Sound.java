// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit;

public enum Sound {
	ORB_PICKUP
}
