/*
 * Runs the plug-in end to end inside Host. Each test writes a world file into a temporary folder
 * and loads the plug-in from target/classes. It then sends lines such as "as Ben pinfo Anna" or
 * "click Anna Ben" through run and compares the printed text exactly. Every message lands in one
 * shared buffer, which still holds the startup log until the first run. The system property
 * playerinformation.feed steers the version check: each test starts with a dead address, and
 * serveFeed swaps in a local HTTP server and must precede start.
 */
package me.Belvator.PlayerInformation;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Host;

/**
 * Each test starts the stand-in server with stubs/world.yml (Anna is an op, Ben has a few PInfo
 * nodes, Cora none) and loads the plug-in from target/classes by its plugin.yml.
 */
class PlayerInformationTest {

	/**
	 * A fresh folder per test, so config.yml and world.yml never carry over between tests.
	 */
	@TempDir
	Path folder;

	/**
	 * Host prints into this through an autoflushing PrintStream, so text is readable as soon as it
	 * is printed.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Host host;
	private HttpServer feed;

	@BeforeEach
	void noFeed() {
		// Nothing listens on port 1 here, so the version check finds no feed.
		System.setProperty("playerinformation.feed", "http://127.0.0.1:1/files.rss");
	}

	@AfterEach
	void stopFeed() {
		// Only serveFeed sets feed, so tests without a feed server skip this; stop(0) closes the
		// server at once and frees its port.
		if (feed != null) {
			feed.stop(0);
		}
	}

	private Path config() {
		// Matches the data folder JavaPluginLoader builds as the plugins folder plus the plug-in's
		// name, where saveConfig writes and reloadConfig reads.
		return folder.resolve("plugins/PlayerInformation/config.yml");
	}

	private void start(String plugins) throws Exception {
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		start(plugins, Files.readString(Path.of("stubs/world.yml")));
	}

	/**
	 * Starts the server on the given world text with its plugins line replaced, and waits for the
	 * version check's thread.
	 */
	private void start(String plugins, String worldText) throws Exception {
		Path world = folder.resolve("world.yml");
		// Only the exact text "plugins: [Vault]" is swapped, so the plugins argument takes effect
		// only while the world text keeps that line verbatim.
		Files.writeString(world, worldText.replace("plugins: [Vault]", "plugins: " + plugins));
		host = new Host(world.toFile(), folder.resolve("plugins").toFile(), new PrintStream(output, true, UTF_8));
		// A class folder, not a jar; it must be built first, since the loader finds both
		// plugin.yml and the default config.yml in it.
		host.load(new File("target/classes"));
		// getAllStackTraces lists only live threads, so a check that already ended is not found.
		// Joining one still running puts its log lines in output before the assertions read it,
		// and the 10-second cap bounds the wait.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("VCThread")) {
				thread.join(10000);
			}
		}
	}

	private String run(String line) {
		// Clearing first makes the result hold only this line's output, not the startup log or
		// earlier commands.
		output.reset();
		host.run(line);
		return output.toString(UTF_8);
	}

	private void serveFeed(String title) throws Exception {
		// VersionChecker reads only the first item, so the older second title shows the newest
		// item is the one taken; "PlayerInformation v1.10" yields "1.10".
		byte[] rss = ("<rss><channel><item><title>" + title + "</title></item>"
				+ "<item><title>PlayerInformation v0.9</title></item></channel></rss>").getBytes(UTF_8);
		// Port 0 lets the system pick a free port, read back through getAddress below.
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		feed.createContext("/files.rss", exchange -> {
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		feed.start();
		// Overrides the dead address noFeed set; it must run before start, because the check reads
		// the property when it runs.
		System.setProperty("playerinformation.feed", "http://127.0.0.1:" + feed.getAddress().getPort() + "/files.rss");
	}

	@Test
	void enableWritesConfigDefaultsAndStopDisables() throws Exception {
		start("[Vault]");
		assertTrue(output.toString(UTF_8).contains("[INFO] [PlayerInformation] v1.0 has been Enabled!"));
		// The folder starts empty, so every key checked below must come from the defaults written
		// out when the plug-in saves its config.
		String written = Files.readString(config());
		for (String key : new String[] { "CheckForLatestVersion: true", "BalanceEnabled: true", "PermissionsEnabled: true", "Color_of_PlayerName: GOLD", "Color_of_Detail: GRAY", "Color_of_Detailtwo: AQUA", "Color_of_Info: WHITE" }) {
			assertTrue(written.contains(key), key);
		}
		assertEquals("[INFO] [PlayerInformation] v1.0 has been Disabled!\n", run("stop"));
	}

	@Test
	void consolePinfoShowsWholeBlockWithVaultValues() throws Exception {
		start("[Vault]");
		// The console view has no colour codes and no "[name]" prefix. Health and Food show half
		// the stored number, as the sethealth tests work out.
		assertEquals("""
				---------- Anna ----------
				Display Name: Admin Anna
				World: world
				IP: 203.0.113.5
				Balance: 2500.75
				Perm Group(s): admin
				Game Mode: Creative
				Level: 30
				Experience: 1395
				Location: X: 120.5
				Location: Y: 64.0
				Location: Z: -33.25
				Direction: Northwest!
				On Fire: No
				Health: 10 Hearts!
				Food Level: 10 Food Points!
				Item In Hand: DIAMOND SWORD
				Last Logged On: 1765990000000
				Played before: true
				""", run("pinfo Anna"));
	}

	@Test
	void consolePinfoArgumentErrors() throws Exception {
		start("[Vault]");
		assertEquals("§cToo little Arguments!\n§cUsage: /pinfo <Player>\n", run("pinfo"));
		assertEquals("§cToo many Arguments!\n§cUsage: /pinfo <Player>\n", run("pinfo Anna Ben"));
		assertEquals("§cZed is not online or you spelt the name wrong!\n", run("pinfo Zed"));
	}

	@Test
	void withoutVaultWarnsAndLeavesOutBalanceAndGroup() throws Exception {
		start("[]");
		assertTrue(output.toString(UTF_8).contains("[WARNING] [PlayerInformation] PlayerInformation requires Vault for Balance and Permissions"));
		// Both the console view and an op's view must keep the block going to its last line
		// without a Balance or group line and without an exception.
		for (String line : new String[] { "pinfo Ben", "as Anna pinfo Ben" }) {
			String shown = run(line);
			assertTrue(shown.contains("Played before: "), line);
			assertFalse(shown.contains("Balance") || shown.contains("Perm Group") || shown.contains("Exception"), line);
		}
	}

	@Test
	void vaultWithoutEconomyStillShowsGroup() throws Exception {
		// Deletes each balance line from the world text together with the newline before it, while
		// Vault stays listed.
		start("[Vault]", Files.readString(Path.of("stubs/world.yml")).replaceAll("\\n *balance: .*", ""));
		assertTrue(output.toString(UTF_8).contains("[WARNING] [PlayerInformation] PlayerInformation requires Vault for Balance Feature"));
		assertTrue(run("pinfo Ben").contains("\nPerm Group(s): member\nGame Mode"));
		assertTrue(run("click Anna Ben").contains("\n[Anna] §7Perm Group(s): §fmember\n[Anna] §7Game Mode"));
	}

	@Test
	void healMeFoundIsWarned() throws Exception {
		start("[Vault, HealMe]");
		String log = output.toString(UTF_8);
		assertTrue(log.contains("[WARNING] [PlayerInformation] HealMe has been found!"));
		assertTrue(log.contains("[WARNING] [PlayerInformation] Disabling this plugins /sethealth and /setfood commands!!"));
	}

	@Test
	void playerPinfoShowsEachLineByItsNodeInConfigColours() throws Exception {
		start("[Vault]");
		// Ben sees only the lines his nodes allow. In ChatColor, §7, §6 and §f are GRAY, GOLD and
		// WHITE, the config's Detail, PlayerName and Info colours.
		assertEquals("""
				[Ben] §7---------- §6Anna§7 ----------
				[Ben] §7World: §fworld
				[Ben] §7Health: §f10 Hearts!
				""", run("as Ben pinfo Anna"));
		String op = run("as Anna pinfo Ben");
		assertTrue(op.contains("[Anna] §7Perm Group(s): §fmember\n"));
		// §b is AQUA, Color_of_Detailtwo, used for the axis label inside a Location line.
		assertTrue(op.contains("[Anna] §7Location: §bZ: §f8.0\n"));
		assertTrue(op.endsWith("[Anna] §7Played before: §ftrue\n"));
		assertEquals("[Cora] §cSorry! You do not have Permission to use this!\n", run("as Cora pinfo Anna"));
	}

	@Test
	void rightClickShowsBlockOnlyToViewers() throws Exception {
		start("[Vault]");
		String shown = run("click Anna Ben");
		assertTrue(shown.startsWith("[Anna] §7---------- §6Ben§7 ----------\n"));
		assertTrue(shown.contains("[Anna] §7Balance: §f42.5\n"));
		// The right-click block ends with "Played Before" in a capital B, unlike the command's
		// "Played before"; both texts are pinned.
		assertTrue(shown.endsWith("[Anna] §7Played Before: §ftrue\n"));
		// Without the node, clicking gives no output at all, not even a refusal.
		assertEquals("", run("click Cora Anna"));
	}

	@Test
	void sethealthFromConsoleAndPlayers() throws Exception {
		start("[Vault]");
		// The console gets uncoloured text and the target hears that CONSOLE set it. 7 shows as "3
		// and a Half Hearts": half of 6, plus a half for the odd remainder.
		assertEquals("You have set Ben Health to: 7!\n[Ben] Your Health has been set to: 7 by CONSOLE\n", run("sethealth 7 Ben"));
		assertTrue(run("pinfo Ben").contains("Health: 3 and a Half Hearts!\n"));
		assertEquals("[Ben] §aYour health has been set to: 4!\n", run("as Ben sethealth 4"));
		assertTrue(run("pinfo Ben").contains("Health: 2 Hearts!\n"));
		// As an op, Anna may set another player's health; 2 gives the singular "1 Heart!".
		assertEquals("[Anna] §aYou have set Ben Health to: 2!\n[Ben] §aYour Health has been set to: 2 by Anna\n", run("as Anna sethealth 2 Ben"));
		assertTrue(run("pinfo Ben").contains("Health: 1 Heart!\n"));
	}

	@Test
	void sethealthErrors() throws Exception {
		start("[Vault]");
		assertEquals("Too few Arguments!\nUsage: /sethealth <Amount> <Player>\n", run("sethealth"));
		// The console must name a player, so a lone amount gets "Not enough", while no arguments
		// gets "Too few".
		assertEquals("Not enough Arguments!\nUsage: /sethealth <Amount> <Player>\n", run("sethealth 7"));
		assertEquals("Too many Arguments!\nUsage: /sethealth <Amount> <Player>\n", run("sethealth 7 Ben Anna"));
		assertEquals("Amount must be a Number between 0 and 20!\n", run("sethealth x Ben"));
		// Accepted amounts run from 0 to 20, so 21 is refused like "x" above and -1 below.
		assertEquals("Amount must be a Number between 0 and 20!\n", run("sethealth 21 Ben"));
		assertEquals("Zed is not online or you spelt the name wrong!\n", run("sethealth 7 Zed"));
		assertEquals("[Ben] §cAmount must be a Number between 0 and 20!\n", run("as Ben sethealth -1"));
		// Ben may set only his own health: naming Anna is refused, while naming nobody reaches the
		// range check.
		assertEquals("[Ben] §cSorry, you do not have Permission for this!\n", run("as Ben sethealth 7 Anna"));
		assertEquals("[Cora] §cSorry, you do not have Permission for this!\n", run("as Cora sethealth 7"));
		// The three-argument line also names Anna, yet gives "Too many", so the count is checked
		// before permission.
		assertEquals("[Ben] §cToo many Arguments!\n[Ben] §cUsage: /sethealth <Amount> <Player>\n", run("as Ben sethealth 7 Ben Anna"));
		// The refused commands left Ben's health at 13, shown as six and a half hearts.
		assertTrue(run("pinfo Ben").contains("Health: 6 and a Half Hearts!\n"));
	}

	@Test
	void setfoodFromConsoleAndPlayers() throws Exception {
		start("[Vault]");
		assertEquals("You have set Ben's FoodLevel to: 3!\n[Ben] Your FoodLevel has been set to: 3 by CONSOLE\n", run("setfood 3 Ben"));
		assertTrue(run("pinfo Ben").contains("Food Level: 1 and a Half Food Points!\n"));
		assertEquals("[Ben] §aYour FoodLevel has been set to: 5!\n", run("as Ben setfood 5"));
		assertEquals("[Anna] §aYou have set Ben's FoodLevel to: 8!\n[Ben] §aYour FoodLevel has been set to: 8 by Anna\n", run("as Anna setfood 8 Ben"));
		assertTrue(run("pinfo Ben").contains("Food Level: 4 Food Points!\n"));
	}

	@Test
	void setfoodErrors() throws Exception {
		start("[Vault]");
		assertEquals("Not enough Arguments!\nUsage: /setfood <Amount> <Player>\n", run("setfood 3"));
		assertEquals("Zed is not online or you spelt the name wrong!\n", run("setfood 3 Zed"));
		assertEquals("[Ben] Amount must be a Number between 0 and 20!\n", run("as Ben setfood 25"));
		assertEquals("[Ben] §cSorry, you do not have Permission for this!\n", run("as Ben setfood 3 Anna"));
		// Cora has no node but gets the argument error, so here too the count comes before the
		// permission check.
		assertEquals("[Cora] §cToo few Arguments!\n[Cora] §cUsage: /setfood <Amount> <Player>\n", run("as Cora setfood"));
		assertTrue(run("pinfo Ben").contains("Food Level: 3 Food Points\n"));
	}

	@Test
	void playerinformationShowsPluginYml() throws Exception {
		start("[Vault]");
		// The author line prints the authors list in list form, inside brackets.
		assertEquals("PlayerInformation\nCurrent Version: 1.0\nAuthor: [Belvator]\nWebsite: dev.bukkit.org/server-mods/playerinformation\n", run("playerinformation"));
		assertTrue(run("as Cora playerinformation").contains("[Cora] §7Website: §adev.bukkit.org/server-mods/playerinformation\n"));
	}

	@Test
	void reloadpinfoReadsConfigFromDisk() throws Exception {
		start("[Vault]");
		// Edits the file directly; the cached configuration keeps GOLD until reloadpinfo reads
		// config.yml from disk again.
		Files.writeString(config(), Files.readString(config()).replace("Color_of_PlayerName: GOLD", "Color_of_PlayerName: RED"));
		assertEquals("[PlayerInformation] PlayerInformation has successfully been reloaded!\n", run("reloadpinfo"));
		assertTrue(run("as Anna pinfo Ben").startsWith("[Anna] §7---------- §cBen§7 ----------\n"));
		assertEquals("Too many Arguments!\nUsage: /reloadpinfo\n", run("reloadpinfo now"));
		assertEquals("[Cora] §cSorry, you do not have Permission for this!\n", run("as Cora reloadpinfo"));
	}

	@Test
	void newerVersionOnFeedIsLoggedThroughScheduler() throws Exception {
		serveFeed("PlayerInformation v1.10");
		start("[Vault]");
		// The result is not logged from the check's thread; it appears only after the scheduler
		// runs its due tasks.
		assertFalse(output.toString(UTF_8).contains("New version"));
		host.getScheduler().runDueTasks();
		// compareVersion("1.10", "1.0") finds 1 equal to 1, then 10 greater than 0, so it reports
		// a newer version.
		assertTrue(output.toString(UTF_8).contains("[INFO] [PlayerInformation] New version of PlayerInformation available: 1.10. You have version 1.0\n"));
	}

	@Test
	void sameVersionOnFeedIsNotLogged() throws Exception {
		serveFeed("PlayerInformation v1.0");
		start("[Vault]");
		host.getScheduler().runDueTasks();
		String log = output.toString(UTF_8);
		// An equal version logs neither message, even after the scheduler runs.
		assertFalse(log.contains("New version") || log.contains("Could not find"));
	}

	@Test
	void noFeedIsLogged() throws Exception {
		start("[Vault]");
		assertTrue(output.toString(UTF_8).contains("[INFO] [PlayerInformation] Could not find a new Version than 1.0.\n"));
	}

	@Test
	void versionCheckSwitchedOff() throws Exception {
		Files.createDirectories(config().getParent());
		// Written before start, so the first load already reads false; the file holds only this
		// key, and the defaults answer for the rest.
		Files.writeString(config(), "CheckForLatestVersion: false\n");
		start("[Vault]");
		String log = output.toString(UTF_8);
		assertTrue(log.contains("[INFO] [PlayerInformation] Version checker is disabled!\n"));
		assertFalse(log.contains("Could not find"));
	}

	@Test
	void compareVersionComparesNumbersFromTheLeft() {
		VersionChecker checker = new VersionChecker();
		// The second parts are compared as numbers, and 10 > 9, although the string "1.10" would
		// sort before "1.9".
		assertTrue(checker.compareVersion("1.10", "1.9"));
		assertFalse(checker.compareVersion("1.9", "1.10"));
		assertFalse(checker.compareVersion("1.5", "1.5"));
		// The missing third part of "1.5" counts as 0, and 0 > 1 is false.
		assertFalse(checker.compareVersion("1.5", "1.5.1"));
		assertTrue(checker.compareVersion("1.5.1", "1.5"));
	}
}
