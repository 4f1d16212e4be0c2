/*
 * Stand-in of the Bukkit API's FileConfiguration: top-level YAML keys, with defaults that answer for
 * the keys the file lacks and that saving writes too when copyDefaults is set.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	/** Reads the file's keys; a missing file leaves the configuration empty. */
	public void load(File file) throws IOException {
		if (file.exists()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				read(in, values);
			}
		}
	}

	public void setDefaults(InputStream in) {
		read(in, defaults);
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(options.copyDefaults() ? defaults : Map.of());
		saved.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(style).dump(saved));
	}

	private static void read(InputStream in, Map<String, Object> into) {
		Map<String, Object> read = new Yaml().load(in);
		if (read != null) {
			into.putAll(read);
		}
	}
}
