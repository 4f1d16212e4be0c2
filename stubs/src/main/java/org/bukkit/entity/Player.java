/*
 * Stand-in of the Bukkit API's Player: an online player whose values are its entry in the stand-in
 * server's world file. Its messages go to the console as "[<name>] <text>".
 */
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * An online player read from its world-file map on each call, with health and food written back
 * into it; this is a class, whereas Bukkit's Player is an interface.
 */
public class Player implements Entity, CommandSender {

	private final Server server;
	private final String name;
	private final Map<String, Object> values;

	public Player(Server server, String name, Map<String, Object> values) {
		this.server = server;
		this.name = name;
		this.values = values;
	}

	private Number number(String key) {
		return (Number) values.get(key);
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return (String) values.getOrDefault("displayName", name);
	}

	public World getWorld() {
		return new World((String) values.get("world"));
	}

	/** The world file's "host:port". */
	public InetSocketAddress getAddress() {
		String address = (String) values.get("address");
		int colon = address.lastIndexOf(':');
		return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
	}

	public Location getLocation() {
		return new Location(number("x").doubleValue(), number("y").doubleValue(), number("z").doubleValue(), number("yaw").floatValue());
	}

	public int getHealth() {
		return number("health").intValue();
	}

	public void setHealth(int health) {
		// Stores any number, whereas Bukkit throws for health below 0 or above the maximum.
		values.put("health", health);
	}

	public int getFoodLevel() {
		return number("food").intValue();
	}

	public void setFoodLevel(int food) {
		values.put("food", food);
	}

	public GameMode getGameMode() {
		return GameMode.valueOf(values.get("gamemode").toString().toUpperCase());
	}

	public int getLevel() {
		return number("level").intValue();
	}

	public int getTotalExperience() {
		return number("exp").intValue();
	}

	public int getFireTicks() {
		return number("fire").intValue();
	}

	public ItemStack getItemInHand() {
		return new ItemStack(Material.valueOf((String) values.get("item")));
	}

	public long getLastPlayed() {
		return number("lastPlayed").longValue();
	}

	public boolean hasPlayedBefore() {
		return Boolean.TRUE.equals(values.get("playedBefore"));
	}

	public boolean isOp() {
		return Boolean.TRUE.equals(values.get("op"));
	}

	/** An op has every node; anyone else the nodes of its list, compared without case. */
	public boolean hasPermission(String node) {
		List<?> permissions = (List<?>) values.getOrDefault("permissions", List.of());
		return isOp() || permissions.stream().anyMatch(held -> node.equalsIgnoreCase(held.toString()));
	}

	public Server getServer() {
		return server;
	}

	public void sendMessage(String message) {
		server.getConsoleSender().sendMessage("[" + name + "] " + message);
	}
}
