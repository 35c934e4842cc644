// Stand-in for Bukkit's PlayerInventory: armour is boots, leggings, chestplate, helmet.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory implements Inventory {
	private ItemStack[] contents = new ItemStack[36], armor = new ItemStack[4];

	public ItemStack[] getContents() { return contents.clone(); }
	/**
	 * Longer arrays are cut to 36 here, where Bukkit throws IllegalArgumentException.
	 */
	public void setContents(ItemStack[] items) { contents = Arrays.copyOf(items, 36); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] items) { armor = Arrays.copyOf(items, 4); }
	public void setItem(int slot, ItemStack item) { contents[slot] = item; }
	public int firstEmpty() { return Arrays.asList(contents).indexOf(null); }

	public void clear() {
		contents = new ItemStack[36];
		armor = new ItemStack[4];
	}
}
