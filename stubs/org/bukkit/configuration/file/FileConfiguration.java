// A stand-in of the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	
	Map<String, Object> values;
	final Map<String, Object> defaults;
	final FileConfigurationOptions options = new FileConfigurationOptions();
	
	public FileConfiguration(File file, InputStream defaults) {
		this.defaults = load(defaults);
		try(InputStream in = new FileInputStream(file)) {
			values = load(in);
		} catch(IOException e) {
			values = new LinkedHashMap<String, Object>();
		}
	}
	
	static Map<String, Object> load(InputStream in) {
		Map<String, Object> map = in == null ? null : (Map<String, Object>) new Yaml().load(in);
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}
	
	static Object find(Object node, String path) {
		for(String key: path.split("\\.")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		return node;
	}
	
	static void merge(Map<String, Object> into, Map<String, Object> from) {
		for(Map.Entry<String, Object> entry: from.entrySet()) {
			Object have = into.putIfAbsent(entry.getKey(), entry.getValue());
			if(have instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
			}
		}
	}
	
	public FileConfigurationOptions options() {
		return options;
	}
	
	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path) {
		return (int) getDouble(path);
	}
	
	/**
	 * A value that is present but not a number gives 0 here, where Bukkit returns the default's
	 * number.
	 */
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	/**
	 * Likewise a non-boolean value gives false here instead of the default's value.
	 */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	
	/**
	 * A null value is stored under its key, where Bukkit removes the key.
	 */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = values;
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}
	
	public void save(File file) throws IOException {
		if(options.copyDefaults) {
			merge(values, defaults);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(dumper).dump(values).getBytes(StandardCharsets.UTF_8));
	}
	
}
