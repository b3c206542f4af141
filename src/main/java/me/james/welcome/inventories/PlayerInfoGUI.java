/*
 * Builds nine-slot menus that show a player's kills, deaths, balance and status as named icons,
 * then opens the menu for the viewing player. The three methods cover the viewer's own stats,
 * another online player and an offline player. They read shared state from Welcome: vault decides
 * whether economy is used and how the icons are laid out, and muted holds UUID strings. The click
 * listener cancels clicks on these icons by matching material and display-name prefix, so those
 * prefixes must stay in step with it.
 */
package me.james.welcome.inventories;

import me.james.welcome.Welcome;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerInfoGUI implements Listener {

	public static void openGUIself(Player player) {
		
		// The title is only the player's name in green, so the listener tells these menus apart by
		// their icon names, not by title.
		Inventory playerGUI = Bukkit.createInventory(null, 9, ChatColor.GREEN + player.getName());
		
		ItemStack killsIcon = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta killsMeta = killsIcon.getItemMeta();
		killsMeta.setDisplayName(ChatColor.GREEN + "Kills: " + ChatColor.AQUA + player.getStatistic(Statistic.PLAYER_KILLS));
		// HIDE_ATTRIBUTES removes the sword's attack-damage lines from the tooltip.
		killsMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		killsIcon.setItemMeta(killsMeta);
		
		ItemStack deathsIcon = new ItemStack(Material.SKULL_ITEM);
		ItemMeta deathsMeta = deathsIcon.getItemMeta();
		deathsMeta.setDisplayName(ChatColor.RED + "Deaths: " + ChatColor.AQUA + player.getStatistic(Statistic.DEATHS));
		deathsIcon.setItemMeta(deathsMeta);
		
		ItemStack balanceIcon = new ItemStack(Material.GOLD_INGOT);
		ItemMeta balanceMeta = balanceIcon.getItemMeta();
		// Welcome.vault is only set when an economy provider was found, so economy is not null here.
		if (Welcome.vault) {
			balanceMeta.setDisplayName(ChatColor.GOLD + "Balance: " + ChatColor.AQUA + Welcome.economy.getBalance(player));
		}
		// Without vault the balance icon has no display name, but the layout below leaves it out.
		balanceIcon.setItemMeta(balanceMeta);
		
		ItemStack statusIcon = new ItemStack(Material.QUARTZ);
		ItemMeta statusMeta = statusIcon.getItemMeta();
		// Later checks overwrite earlier ones: an online muted player first fails the Online
		// check, then gets "Muted". If neither check matches, the icon keeps no display name.
		if (player.isOnline() && !Welcome.muted.contains(player.getUniqueId().toString())) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.GREEN + "Online");
		}
		if (Welcome.muted.contains(player.getUniqueId().toString())) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.GOLD + "Muted");
		}
		statusIcon.setItemMeta(statusMeta);
		
		// With vault, four icons fill odd slots 1, 3, 5 and 7. Without it, three fill slots 2, 4
		// and 6, so the row stays evenly spaced either way.
		if (Welcome.vault) {
			playerGUI.setItem(1, killsIcon);
			playerGUI.setItem(3, deathsIcon);
			playerGUI.setItem(5, balanceIcon);
			playerGUI.setItem(7, statusIcon);
		} else {
			playerGUI.setItem(2, killsIcon);
			playerGUI.setItem(4, deathsIcon);
			playerGUI.setItem(6, statusIcon);
		}
		
		player.openInventory(playerGUI);
		
	}

	public static void openGUIother(Player player, Player targetPlayer) {
		
		// The title and every statistic come from targetPlayer, while player only receives the
		// menu.
		Inventory playerGUI = Bukkit.createInventory(null, 9, ChatColor.GREEN + targetPlayer.getName());
		
		ItemStack killsIcon = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta killsMeta = killsIcon.getItemMeta();
		killsMeta.setDisplayName(ChatColor.GREEN + "Kills: " + ChatColor.AQUA + targetPlayer.getStatistic(Statistic.PLAYER_KILLS));
		killsMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		killsIcon.setItemMeta(killsMeta);
		
		ItemStack deathsIcon = new ItemStack(Material.SKULL_ITEM);
		ItemMeta deathsMeta = deathsIcon.getItemMeta();
		deathsMeta.setDisplayName(ChatColor.RED + "Deaths: " + ChatColor.AQUA + targetPlayer.getStatistic(Statistic.DEATHS));
		deathsIcon.setItemMeta(deathsMeta);
		
		ItemStack balanceIcon = new ItemStack(Material.GOLD_INGOT);
		ItemMeta balanceMeta = balanceIcon.getItemMeta();
		if (Welcome.vault) {
			balanceMeta.setDisplayName(ChatColor.GOLD + "Balance: " + ChatColor.AQUA + Welcome.economy.getBalance(targetPlayer));
		}
		balanceIcon.setItemMeta(balanceMeta);
		
		ItemStack statusIcon = new ItemStack(Material.QUARTZ);
		ItemMeta statusMeta = statusIcon.getItemMeta();
		// The last matching setDisplayName wins, in the order Online, Dead, Muted. An online,
		// dead, unmuted target shows "Dead", and a muted one shows "Muted" whether dead or not.
		if (targetPlayer.isOnline() && !Welcome.muted.contains(targetPlayer.getUniqueId().toString())) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.GREEN + "Online");
		}
		if (targetPlayer.isDead()) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.DARK_GRAY + "Dead");
		}
		if (targetPlayer.isOnline() && Welcome.muted.contains(targetPlayer.getUniqueId().toString())) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.GOLD + "Muted");
		}
		statusIcon.setItemMeta(statusMeta);
		
		if (Welcome.vault) {
			playerGUI.setItem(1, killsIcon);
			playerGUI.setItem(3, deathsIcon);
			playerGUI.setItem(5, balanceIcon);
			playerGUI.setItem(7, statusIcon);
		} else {
			playerGUI.setItem(2, killsIcon);
			playerGUI.setItem(4, deathsIcon);
			playerGUI.setItem(6, statusIcon);
		}
		
		player.openInventory(playerGUI);
		
	}
	
	/**
	 * Only a status icon is built, and it goes in centre slot 4.
	 */
	public static void openGUIotherOffline(Player player, OfflinePlayer targetPlayer) {
		
		Inventory playerGUI = Bukkit.createInventory(null, 9, ChatColor.GREEN + targetPlayer.getName());
		
		
		ItemStack statusIcon = new ItemStack(Material.QUARTZ);
		ItemMeta statusMeta = statusIcon.getItemMeta();
		// The order is Offline, then Banned, then Muted, each overwriting the last. A banned,
		// muted target therefore shows "Muted". An online, unbanned, unmuted target gets no
		// display name here.
		if (!targetPlayer.isOnline() && !targetPlayer.isBanned()) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.RED + "Offline");
		}
		if (targetPlayer.isBanned()) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.DARK_RED + "Banned");
		}
		if (Welcome.muted.contains(targetPlayer.getUniqueId().toString())) {
			statusMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Status: " + ChatColor.GOLD + "Muted");
		}
		statusIcon.setItemMeta(statusMeta);
		
		playerGUI.setItem(4, statusIcon);
		
		player.openInventory(playerGUI);
		
	}
	
}
