/*
 * Stores the calling player's current location under Location.loc1 in the main config and saves
 * the file at once. StartSub will not open an event until this key, Location.loc2 and
 * Location.lobby all exist.
 */
package net.sysafen.fightcraft.commands;

import net.sysafen.fightcraft.Main;
import net.sysafen.fightcraft.utils.Messages;
import net.sysafen.fightcraft.utils.SubCommand;
import net.sysafen.fightcraft.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLoc1Sub extends SubCommand{

	public SetLoc1Sub(String name) {
		super(name);
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		
		if(!(sender instanceof Player)) {
			Messages.PLAYER_COMMAND.send(sender);
		}else {
			
			Player p = (Player) sender;
			String loc = Utils.locationToString(p.getLocation());
			
			// Any earlier loc1 value is overwritten, so only the last call counts.
			Main.config.set("Location.loc1", loc);
			Main.plugin.saveConfig();
			Messages.LOCAL_SETED.send(sender);
		}

	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return true;
	}

}
