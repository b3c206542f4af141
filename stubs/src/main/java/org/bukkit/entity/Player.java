// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** A player who has joined, or whom the server was asked about; what it receives the server prints. */
public class Player implements OfflinePlayer, CommandSender {
	/** Set by the server as the player joins, quits, dies, respawns or is banned. */
	public boolean online, playedBefore, op, dead, banned;
	public final Set<String> permissions = new HashSet<>();
	private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
	private final Server server;
	private final String name;
	private Inventory openInventory;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The same for the same name every time. */
	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public boolean isBanned() {
		return banned;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOp() {
		return op;
	}

	public boolean isDead() {
		return dead;
	}

	/** An operator holds every permission. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print(name, "hears " + sound);
	}

	public int getStatistic(Statistic statistic) {
		return statistics.getOrDefault(statistic, 0);
	}

	public void incrementStatistic(Statistic statistic) {
		statistics.merge(statistic, 1, Integer::sum);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		server.print(name, "opens " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				server.print(name, "  slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		if (openInventory != null) {
			server.print(name, "closes " + openInventory.getName());
			openInventory = null;
		}
	}
}
