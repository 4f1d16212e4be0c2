/*
 * Stand-in of a Minecraft server, the host of Bukkit plug-ins; no game runs in it. It reads a world
 * file (the other plug-ins present and the online players with their values), loads plug-in jars
 * as a server does, and takes typed lines on the main thread, which also runs scheduled tasks:
 *   as <player> <command> [args]   that player types /<command> [args]
 *   click <player> <target>        that player right-clicks the target player
 *   stop                           disables the plug-ins and exits
 *   <command> [args]               a console command
 * Start: java -jar server.jar <world.yml> <plug-in jar>...
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.yaml.snakeyaml.Yaml;

public class Host extends Server {

	private final File pluginsFolder;
	private final List<JavaPlugin> loaded = new ArrayList<>();

	/**
	 * Reads the world file: "plugins" names the plug-ins present (Vault registers a Permission
	 * provider that answers from each player's group, and an Economy provider that answers from each
	 * player's balance when any player has one), "players" the online players. Log records are
	 * printed to out as "[LEVEL] message".
	 */
	@SuppressWarnings("unchecked")
	public Host(File worldFile, File pluginsFolder, PrintStream out) throws IOException {
		super(out);
		this.pluginsFolder = pluginsFolder;
		Map<String, Object> world;
		try (InputStream in = Files.newInputStream(worldFile.toPath())) {
			world = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> players = (Map<String, Map<String, Object>>) world.getOrDefault("players", Map.of());
		players.forEach((name, values) -> addPlayer(new Player(this, name, values)));
		for (Object name : (List<?>) world.getOrDefault("plugins", List.of())) {
			getPluginManager().addPlugin(() -> name.toString());
		}
		if (getPluginManager().getPlugin("Vault") != null) {
			if (players.values().stream().anyMatch(values -> values.containsKey("balance"))) {
				getServicesManager().register(Economy.class, name -> ((Number) players.get(name).get("balance")).doubleValue());
			}
			getServicesManager().register(Permission.class, player -> (String) players.get(player.getName()).get("group"));
		}
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** Loads a plug-in jar (or class folder) and enables it. */
	public JavaPlugin load(File file) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.loadPlugin(this, file, pluginsFolder);
		getPluginManager().addPlugin(plugin);
		loaded.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one typed line; false after "stop". */
	public boolean run(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("stop")) {
				for (JavaPlugin plugin : loaded) {
					plugin.onDisable();
				}
				return false;
			} else if ((words[0].equals("as") || words[0].equals("click")) && words.length > 2) {
				Player player = getPlayer(words[1]);
				Player target = getPlayer(words[2]);
				if (player == null || words[0].equals("click") && target == null) {
					getConsoleSender().sendMessage("No such player online");
				} else if (words[0].equals("as")) {
					command(player, Arrays.copyOfRange(words, 2, words.length));
				} else {
					getPluginManager().callEvent(new PlayerInteractEntityEvent(player, target));
				}
			} else if (!words[0].isEmpty()) {
				command(getConsoleSender(), words);
			}
		} catch (RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception running \"" + line + "\"", e);
		}
		return true;
	}

	/** Hands the label and its arguments to the plug-in whose plugin.yml declares the label. */
	private void command(CommandSender sender, String[] words) {
		String label = words[0];
		for (JavaPlugin plugin : loaded) {
			Map<String, Map<String, Object>> commands = plugin.getDescription().getCommands();
			if (commands.containsKey(label.toLowerCase())) {
				Map<String, Object> command = commands.get(label.toLowerCase());
				boolean done = plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
				if (!done && command != null && command.get("usage") != null) {
					sender.sendMessage(command.get("usage").toString());
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Host host = new Host(new File(args[0]), new File("plugins"), out);
		for (int i = 1; i < args.length; i++) {
			host.load(new File(args[i]));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace(out);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			host.getScheduler().runDueTasks();
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if (line != null && !host.run(line)) {
				break;
			}
		}
		System.exit(0);
	}
}
