// Stand-in for the Bukkit API: a world, with the particle call the plug-in makes.
package org.bukkit;

public interface World {

  String getName();

  <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force);
}
