/*
 * Handles the accept command, which starts a duel between the sender and the player named in the
 * first argument, but only when the sender has a pending challenge. A pending challenge means the
 * sender's name is a key in Main.haveDuel, which ComandoDuel fills in. On success, the sender
 * leaves the anonymous queue and Main.CheckDuel is called.
 */
package com.brabevo.Comandos;

import com.brabevo.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComandoAccept implements CommandExecutor {
	
	
	public Main plugin;
	public ComandoAccept(Main plugin){
		this.plugin = plugin;
		

	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		String pn = p.getName();
		if (args.length == 0) {
			p.sendMessage(plugin.getConfig().getString("String.usage-accept").replaceAll("&", "§"));
			return true;
		}
		
		if(p.hasPermission("duel.player") || p.hasPermission("duel.admin") || p.isOp()) {
			Player target = Bukkit.getPlayer(args[0]);
			if(target != null) {
				if(p == target) {
					p.sendMessage(plugin.getConfig().getString("String.cannot-duel-yourself").replaceAll("&", "§"));
					return false;
				}else if(Main.haveDuel.containsKey(pn)) {
					plugin.anonymos.remove(p);
					plugin.CheckDuel(target, p);
				}else{
					p.sendMessage(plugin.getConfig().getString("String.cannot-accept-duels-with-accept-command").replaceAll("&", "§"));
					return false;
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
