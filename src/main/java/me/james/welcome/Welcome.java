/*
 * Runs a Bukkit plugin that replaces the server's join and quit messages with broadcasts built
 * from config.yml and adds admin commands. onEnable registers this class and an inventory click
 * listener, hooks a Vault economy if one is registered, and prepares config.yml. The event
 * handlers read the config on every event and share static state with onCommand: the hideLogins
 * flag silences join broadcasts, and the muted list of player UUID strings diverts chat. onCommand
 * dispatches on the typed label to open GUIs, reload the config or toggle that state.
 */
package me.james.welcome;

import java.io.File;
import java.util.ArrayList;

import me.james.welcome.inventories.AdminGUI;
import me.james.welcome.inventories.InventoryClickListener;
import me.james.welcome.inventories.PlayerInfoGUI;
import me.james.welcome.utils.Config;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Welcome extends JavaPlugin implements Listener {
	FileConfiguration config;
	File cfile;
	/**
	 * Static and never saved in the shown code, so it starts false each time the class loads; the
	 * hidelogins command flips it and onPlayerJoin reads it.
	 */
	public static boolean hideLogins = false;

	/**
	 * Ends up true only when the Vault plugin is loaded and an economy provider is registered, in
	 * which case economy is non-null.
	 */
	public static boolean vault = false;
	public static Economy economy = null;
	/**
	 * Holds UUID strings rather than names, so a mute still applies after a rename; the contains
	 * check before add keeps each entry unique.
	 */
	public static ArrayList<String> muted = new ArrayList<String>();

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getPluginManager().registerEvents(new InventoryClickListener(), this);
		getLogger().info("Original plugin author: sample_author");
		getLogger().info("Current plugin manager: sample_maintainer");
		// This only checks that the Vault plugin is loaded. vault is cleared again below if no
		// economy provider is registered.
		if (Bukkit.getServer().getPluginManager().getPlugin("Vault") != null) {
			vault = true;
		}
		
		if (vault) {
			RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
			if (economyProvider != null) {
				economy = economyProvider.getProvider();
			}
			vault = economy != null;
			
			getLogger().info("Vault / Economy plugin found. Hooking into Vault");
		} else {
			getLogger().info("Vault is not currently installed on your server. Could not hook");
			getLogger().info("Vault is not required, however some features may be lost");
		}
		
		config = getConfig();
		// Writes the bundled config.yml into the data folder only when no file exists there, so an
		// edited config is never overwritten.
		saveDefaultConfig();
		cfile = new File(getDataFolder(), "config.yml");
		
		new Config(this, "banned.yml");
		new Config(this, "muted.yml");
	}
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		if (muted.contains(e.getPlayer().getUniqueId().toString())) {
			// Only holders of welcome.hardmute receive this copy, and cancelling the event keeps
			// the message from reaching the normal chat recipients.
			Bukkit.broadcast(ChatColor.GRAY + "(Muted) " + e.getPlayer().getName() + ": " + e.getMessage(), "welcome.hardmute");
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// While logins are hidden, only the default join message is cleared; no broadcast or sound
		// is sent.
		if (!hideLogins) {
			if (e.getPlayer().hasPlayedBefore()) {
				// JoinMessage and ServerName must both exist in the config, because getString
				// returns null for a missing key and the replace call would then throw. For
				// example, "&a{Player} joined" for player Steve becomes "§aSteve joined" after the
				// two replacements.
				String joinMessage = getConfig().getString("JoinMessage").replace("{Player}", e.getPlayer().getName());
				joinMessage = joinMessage.replaceAll("&", "\u00a7");
				String serverName = getConfig().getString("ServerName");
				serverName = serverName.replaceAll("&", "\u00a7");
				// Clearing the default message before broadcasting stops the player from being
				// announced twice.
				e.setJoinMessage(null);
				// The raw config value is tested, so ServerName set to the literal text null in
				// any letter case selects the blue "Join> " prefix instead of a server-name
				// prefix.
				if (getConfig().getString("ServerName").equalsIgnoreCase("null")) {
					Bukkit.broadcastMessage(ChatColor.BLUE + "Join> " + joinMessage);
				} else {
					Bukkit.broadcastMessage(serverName + "> " + joinMessage);
				}
				// Returning players get this line whichever prefix was used, while first-time
				// players get a welcome that names the server when one is configured.
				Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + "[Server] Welcome back, " + e.getPlayer().getName());
			} else {
				String joinMessage = getConfig().getString("JoinMessage").replace("{Player}", e.getPlayer().getName());
				joinMessage = joinMessage.replaceAll("&", "\u00a7");
				String serverName = getConfig().getString("ServerName");
				serverName = serverName.replaceAll("&", "\u00a7");
				e.setJoinMessage(null);
				if (getConfig().getString("ServerName").equalsIgnoreCase("null")) {
					Bukkit.broadcastMessage(ChatColor.BLUE + "Join> " + joinMessage);
					Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + "Welcome, " + e.getPlayer().getName() + ", to the server!");
				} else {
					Bukkit.broadcastMessage(serverName + "> " + joinMessage);
					Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + "Welcome, " + e.getPlayer().getName() + ", to " + serverName);
				}
			}
			if (getConfig().getBoolean("PlaySound") == true) {
				// The loop includes the player who just joined, since that player is already
				// online when the event fires.
				for (Player player : Bukkit.getOnlinePlayers()) {
					player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1.0F, 1.0F);
				}
			}
		} else {
			e.setJoinMessage(null);
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		// Quit broadcasts ignore hideLogins, so they are still sent while logins are hidden.
		String quitMessage = getConfig().getString("QuitMessage").replace("{Player}", e.getPlayer().getName());
		quitMessage = quitMessage.replaceAll("&", "\u00a7");
		String serverName = getConfig().getString("ServerName");
		serverName = serverName.replaceAll("&", "\u00a7");
		e.setQuitMessage(null);
		if (getConfig().getString("ServerName").equalsIgnoreCase("null")) {
			Bukkit.broadcastMessage(ChatColor.BLUE + "Quit> " + ChatColor.GRAY + quitMessage);
		} else {
			Bukkit.broadcastMessage(serverName + "> " + quitMessage);
		}
	}

	/**
	 * Branches match commandLabel, which is the alias as typed, rather than the command's
	 * registered name. Every handled case returns true. Input that no branch handles, such as
	 * /welcome with two or more arguments, reaches the final return false, which tells Bukkit to
	 * show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("welcome") || commandLabel.equalsIgnoreCase("wwl")) {
			if (!(sender instanceof Player)) {
				getLogger().info("This is a player only command");
				return true;
			} else {
				Player p = (Player) sender;
				if (args.length == 0) {
					if (p.hasPermission("welcome.admin")) {
						AdminGUI.openGUI(p);
						return true;
					} else {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
						return true;
					}
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("help")) {
						p.sendMessage("---------- " + ChatColor.GOLD + "W-WB-Leave " + ChatColor.WHITE +  "----------");
						p.sendMessage(ChatColor.BLUE + "/welcome " + ChatColor.WHITE + "- Open the administrator GUI");
						p.sendMessage(ChatColor.BLUE + "/hidelogins " + ChatColor.WHITE + "- Hide login messages when a player joins");
						p.sendMessage(ChatColor.BLUE + "/hardmute <player>" + ChatColor.WHITE + "- Mute another player");
						p.sendMessage("-------------------------------");
						return true;
					} else if (args[0].equalsIgnoreCase("reload")) {
						// Operators may reload even without the permission. The handlers call
						// getConfig() on each event instead of using the config field, so reloaded
						// values apply from the next join or quit.
						if (p.hasPermission("welcome.reload") || p.isOp()) {
							reloadConfig();
							p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Configuration reloaded");
							return true;
						} else {
							p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
							return true;
						}
					} else if (args[0].equalsIgnoreCase("version")) {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "W-WB-Leave is currently in version " + this.getDescription().getVersion());
						return true;
					} else {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Invalid argument: " + ChatColor.AQUA + args[0]);
						return true;
					}
				}
			}
		}

		if (commandLabel.equalsIgnoreCase("hidelogins")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("welcome.hidelogins")) {
					if (!hideLogins) {
						hideLogins = true;
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Logins have now been hidden");
						return true;
					} else {
						hideLogins = false;
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Logins are no longer hidden");
						return true;
					}
				} else {
					p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
					return true;
				}
			} else {
				// The console can toggle the flag without any permission check.
				if (!hideLogins) {
					hideLogins = true;
					getLogger().info("Logins have now been hidden");
					return true;
				} else {
					hideLogins = false;
					getLogger().info("Logins are no longer hidden");
					return true;
				}
			}
		}

		if (commandLabel.equalsIgnoreCase("playerinfo")) {
			if (!(sender instanceof Player)) {
				getLogger().info("This is a player only command");
				return true;
			} else {
				Player p = (Player) sender;
				if (args.length == 0) {
					if (p.hasPermission("welcome.playerinfo.self")) {
						PlayerInfoGUI.openGUIself(p);
						return true;
					} else {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
						return true;
					}
				} else if (args.length == 1) {
					if (p.hasPermission("welcome.playerinfo.other")) {
						// getPlayer returns null when no online player matches, and contains(null)
						// is false, so an unmatched name falls through to the offline lookup by
						// name.
						Player pl = Bukkit.getPlayer(args[0]);
						OfflinePlayer opl = Bukkit.getOfflinePlayer(args[0]);
						if (Bukkit.getOnlinePlayers().contains(pl)) {
							PlayerInfoGUI.openGUIother(p, pl);
						} else {
							PlayerInfoGUI.openGUIotherOffline(p, opl);
						}
						return true;
					} else {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
						return true;
					}
				} else if (args.length > 1) {
					p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Invalid Syntax");
					return true;
				}
			}
		}
		
		if (commandLabel.equalsIgnoreCase("hardmute") || commandLabel.equalsIgnoreCase("mute")) {
			if (sender instanceof Player) { 
				Player p = (Player) sender;
				if (p.hasPermission("welcome.hardmute")) {
					if (args.length == 1) {
						Player pl = Bukkit.getPlayer(args[0]);
						// The target must be online; a null result from getPlayer makes contains
						// false and leads to the not-online message.
						if (Bukkit.getOnlinePlayers().contains(pl)) {
							// The same command both mutes and unmutes: running it twice on a
							// player removes the UUID that the first run added.
							if (!muted.contains(pl.getUniqueId().toString())) {
								muted.add(pl.getUniqueId().toString());
								// args[0] is echoed as typed, which may differ from the matched
								// player's actual name.
								p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + args[0] + " is now muted");
								return true;
							} else {
								muted.remove(pl.getUniqueId().toString());
								p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + args[0] + " is no longer muted");
								return true;
							}
						} else {
							p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + args[0] + " is not currently online");
							return true;
						}
					} else if (args.length == 0) {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Please specify the player you would like to mute");
						return true;
					} else {
						p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.GRAY + "Invalid Syntax");
						return true;
					}
				} else {
					p.sendMessage(ChatColor.BLUE + "W-WB> " + ChatColor.RED + "ERROR: " + ChatColor.GRAY + "You do not have sufficient permissions to run this command");
					return true;
				}
			} else {
				// The console path repeats the player path without a permission check and reports
				// to the server log instead of chat.
				if (args.length == 1) {
					Player pl = Bukkit.getPlayer(args[0]);
					if (Bukkit.getOnlinePlayers().contains(pl)) {
						if (!muted.contains(pl.getUniqueId().toString())) {
							muted.add(pl.getUniqueId().toString());
							getLogger().info("W-WB> " + args[0] + " is now muted");
							return true;
						} else {
							muted.remove(pl.getUniqueId().toString());
							getLogger().info("W-WB> " + args[0] + " is no longer muted");
							return true;
						}
					} else {
						getLogger().info("W-WB> " + args[0] + " is not currently online");
						return true;
					}
				} else if (args.length == 0) {
					getLogger().info("W-WB> Please specify the player you would like to mute");
					return true;
				} else {
					getLogger().info("W-WB> Invalid Syntax");
					return true;
				}
			}
		}
		
		if (commandLabel.equalsIgnoreCase("hardban") || commandLabel.equalsIgnoreCase("hardkick")) {
			
		}
		
		// Reached when the label matches no branch, or a branch does not return for the given
		// argument count.
		return false;
	}
}
