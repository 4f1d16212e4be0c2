/* Stand-in of the Bukkit API's JavaPluginLoader: makes a plug-in's main class from its jar and plugin.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPluginLoader {

	/** Loads the jar (or class folder); its data folder is <pluginsFolder>/<name>. Not yet enabled. */
	public static synchronized JavaPlugin loadPlugin(Server server, File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(file + " has no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin.nextServer = server;
		JavaPlugin.nextDescription = description;
		JavaPlugin.nextDataFolder = new File(pluginsFolder, description.getName());
		JavaPlugin.nextLoader = loader;
		return (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
	}
}
