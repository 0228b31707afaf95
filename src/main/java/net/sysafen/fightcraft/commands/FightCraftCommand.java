/*
 * Root admin command: only senders with fightcraft.admin get through, and any call not routed to a
 * subcommand prints the ADMIN_TYPE help text.
 */
package net.sysafen.fightcraft.commands;

import net.sysafen.fightcraft.utils.Command;
import net.sysafen.fightcraft.utils.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class FightCraftCommand extends Command {

	public FightCraftCommand(JavaPlugin plugin, String command) {
		super(plugin, command);
	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		if(sender.hasPermission("fightcraft.admin")) {
			return true;
		}
		
		// The denial message is sent here because Command.onCommand returns without a word when
		// this gives false.
		Messages.NOT_HAS_PERMISSION.send(sender);
		return false;
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Messages.ADMIN_TYPE.send(sender);		
	}
}
