// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
		handlers.sort(Comparator.comparing(h -> h.getValue().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> h : handlers) {
			if (h.getValue().getParameterTypes()[0].isInstance(event)) try {
				h.getValue().invoke(h.getKey(), event);
			} catch (ReflectiveOperationException e) {
				// Rethrows handler failures, where Bukkit logs them and goes on to later handlers.
				throw new RuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}
}
