/*
 * Base executor for a top-level plugin command. It binds itself to the named command, sends every
 * call through hasPermission, and routes the first argument to a registered SubCommand, falling
 * back to the subclass's own onCommand.
 */
package net.sysafen.fightcraft.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class Command implements CommandExecutor {

	private List<SubCommand> subcommands = new ArrayList<>();

	public Command(JavaPlugin plugin, String command) {
		// getCommand returns null for a name not declared in plugin.yml, so the command must be
		// declared there.
		PluginCommand cmd = plugin.getCommand(command);
		cmd.setExecutor(this);
	}

	public void registerSubCommand(SubCommand sc) {
		subcommands.add(sc);
	}

	public abstract boolean hasPermission(CommandSender sender);

	public abstract void onCommand(CommandSender sender, String[] args);

	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {

		if (!hasPermission(sender)) {
			// Returning true even on denial keeps Bukkit from printing the usage text.
			return true;
		}

		// Matching ignores case and the first registered match wins: args [start, x] call that
		// subcommand with [x]. With no match the whole array, first word included, goes to
		// onCommand.
		if (args.length > 0) {
			for (SubCommand sc : subcommands) {
				if (sc.getName().equalsIgnoreCase(args[0])) {

					sc.onSubCommand(sender, Arrays.copyOfRange(args, 1, args.length));
					return true;
				}
			}
			this.onCommand(sender, args);
			return true;
		}

		this.onCommand(sender, args);
		return true;

	}
}
