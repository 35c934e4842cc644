// Stand-in for Bukkit's Block: a sign block.
package org.bukkit.block;

public class Block {
	private final Sign state = new Sign();
	public boolean broken;

	public BlockState getState() { return state; }

	public boolean breakNaturally() { return broken = true; }
}
