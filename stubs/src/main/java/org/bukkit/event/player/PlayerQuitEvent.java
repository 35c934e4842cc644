// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Takes no quit message, unlike Bukkit's constructor.
 */
public class PlayerQuitEvent extends Event {
	public PlayerQuitEvent(Player player) { super(player); }
}
