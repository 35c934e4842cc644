/*
 * Puts the sender into the anonymous match queue, reloads that queue and drops the sender's
 * pending one-to-one requests, in that order.
 */
package com.brabevo.Comandos;

import com.brabevo.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComandoMatch implements CommandExecutor {
	
	
	public Main plugin;
	public ComandoMatch(Main plugin){
		this.plugin = plugin;
		

	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		if (args.length == 0) {
			plugin.agreganon(p);
			plugin.cargarAnon();
			plugin.RemoveAllSingleRequests(p);
		}
		
		if (args.length == 1) {
			// Any single argument other than this literal text only gets the invalid-arguments
			// message; two or more arguments do nothing.
			if(!(args[0].equalsIgnoreCase("{0}"))) {
				 p.sendMessage(plugin.getConfig().getString("String.anon-invalid-arguments").replaceAll("&", "§"));
			}
		}
		
		
		
		return false;
	}

}
