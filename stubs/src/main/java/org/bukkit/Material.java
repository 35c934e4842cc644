// Stand-in for Bukkit's Material: a few.
package org.bukkit;

public enum Material {
	AIR, DIAMOND_SWORD, DIAMOND_AXE, BOW, ARROW, GOLDEN_APPLE, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
