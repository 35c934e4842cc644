/*
 * Handles the duel command: records a challenge from the sender to the named online player and
 * calls Main.CheckDuel straight away. A player cannot challenge themselves, and the sender must
 * have a duel or op permission.
 */
package com.brabevo.Comandos;

import com.brabevo.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComandoDuel implements CommandExecutor {
	public Main plugin;
	public ComandoDuel(Main plugin){
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		Player p = (Player) sender;
		String pn = p.getName();
		
		if (args.length == 0) {
			p.sendMessage(plugin.getConfig().getString("String.usage-duel").replaceAll("&", "§"));
			return true;
		}
		
		if(p.hasPermission("duel.player") || p.hasPermission("duel.admin") || p.isOp()) {
			Player target = Bukkit.getPlayer(args[0]);
			String tn = target != null ? target.getName() : null;
			if(target != null) {
				if(p == target) {
					p.sendMessage(plugin.getConfig().getString("String.cannot-duel-yourself").replaceAll("&", "§"));
					return false;
				}else {
					// Keyed by the challenged player's name with the challenger as value, so a
					// second challenge to the same player replaces the first. ComandoAccept looks
					// up this key.
					Main.haveDuel.put(tn, pn);
					plugin.anonymos.remove(p);
					plugin.CheckDuel(target, p);
				}
			}else {
				p.sendMessage(plugin.getConfig().getString("String.player-not-found").replaceAll("&", "§"));
				return false;
			}
			
		}else{
			p.sendMessage("§cNope!");
			return false;
		}
		
		
		return false;
	}

}
