// Stand-in for Bukkit's Server and the host: loads the plug-in of plugin.yml; main is the console.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.block.*;
import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
	public final World world = new World("world");
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private Block lastSign;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		// Each new Server replaces the static one, so a test can build several; Bukkit throws when
		// its server is set a second time.
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> e : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Command command = new Command((String) e.getValue().get("usage"));
			commands.put(e.getKey(), command);
			for (String alias : (List<String>) e.getValue().getOrDefault("aliases", Collections.emptyList())) commands.put(alias, command);
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, (String) yml.get("name")), new PluginDescriptionFile(yml));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	private <E extends Event> E call(E event) {
		pluginManager.callEvent(event);
		return event;
	}

	private void command(Player p, String line) {
		if (call(new PlayerCommandPreprocessEvent(p, line)).isCancelled()) return;
		String[] words = line.substring(1).split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) p.sendMessage("Unknown command. Type \"/help\" for help.");
		else try {
			// No plugin.yml permission is tested before the executor runs, unlike Bukkit's
			// PluginCommand. A usage of several lines goes out as one message, where Bukkit sends
			// it line by line.
			if (!command.executor.onCommand(p, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.usage != null)
				p.sendMessage(command.usage.replace("<command>", words[0]));
		} catch (RuntimeException e) {
			e.printStackTrace();
			p.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
	}

	// one console line; returns the player it names
	public Player run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].equals("wait")) {
			// Scheduled tasks run only as wait ticks them, 20 per second asked for, whereas a
			// Bukkit server ticks on its own.
			for (long i = Math.round(Double.parseDouble(w[1]) * 20); i > 0; i--) scheduler.tick();
			return null;
		}
		if (w[1].equals("join")) {
			players.put(w[0].toLowerCase(), new Player(w[0], new Location(world, 0, 64, 0, 0, 0)));
			return call(new PlayerJoinEvent(players.get(w[0].toLowerCase()))).getPlayer();
		}
		Player p = players.get(w[0].toLowerCase());
		PlayerInventory inv = p.getInventory();
		if (w[1].startsWith("/")) command(p, line.trim().substring(w[0].length()).trim());
		else if (w[1].equals("quit")) players.remove(call(new PlayerQuitEvent(p)).getPlayer().getName().toLowerCase());
		else if (w[1].equals("op")) p.op = true;
		else if (w[1].equals("perm")) p.permissions.add(w[2]);
		else if (w[1].equals("tp")) p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0), TeleportCause.COMMAND);
		else if (w[1].equals("give")) inv.setItem(w.length > 4 ? Integer.parseInt(w[4]) : inv.firstEmpty(), new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
		else if (w[1].equals("wear")) {
			ItemStack[] armor = inv.getArmorContents();
			armor[Arrays.asList("BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET").indexOf(w[2].substring(w[2].indexOf('_') + 1))] = new ItemStack(Material.valueOf(w[2]));
			inv.setArmorContents(armor);
		} else if (w[1].equals("inv")) System.out.println(inv(p));
		else if (w[1].equals("kill")) {
			Player victim = players.get(w[2].toLowerCase());
			victim.killer = p;
			victim.getInventory().clear();
			victim.setHealth(0);
			String message = call(new PlayerDeathEvent(victim, victim.getName() + " was slain by " + p.getName())).getDeathMessage();
			if (message != null) System.out.println(message);
		} else if (w[1].equals("drop")) {
			ItemStack[] items = inv.getContents();
			int slot = -1;
			for (int i = 35; i >= 0; i--) if (items[i] != null && items[i].getType().name().equals(w[2])) slot = i;
			if (slot >= 0 && !call(new PlayerDropItemEvent(p, new Item(items[slot]))).isCancelled()) inv.setItem(slot, null);
		} else if (w[1].equals("sign")) {
			Block block = new Block();
			for (int i = 2; i < w.length; i++) ((Sign) block.getState()).setLine(i - 2, w[i]);
			lastSign = call(new SignChangeEvent(p, block)).getBlock().broken ? null : block;
		} else if (w[1].equals("click") && lastSign != null) call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, lastSign));
		return p;
	}

	// the console's inv: filled slots (armour from 36), health, food, place
	public String inv(Player p) {
		List<ItemStack> items = new ArrayList<>(Arrays.asList(p.getInventory().getContents()));
		items.addAll(Arrays.asList(p.getInventory().getArmorContents()));
		String out = p.getName() + ":";
		for (int i = 0; i < 40; i++) if (items.get(i) != null && items.get(i).getType() != Material.AIR) out += " " + i + "=" + items.get(i);
		return out + "; health " + p.getHealth() + ", food " + p.getFoodLevel() + ", at " + p.getLocation();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			System.out.println("> " + line);
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}
}
