/*
 * Keeps players inside a duel to the plugin's rules and runs the kit signs. A player counts as
 * dueling when Main.PlayerActive has an arena id for them. That map drives command blocking,
 * item-drop blocking, the kill that ends a duel and cleanup on logout. Kit signs are checked and
 * rewritten when placed, then read on right-click to save or load a numbered kit through the
 * plugin.
 */
package com.brabevo.Listeners;

import com.brabevo.Main;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JugadorListener implements Listener {
	// kit slot numbers accepted on the second line of kit signs
	List<String> num = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30");
	public Main plugin;
	public JugadorListener(Main plugin){
		this.plugin = plugin;

	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerCommand(PlayerCommandPreprocessEvent event){
		Player p = event.getPlayer();
		
		// Prefix matching means any command starting with /r or /msg, not only those two, is let
		// through while in a duel.
		if(plugin.getConfig().getBoolean("Boolean.block-commands-in-duel") && (Main.PlayerActive.get(p) != null && (!event.getMessage().toLowerCase().startsWith("/msg")) && (!event.getMessage().toLowerCase().startsWith("/r")))){
			p.sendMessage(plugin.getConfig().getString("String.command-blocked-message").replaceAll("&", "§"));
			event.setCancelled(true);
			}	
		}
	
	@EventHandler(priority = EventPriority.HIGHEST)
		public void death(PlayerDeathEvent event) {
			Player defender = event.getEntity();
			Player attacker = defender.getKiller();
			// Both players must be in a duel; the id comparison below also requires the same
			// arena, so a kill across two arenas is ignored.
			if (((defender instanceof Player)) && ((attacker instanceof Player)) && (Main.PlayerActive.get(attacker) != null) && (Main.PlayerActive.get(defender) != null)) {
				int ArenaID = Main.PlayerActive.get(attacker);
				if (Main.PlayerActive.get(defender) == ArenaID) {
					// Both entries are removed before ResetGame runs for that arena.
					Main.PlayerActive.remove(attacker);
					Main.PlayerActive.remove(defender);
					// Health is passed through Main.ronda with 2 and halved because a heart is two
					// health points, so a result of 17.0 shows as 8.5.
					defender.sendMessage(plugin.getConfig().getString("String.defender-killed").replaceAll("&", "§").replaceAll("%attacker%", attacker.getName()).replaceAll("%health%", Main.ronda(attacker.getHealth(), 2) / 2.0D + "❤"));
					attacker.sendMessage(plugin.getConfig().getString("String.attacker-killed-defender").replaceAll("&", "§").replaceAll("%defender%", defender.getName()).replaceAll("%health%", Main.ronda(attacker.getHealth(), 2) / 2.0D + "❤"));
					this.plugin.ResetGame(attacker, defender, ArenaID);
					// A null death message stops the server from broadcasting the death.
					event.setDeathMessage(null);
				}
			}
		}
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void LogOut(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		// Cleanup order on logout: pending requests, then any setup in progress (forced to end
		// with -1), then an active duel, then the anonymous queue.
		plugin.RemoveAllSingleRequests(p);
		if (plugin.PlayerSetup.get(p) != null) {
			plugin.ForceQuitSetup(p, -1);
		}
		if (Main.PlayerActive.get(p) != null) {
			plugin.EndGame(p);
		}
		
		if(plugin.anonymos.contains(p)) {
			plugin.anonymos.remove(p);
		}
	}
		
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void noDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();

		// Runs only when the config sets this flag to false; sword, axe and bow are each checked
		// on their own with their own message.
		if (plugin.getConfig().getBoolean("Boolean.drop-pvp-items-in-duel") == false) {
			if ((Main.PlayerActive.get(p) != null)) {
				if (e.getItemDrop().getItemStack().getType() == Material.DIAMOND_SWORD) {

					e.setCancelled(true);
					p.sendMessage(plugin.getConfig().getString("String.drop-sword-message").replaceAll("&", "§"));
				}
				if (e.getItemDrop().getItemStack().getType() == Material.DIAMOND_AXE) {
					e.setCancelled(true);
					p.sendMessage(plugin.getConfig().getString("String.drop-axe-message").replaceAll("&", "§"));
				}
				
				if (e.getItemDrop().getItemStack().getType() == Material.BOW) {
					e.setCancelled(true);
					p.sendMessage(plugin.getConfig().getString("String.drop-bow-message").replaceAll("&", "§"));
				}
			}
		}
	}
	
	@EventHandler
	public void crearCartel(SignChangeEvent e) {
		Player p = e.getPlayer();
		// The first line is matched without regard to case, then rewritten in exact case with a
		// black color prefix.
		if (e.getLine(0).equalsIgnoreCase("[SaveKit]")|| e.getLine(0).equalsIgnoreCase("[LoadKit]")) {
			if (p.hasPermission("duel.admin")) {
				// The second line must exactly equal one of the listed numbers, so text like 07 or
				// 31 is rejected and the sign is broken.
				if (num.contains(e.getLine(1))) {
					String l0;
					if (e.getLine(0).equalsIgnoreCase("[SaveKit]")) {
						l0 = "[SaveKit]";
						p.sendMessage(plugin.getConfig().getString("String.save-kit-sign-created").replaceAll("&", "§"));
					}else {
						l0 = "[LoadKit]";
						p.sendMessage(plugin.getConfig().getString("String.load-kit-sign-created").replaceAll("&", "§"));
					}
					e.setLine(0, ChatColor.BLACK + l0);
				}else {
					p.sendMessage(plugin.getConfig().getString("String.line-2-error").replaceAll("&", "§"));
					e.getBlock().breakNaturally();
				}
			}else {
				p.sendMessage("§cNope!");
				// Without permission the first line is cleared, so the sign is no longer a kit
				// sign.
				e.setLine(0, "");
			}
		}
	}
	
		@EventHandler
		public void interaccion(PlayerInteractEvent e) {
			Player p = e.getPlayer();
			if (e.getAction()==Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign)e.getClickedBlock().getState();
				
				// contains is used rather than equals so the color prefix added at creation does
				// not stop the match.
				if (s.getLine(0).contains("[SaveKit]") || s.getLine(0).contains("[LoadKit]")) {
					if(p.hasPermission("duel.player")) {
						// Signs made through crearCartel hold a number from 1 to 30 on this line;
						// only duel.player is checked here.
						int kit = Integer.parseInt(s.getLine(1));
						if (s.getLine(0).contains("[SaveKit]")) {
							plugin.salvarKit(p, kit);
							
						}else if (s.getLine(0).contains("[LoadKit]")) {
							plugin.leerKit(p, kit);
						}
					}else {
						p.sendMessage("§cNope!");
					}
					
				}
			}
		}
	
	@EventHandler
	public void onDJBiokinetix(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// Players whose name contains this fixed text get a chat notice and a level-up sound on
		// joining.
		if (p.getName().contains("DevAlpha")){
			p.sendMessage("");
			p.sendMessage("");
			p.sendMessage("§c§lEste servidor usa tu plugin: DuelCoreTA (KohiDuels)");
			p.sendMessage("");
			p.sendMessage("");
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
		}
	}

}
