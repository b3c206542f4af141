package me.james.welcome.inventories;

import me.james.welcome.Welcome;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Handles both menus. Each icon is recognised by its material plus its display name, so any text
 * change in AdminGUI or PlayerInfoGUI has to be made here too.
 */
public class InventoryClickListener implements Listener {
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		
		// Admin GUI operation
		
		// If the Admin GUI is open
		if (event.getInventory().getName().equals(ChatColor.RED + "Admin Interface")) {
			
			
				// If player has permission to run command
				if (event.getWhoClicked().hasPermission("welcome.hidelogins")) {
				
				// Player has permission. Continues on to listen for clicks.
				
				// Only named items can be admin icons
				if (event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName()) {

					// HideLogins toggle TRUE
					if (event.getCurrentItem().getType() == Material.WOOL && event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GRAY + "HideLogins: " + ChatColor.GREEN + "TRUE")) {
						// Cancelling keeps the icon from being taken. The TRUE icon means logins
						// are currently hidden, so clicking it turns hiding off.
						event.setCancelled(true) ;
						event.getWhoClicked().sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Logins are no longer hidden");
						// The next check reads the clicked item's name, not this flag, so the
						// toggle does not flip straight back.
						Welcome.hideLogins = false;
						// Closing forces a reopen, which rebuilds the icon from the new flag
						// value.
						event.getWhoClicked().closeInventory();
				
					}
					
					// HideLogins toggle FALSE
					if (event.getCurrentItem().getType() == Material.WOOL && event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GRAY + "HideLogins: " + ChatColor.RED + "FALSE")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Logins are now hidden");
						Welcome.hideLogins = true;
						event.getWhoClicked().closeInventory();
					}
					
					// Ban Manager
					if (event.getCurrentItem().getType() == Material.BARRIER && event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "Ban Player")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Sorry, this manager is not yet supported");
						event.getWhoClicked().closeInventory();
					}
					
					
					// Kick Manager, still not supported
					if (event.getCurrentItem().getType() == Material.FEATHER && event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Kick Player")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Sorry, this manager is not yet supported");
						event.getWhoClicked().closeInventory();
					}
				}
				
				} else {
					
					// Without the permission, any click in the admin menu is cancelled and closes it
					// with this error.
					event.setCancelled(true);
					event.getWhoClicked().sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
					event.getWhoClicked().closeInventory();
				}
				
		}
		
		
		// Ban Manager (not yet supported)
		if (event.getInventory().getName().equals(ChatColor.DARK_RED + "Ban Manager")) {
			
		}
		
		
		// Player GUI Operation
				
			// Prevents player from taking the items in the GUI.
				if (event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName()) {
				
				// These use contains rather than equals because each name ends with a live value,
				// e.g. "Kills: " + AQUA + "12". The checks run for every inventory, not only the
				// player menu, so a matching item is locked anywhere.
				if (event.getCurrentItem().getType() == Material.DIAMOND_SWORD && event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.GREEN + "Kills: ")) {
					event.setCancelled(true);
				}
				
				if (event.getCurrentItem().getType() == Material.SKULL_ITEM && event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.RED + "Deaths: ")) {
					event.setCancelled(true);
				}

				if (event.getCurrentItem().getType() == Material.GOLD_INGOT && event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.GOLD + "Balance: ")) {
					event.setCancelled(true);
				}
				
				if (event.getCurrentItem().getType() == Material.QUARTZ && event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.LIGHT_PURPLE + "Status: ")) {
					event.setCancelled(true);
				}
				
				}
			
			
		
	}
	
}
