/* Stand-in of the Bukkit API's Server: its online players, plug-ins, services, scheduler and console. */
package org.bukkit;

import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console;

	public Server(PrintStream out) {
		console = new ConsoleCommandSender(this, out);
	}

	/** The online player of that name, in any case, or null. */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	protected void addPlayer(Player player) {
		players.put(player.getName(), player);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
