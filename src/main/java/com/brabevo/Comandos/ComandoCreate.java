/*
 * Admin command for building arenas, plus a help text, dispatched on the first argument. "create"
 * adds an id with empty spawns to both Main.Arenas and Main.ArenaSet. "<id> 1|2" records a spawn
 * at the sender's position. "delete" and "reload" change or reread the stored arenas. Each change
 * to the arena maps ends with Main.SaveArenas so the files on disk follow the maps in memory.
 */
package com.brabevo.Comandos;

import com.brabevo.Main;
import com.brabevo.Utiles.ArenaConfiguracion;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComandoCreate implements CommandExecutor {
	
	public Main plugin;
	public ComandoCreate(Main plugin){
		this.plugin = plugin;
	}
	
	
	
	   
        @Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player p = (Player) sender;
        // With no arguments, admins and ops get the command list; everyone else gets the plugin
        // version and player help.
        if (args.length == 0) {
            if ((p.hasPermission("duel.admin")) || (p.isOp())) {
                p.sendMessage("§b/dcta create §a- §aCreate a new arena.");
                p.sendMessage("§b/dcta [ArenaID] 1 §7- §eAdd the first spawn to the new arena.");
                p.sendMessage("§b/dcta [ArenaID] 2 §7- §eAdd the second spawn to the new arena.");
                p.sendMessage("§b/dcta delete [ArenaID] §7- §eDelete arena.");
                p.sendMessage("§b/dcta reload §7- §eReload config.yml");
                return true;
            }
            p.sendMessage(ChatColor.RESET+"§b» §eKohiDuels v" + this.plugin.getDescription().getVersion());
            p.sendMessage(ChatColor.RESET+"§b» §eUse §b/anon §eor §b/match §efor join to the anon list!");
            p.sendMessage(ChatColor.RESET+"§b» §eUse §b/duel <Player> §efor duel 1vs1.");
            p.sendMessage(ChatColor.RESET+"§b» §ePlugin created by DevAlpha, DevBeta and DevGamma.");
           
        }else if (args[0].equalsIgnoreCase("create")) {
            // Each admin action first goes through hasAdminPermisson and stops if that returns
            // false.
            if (!this.plugin.hasAdminPermisson(p)) {
                return false;
            }
            // The new id starts from the current arena count and moves past any id still in use,
            // so an arena left after a delete is never replaced.
            int newid = this.plugin.Arenas.size() + 1;
            while (this.plugin.Arenas.containsKey(newid)) newid++;
            // For example, with ids 1, 2 and 3 where 2 was deleted, size is 2, so newid starts at
            // 3, finds it taken, and ends at 4. The new arena starts with both spawns null and
            // value 1 in Arenas.
            ArenaConfiguracion NewA = new ArenaConfiguracion(null, null);
            this.plugin.Arenas.put(newid, 1);
            this.plugin.ArenaSet.put(newid, NewA);
            p.sendMessage("§eCreated new arena! the ID is: §b#" + newid);
            this.plugin.SaveArenas();
        }else if (args[0].equalsIgnoreCase("reload")) {
            if (!this.plugin.hasAdminPermisson(p)) {
                return false;
            }
            // Arenas are reloaded before the config is reread, and saveConfig then writes the
            // freshly read config back to disk.
            this.plugin.LoadArenas();
            this.plugin.reloadConfig();
            this.plugin.saveConfig();
            p.sendMessage("§cConfiguration reloaded!");
        } else if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove")) {
            if (!this.plugin.hasAdminPermisson(p)) {
                return false;
            }
            if (args.length > 1) {
                if (Main.isInteger(args[1])) {
                    // Map.remove on an id with no arena does nothing, so an unknown id still gets
                    // the deleted message and a save.
                    int theid = Integer.parseInt(args[1]);
                    this.plugin.Arenas.remove(theid);
                    this.plugin.ArenaSet.remove(theid);
                    p.sendMessage("§eThe arena §b#" + theid + " §ehas been deleted!");
                    this.plugin.SaveArenas();
                } else {
                    p.sendMessage("§cPlease, enter a valid ID!");
                }
            } else {
                p.sendMessage("§cPlease, enter a valid ID!");
            }
        }else if ((args.length > 1) && ((args[1].equalsIgnoreCase("1")) || (args[1].equalsIgnoreCase("2")))) {
            if (!this.plugin.hasAdminPermisson(p)) {
                return false;
            }
            // Integer.valueOf boxes the id to match the map's key type; the arena must already
            // exist through create.
            if (Main.isInteger(args[0]) && this.plugin.ArenaSet.containsKey(Integer.valueOf(args[0]))) {
                int pos = 1;
                if (args[1].equalsIgnoreCase("2")) {
                    pos = 2;
                }
                int theid = Integer.parseInt(args[0]);
                ArenaConfiguracion NewA = this.plugin.ArenaSet.get(theid);
                if (pos == 1) {
                    // The spawn is the sender's current location; running the command again
                    // overwrites it.
                    NewA.p1 = p.getLocation();
                }
                if (pos == 2) {
                    NewA.p2 = p.getLocation();
                }
                // NewA was already changed in place, so this stores the same object again.
                this.plugin.ArenaSet.put(theid, NewA);
                p.sendMessage("§eArena §b#" + theid + " §eposition §c" + pos + " §ehas been set!");
                // both spawns set: mark the arena as ready
                if ((NewA.p1 != null) && (NewA.p2 != null)) {
                    // For example, setting spawn 1 and then spawn 2 leaves both non-null, so the
                    // second call changes the arena's value from 1 to 0. Later spawn changes keep
                    // it at 0.
                    this.plugin.Arenas.put(theid, 0);
                    p.sendMessage("§eThe arena §c#" + theid + " §ehas been configured!");
                }
                this.plugin.SaveArenas();
            } else {
                p.sendMessage("§cPlease, enter a valid ID!");
            }
        }

        // Every branch falls through here, so the command returns false unless it printed help.
        return false;
    }
}
