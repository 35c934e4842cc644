// Stand-in for Bukkit's PlayerTeleportEvent.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
	/**
	 * Only COMMAND exists here, while Bukkit's TeleportCause has many more causes.
	 */
	public enum TeleportCause {
		COMMAND
	}
}
