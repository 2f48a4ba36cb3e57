// Stand-in for the Bukkit API: a task that schedules itself on the plug-in's server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

  public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
    return plugin.getServer().runTaskTimer(this, delay, period);
  }
}
