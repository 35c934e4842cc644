// Stand-in for Bukkit's Sign.
package org.bukkit.block;

public class Sign implements BlockState {
	private final String[] lines = {"", "", "", ""};

	public String getLine(int index) { return lines[index]; }

	/**
	 * The change applies at once; Bukkit's Sign needs update().
	 */
	public void setLine(int index, String line) { lines[index] = line; }
}
