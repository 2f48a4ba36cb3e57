// Stand-in for the Bukkit API: something standing in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

  Location getLocation();
}
