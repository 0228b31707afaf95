/*
 * A named command node that can hold nested SubCommands, so routing can go to any depth.
 * onSubCommand checks permission and hands the first argument to a matching child with the rest of
 * the array. Otherwise it runs this node's own onCommand.
 */
package net.sysafen.fightcraft.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

public abstract class SubCommand {

	private List<SubCommand> subcommands = new ArrayList<>();
	private String name;

	public SubCommand(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void registerSubCommand(SubCommand sc) {
		subcommands.add(sc);
	}

	public abstract void onCommand(CommandSender sender, String[] args);

	public abstract boolean hasPermission(CommandSender sender);

	public void onSubCommand(CommandSender sender, String[] args) {

		// A denial returns without a word; any message must come from the subclass's
		// hasPermission.
		if (!this.hasPermission(sender)) {
			return;
		}

		if (args.length > 0) {
			for (SubCommand sc : subcommands) {
				if (sc.getName().equalsIgnoreCase(args[0])) {
					sc.onSubCommand(sender, Arrays.copyOfRange(args, 1, args.length));
					return;
				}
			}
		}

		// Reached with no arguments or with an unmatched first word, which stays in args.
		this.onCommand(sender, args);

	}
}
