/*
 * Opens a new fight event on admin request, but only from the idle state and only after the lobby
 * and both fight locations have been saved to the config by the setter subcommands.
 */
package net.sysafen.fightcraft.commands;

import net.sysafen.fightcraft.Main;
import net.sysafen.fightcraft.Manager;
import net.sysafen.fightcraft.utils.Messages;
import net.sysafen.fightcraft.utils.SubCommand;

import org.bukkit.command.CommandSender;

public class StartSub extends SubCommand {

	public StartSub(String name) {
		super(name);
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// Only an idle event, FECHADO, can be opened.
		if (Manager.STATUS != Manager.FECHADO) {
			Messages.EVENT_PENDENT.send(sender);
		} else {

			boolean lobby = Main.config.contains("Location.lobby");
			boolean loc1 = Main.config.contains("Location.loc1");
			boolean loc2 = Main.config.contains("Location.loc2");
			// All three keys are required; any missing one blocks Manager.abrir and reports
			// NO_SET_LOCATION_ERROR. This method sends no success message.
			if (lobby && loc1 && loc2) {
				Manager.abrir();
			} else {
				Messages.NO_SET_LOCATION_ERROR.send(sender);
			}
		}

	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return true;
	}

}
