/*
 * Builds a nine-slot menu titled "Admin Interface" in red, puts ban, HideLogins and kick icons in
 * it, and opens it for the given player. The click listener in this package finds the menu by that
 * exact title and each icon by its material and exact display name, so any text change here must
 * be made there too.
 */
package me.james.welcome.inventories;

import me.james.welcome.Welcome;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdminGUI implements Listener {
	
	public static void openGUI(Player player) {
		Inventory adminGUI = Bukkit.createInventory(null, 9, ChatColor.RED + "Admin Interface");
		
		ItemStack hideLoginsTrueIcon = new ItemStack(Material.WOOL, 1, (short) 5);
		ItemMeta hideLoginsTrueMeta = hideLoginsTrueIcon.getItemMeta();
		// The label shows the current value, and clicking it makes the listener set
		// Welcome.hideLogins to the opposite.
		hideLoginsTrueMeta.setDisplayName(ChatColor.GRAY + "HideLogins: " + ChatColor.GREEN + "TRUE");
		hideLoginsTrueIcon.setItemMeta(hideLoginsTrueMeta);
		
		ItemStack hideLoginsFalseIcon = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta hideLoginsFalseMeta = hideLoginsFalseIcon.getItemMeta();
		hideLoginsFalseMeta.setDisplayName(ChatColor.GRAY + "HideLogins: " + ChatColor.RED + "FALSE");
		hideLoginsFalseIcon.setItemMeta(hideLoginsFalseMeta);
		
		ItemStack banIcon = new ItemStack(Material.BARRIER);
		ItemMeta banMeta = banIcon.getItemMeta();
		banMeta.setDisplayName(ChatColor.DARK_RED + "Ban Player");
		banIcon.setItemMeta(banMeta);
		
		ItemStack kickIcon = new ItemStack(Material.FEATHER);
		ItemMeta kickMeta = kickIcon.getItemMeta();
		kickMeta.setDisplayName(ChatColor.YELLOW + "Kick Player");
		kickIcon.setItemMeta(kickMeta);
		
		// Only slot 4 depends on the flag, so the toggle shows the value held when the menu opens.
		if (Welcome.hideLogins) {
			adminGUI.setItem(2, banIcon);
			adminGUI.setItem(4, hideLoginsTrueIcon);
			adminGUI.setItem(6, kickIcon);
		} else {
			adminGUI.setItem(2, banIcon);
			adminGUI.setItem(4, hideLoginsFalseIcon);
			adminGUI.setItem(6, kickIcon);
		}
		
		player.openInventory(adminGUI);
		
	}

}
