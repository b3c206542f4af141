// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	boolean isBanned();

	boolean hasPlayedBefore();
}
