// Stand-in for a Bukkit server, the host's part: one world, the online players, the console, the plug-ins, the
// scheduler's clock and the commands. It enables the SimpleClans stand-in, loads the plug-in from plugin.yml and
// reads one console action a line from standard input (see README.md); what players and the console are sent is
// printed and kept.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final List<String> consoleMessages = new ArrayList<>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final File pluginsFolder;

	final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			consoleMessages.add(message);
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		pluginManager.enablePlugin(new SimpleClans());
		Map<String, Object> description;
		// plugin.yml is read from the class path, not from a jar in the plugins folder as Bukkit
		// loads plug-ins.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<Object, Object>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		pluginManager.enablePlugin(plugin);
	}

	public void stop() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) pluginManager.disablePlugin(plugins[i]);
	}

	public Player join(String name, double x, double y, double z) {
		Player player = new Player(name, new Location(world, x, y, z, 0, 0));
		players.put(name, player);
		return player;
	}

	public Player player(String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException("No player online called " + name);
		return player;
	}

	/**
	 * Time moves only on this call, one scheduler step per tick, whereas a Bukkit server runs
	 * twenty ticks a second on its own.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) scheduler.tick();
	}

	void broadcast(String message) {
		// Reaches every online player with no permission check, whereas Bukkit's broadcastMessage
		// sends only to holders of bukkit.broadcast.user.
		for (Player player : players.values()) player.messages.add(message);
		consoleMessages.add(message);
		System.out.println("[all] " + message);
	}

	boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + commandLine);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// A line that starts with / is a command (the preprocess event first), anything else a chat line
	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			if (!call(new PlayerCommandPreprocessEvent(player, text))) dispatch(player, text.substring(1));
			return;
		}
		ChatMessageEvent event = new ChatMessageEvent(player);
		call(event);
		StringBuilder line = new StringBuilder();
		for (String tag : event.tags.values()) line.append(tag).append(' ');
		// Writes the Legendchat tag values, then "name: text", unlike Bukkit's default chat
		// format, which puts the name in angle brackets.
		broadcast(line + player.getName() + ": " + text);
	}

	// Each of these says whether a listener cancelled the event
	public boolean hit(Player attacker, Player victim) {
		return call(new EntityDamageByEntityEvent(attacker, victim));
	}

	public boolean drop(Player player) {
		return call(new PlayerDropItemEvent(player));
	}

	public boolean hunger(Player player) {
		return call(new FoodLevelChangeEvent(player));
	}

	public void die(Player player) {
		player.setHealth(0);
		call(new PlayerDeathEvent(player));
	}

	public void quit(Player player) {
		call(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	// As on a real server, a kicked player then quits
	public void kick(Player player) {
		call(new PlayerKickEvent(player));
		quit(player);
	}

	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private static String items(ItemStack[] items) {
		return Arrays.stream(items).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
	}

	public String look(Player p) {
		return p.getName() + " at " + p.getLocation() + ", health " + p.health + ", food " + p.food + ", armor "
				+ Arrays.toString(p.getInventory().getArmorContents()) + ", inventory " + items(p.getInventory().getContents())
				+ ", can't see " + p.hidden.stream().map(Player::getName).collect(Collectors.toList());
	}

	// One console action (README.md lists them)
	void run(String line) {
		String[] w = line.split(" +");
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else if (w[0].endsWith(":")) {
			chat(player(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf(':') + 1).trim());
		} else if (w[0].equals("join")) {
			join(w[1], w.length > 4 ? Double.parseDouble(w[2]) : 0, w.length > 4 ? Double.parseDouble(w[3]) : 64,
					w.length > 4 ? Double.parseDouble(w[4]) : 0);
		} else if (w[0].equals("op")) {
			player(w[1]).op = true;
		} else if (w[0].equals("tp")) {
			player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
		} else if (w[0].equals("give")) {
			ItemStack[] contents = player(w[1]).getInventory().getContents();
			int slot = Arrays.asList(contents).indexOf(null);
			contents[slot] = new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
			player(w[1]).getInventory().setContents(contents);
		} else if (w[0].equals("tick")) {
			tick(Integer.parseInt(w[1]));
		} else if (w[0].equals("hit")) {
			System.out.println(hit(player(w[1]), player(w[2])) ? "hit cancelled" : "hit not cancelled");
		} else if (w[0].equals("drop")) {
			System.out.println(drop(player(w[1])) ? "drop cancelled" : "drop not cancelled");
		} else if (w[0].equals("hunger")) {
			System.out.println(hunger(player(w[1])) ? "hunger cancelled" : "hunger not cancelled");
		} else if (w[0].equals("die")) {
			die(player(w[1]));
		} else if (w[0].equals("quit")) {
			quit(player(w[1]));
		} else if (w[0].equals("kick")) {
			kick(player(w[1]));
		} else if (w[0].equals("look")) {
			System.out.println(look(player(w[1])));
		} else {
			System.out.println("Unknown action: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (line.isBlank()) continue;
			try {
				server.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
