package net.sysafen.fightcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sysafen.fightcraft.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The one stand-in server of the JVM with the plug-in loaded and enabled (the plug-in keeps static state), and what
 * the tests do in it as players and the console. Lobby at x 100, arena places at x 10 and x -10.
 */
final class TestServer {
	static final File data;
	static final Server server;
	private static final Map<Player, String> had = new HashMap<>();
	private static int place;

	static {
		try {
			File plugins = Files.createTempDirectory("plugins").toFile();
			data = new File(plugins, "FightCraft");
			data.mkdirs();
			// messages.yml is read once a JVM: the edited text is there before the first start
			Files.writeString(new File(data, "messages.yml").toPath(), "YOU_JOIN: '&aWelcome\\n&7to the fight'\n");
			server = new Server(plugins);
			server.start();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	// Players who come online at places of their own, carrying some stone and a helmet
	static Player[] join(String... names) {
		Player[] players = new Player[names.length];
		for (int i = 0; i < names.length; i++) {
			players[i] = server.join(names[i], place += 5, 64, 5);
			players[i].getInventory().setContents(new ItemStack[] { new ItemStack(Material.STONE, 3) });
			players[i].getInventory().setArmorContents(new ItemStack[] { null, null, null, new ItemStack(Material.IRON_HELMET, 1) });
			had.put(players[i], server.look(players[i]));
		}
		return players;
	}

	static void arena() {
		Player admin = join("Admin")[0];
		admin.op = true;
		String[] places = { "setlobby", "setloc1", "setloc2" };
		for (int i = 0; i < 3; i++) {
			admin.teleport(new Location(Bukkit.getWorld("world"), new int[] { 100, 10, -10 }[i], 64, 0, 0, 0));
			server.chat(admin, "/fightcraft " + places[i]);
		}
		server.quit(admin);
	}

	// The event opened (OPEN on the next tick) and the players signed up
	static Player[] signUp(String... names) {
		Player[] players = join(names);
		arena();
		console("fightcraft start");
		server.tick(1);
		for (Player p : players) server.chat(p, "/fight");
		return players;
	}

	static void console(String command) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}

	static void cancel() {
		console("fightcraft cancel");
	}

	static String text(Messages message, String... replace) {
		Player reader = new Player("reader", null);
		message.send(reader, replace);
		return reader.messages.get(0);
	}

	static String last(Player p) {
		return last(p.messages);
	}

	static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	// Place, health, food, armor, inventory and sight as when the player came online
	static void assertHasBack(Player p) {
		assertEquals(had.get(p), server.look(p));
	}
}
