/*
 * Lets a player join the fight event. Each check ends the command with its own message: a
 * non-player sender, an event that is not open, or a player who is already registered. Only a
 * player who passes all three reaches Manager.addPlayer and gets YOU_JOIN.
 */
package net.sysafen.fightcraft.commands;

import net.sysafen.fightcraft.Manager;
import net.sysafen.fightcraft.utils.Command;
import net.sysafen.fightcraft.utils.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FightCommand extends Command {

	public FightCommand(JavaPlugin plugin, String command) {
		super(plugin, command);
	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return true;
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			Messages.PLAYER_COMMAND.send(sender);
			return;
		}
		// Joining is allowed only while the event is ABERTO; idle and every other state answer NONE_EVENT.
		if(Manager.STATUS != Manager.ABERTO) {
			Messages.NONE_EVENT.send(sender);
			return;
		}
		Player p = (Player) sender;
		// participantes is looked up by the Player itself, so a second join attempt gets ALREADY
		// instead of adding the player twice.
		if(Manager.participantes.containsKey(p)) {
			Messages.ALREADY.send(sender);
			return;	
		}
		
		Manager.addPlayer(p);
		Messages.YOU_JOIN.send(sender);
	}

}
