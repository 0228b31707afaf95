package net.sysafen.fightcraft.commands;

import net.sysafen.fightcraft.Manager;
import net.sysafen.fightcraft.utils.Messages;
import net.sysafen.fightcraft.utils.SubCommand;

import org.bukkit.command.CommandSender;

public class CancelSub extends SubCommand {

	public CancelSub(String name) {
		super(name);
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// Only FECHADO counts as idle; any other status is passed to fechar and reported as
		// canceled.
		if (Manager.STATUS == Manager.FECHADO) {
			Messages.NONE_EVENT.send(sender);
		} else {

			Manager.fechar();
			Messages.EVENT_CANCELED.send(sender);
		}
	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return true;
	}

}
