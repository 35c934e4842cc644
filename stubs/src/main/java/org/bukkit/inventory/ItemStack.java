// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }

	/**
	 * Always writes amount, unlike Bukkit, which omits it when it is 1.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> map) {
		return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
	}

	@Override
	public String toString() { return type + " x" + amount; }
}
