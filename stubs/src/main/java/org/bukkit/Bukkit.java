// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	public static Server server;

	/**
	 * Exact name in any case; Bukkit also matches the start of a name.
	 */
	public static Player getPlayer(String name) { return server.players.get(name.toLowerCase()); }

	public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
}
