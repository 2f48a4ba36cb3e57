// Stand-in for the Bukkit API: the server a plug-in runs in, played here by standin.StandInServer.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitTask;

public interface Server {

  Collection<? extends Player> getOnlinePlayers();

  World getWorld(String name);

  PluginManager getPluginManager();

  /** Runs task after delay ticks, then every period ticks (the stand-in's scheduler). */
  BukkitTask runTaskTimer(Runnable task, long delay, long period);
}
