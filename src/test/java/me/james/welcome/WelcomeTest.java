/*
 * Drives the Welcome plug-in end to end through org.bukkit.Server, which loads it from
 * target/classes and prints each line a player or the console receives. Each test calls start
 * first, optionally after loading Vault with or without an economy, then feeds console actions
 * through run and checks the printed lines. Everything printed goes into one buffer that output()
 * drains, so each start or run call returns only what was printed since the previous one. The test
 * reads Welcome's static fields directly, so those fields are shared with the loaded plug-in and
 * outlive a test; reset() clears them first.
 */
package me.james.welcome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in's commands, announcements and menus through the stand-in console server, which loads it from the build output. */
class WelcomeTest {
	/**
	 * The exact refusal line; playersWithoutPermissionAreRefused counts how often it appears.
	 */
	private static final String DENIED = "§9W-WB> §cERROR: §7You do not have sufficient permissions to run this command";

	/**
	 * A fresh folder per test, so plugins/Welcome/ starts empty unless writeConfig fills it before
	 * start.
	 */
	@TempDir
	File root;
	/**
	 * Receives all server output; only output() empties it.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Set only by start, so run called before start throws a NullPointerException.
	 */
	private Server server;

	/**
	 * Without this, a test that leaves logins hidden or a player muted would change the output of
	 * the next test.
	 */
	@BeforeEach
	void reset() {
		Welcome.hideLogins = false;
		Welcome.vault = false;
		Welcome.economy = null;
		Welcome.muted.clear();
	}

	/** Starts the server with the plug-in, after a stand-in Vault for "vault" or "economy". */
	private String start(String vault) throws Exception {
		// The Server constructor also calls Bukkit.setServer, so the plug-in's static Bukkit calls
		// reach this instance.
		server = new Server(root, new PrintStream(bytes, true, "UTF-8"));
		// Vault has to be enabled before the plug-in, since the plug-in reports during start
		// whether it hooked into Vault.
		if (!vault.isEmpty()) {
			server.loadVault(vault.equals("economy"));
		}
		// Needs a compiled build, since load reads plugin.yml and the main class from
		// target/classes.
		server.load(new File("target/classes"));
		return output();
	}

	/** Runs console actions and answers what they printed. */
	private String run(String... actions) throws Exception {
		for (String action : actions) {
			server.run(action);
		}
		// One result for all actions, so tests check only that lines appear, not which action
		// printed them.
		return output();
	}

	private String output() throws Exception {
		String output = bytes.toString("UTF-8");
		// Emptying the buffer here keeps earlier lines out of the next result.
		bytes.reset();
		return output;
	}

	private static void assertShows(String output, String... lines) {
		for (String line : lines) {
			// Requiring the line break means a whole line must match, so "Kills: §b1" would not
			// pass on a line ending "Kills: §b10". Order and repeats are not checked.
			assertTrue(output.contains(line + "\n"), () -> "no line " + line + " in\n" + output);
		}
	}

