/* Stand-in of the Bukkit API's ConsoleCommandSender: prints each message as it is; has every permission. */
package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

	private final Server server;
	private final PrintStream out;

	public ConsoleCommandSender(Server server, PrintStream out) {
		this.server = server;
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public Server getServer() {
		return server;
	}

	public boolean hasPermission(String node) {
		return true;
	}

	public boolean isOp() {
		return true;
	}
}
