// Stand-in for Bukkit's SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
	private final Block block;

	public SignChangeEvent(Player player, Block block) {
		super(player);
		this.block = block;
	}

	public Block getBlock() { return block; }
	public String getLine(int index) { return ((Sign) block.getState()).getLine(index); }
	/**
	 * Writes the sign itself; Bukkit applies the event's lines afterwards.
	 */
	public void setLine(int index, String line) { ((Sign) block.getState()).setLine(index, line); }
}
