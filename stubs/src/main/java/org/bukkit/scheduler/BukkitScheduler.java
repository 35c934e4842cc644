// Stand-in for Bukkit's BukkitScheduler: tasks run as the server ticks.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
		// Bukkit gives each task a unique id, but this size can repeat.
		return tasks.size();
	}

	public void tick() {
		tick++;
		for (Map.Entry<Runnable, Long> task : new LinkedHashMap<>(tasks).entrySet()) {
			if (task.getValue() > tick) continue;
			tasks.remove(task.getKey());
			task.getKey().run();
		}
	}
}
