// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit;

/** Where a player stands; the stand-in server keeps no world, so it holds nothing. */
public class Location {
}
