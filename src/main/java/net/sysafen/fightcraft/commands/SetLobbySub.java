/*
 * Saves the calling player's current position as the event lobby. It serializes the location with
 * Utils.locationToString, stores it under Location.lobby in the main config, and saves the file at
 * once so StartSub's key check can see it.
 */
package net.sysafen.fightcraft.commands;

import net.sysafen.fightcraft.Main;
import net.sysafen.fightcraft.utils.Messages;
import net.sysafen.fightcraft.utils.SubCommand;
import net.sysafen.fightcraft.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLobbySub extends SubCommand {

	public SetLobbySub(String name) {
		super(name);
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {

		// A console sender has no location to read, so it only gets PLAYER_COMMAND.
		if (!(sender instanceof Player)) {
			Messages.PLAYER_COMMAND.send(sender);
		} else {

			Player p = (Player) sender;
			String loc = Utils.locationToString(p.getLocation());

			Main.config.set("Location.lobby", loc);
			Main.plugin.saveConfig();
			Messages.LOCAL_SETED.send(sender);
		}
	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return true;
	}

}
