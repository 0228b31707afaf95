/*
 * JUnit tests check what the plug-in forbids or changes for people in its event: dropping items,
 * hunger, commands beyond the allowed ones, damage from anyone but the opponent, leaving while
 * waiting, the winner's chat tag, edited messages and clan friendly fire. Each test signs players
 * up through TestServer and ends with a cancel.
 */
package net.sysafen.fightcraft;

import static net.sysafen.fightcraft.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Set;

import net.sysafen.fightcraft.utils.Messages;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RulesTest {

	@AfterEach
	void noEventLeft() {
		cancel();
	}

	@Test
	void participantsCantDropItemsOrGoHungry() {
		Player[] p = signUp("Lee");
		Player outsider = join("Max")[0];
		// drop and hunger return true when a listener cancelled the event. Outsiders, and
		// participants after cancel, are left alone.
		assertTrue(server.drop(p[0]));
		assertTrue(server.hunger(p[0]));
		assertFalse(server.drop(outsider));
		assertFalse(server.hunger(outsider));
		cancel();
		assertFalse(server.drop(p[0]));
		assertFalse(server.hunger(p[0]));
	}

	@Test
	void participantsMayOnlyTypeTheAllowedCommands() {
		Player[] p = signUp("Ned");
		// /tell passes the filter and reaches the server, which knows no such command, while /t is
		// stopped before dispatch.
		server.chat(p[0], "/tell Bob hi");
		assertEquals("Unknown command: /tell Bob hi", last(p[0]));
		server.chat(p[0], "/t");
		assertEquals(text(Messages.COMMAND_DISABLED), last(p[0]));
		assertFalse(p[0].messages.contains("Unknown command: /t"));
	}

	@Test
	void onlyTheOtherFighterCanHurtAFighter() {
		Player[] p = signUp("Pia", "Quin", "Ray");
		Player[] outsiders = join("Sam", "Tom");
		// Pia and Quin fight first and may hit each other. Hits on any participant from anyone
		// else are cancelled, even on Ray, who is waiting, while outsiders may still hit each
		// other.
		server.tick(6599);
		assertFalse(server.hit(p[1], p[0]));
		assertFalse(server.hit(p[0], p[1]));
		assertTrue(server.hit(p[2], p[0]));
		assertTrue(server.hit(outsiders[0], p[1]));
		assertTrue(server.hit(outsiders[0], p[2]));
		assertFalse(server.hit(outsiders[0], outsiders[1]));
		cancel();
		assertFalse(server.hit(p[2], p[0]));
	}

	@Test
	void aWaitingParticipantWhoLeavesGetsBackWhatTheyHad() {
		Player[] p = signUp("Uma", "Vic", "Wes");
		server.quit(p[0]);
		server.kick(p[1]);
		assertHasBack(p[0]);
		assertHasBack(p[1]);
		assertEquals(Set.of(p[2]), Manager.participantes.keySet());
	}

	@Test
	void theWinnersChatLinesCarryTheFightTag() {
		Player[] p = signUp("Xav", "Yan");
		server.tick(6599);
		server.die(p[1]);
		server.tick(1);
		// In the config the tag holds a backslash and n, which is shown as a line break, and &5
		// becomes §5.
		Main.config.set("LegendChat.tag", "&5[Fight]\\n");
		server.chat(p[0], "hi");
		assertEquals("§5[Fight]\n Xav: hi", last(p[1]));
		server.chat(p[1], "hi");
		assertEquals("Yan: hi", last(p[0]));
		// An empty stored name matches no one, so the winner loses the tag.
		Main.config.set("LegendChat.player", "");
		server.chat(p[0], "hi");
		assertEquals("Xav: hi", last(p[1]));
	}

	@Test
	void editedMessagesAreShownAndMissingOnesWrittenBack() throws Exception {
		Player[] p = signUp("Zed");
		// Text edited in messages.yml before start is shown with & turned to § and \n to a line
		// break, and keys that were missing are written back with their defaults.
		assertEquals("§aWelcome\n§7to the fight", last(p[0]));
		YamlConfiguration messages = new YamlConfiguration();
		messages.load(new File(data, "messages.yml"));
		assertEquals("&aWelcome\\n&7to the fight", messages.getString("YOU_JOIN"));
		assertEquals("&cNenhum Evento", messages.getString("NONE_EVENT"));
	}

	@Test
	void clanFriendlyFireIsOnWhileInTheEvent() {
		signUp("Abe");
		assertEquals("[SimpleClans] friendly fire on for Abe", last(server.consoleMessages));
		cancel();
		assertTrue(server.consoleMessages.contains("[SimpleClans] friendly fire off for Abe"));
	}
}
