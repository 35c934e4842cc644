/*
 * Runs one-on-one duels. A challenge or the anonymous queue reaches empezarDuelo, which books a
 * ready arena, saves both inventories to files and sends the pair to its two spawns; 100 ticks
 * later it moves them from PlayerSetup to PlayerActive. A quit during the countdown goes through
 * ForceQuitSetup, and the end of a fight through EndGame and ResetGame. Both put the saved items
 * back with devolver and mark the arena ready again. Arenas holds each arena's state and ArenaSet
 * its spawns, and LoadArenas rebuilds both from arenas.yml.
 */
package com.brabevo;

import com.brabevo.Comandos.ComandoAccept;
import com.brabevo.Comandos.ComandoCreate;
import com.brabevo.Comandos.ComandoDuel;
import com.brabevo.Comandos.ComandoMatch;
import com.brabevo.Listeners.JugadorListener;
import com.brabevo.Utiles.ArenaConfiguracion;
import com.brabevo.Utiles.Serializacion;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	// challenged player's name to challenger's name
	public static HashMap<String, String> haveDuel = new HashMap<>();
	// player in a running duel to its arena id
	public static HashMap<Player, Integer> PlayerActive = new HashMap<>();
	/**
	 * Join order matters here, because cargarAnon pairs the first two entries.
	 */
	public ArrayList<Player> anonymos = new ArrayList<>();
	// player in a duel's countdown to its arena id
	public HashMap<Player, Integer> PlayerSetup = new HashMap<>();
	// arena id to its state: 0 ready, 1 missing spawns, 2 in use
	public HashMap<Integer, Integer> Arenas = new HashMap<>();
	/**
	 * p1 is the spawn for empezarDuelo's first player and p2 for its second.
	 */
	public HashMap<Integer, ArenaConfiguracion> ArenaSet = new HashMap<>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		LoadArenas();
		getCommand("duel").setExecutor(new ComandoDuel(this));
		getCommand("accept").setExecutor(new ComandoAccept(this));
		getCommand("match").setExecutor(new ComandoMatch(this));
		getCommand("dcta").setExecutor(new ComandoCreate(this));
		getServer().getPluginManager().registerEvents(new JugadorListener(this), this);
	}

	private String mensaje(String key) {
		// Each & becomes §, the chat colour sign, so &cNope! gives §cNope!.
		return getConfig().getString("String." + key).replaceAll("&", "§");
	}

	// the duel starts where a challenged b, else a is told that b challenges them
	public void CheckDuel(Player a, Player b) {
		if (a.getName().equals(haveDuel.get(b.getName()))) {
			// The request is removed before the arena search, so it is used up even when no arena
			// is free.
			haveDuel.remove(b.getName());
			empezarDuelo(a, b);
		} else {
			a.sendMessage(mensaje("duel-request").replace("%player%", b.getName()));
		}
	}

	// false, changing nothing, where no arena is ready
	public boolean empezarDuelo(Player a, Player b) {
		Integer id = null;
		// The id == null guard keeps the first ready arena in the map's iteration order.
		for (Integer i : Arenas.keySet()) if (id == null && Arenas.get(i) == 0) id = i;
		if (id == null) {
			for (Player p : new Player[] {a, b}) p.sendMessage(mensaje("no-arena-available"));
			return false;
		}
		// The arena is booked at once, so a following call, as in cargarAnon's loop, cannot pick
		// it again.
		Arenas.put(id, 2);
		for (Player p : new Player[] {a, b}) {
			// Each inventory is saved to inventories/<name>.yml, which devolver reads back when
			// the duel ends or is called off.
			Serializacion.saveInventory(p.getInventory(), archivo("inventories", p.getName()), true, null, p);
			PlayerSetup.put(p, id);
			anonymos.remove(p);
			p.sendMessage(mensaje("duel-starting").replace("%player%", (p == a ? b : a).getName()).replace("%arena%", "" + id));
		}
		a.teleport(ArenaSet.get(id).p1, TeleportCause.COMMAND);
		b.teleport(ArenaSet.get(id).p2, TeleportCause.COMMAND);
		// id is reassigned above, so the lambda needs a final copy.
		final Integer arena = id;
		// 100 ticks is five seconds at 20 ticks a second. If either player's PlayerSetup entry is
		// gone or points elsewhere, the task does nothing.
		getServer().getScheduler().scheduleSyncDelayedTask(this, () -> {
			// called off by a quit (ForceQuitSetup)
			if (!arena.equals(PlayerSetup.get(a)) || !arena.equals(PlayerSetup.get(b))) return;
			for (Player p : new Player[] {a, b}) {
				PlayerSetup.remove(p);
				PlayerActive.put(p, arena);
				p.sendMessage(mensaje("duel-fight"));
			}
		}, 100L);
		return true;
	}

	private File archivo(String folder, String name) {
		return new File(getDataFolder(), folder + "/" + name + ".yml");
	}

	private void ponerItems(Player p, File f) {
		ItemStack[] items = Serializacion.GetItems(f), armor = Serializacion.GetArmor(f);
		// A null read leaves the slots empty: all-null arrays of 36 main slots and 4 armour slots
		// replace the contents.
		p.getInventory().setContents(items != null ? items : new ItemStack[36]);
		p.getInventory().setArmorContents(armor != null ? armor : new ItemStack[4]);
	}

	// the items are read first: setInventory deletes the file
	private void devolver(Player p) {
		ponerItems(p, archivo("inventories", p.getName()));
		Serializacion.setInventory(p, archivo("inventories", p.getName()));
	}

	// id -1: the arena that p is set up in
	public void ForceQuitSetup(Player p, int id) {
		Integer arena = id == -1 ? PlayerSetup.get(p) : id;
		// A copy of the keys is walked because entries are removed inside the loop. Each player in
		// that arena's countdown is restored, and all but p are told who left.
		for (Player q : new ArrayList<>(PlayerSetup.keySet())) {
			if (!arena.equals(PlayerSetup.get(q))) continue;
			PlayerSetup.remove(q);
			devolver(q);
			if (q != p) q.sendMessage(mensaje("duel-called-off").replace("%player%", p.getName()));
		}
		Arenas.replace(arena, 0);
	}

	public void EndGame(Player p) {
		Integer arena = PlayerActive.remove(p);
		// This walks a copy for the same reason as ForceQuitSetup; any other player in p's arena
		// is told that p left, and wins.
		for (Player winner : new ArrayList<>(PlayerActive.keySet())) {
			if (!arena.equals(PlayerActive.get(winner))) continue;
			PlayerActive.remove(winner);
			winner.sendMessage(mensaje("opponent-left").replace("%player%", p.getName()));
			ResetGame(winner, p, arena);
		}
	}

	public void ResetGame(Player winner, Player loser, int ArenaID) {
		devolver(winner);
		devolver(loser);
		Arenas.replace(ArenaID, 0);
	}

	public void agreganon(Player p) {
		if (anonymos.contains(p)) {
			p.sendMessage(mensaje("anon-already"));
			return;
		}
		anonymos.add(p);
		p.sendMessage(mensaje("anon-joined"));
	}

	/**
	 * Pairs the first two queued players until fewer than two remain or no arena is free; each
	 * start removes both players from the queue. With four queued and one ready arena, one duel
	 * starts and two players keep waiting.
	 */
	public void cargarAnon() {
		while (anonymos.size() >= 2 && empezarDuelo(anonymos.get(0), anonymos.get(1)));
	}

	public void RemoveAllSingleRequests(Player p) {
		// Drops every request p made or received, matched by name.
		haveDuel.entrySet().removeIf(e -> e.getKey().equals(p.getName()) || e.getValue().equals(p.getName()));
	}

	public void salvarKit(Player p, int kit) {
		// Kit k is kept in kits/<name>-<k>.yml, for example kits/Bob-1.yml.
		Serializacion.saveInventory(p.getInventory(), archivo("kits", p.getName() + "-" + kit), true, null, p);
		p.sendMessage(mensaje("kit-saved").replace("%kit%", "" + kit));
	}

	public void leerKit(Player p, int kit) {
		File f = archivo("kits", p.getName() + "-" + kit);
		if (!f.exists()) {
			p.sendMessage(mensaje("kit-not-found").replace("%kit%", "" + kit));
			return;
		}
		ponerItems(p, f);
		p.sendMessage(mensaje("kit-loaded").replace("%kit%", "" + kit));
	}

	public boolean hasAdminPermisson(Player p) {
		// The refusal has already been sent to the player, so callers need only return.
		if (p.hasPermission("duel.admin") || p.isOp()) return true;
		p.sendMessage("§cNope!");
		return false;
	}

	public static boolean isInteger(String s) {
		// parseInt accepts a sign, so "-3" passes; "", "x" and 3000000000 (past int range) fail.
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// world;x;y;z;yaw;pitch, or "none" for a spawn not yet set
	public static String serializeLoc(Location l) {
		if (l == null) return "none";
		return l.getWorld().getName() + ";" + l.getX() + ";" + l.getY() + ";" + l.getZ() + ";" + l.getYaw() + ";" + l.getPitch();
	}

	public static Location deserializeLoc(String s) {
		String[] p = s.split(";");
		// "none" splits into one part and gives null, so an unset spawn loads back unset.
		if (p.length < 6) return null;
		return new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]), Float.parseFloat(p[4]), Float.parseFloat(p[5]));
	}

	public static double ronda(double value, int places) {
		// ronda(3.14159, 2): 314.159 rounds to 314, and 314 over 100 is 3.14.
		return Math.round(value * Math.pow(10, places)) / Math.pow(10, places);
	}

	public void SaveArenas() {
		FileConfiguration conf = new YamlConfiguration();
		// States are not written; LoadArenas rebuilds them from the spawns.
		for (Integer id : ArenaSet.keySet()) {
			conf.set(id + ".p1", serializeLoc(ArenaSet.get(id).p1));
			conf.set(id + ".p2", serializeLoc(ArenaSet.get(id).p2));
		}
		try {
			conf.save(new File(getDataFolder(), "arenas.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// an arena with both spawns is ready (0), else 1; one in use (2) stays so
	public void LoadArenas() {
		// For example, {1=2, 3=1} with a file holding both spawns for arenas 1 and 3 gives {1=2,
		// 3=0}.
		Arenas.values().removeIf(state -> state != 2);
		ArenaSet.clear();
		FileConfiguration conf = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "arenas.yml"));
		for (String id : conf.getKeys(false)) {
			ArenaConfiguracion a = new ArenaConfiguracion(deserializeLoc(conf.getString(id + ".p1")), deserializeLoc(conf.getString(id + ".p2")));
			ArenaSet.put(Integer.valueOf(id), a);
			Arenas.putIfAbsent(Integer.valueOf(id), a.p1 != null && a.p2 != null ? 0 : 1);
		}
	}
}
