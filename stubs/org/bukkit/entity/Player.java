// Stand-in for the Bukkit API: an online player, with the particle call only that player sees.
package org.bukkit.entity;

import org.bukkit.Particle;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

  <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
}
