/* Stand-in of the Bukkit API's CommandSender. */
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

	void sendMessage(String message);

	Server getServer();

	boolean hasPermission(String node);

	boolean isOp();
}