	/**
	 * Writes where the plug-in keeps its config; called before start, or before /welcome reload.
	 */
	private void writeConfig(String yaml) throws Exception {
		File file = new File(root, "plugins/Welcome/config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void enableLogsAndWritesItsFiles() throws Exception {
		assertShows(start(""), "[console] [Welcome] Original plugin author: sample_author",
				"[console] [Welcome] Vault is not currently installed on your server. Could not hook");
		// The config written on enable must match the bundled resource exactly.
		assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(new File(root, "plugins/Welcome/config.yml").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(root, "plugins/Welcome/banned.yml").isFile());
		assertTrue(new File(root, "plugins/Welcome/muted.yml").isFile());
	}

	@Test
	void joinGreetsNewAndReturningPlayers() throws Exception {
		start("");
		// The first join fires while hasPlayedBefore is still false, because Server.join sets it
		// only after the event, so alice gets the new-player greeting.
		String first = run("join alice");
		assertShows(first, "[alice] §9Join> alice joined the server", "[alice] §dWelcome, alice, to the server!", "[alice] hears ORB_PICKUP");
		assertFalse(first.contains("joined the game"));
		run("quit alice", "join bob");
		// This time hasPlayedBefore is true, so alice is welcomed back and "to the server!" is
		// absent.
		String back = run("join alice");
		assertShows(back, "[bob] §9Join> alice joined the server", "[bob] §d[Server] Welcome back, alice", "[alice] hears ORB_PICKUP", "[bob] hears ORB_PICKUP");
		assertFalse(back.contains("to the server!"));
	}

	@Test
	void serverNameAndColourCodesReplacePlainPrefixes() throws Exception {
		// PlaySound false should silence every "hears" line, and the &a and &e codes should come
		// out as §a and §e.
		writeConfig("JoinMessage: '&e{Player} joined'\nQuitMessage: '{Player} left'\nServerName: '&aHub'\nPlaySound: false\n");
		start("");
		String first = run("join alice", "join bob", "quit bob");
		assertShows(first, "[alice] §aHub> §ealice joined", "[alice] §dWelcome, alice, to §aHub", "[alice] §aHub> bob left");
		assertFalse(first.contains("hears"));
		assertShows(run("join bob"), "[alice] §aHub> §ebob joined", "[alice] §d[Server] Welcome back, bob");
	}

	@Test
	void quitIsAnnouncedEvenWithHiddenLogins() throws Exception {
		start("");
		run("join alice", "join bob", "/hidelogins");
		assertShows(run("quit bob"), "[alice] §9Quit> §7bob left the server");
	}

	@Test
	void hideLoginsTogglesAndSilencesJoins() throws Exception {
		start("");
		run("join alice welcome.hidelogins");
		assertShows(run("chat alice /hidelogins"), "[alice] §9W-WB> §7Logins have now been hidden");
		// Nothing at all is printed while logins are hidden, not even to bob.
		assertEquals("", run("join bob"));
		assertShows(run("chat alice /hidelogins"), "[alice] §9W-WB> §7Logins are no longer hidden");
		assertShows(run("join carl"), "[alice] §9Join> carl joined the server");
	}

	@Test
	void hardmuteTogglesAndHidesMutedChat() throws Exception {
		start("");
		run("join alice welcome.hardmute", "join bob", "join carl");
		String muted = run("chat alice /mute bob", "chat bob hi");
		assertShows(muted, "[alice] §9W-WB> §7bob is now muted", "[alice] §7(Muted) bob: hi");
		assertFalse(muted.contains("[carl]") || muted.contains("[bob]"));
		// /hardmute reaches the same command, and a second call on a muted player unmutes them.
		assertShows(run("chat alice /hardmute bob", "chat bob hi"), "[alice] §9W-WB> §7bob is no longer muted", "[carl] <bob> hi");
		assertShows(run("chat alice /mute dave", "chat alice /mute", "chat alice /mute bob carl"),
				"[alice] §9W-WB> §7dave is not currently online", "[alice] §9W-WB> §7Please specify the player you would like to mute",
				"[alice] §9W-WB> §7Invalid Syntax");
	}

	@Test
	void welcomeOpensTheAdminMenu() throws Exception {
		start("");
		run("join alice welcome.admin");
		assertShows(run("chat alice /welcome"), "[alice] opens §cAdmin Interface", "[alice]   slot 2: BARRIER:0 §4Ban Player",
				"[alice]   slot 4: WOOL:14 §7HideLogins: §cFALSE", "[alice]   slot 6: FEATHER:0 §eKick Player");
		run("/hidelogins");
		// /wwl is an alias of /welcome; the wool data value shows the toggle: 14 when false, 5
		// when true.
		assertShows(run("chat alice /wwl"), "[alice]   slot 4: WOOL:5 §7HideLogins: §aTRUE");
	}

	@Test
	void welcomeArgumentsHelpReloadVersionAndUsage() throws Exception {
		start("");
		run("join alice op");
		// "op" grants every permission. "/wwl a b" makes the command return false, so
		// Command.execute sends the usage with <command> replaced by the label wwl.
		assertShows(run("chat alice /welcome help", "chat alice /welcome version", "chat alice /welcome foo", "chat alice /wwl a b"),
				"[alice] §9/hidelogins §f- Hide login messages when a player joins", "[alice] §9W-WB> §7W-WB-Leave is currently in version 1.0",
				"[alice] §9W-WB> §7Invalid argument: §bfoo", "[alice] /wwl [help|reload|version]");
		writeConfig("JoinMessage: '{Player} is here'\nQuitMessage: '{Player} left'\nServerName: 'null'\nPlaySound: false\n");
		assertShows(run("chat alice /welcome reload", "join bob"), "[alice] §9W-WB> §7Configuration reloaded", "[alice] §9Join> bob is here");
	}

	@Test
	void adminMenuClicks() throws Exception {
		start("");
		run("join alice welcome.admin welcome.hidelogins", "chat alice /welcome");
		// A menu click runs the toggle, closes the menu and cancels the click so the icon stays
		// put.
		assertShows(run("click alice 4"), "[alice] §9W-WB> §7Logins are now hidden", "[alice] closes §cAdmin Interface", "[alice] click on slot 4 cancelled");
		assertTrue(Welcome.hideLogins);
		run("chat alice /welcome");
		assertShows(run("click alice 4"), "[alice] §9W-WB> §7Logins are no longer hidden", "[alice] closes §cAdmin Interface");
		assertFalse(Welcome.hideLogins);
		run("chat alice /welcome");
		assertShows(run("click alice 2"), "[alice] §9W-WB> §7Sorry, this manager is not yet supported", "[alice] closes §cAdmin Interface",
				"[alice] click on slot 2 cancelled");
		run("chat alice /welcome");
		assertShows(run("click alice 6"), "[alice] §9W-WB> §7Sorry, this manager is not yet supported", "[alice] closes §cAdmin Interface",
				"[alice] click on slot 6 cancelled");
	}

	@Test
	void playerInfoShowsOwnStats() throws Exception {
		start("");
		// "kill bob alice" gives bob a death and alice a kill; "kill alice" gives alice a death
		// with no killer, so each count reads 1.
		run("join alice welcome.playerinfo.self", "join bob", "kill bob alice", "kill alice");
		assertShows(run("chat alice /playerinfo"), "[alice] opens §aalice", "[alice]   slot 2: DIAMOND_SWORD:0 §aKills: §b1",
				"[alice]   slot 4: SKULL_ITEM:0 §cDeaths: §b1", "[alice]   slot 6: QUARTZ:0 §dStatus: §aOnline");
		run("/mute alice");
		assertShows(run("chat alice /playerinfo"), "[alice]   slot 6: QUARTZ:0 §dStatus: §6Muted");
	}

	@Test
	void playerInfoOfOthersOnlineAndOffline() throws Exception {
		start("economy");
		// The balance is stored under bob's name-based UUID. With the balance icon in slot 5,
		// status moves to slot 7, while the own-stats menu has it in slot 6.
		run("join alice welcome.playerinfo.other", "join bob", "money bob 12.5");
		assertShows(run("chat alice /playerinfo bob"), "[alice] opens §abob", "[alice]   slot 5: GOLD_INGOT:0 §6Balance: §b12.5",
				"[alice]   slot 7: QUARTZ:0 §dStatus: §aOnline");
		run("quit bob");
		String offline = run("chat alice /playerinfo bob");
		// Offline, the menu drops the kill and death icons and status moves to slot 4.
		assertShows(offline, "[alice]   slot 4: QUARTZ:0 §dStatus: §cOffline");
		assertFalse(offline.contains("Kills"));
		assertShows(run("chat alice /playerinfo bob carl"), "[alice] §9W-WB> §7Invalid Syntax");
	}

	@Test
	void playerInfoIconsCannotBeTaken() throws Exception {
		start("economy");
		run("join alice op", "chat alice /playerinfo");
		// Icon slots are cancelled; empty slot 0 is not.
		assertShows(run("click alice 1", "click alice 3", "click alice 5", "click alice 7", "click alice 0"), "[alice] click on slot 1 cancelled",
				"[alice] click on slot 3 cancelled", "[alice] click on slot 5 cancelled", "[alice] click on slot 7 cancelled",
				"[alice] click on slot 0 not cancelled");
	}

	@Test
	void playersWithoutPermissionAreRefused() throws Exception {
		start("");
		run("join alice welcome.admin", "join bob");
		String refused = run("chat bob /welcome", "chat bob /welcome reload", "chat bob /hidelogins", "chat bob /mute alice",
				"chat bob /playerinfo", "chat bob /playerinfo alice");
		// A limit of -1 keeps trailing empty parts, so parts minus one counts every refusal: one
		// for each of the six commands.
		assertEquals(6, refused.split(DENIED, -1).length - 1, refused);
		assertFalse(refused.contains("opens") || refused.contains("reloaded"));
		run("chat alice /welcome");
		assertShows(run("click alice 4"), "[alice] " + DENIED, "[alice] closes §cAdmin Interface", "[alice] click on slot 4 cancelled");
		// A refused click must change neither setting.
		assertFalse(Welcome.hideLogins || !Welcome.muted.isEmpty());
	}

	@Test
	void consoleCommands() throws Exception {
		start("");
		run("join bob");
		// Eight actions give seven distinct lines, since /welcome and /playerinfo both answer
		// "This is a player only command".
		assertShows(run("/welcome", "/playerinfo", "/hidelogins", "/hidelogins", "/mute bob", "/mute dave", "/mute", "/mute a b"),
				"[console] [Welcome] This is a player only command", "[console] [Welcome] Logins have now been hidden",
				"[console] [Welcome] Logins are no longer hidden", "[console] [Welcome] W-WB> bob is now muted",
				"[console] [Welcome] W-WB> dave is not currently online", "[console] [Welcome] W-WB> Please specify the player you would like to mute",
				"[console] [Welcome] W-WB> Invalid Syntax");
	}

	@Test
	void statusOrderOnlineDeadMutedThenOfflineBannedMuted() throws Exception {
		start("");
		// Status precedence: a dead player shows Dead, and Muted wins over Dead.
		run("join alice op", "join bob", "kill bob");
		assertShows(run("chat alice /playerinfo bob"), "[alice]   slot 6: QUARTZ:0 §dStatus: §8Dead");
		run("/mute bob");
		assertShows(run("chat alice /playerinfo bob"), "[alice]   slot 6: QUARTZ:0 §dStatus: §6Muted");
		// carl never joined; "ban carl" creates him offline, so he shows Banned, while bob,
		// offline and banned but muted, shows Muted.
		run("respawn bob", "quit bob", "ban bob", "ban carl");
		assertShows(run("chat alice /playerinfo bob", "chat alice /playerinfo carl"), "[alice]   slot 4: QUARTZ:0 §dStatus: §6Muted",
				"[alice]   slot 4: QUARTZ:0 §dStatus: §4Banned");
	}

	@Test
	void vaultWithoutAnEconomyShowsNoBalance() throws Exception {
		// Vault without an economy still logs the hook message, but the menu must show no balance
		// icon.
		assertShows(start("vault"), "[console] [Welcome] Vault / Economy plugin found. Hooking into Vault");
		String menu = run("join alice op", "chat alice /playerinfo", "chat alice /playerinfo alice");
		assertShows(menu, "[alice]   slot 2: DIAMOND_SWORD:0 §aKills: §b0", "[alice]   slot 6: QUARTZ:0 §dStatus: §aOnline");
		assertFalse(menu.contains("GOLD_INGOT"));
	}
}
