/*
 * Chat messages of the plugin, one enum constant each. A constant's text comes from messages.yml
 * when the key is there and from the built-in default otherwise. Global.loadMessages must run
 * before any constant is first used, because each constructor reads Global.messages. send and
 * broadcast then fill placeholders and deliver the text to one sender or to the whole server.
 */
package net.sysafen.fightcraft.utils;

import java.io.File;

import net.sysafen.fightcraft.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public enum Messages {

	ADMIN_TYPE("\n&3===========[FightCraft]===========&3", "/fightcraft start", "/fightcraft cancel",
			"/fightcraft setloc1", "/fightcraft setloc2", "/fightcraft setlobby", "&3=================================\n "),
	PLAYER_COMMAND("&cApenas jogadores podem usar esse comando"), 
	LOCAL_SETED("&aLocal setado"), 
	NONE_EVENT("&cNenhum Evento"), 
	OPEN("\n&3==============[Fight]===============&3", "Evento Aberto",
			"Para participar &7/fight&3", "Fechando em &7$time&3 minuto(s)", "Premio: &7$10.000 e TAG &5[Fight]",
			"&3===================================\n "), 
	START(
			"\n&3==============[Fight]===============&3", "&3Evento Fechado",
			"&3Iniciando em &7$time&3 segundo(s)", "&3===================================\n "), 
	COMMAND_DISABLED("&cEsse comando esta desativado no evento"),
	NO_SET_LOCATION_ERROR("&cLocais nao foram setados"), EVENT_PENDENT("&cEvento em Andamento"),
	EVENT_CANCELED("\n&3==============[Fight]===============&3", "Evento Cancelado", "&3===================================\n "),
	YOU_JOIN("&aVoce entrou"), 
	WINNER("\n&3==============[Fight]===============&3", "&3O jogador &7$player&3 venceu o evento e ganhou &7$10.000",
			"&3===================================\n "),
	NOT_HAS_PERMISSION("&cVoce nao tem permissao para usar esse comando"),PARTICIPANTS_NOT_ENOUGHT("\n&3==============[Fight]===============&3", "Quantidade de participantes insuficientes", "Evento Cancelado", "&3===================================\n "),
	NEXT_TIME_OUT("\n&3==============[Fight]===============&3", "Tempo Esgotado!", "Vencedor: &7$win&3", "Perdedor: &7$loss&3",
			"&3===================================\n "),
	NEXT("\n&3==============[Fight]===============&3", "&7$win &3matou &7$loss&3, Fim da Rodada!", "&3Vencedor: &7$win&3", "Perdedor: &7$loss&3", "Proxima rodada em &730&3 segundos",
			"&3===================================\n "),
	FIGHTING("\n&3==============[Fight]===============&3", "&7$player1&3 vs &7$player2&3", "Tempo Maximo: &75&3 minutos",
		"&3===================================\n "),
	ALREADY("&cVoce ja esta no evento");

	private String msg;

	/**
	 * Extra arguments are added one per line, so ("x", "y") gives x and y on two lines. A key
	 * already in messages.yml replaces this default entirely. A missing key is written with the
	 * default and the file is saved, and a save error is only printed.
	 */
	private Messages(String msg, String... moreMSG) {
		for (String s : moreMSG) {
			msg += "\n" + s;
		}

		if (Global.messages.contains(this.name())) {
			msg = Global.messages.getString(this.name());
		} else {
			Global.messages.set(this.name(), msg);
			try {
				Global.messages.saveConfig();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Replacing & with § turns the stored codes into Minecraft colour codes, and a literal
		// backslash-n typed into the YAML becomes a real line break.
		this.msg = msg.replace("&", "§").replace("\\n", "\n");
	}

	/**
	 * Each replace entry is split on colons into key and value, e.g. "$time:5" turns every $time
	 * into 5. An entry needs at least one colon, and anything after a second colon is dropped.
	 */
	public void send(CommandSender sender, String... replace) {
		String m = this.msg;
		for (String s : replace) {
			String[] r = s.split(":");
			m = m.replace(r[0], r[1]);
		}
		sender.sendMessage(m);
	}

	public void broadcast(String... replace) {
		String m = this.msg;
		for (String s : replace) {
			String[] r = s.split(":");
			m = m.replace(r[0], r[1]);
		}
		Bukkit.broadcastMessage(m);
	}

	public static class Global {
		public static final Main plugin = Main.plugin;
		private static final String fileName = "messages.yml";
		private static FileConfigurationCustom messages;

		public static void loadMessages() {

			File file = new File(plugin.getDataFolder(), fileName);
			// Passing false means a missing messages.yml is created empty instead of copied from
			// the jar, and the constants then write in their own defaults.
			messages = new FileConfigurationCustom(plugin, file, false);

			for (Messages message : Messages.values()) {
			}
		}
	}

}
