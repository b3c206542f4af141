// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	/** The enabled plug-in of that name, or null. */
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Each public @EventHandler method of the listener gets every later event of its parameter's type. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				Class<?> type = method.getParameterTypes()[0];
				handlers.add(event -> {
					if (type.isInstance(event)) {
						invoke(method, listener, event);
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		for (Consumer<Object> handler : new ArrayList<>(handlers)) {
			handler.accept(event);
		}
	}

	private static void invoke(Method method, Listener listener, Object event) {
		try {
			method.invoke(listener, event);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
