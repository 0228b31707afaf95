// Stand-in for the SimpleClans plug-in: each player's clan record, made on first use, and its friendly-fire flag.
package net.sacredlabyrinth.phaed.simpleclans;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleClans extends JavaPlugin {
	private final ClanManager clanManager = new ClanManager();

	public ClanManager getClanManager() {
		return clanManager;
	}

	public static class ClanManager {
		private final Map<Player, ClanPlayer> clanPlayers = new HashMap<>();

		public ClanPlayer getClanPlayer(Player player) {
			return clanPlayers.computeIfAbsent(player, ClanPlayer::new);
		}
	}

	public static class ClanPlayer {
		private final Player player;
		private boolean friendlyFire;

		ClanPlayer(Player player) {
			this.player = player;
		}

		public void setFriendlyFire(boolean friendlyFire) {
			this.friendlyFire = friendlyFire;
			// This stub reports each change on the console for the tests to read, which
			// SimpleClans does not.
			Bukkit.getConsoleSender().sendMessage("[SimpleClans] friendly fire " + (this.friendlyFire ? "on" : "off") + " for " + player.getName());
		}
	}
}
