// Stand-in for a command known to the server.
package org.bukkit.command;

public class Command {
}
