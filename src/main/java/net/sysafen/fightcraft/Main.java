/*
 * Starts and stops the plugin. On enable it hooks SimpleClans if loaded, puts the plugin and its
 * config in static fields that Manager and the listeners read, loads messages, registers
 * fightcraft with five subcommands plus fight, and registers both listeners. On disable it closes
 * any running event, so participants get their saved state back.
 */
package net.sysafen.fightcraft;

import net.sysafen.fightcraft.commands.CancelSub;
import net.sysafen.fightcraft.commands.FightCommand;
import net.sysafen.fightcraft.commands.FightCraftCommand;
import net.sysafen.fightcraft.commands.SetLobbySub;
import net.sysafen.fightcraft.commands.SetLoc1Sub;
import net.sysafen.fightcraft.commands.SetLoc2Sub;
import net.sysafen.fightcraft.commands.StartSub;
import net.sysafen.fightcraft.utils.Command;
import net.sysafen.fightcraft.utils.Messages;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * These are set during onEnable and are null until then; scclan stays null without
	 * SimpleClans, which Manager.scclanFF checks.
	 */
	public static Main plugin;
	public static FileConfiguration config;
	public static SimpleClans scclan;

	public void onEnable() {

		this.hookSimpleClans();

		plugin = this;
		Bukkit.getConsoleSender().sendMessage("§3FightCraft criado por SampleDev | www.fightserver.example");

		// Writes the bundled config only when none exists; the cached object is the one saveConfig
		// later writes out.
		this.saveDefaultConfig();
		config = this.getConfig();

		Messages.Global.loadMessages();

		Command fightcraft = new FightCraftCommand(this, "fightcraft");
		fightcraft.registerSubCommand(new StartSub("start"));
		fightcraft.registerSubCommand(new SetLoc1Sub("setloc1"));
		fightcraft.registerSubCommand(new SetLoc2Sub("setloc2"));
		fightcraft.registerSubCommand(new SetLobbySub("setlobby"));
		fightcraft.registerSubCommand(new CancelSub("cancel"));
		new FightCommand(this, "fight");

		Bukkit.getPluginManager().registerEvents(new ManagerListener(), this);
		Bukkit.getPluginManager().registerEvents(new TagListener(), this);

	}

	public void onDisable() {
		Manager.fechar();
	}

	private boolean hookSimpleClans() {
		try {
			// The instanceof test needs the SimpleClans class, so a missing plugin jar shows up as
			// NoClassDefFoundError and is treated as a failed hook.
			for (Plugin plugin : this.getServer().getPluginManager().getPlugins()) {
				if (plugin instanceof SimpleClans) {
					scclan = (SimpleClans) plugin;
					return true;
				}
			}
			
			return false;
		} catch (NoClassDefFoundError e) {
			return false;
		}
	}
}
