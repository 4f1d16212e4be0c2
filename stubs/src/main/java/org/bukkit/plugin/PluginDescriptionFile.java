/* Stand-in of the Bukkit API's PluginDescriptionFile: a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getWebsite() {
		return (String) yaml.get("website");
	}

	/** The "author" and the "authors" list together. */
	public List<String> getAuthors() {
		List<String> authors = new ArrayList<>();
		if (yaml.get("author") != null) {
			authors.add(yaml.get("author").toString());
		}
		for (Object author : (List<?>) yaml.getOrDefault("authors", List.of())) {
			authors.add(author.toString());
		}
		return authors;
	}

	/** Each command's name, lower case as plugin.yml gives it, with its description and usage. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
	}
}
