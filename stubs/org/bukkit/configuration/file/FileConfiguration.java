// Stand-in for settings kept as nested maps and read or written on dotted paths ("Location.lobby").
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			for (Object value : values) list.add(String.valueOf(value));
		}
		return list;
	}

	public boolean contains(String path) {
		Map<String, Object> section = section(path, false);
		return section != null && section.containsKey(key(path));
	}

	// A null value removes the key
	public void set(String path, Object value) {
		if (value == null) section(path, true).remove(key(path));
		else section(path, true).put(key(path), value);
	}

	private Object get(String path) {
		Map<String, Object> section = section(path, false);
		return section == null ? null : section.get(key(path));
	}

	private static String key(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	// The map that holds the path's last key, made on the way when create is set
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (!create) return null;
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		return section;
	}
}
