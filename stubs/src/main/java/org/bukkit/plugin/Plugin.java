/* Stand-in of the Bukkit API's Plugin: a plug-in known by its name. */
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
