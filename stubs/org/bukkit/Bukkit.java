// Stand-in for the Bukkit API (no Bukkit jar is served here): the static gate to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

  private static Server server;

  private Bukkit() {
  }

  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }

  public static World getWorld(String name) {
    return server.getWorld(name);
  }
}
