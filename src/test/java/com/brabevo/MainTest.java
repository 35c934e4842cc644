/*
 * Plays the duel plugin through Server's console lines and checks chat, Main's maps and inventory
 * text against fixed strings. Before each test a new Server is built over a temporary folder.
 * Admin joins as op, Alice with sword, apples and chestplate, and Bob with a bow, and both
 * inventories are kept in before. haveDuel and PlayerActive are static and outlive each plugin
 * instance, so they are cleared first.
 */
package com.brabevo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	/**
	 * These lines are also replayed to rejoin Alice after a quit; GOLDEN_APPLE 3 30 puts three
	 * apples in slot 30.
	 */
	static final String[] ALICE = {"Alice join", "Alice perm duel.player", "Alice give DIAMOND_SWORD", "Alice give GOLDEN_APPLE 3 30", "Alice wear DIAMOND_CHESTPLATE", "Alice tp 5 70 5"};
	@TempDir
	File folder;
	Server server;
	Main plugin;
	Player admin, alice, bob;
	String before;

	@BeforeEach
	void start() throws Exception {
		Main.haveDuel.clear();
		Main.PlayerActive.clear();
		server = new Server(folder);
		plugin = (Main) server.plugin;
		admin = run("Admin join", "Admin op");
		alice = run(ALICE);
		bob = run("Bob join", "Bob perm duel.player", "Bob give BOW");
		before = server.inv(alice) + server.inv(bob);
	}

	Player run(String... lines) {
		Player p = null;
		for (String line : lines) p = server.run(line);
		return p;
	}

	// less the usage lines
	String told(Player p) {
		p.messages.removeIf(m -> m.startsWith("/"));
		String all = String.join("\n", p.messages);
		// Messages are cleared, so each call returns only what arrived since the previous one.
		p.messages.clear();
		return all;
	}

	void arena() {
		// Makes arena 1 with spawn 1 at 10 64 10 and spawn 2 at 20 64 20, taken from where Admin
		// stands.
		run("Admin /dcta create", "Admin tp 10 64 10", "Admin /dcta 1 1", "Admin tp 20 64 20", "Admin /dcta 1 2");
	}

	void assertBothBack() {
		assertEquals(before + "{1=0}", server.inv(alice) + server.inv(bob) + plugin.Arenas);
		assertTrue(Main.PlayerActive.isEmpty() && plugin.PlayerSetup.isEmpty());
	}

	@Test
	void dctaShowsAdminLinesOrInfo() {
		run("Admin /dcta", "Bob /dcta");
		assertTrue(told(admin).contains("/dcta delete [ArenaID]"));
		assertTrue(told(bob).contains("v1.0"));
	}

	@Test
	void arenasAreCreatedSetDeletedAndKept() throws Exception {
		arena();
		// After creates give 2 and 3 and arena 2 is deleted, the next create gives 4, not 2;
		// arenas without spawns have state 1.
		run("Admin /dcta create", "Admin /dcta create", "Admin /dcta delete 2", "Admin /dcta create", "Admin /dcta reload");
		assertEquals("{1=0, 3=1, 4=1}", plugin.Arenas.toString());
		// A new Server on the same folder reads arenas.yml back, which shows the arenas were
		// saved.
		plugin = (Main) new Server(folder).plugin;
		assertEquals("{1=0, 3=1, 4=1} world 20.0 64.0 20.0", plugin.Arenas + " " + plugin.ArenaSet.get(1).p2);
	}

	@Test
	void duelStartsAfterCountdownAndKillRestoresBoth() {
		arena();
		// A reload during the countdown must keep arena 1 at 2. wait 4.9 is 98 ticks, two short of
		// the start, so PlayerActive is still empty.
		run("Alice /duel Bob", "Bob /accept Alice", "Admin /dcta reload", "wait 4.9");
		assertEquals("world 10.0 64.0 10.0 world 20.0 64.0 20.0 {1=2} {}{}", alice.getLocation() + " " + bob.getLocation() + " " + plugin.Arenas + " " + Main.PlayerActive + Main.haveDuel);
		run("wait 0.1");
		assertTrue(told(bob).endsWith("Fight!"));
		// assertBothBack compares food too, so the 3 must be undone.
		alice.setFoodLevel(3);
		run("Bob kill Alice");
		assertTrue(told(alice).endsWith("§cBob §ekilled you with §c10.0❤ §eleft."));
		assertBothBack();
	}

	@Test
	void matchPairsTwoQueuedPlayers() {
		arena();
		run("Alice /match", "Bob /anon", "wait 5");
		assertEquals("[1, 1] []", Main.PlayerActive.values() + " " + plugin.anonymos);
	}

	@Test
	void quitEndsDuelCallsOffCountdownAndClearsRequests() {
		arena();
		// Alice quits after the fight has begun, so Bob wins.
		run("Alice /duel Bob", "Bob /accept Alice", "wait 5", "Alice quit");
		assertTrue(told(bob).endsWith("§cAlice §eleft, you win!"));
		assertBothBack();
		// Her quit removed Alice, so she rejoins with the same lines to match before. Next, Bob
		// quits during the countdown, and wait 5 passes the scheduled start, which must change
		// nothing.
		alice = run(ALICE);
		run("Alice /duel Bob", "Bob /accept Alice", "Bob quit", "wait 5");
		assertTrue(told(alice).endsWith("§cBob §eleft, duel called off."));
		assertBothBack();
		// A player who is queued and challenged leaves neither a request nor a queue entry on
		// quitting.
		run("Bob join", "Bob /match", "Alice /duel Bob", "Bob quit");
		assertEquals("{} []", Main.haveDuel + " " + plugin.anonymos);
	}

	@Test
	void commandsAndPvpDropsAreBlockedInDuel() {
		arena();
		run("Bob drop BOW", "Alice /duel Bob", "Bob /accept Alice", "wait 5");
		told(alice);
		// Only /duel is refused, and only the sword drop produces a message.
		run("Alice /duel Bob", "Alice /msg Bob hi", "Alice drop DIAMOND_SWORD", "Alice drop GOLDEN_APPLE");
		assertEquals("§cNo commands in a duel!\nUnknown command. Type \"/help\" for help.\n§cKeep your sword!{}", told(alice) + Main.haveDuel);
		assertTrue(server.inv(alice).contains("SWORD") && !server.inv(bob).contains("BOW"));
	}

	@Test
	void kitSignsSaveAndLoad() {
		// 31 is refused as out of range, Bob may not make signs, and the lower-case [savekit]
		// header still works; Alice's click saves kit 7.
		run("Admin sign [SaveKit] 31", "Bob click", "Bob sign [SaveKit] 1", "Bob click", "Admin sign [savekit] 7", "Alice click");
		assertEquals("§cLine 2: a kit number from 1 to 30!\n§aSave kit sign created!§cNope!", told(admin) + told(bob));
		alice.getInventory().clear();
		run("Admin sign [LoadKit] 8", "Alice click", "Admin sign [LoadKit] 7", "Alice click");
		assertTrue(told(alice).endsWith("§cNo kit §b#8§c!\n§aKit §b#7 §aloaded!"));
		assertEquals(before, server.inv(alice) + server.inv(bob));
	}

	@Test
	void greetingOnJoin() {
		assertTrue(told(run("DevAlpha join")).contains("Este servidor usa tu plugin"));
	}

	@Test
	void errorPaths() {
		run("Alice /duel", "Alice /duel Alice", "Alice /duel Nobody", "Alice /accept", "Alice /accept Bob", "Alice /match x", "Alice /dcta create", "Alice /match", "Alice /match");
		assertEquals("§cUsage: /duel <player>\n§cYou cannot duel yourself!\n§cPlayer not found!\n§cUsage: /accept <player>\n§cNobody challenged you!\n§cUsage: /match\n§cNope!\n§eYou joined the anonymous list.\n§cYou are in the anonymous list!", told(alice));
		assertEquals("§cNope!\n§cNope!", told(run("Carl join", "Carl /duel Bob", "Carl /accept Bob")));
		// No arena 9 exists, and the arena made here has no spawns, so the accept finds none free.
		run("Admin /dcta delete", "Admin /dcta delete x", "Admin /dcta 9 1", "Admin /dcta create", "Alice /duel Bob", "Bob /accept Alice");
		assertTrue(told(admin).startsWith("§cPlease, enter a valid ID!\n§cPlease, enter a valid ID!\n§cPlease, enter a valid ID!"));
		assertTrue(told(bob).endsWith("§cNo free arena!"));
		assertEquals(before, server.inv(alice) + server.inv(bob));
	}
}
