// Stand-in for the server, not the real one: a console server that loads one plug-in jar, takes a
// person's actions from standard input, one a line, and prints what each player and the console receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	/** Every player asked about, online or not, by name in lower case. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	/** Each command's name and aliases, in lower case. */
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<UUID, Double> balances = new HashMap<>();
	private final CommandSender console = message -> print("console", message);
	private final File root;
	private final PrintStream out;

	/** A server whose plug-ins keep their data under root/plugins/. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Usage: java -jar server.jar PLUGIN.jar [vault|economy], then one action a line. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if (args.length > 1) {
			server.loadVault(args[1].equals("economy"));
		}
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				server.print("console", "Error: " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
			}
		}
	}

	/** A stand-in plug-in named Vault; with economy, an economy that answers the balances set by money. */
	public void loadVault(boolean economy) {
		enable(new JavaPlugin(), Collections.singletonMap("name", "Vault"));
		if (economy) {
			servicesManager.register(Economy.class, player -> balances.getOrDefault(player.getUniqueId(), 0.0));
		}
	}

	/** Enables the plug-in of a jar, or of a folder of classes, by its plugin.yml. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml = FileConfiguration.read(loader.findResource("plugin.yml"));
		enable((JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance(), yml);
	}

	private void enable(JavaPlugin plugin, Map<String, Object> yml) {
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		plugin.init(this, description, new File(root, "plugins/" + description.getName()));
		description.getCommands().forEach((name, keys) -> {
			Command command = new Command((String) keys.get("usage"), plugin);
			commands.put(name.toLowerCase(), command);
			for (Object alias : (List<?>) keys.getOrDefault("aliases", Collections.emptyList())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		});
		pluginManager.addPlugin(plugin);
		print("console", "Enabling " + description.getName());
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Prints a line that the receiver, a player's name or "console", is shown. */
	public void print(String receiver, String text) {
		out.println("[" + receiver + "] " + text);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
	}

	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	public Player getOfflinePlayer(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
	}

	/** Runs one action of the console: see the README. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			dispatch(console, line.trim().substring(1));
			return;
		}
		switch (words[0]) {
		case "join":
			boolean op = words.length > 2 && words[2].equals("op");
			join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
			break;
		case "quit":
			quit(words[1]);
			break;
		case "chat":
			chat(words[1], line.trim().split("\\s+", 3)[2]);
			break;
		case "click":
			click(words[1], Integer.parseInt(words[2]));
			break;
		case "kill":
			kill(words[1], words.length > 2 ? words[2] : null);
			break;
		case "respawn":
			getOfflinePlayer(words[1]).dead = false;
			break;
		case "ban":
			getOfflinePlayer(words[1]).banned = true;
			break;
		case "money":
			balances.put(getOfflinePlayer(words[1]).getUniqueId(), Double.parseDouble(words[2]));
			break;
		case "":
			break;
		default:
			print("console", "Actions: join, quit, chat, /command, click, kill, respawn, ban, money");
		}
	}

	/** Finds the command by its label or an alias and hands it the arguments. */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void join(String name, boolean op, String... permissions) {
		Player player = getOfflinePlayer(name);
		player.op = op;
		player.permissions.clear();
		player.permissions.addAll(Arrays.asList(permissions));
		player.online = true;
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(event);
		player.playedBefore = true;
		if (event.getJoinMessage() != null) {
			Bukkit.broadcastMessage(event.getJoinMessage());
		}
	}

	public void quit(String name) {
		Player player = getOfflinePlayer(name);
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + name + " left the game");
		pluginManager.callEvent(event);
		player.closeInventory();
		player.online = false;
		if (event.getQuitMessage() != null) {
			Bukkit.broadcastMessage(event.getQuitMessage());
		}
	}

	/** Text that starts with / is a command; other text is broadcast unless a listener cancels it. */
	public void chat(String name, String text) {
		Player player = getOfflinePlayer(name);
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		PlayerChatEvent event = new PlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			Bukkit.broadcastMessage("<" + player.getName() + "> " + text);
		}
	}

	public void click(String name, int slot) {
		Player player = getOfflinePlayer(name);
		Inventory inventory = player.getOpenInventory();
		if (inventory == null) {
			print("console", name + " has no inventory open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(inventory, player, inventory.getItem(slot));
		pluginManager.callEvent(event);
		print(name, "click on slot " + slot + (event.isCancelled() ? " cancelled" : " not cancelled"));
	}

	/** The player dies, and stays dead until respawn; the killer, if any, gets the kill. */
	public void kill(String name, String killer) {
		Player player = getOfflinePlayer(name);
		player.incrementStatistic(Statistic.DEATHS);
		player.dead = true;
		if (killer != null) {
			getOfflinePlayer(killer).incrementStatistic(Statistic.PLAYER_KILLS);
		}
	}
}
