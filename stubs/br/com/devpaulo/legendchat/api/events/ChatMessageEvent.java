// Stand-in for Legendchat's chat event: a player's chat line, and the tag values that listeners set for it.
package br.com.devpaulo.legendchat.api.events;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ChatMessageEvent extends Event {
	private final Player sender;
	public final Map<String, String> tags = new LinkedHashMap<>();

	public ChatMessageEvent(Player sender) {
		this.sender = sender;
	}

	public Player getSender() {
		return sender;
	}

	public void setTagValue(String tag, String value) {
		tags.put(tag, value);
	}
}
