/*
 * YAML configuration bound to a single file. Building it creates the file if needed, can first
 * copy the plugin's bundled resource of the same name, then loads it. The load overrides record
 * the last loaded file so that saveConfig writes back there. Any failure while creating or loading
 * prints the error and disables the whole plugin.
 */
package net.sysafen.fightcraft.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FileConfigurationCustom extends YamlConfiguration {
	private File file;
	private JavaPlugin plugin;

	public FileConfigurationCustom(JavaPlugin plugin, File file, boolean saveResource) {

		this.file = file;
		this.plugin = plugin;
		try {
			if (!file.exists()) {
				// JavaPlugin.saveResource never overwrites an existing file. When the file sits
				// directly in the data folder, createNewFile then finds it present and keeps the
				// copied content.
				if (saveResource) {
					saveResource();
				}

				file.createNewFile();
			}

			this.load(file);
		} catch (Exception e) {
			e.printStackTrace();
			Bukkit.getPluginManager().disablePlugin(plugin);
		}
	}

	public FileConfigurationCustom(JavaPlugin plugin, String fileAbsolutePath, boolean saveResource) {
		this.file = new File(fileAbsolutePath);
		this.plugin = plugin;
		try {
			if (!file.exists()) {
				if (saveResource) {
					saveResource();
				}

				file.createNewFile();
			}
			this.load(file);
		} catch (Exception e) {
			e.printStackTrace();
			Bukkit.getPluginManager().disablePlugin(plugin);
		}
	}

	public void saveConfig() throws Exception {
		this.save(this.file);
	}

	public File getFile() {
		return this.file;
	}

	public void saveResource() {
		// The resource is found by the file's bare name only, so any directory part of the path is
		// ignored.
		plugin.saveResource(this.file.getName(), false);
	}

	public void load(String fileAbsolutePath) throws FileNotFoundException, IOException, InvalidConfigurationException {
		this.file = new File(fileAbsolutePath);
		super.load(this.file);
	}

	@Override
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		this.file = file;
		super.load(file);
	}
}
