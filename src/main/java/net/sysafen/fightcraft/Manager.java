/*
 * Runs a one-on-one elimination event entirely through static state. STATUS moves from FECHADO to
 * ABERTO in abrir, to INICIANDO once at least two have joined, to ANDAMENTO in iniciar, and back
 * to FECHADO in fechar. Each round, next takes two players from the head of participantesList.
 * fimDaRodada sends the winner to the back of the queue and restores and removes the loser. When
 * verificarVencedor finds one participant left, it rewards that player and closes the event.
 */
package net.sysafen.fightcraft;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import net.sysafen.fightcraft.utils.Messages;
import net.sysafen.fightcraft.utils.PluginTask;
import net.sysafen.fightcraft.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Manager {

	public static int STATUS = 0;
	public static final int FECHADO = 0;
	public static final int ABERTO = 1;
	public static final int INICIANDO = 2;
	public static final int ANDAMENTO = 3;

	// Each participant's original location, mapped to its armor and inventory contents
	public static Map<Player, Map<Location, Map<ItemStack[], ItemStack[]>>> participantes = new HashMap<Player, Map<Location, Map<ItemStack[], ItemStack[]>>>();
	/**
	 * Fight order: winners rejoin at the tail, and the two current fighters are out of the queue
	 * until their round ends.
	 */
	public static Queue<Player> participantesList = new LinkedList<Player>();
	/**
	 * Both slots are null between rounds; the listeners compare against them to decide who may
	 * hurt whom.
	 */
	public static Player[] lutando = new Player[2];
	public static Location lobby, loc1, loc2;

	/**
	 * Needs lobby, which abrir loads, and the player must not already be a participant.
	 */
	public static void addPlayer(Player p) {

		Location loc = p.getLocation();
		ItemStack[] armors = p.getInventory().getArmorContents();
		ItemStack[] inventory = p.getInventory().getContents();
		Map<ItemStack[], ItemStack[]> contents = new HashMap<ItemStack[], ItemStack[]>();
		contents.put(armors, inventory);
		Map<Location, Map<ItemStack[], ItemStack[]>> lac = new HashMap<Location, Map<ItemStack[], ItemStack[]>>();
		lac.put(loc, contents);
		participantes.put(p, lac);
		participantesList.add(p);

		Utils.clearPlayer(p);
		p.teleport(lobby);
		p.setHealth(p.getMaxHealth());
		p.setFoodLevel(20);

		// Turns on clan friendly fire so clanmates can fight each other; removePlayer turns it off
		// again.
		scclanFF(p, true);

	}

	/**
	 * The player must be in participantes. Each nested map holds one entry, so the two loops just
	 * fetch that single key.
	 */
	public static void removePlayer(Player p) {

		Location loc = null;
		for (Location lo : participantes.get(p).keySet()) loc = lo;
		ItemStack[] armors = null;
		for (ItemStack[] is : participantes.get(p).get(loc).keySet()) armors = is;
		ItemStack[] inventory = participantes.get(p).get(loc).get(armors);

		p.teleport(loc);
		p.getInventory().setArmorContents(armors);
		p.getInventory().setContents(inventory);
		participantes.remove(p);
		participantesList.remove(p);
		p.setHealth(p.getMaxHealth());
		p.setFoodLevel(20);

		// Any removal can end the event here. When fechar is the caller, STATUS is already
		// FECHADO, so this check does nothing and the recursion stops.
		verificarVencedor();

		scclanFF(p, false);

	}

	public static void scclanFF(Player p, boolean ff) {
		if (Main.scclan != null) {
			if (Main.scclan.getClanManager().getClanPlayer(p) != null) {
                Main.scclan.getClanManager().getClanPlayer(p).setFriendlyFire(ff);
            }
		}
	}

	public static void verificarVencedor() {
		// Example: A beats B; fimDaRodada queues A before removing B, so here size is 1 and peek
		// returns A.
		if ((STATUS == ANDAMENTO) && (participantes.size() == 1)) {
			Player p = participantesList.peek();
			Messages.WINNER.broadcast("$player:" + p.getName());
			// Stores the winner's name for TagListener's chat tag.
			Main.config.set("LegendChat.player", p.getName());
			Main.plugin.saveConfig();
			// Each Rewards entry runs as console with $player replaced by the winner's name.
			for (String cmd : Main.config.getStringList("Rewards")) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("$player", p.getName()));
			fechar();
		} else if ((STATUS == ANDAMENTO) && (participantes.size() == 0)) {
			fechar();
		}
	}

	public static void removeAllPlayers() {
		// Iterates a copy because removePlayer deletes from the live map, which would otherwise
		// fail mid-loop.
		Map<Player, Map<Location, Map<ItemStack[], ItemStack[]>>> participantes = new HashMap<Player, Map<Location, Map<ItemStack[], ItemStack[]>>>();
		participantes.putAll(Manager.participantes);
		for (Player p : participantes.keySet()) {
			removePlayer(p);
		}
	}

	public static void abrir() {
		lobby = Utils.stringToLocation(Main.config.getString("Location.lobby"));
		STATUS = ABERTO;
		// At 20 ticks per second, 1200 ticks is one minute and 6000 is five; AbrirRunEnd then
		// calls iniciando.
		PluginTask.runTaskTimer(Main.plugin, new AbrirRun(5), 0L, 1200L, 6000L, new AbrirRunEnd());
	}

	private static class AbrirRun implements Runnable {
		int time;

		AbrirRun(int time) {
			this.time = time;
		}

		/**
		 * Announces the current count and then lowers it, so the announcements read 5, 4, 3 and so
		 * on.
		 */
		public void run() {
			Messages.OPEN.broadcast("$time:" + String.valueOf(this.time));
			this.time -= 1;
		}
	}
	
	private static class AbrirRunEnd implements Runnable {
		public void run() {
			Manager.iniciando();
		}
	}

	private static void iniciando() {

		if (participantes.size() < 2) {
			Messages.PARTICIPANTS_NOT_ENOUGHT.broadcast();
			// Closing here still restores anyone who did join.
			fechar();
			return;
		}

		STATUS = INICIANDO;
		Messages.START.broadcast("$time:30");
		// 600 ticks is the 30 seconds announced just above.
		PluginTask.runTaskLater(Main.plugin, new IniciandoRun(), 600L);
	}

	private static class IniciandoRun implements Runnable {
		public void run() {
			Manager.iniciar();
		}
	}

	private static void iniciar() {
		STATUS = ANDAMENTO;
		loc1 = Utils.stringToLocation(Main.config.getString("Location.loc1"));
		loc2 = Utils.stringToLocation(Main.config.getString("Location.loc2"));
		next();
	}

	private static void next() {
		verificarVencedor();
		// The event may have just been closed by a win
		if (STATUS != ANDAMENTO) return;
		// At this point nobody is fighting, and at least two players remain in the queue.
		Player p1 = participantesList.poll(), p2 = participantesList.poll();
		p1.teleport(loc2);
		p2.teleport(loc1);
		// Each fighter then sees only the opponent; fimDaRodada makes everyone visible again.
		Utils.hideAllTo(p1);
		Utils.hideAllTo(p2);
		p1.showPlayer(p2);
		p2.showPlayer(p1);
		lutando[0] = p1;
		lutando[1] = p2;
		// The kit is re-read from config every round, and both fighters get the same arrays.
		ItemStack[] armor = Utils.listToItemStack(Main.config.getStringList("Items.ArmorContents"));
		ItemStack[] contents = Utils.listToItemStack(Main.config.getStringList("Items.Contents"));
		Utils.setContents(p1, armor, contents);
		Utils.setContents(p2, armor, contents);
		Messages.FIGHTING.broadcast("$player1:" + p1.getName(), "$player2:" + p2.getName());
		// Round time limit of 6000 ticks, which is five minutes.
		PluginTask.runTaskLater(Main.plugin, new NextRun(), 6000L);
	}

	// On time-out a random fighter wins the round
	private static class NextRun implements Runnable {
		// The round it was set for, which may have ended before the time-out
		Player p1 = lutando[0], p2 = lutando[1];

		public void run() {
			// After fimDaRodada the slots are null or hold a new pair, so a stale timer does
			// nothing.
			if (lutando[0] != p1 || lutando[1] != p2) return;
			// Math.random() lies in [0, 1), so doubling and truncating gives 0 or 1 with equal
			// chance.
			int i = (int) (2.0D * Math.random());
			Player vencedor = lutando[i];
			Player perdedor = i == 0 ? lutando[1] : lutando[0];
			fimDaRodada(vencedor, perdedor);
			// With one player left, verificarVencedor has already announced the winner, so no
			// round message is sent.
			if (participantes.size() > 1) Messages.NEXT_TIME_OUT.broadcast("$win:" + vencedor.getName(), "$loss:" + perdedor.getName());
		}
	}

	public static void fimDaRodada(Player vencedor, Player perdedor) {
		// Clearing the slots first stops the pending NextRun and the damage rules from treating
		// these two as fighters.
		lutando[0] = null;
		lutando[1] = null;
		vencedor.teleport(lobby);
		// Must come before removePlayer, whose winner check peeks this queue.
		participantesList.add(vencedor);
		vencedor.setHealth(vencedor.getMaxHealth());

		removePlayer(perdedor);

		// At one or zero participants, removePlayer has already closed the event.
		if (participantes.size() > 1) {
			PluginTask.runTaskLater(Main.plugin, new FimDaRodadaRun(), 600L);
		}

		Utils.showAllTo(vencedor);
		Utils.showAllTo(perdedor);
	}

	private static class FimDaRodadaRun implements Runnable {
		public void run() {
			Manager.next();
		}
	}

	public static void fechar() {
		STATUS = FECHADO;
		// STATUS changes first so the winner checks inside removeAllPlayers do nothing; cancelling
		// stops any pending countdown, round timer or time-out timer.
		PluginTask.cancelAllTasks();
		removeAllPlayers();
		lutando[0] = null;
		lutando[1] = null;
	}

}
