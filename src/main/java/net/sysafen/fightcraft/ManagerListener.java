/*
 * Enforces event rules for players in Manager.participantes. Participants cannot drop items or get
 * hungry. While an event runs, they cannot use commands outside a whitelist or take damage, except
 * between the two current fighters from a Player damager. Deaths, quits and kicks go through
 * perdeuOuSaiu, which ends the round in the other fighter's favour or just removes a waiting
 * participant.
 */
package net.sysafen.fightcraft;

import net.sysafen.fightcraft.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ManagerListener implements Listener {

	/**
	 * Returns true when the player was part of the event. A fighter who dies or leaves loses the
	 * round, and NEXT is announced only if the event continues.
	 */
	private boolean perdeuOuSaiu(Player p) {
		if (Manager.STATUS != Manager.FECHADO) {
			if (Manager.lutando[0] == p) {
				Player v = Manager.lutando[1];
				Manager.fimDaRodada(v, p);
				if (Manager.participantes.size() > 1) Messages.NEXT.broadcast("$win:" + v.getName(), "$loss:" + p.getName());
				return true;
			} else if (Manager.lutando[1] == p) {
				Player v = Manager.lutando[0];
				Manager.fimDaRodada(v, p);
				if (Manager.participantes.size() > 1) Messages.NEXT.broadcast("$win:" + v.getName(), "$loss:" + p.getName());
				return true;
			} else if (Manager.participantes.containsKey(p)) {
				Manager.removePlayer(p);
				return true;
			}
		}
		return false;
	}

	@EventHandler
	public void drop(PlayerDropItemEvent e) {
		if (Manager.participantes.containsKey(e.getPlayer())) e.setCancelled(true);
	}

	@EventHandler
	public void death(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Deferred one tick so perdeuOuSaiu runs after this death event has been handled.
		Bukkit.getScheduler().runTaskLater(Main.plugin, new DeathRunnable(p), 1);
	}

	private class DeathRunnable implements Runnable {
		Player p;

		DeathRunnable(Player p) {
			this.p = p;
		}

		public void run() {
			perdeuOuSaiu(p);
		}
	}

	@EventHandler
	public void quit(PlayerQuitEvent e) {
		this.perdeuOuSaiu(e.getPlayer());
	}

	@EventHandler
	public void kick(PlayerKickEvent e) {
		this.perdeuOuSaiu(e.getPlayer());
	}

	@EventHandler
	public void command(PlayerCommandPreprocessEvent e) {
		if (Manager.STATUS != Manager.FECHADO) {
			if (Manager.participantes.containsKey(e.getPlayer())) {
				boolean cancel = true;
				// Case-insensitive prefix match on the full message, slash included; for example,
				// a "/fight" entry also lets "/fightcraft start" through.
				for (String cmd : Main.config.getStringList("Commands")) {
					if (e.getMessage().toLowerCase().startsWith(cmd.toLowerCase())) {
						cancel = false;
						break;
					}
				}
				if (cancel) {
					e.setCancelled(cancel);
					Messages.COMMAND_DISABLED.send(e.getPlayer());
				}
			}
		}
	}

	@EventHandler
	public void damage(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player)) return;
		Player p = (Player) e.getEntity();
		if (Manager.STATUS != Manager.FECHADO) {
			if (Manager.lutando[0] == p) {
				// A damager that is not a Player entity, such as an arrow, returns early and the
				// damage is left as is.
				if (!(e.getDamager() instanceof Player)) return;
				Player d = (Player) e.getDamager();
				if (Manager.lutando[1] != d) e.setCancelled(true);
			} else if (Manager.lutando[1] == p) {
				if (!(e.getDamager() instanceof Player)) return;
				Player d = (Player) e.getDamager();
				if (Manager.lutando[0] != d) e.setCancelled(true);
			} else if (Manager.participantes.containsKey(p)) e.setCancelled(true);
		}
	}

	@EventHandler
	public void hunger(FoodLevelChangeEvent e) {
		if (!(e.getEntity() instanceof Player)) return;
		Player p = (Player) e.getEntity();
		if (Manager.participantes.containsKey(p)) e.setCancelled(true);
	}

}
