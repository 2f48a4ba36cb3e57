// Stand-in for the Bukkit API: where plug-ins register their listeners.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

  void registerEvents(Listener listener, Plugin plugin);
}
