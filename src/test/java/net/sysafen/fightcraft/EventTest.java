/*
 * JUnit tests drive the plug-in's event through the shared TestServer: admin commands, sign-up,
 * the timed opening, rounds between two fighters, losing by death, quitting or time-out, the final
 * win with its reward, and cancel. The event state lives in static fields, so every test ends with
 * a cancel that leaves the next one a closed event. The timings are counted in scheduler ticks,
 * and 1200 of them make one announced minute.
 */
package net.sysafen.fightcraft;

import static net.sysafen.fightcraft.TestServer.*;
import static net.sysafen.fightcraft.utils.Messages.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.sysafen.fightcraft.utils.Messages;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EventTest {
	/**
	 * This is where arena() puts the admin for setlobby, written the way Location.toString prints
	 * it, without yaw and pitch.
	 */
	static final String LOBBY = "world 100.0 64.0 0.0";

	@AfterEach
	void noEventLeft() {
		cancel();
	}

	/**
	 * Reads config.yml from disk, so the test sees only what the plug-in has saved, not unsaved
	 * changes to Main.config.
	 */
	static YamlConfiguration savedConfig() throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.load(new File(data, "config.yml"));
		return config;
	}

	@Test
	void startsWithItsFilesAndBothCommands() throws Exception {
		assertTrue(server.consoleMessages.contains("§3FightCraft criado por SampleDev | www.fightserver.example"));
		assertEquals(List.of("eco give $player 10000"), savedConfig().getStringList("Rewards"));
		String messages = Files.readString(new File(data, "messages.yml").toPath());
		// Every Messages key must be in messages.yml after start, although TestServer wrote only
		// YOU_JOIN there beforehand.
		for (Messages m : Messages.values()) assertTrue(messages.contains(m.name() + ":"), m.name());
		console("fightcraft");
		assertEquals(text(ADMIN_TYPE), last(server.consoleMessages));
		console("fight");
		assertEquals(text(PLAYER_COMMAND), last(server.consoleMessages));
	}

	@Test
	void stoppingTheServerGivesParticipantsBackWhatTheyHad() {
		Player[] p = signUp("Stan", "Sue");
		PluginManager plugins = server.getPluginManager();
		// Disabling with two people signed up must give them back their things, and enabling again
		// must leave the event closed.
		plugins.disablePlugin(Main.plugin);
		plugins.enablePlugin(Main.plugin);
		assertEquals(Manager.FECHADO, Manager.STATUS);
		assertHasBack(p[0]);
		assertHasBack(p[1]);
	}

	@Test
	void onlyAdminsUseTheAdminCommand() {
		Player p = join("Guest")[0];
		server.chat(p, "/fightcraft start");
		assertEquals(List.of(text(NOT_HAS_PERMISSION)), p.messages);
		assertEquals(Manager.FECHADO, Manager.STATUS);
		p.op = true;
		server.chat(p, "/fightcraft");
		assertEquals(text(ADMIN_TYPE), last(p));
		server.chat(p, "/fightcraft what");
		assertEquals(text(ADMIN_TYPE), last(p));
	}

	@Test
	void adminsSetTheLobbyAndArenaWhereTheyStand() throws Exception {
		// arena() stands the admin at x 100, 10 and -10 with y 64, z 0, yaw 0 and pitch 0, hence
		// these three strings.
		arena();
		YamlConfiguration config = savedConfig();
		assertEquals("world;100.0;64.0;0.0;0.0;0.0", config.getString("Location.lobby"));
		assertEquals("world;10.0;64.0;0.0;0.0;0.0", config.getString("Location.loc1"));
		assertEquals("world;-10.0;64.0;0.0;0.0;0.0", config.getString("Location.loc2"));
		Player admin = join("Mover")[0];
		admin.op = true;
		server.chat(admin, "/fightcraft setloc1");
		assertEquals(text(LOCAL_SETED), last(admin));
		// join put the mover at their own x with z 5, so loc1 takes that x and 5.0. arena() then
		// runs again to restore loc1 for later tests.
		assertEquals("world;" + admin.getLocation().getX() + ";64.0;5.0;0.0;0.0", savedConfig().getString("Location.loc1"));
		arena();
	}

	@Test
	void openingAnnouncesTheMinutesLeftAndClosesWithTooFewPlayers() {
		Player[] p = signUp("Una");
		// signUp ticks once after start, and on that tick OPEN goes out with 5 minutes. Each
		// further 1200 ticks gives one minute less.
		assertEquals(text(OPEN, "$time:5"), p[0].messages.get(0));
		for (int minutes = 4; minutes > 0; minutes--) {
			server.tick(1200);
			assertEquals(text(OPEN, "$time:" + minutes), last(p[0]));
		}
		// With signUp's one tick, the close comes 1 + 4 × 1200 + 1199 = 6000 ticks after start.
		// One tick earlier, the last line is still the 1-minute one.
		server.tick(1198);
		assertEquals(text(OPEN, "$time:1"), last(p[0]));
		server.tick(1);
		assertEquals(text(PARTICIPANTS_NOT_ENOUGHT), last(p[0]));
		assertEquals(Manager.FECHADO, Manager.STATUS);
		assertHasBack(p[0]);
	}

	@Test
	void joiningKeepsWhatThePlayerHadAndSendsThemToTheLobby() {
		signUp();
		Player joiner = join("Jon")[0];
		// These are lowered after join recorded the player's state, to show that joining sets
		// health and food to 20 and empties the gear.
		joiner.setHealth(5);
		joiner.setFoodLevel(3);
		server.chat(joiner, "/fight");
		assertEquals(text(YOU_JOIN), last(joiner));
		assertEquals("Jon at " + LOBBY + ", health 20.0, food 20, armor [null, null, null, null], inventory [], can't see []",
				server.look(joiner));
		cancel();
		assertHasBack(joiner);
	}

	@Test
	void aRoundIsFoughtAtTheArenaWithTheKitUntilTheTimeOut() {
		Player[] p = signUp("Ann", "Ben", "Cid");
		// 1 + 5999 ticks end the 6000-tick opening, and START counts 30 seconds. The first fight
		// begins 600 ticks later, at 6600.
		server.tick(5999);
		assertEquals(text(START, "$time:30"), last(p[2]));
		server.tick(599);
		assertEquals(text(START, "$time:30"), last(p[2]));
		server.tick(1);
		assertEquals(text(FIGHTING, "$player1:Ann", "$player2:Ben"), last(p[2]));
		// The first two signed up stand on loc1 and loc2, in either order.
		assertEquals(Set.of("world 10.0 64.0 0.0", "world -10.0 64.0 0.0"),
				Set.of(p[0].getLocation().toString(), p[1].getLocation().toString()));
		// Fighters stop seeing the waiting third player but still see each other.
		assertTrue(p[0].hidden.contains(p[2]) && !p[0].hidden.contains(p[1]));
		assertTrue(p[1].hidden.contains(p[2]) && !p[1].hidden.contains(p[0]));
		assertEquals("[IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]",
				Arrays.toString(p[0].getInventory().getArmorContents()));
		assertEquals("[DIAMOND_SWORD x1, BOW x1, ARROW x32, GOLDEN_APPLE x2]",
				Arrays.toString(Arrays.copyOf(p[1].getInventory().getContents(), 4)));
		// A round lasts 6000 ticks. At time-out one fighter is removed from participantes, and the
		// test finds the loser that way.
		server.tick(5999);
		assertEquals(text(FIGHTING, "$player1:Ann", "$player2:Ben"), last(p[2]));
		server.tick(1);
		Player loser = Manager.participantes.containsKey(p[0]) ? p[1] : p[0];
		Player winner = loser == p[0] ? p[1] : p[0];
		assertEquals(text(NEXT_TIME_OUT, "$win:" + winner.getName(), "$loss:" + loser.getName()), last(p[2]));
		assertHasBack(loser);
	}

	@Test
	void aFighterWhoDiesOrQuitsLosesTheRound() {
		Player[] p = signUp("Dan", "Eli", "Fay", "Gus");
		// 6599 ticks plus signUp's one reach the first fight, Dan against Eli.
		server.tick(6599);
		// Eli's health is lowered to show that the winner comes back to the lobby at 20.
		p[1].setHealth(4);
		server.die(p[0]);
		server.tick(1);
		assertHasBack(p[0]);
		assertFalse(Manager.participantes.containsKey(p[0]));
		assertEquals(text(NEXT, "$win:Eli", "$loss:Dan"), last(p[2]));
		assertTrue(server.look(p[1]).startsWith("Eli at " + LOBBY + ", health 20.0"));
		assertTrue(p[1].hidden.isEmpty());
		// The loser is out and not fighting any more, whatever they do before the next round
		server.quit(p[0]);
		// 600 ticks, the 30 seconds between rounds, bring Fay against Gus, since Dan is out.
		server.tick(600);
		assertEquals(text(FIGHTING, "$player1:Fay", "$player2:Gus"), last(p[1]));
		server.quit(p[3]);
		assertHasBack(p[3]);
		assertEquals(text(NEXT, "$win:Fay", "$loss:Gus"), last(p[1]));
		// The next round has its own five minutes, whatever an earlier round's time-out
		server.tick(600 + 5999);
		assertEquals(text(FIGHTING, "$player1:Eli", "$player2:Fay"), last(p[1]));
		assertEquals(Manager.ANDAMENTO, Manager.STATUS);
	}

	@Test
	void theLastOneLeftWinsTheEventAndItsRewards() throws Exception {
		Player[] p = signUp("Hal", "Ivy");
		server.tick(6599);
		// Kicking Ivy during the first fight leaves Hal as the only one left, so Hal wins at once.
		server.kick(p[1]);
		assertEquals(text(WINNER, "$player:Hal"), last(p[0]));
		assertEquals("Hal", savedConfig().getString("LegendChat.player"));
		// The reward line from config.yml goes to the console with $player replaced, and the test
		// server knows no eco command.
		assertTrue(server.consoleMessages.contains("Unknown command: /eco give Hal 10000"));
		assertEquals(Manager.FECHADO, Manager.STATUS);
		assertHasBack(p[0]);
		assertHasBack(p[1]);
	}

	@Test
	void cancelClosesTheEventAndGivesEveryoneBack() {
		Player[] p = signUp("Jo", "Kim");
		cancel();
		// The cancel comes from the console, so the console's last line is the cancel notice.
		assertEquals(text(EVENT_CANCELED), last(server.consoleMessages));
		assertEquals(Manager.FECHADO, Manager.STATUS);
		assertHasBack(p[0]);
		assertHasBack(p[1]);
	}

	@Test
	void answersWhatCantBeDone() {
		Player p = join("Lou")[0];
		server.chat(p, "/fight");
		assertEquals(text(NONE_EVENT), last(p));
		cancel();
		assertEquals(text(NONE_EVENT), last(server.consoleMessages));
		console("fightcraft setlobby");
		assertEquals(text(PLAYER_COMMAND), last(server.consoleMessages));
		// Removing loc2 only in memory is enough for start to refuse.
		Main.config.set("Location.loc2", null);
		console("fightcraft start");
		assertEquals(text(NO_SET_LOCATION_ERROR), last(server.consoleMessages));
		// signUp runs arena() again, which restores loc2, and then opens the event.
		signUp();
		console("fightcraft start");
		assertEquals(text(EVENT_PENDENT), last(server.consoleMessages));
		server.chat(p, "/fight");
		server.chat(p, "/fight");
		assertEquals(text(ALREADY), last(p));
	}
}
