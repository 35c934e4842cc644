// Stand-in for Bukkit's Player: prints what it is told.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();
	public boolean op;
	public Player killer;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private double health = 20, maxHealth = 20;
	private int food = 20;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) { return op || permissions.contains(node); }

	/**
	 * Health above the maximum is clamped here; Bukkit throws IllegalArgumentException instead.
	 */
	public void setHealth(double health) { this.health = Math.min(health, maxHealth); }
	public void setMaxHealth(double maxHealth) { this.health = Math.min(health, this.maxHealth = maxHealth); }

	/**
	 * Only sets the location: no PlayerTeleportEvent fires, unlike Bukkit, and the cause is
	 * ignored.
	 */
	public boolean teleport(Location location, TeleportCause cause) { this.location = location; return true; }

	public String getName() { return name; }
	public boolean isOp() { return op; }
	public Location getLocation() { return location; }
	public double getHealth() { return health; }
	public int getFoodLevel() { return food; }
	public void setFoodLevel(int food) { this.food = food; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Has no effect.
	 */
	public void setFireTicks(int ticks) {}
	public Player getKiller() { return killer; }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + name + "] (sound " + sound + ")");
	}
}
