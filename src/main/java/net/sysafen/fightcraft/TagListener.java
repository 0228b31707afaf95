/*
 * Gives the player stored as LegendChat.player, the last event winner, a "fight" chat tag built
 * from LegendChat.tag.
 */
package net.sysafen.fightcraft;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TagListener implements Listener {

	@EventHandler
	public void chat(ChatMessageEvent e) {
		// Name match ignores case; "&" becomes "§" and a literal \n becomes a line break.
		if (Main.config.getString("LegendChat.player").equalsIgnoreCase(e.getSender().getName())) e.setTagValue("fight", Main.config.getString("LegendChat.tag").replace("\\n", "\n").replace("&", "§"));
	}

}
