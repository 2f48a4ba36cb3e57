// Stand-in for the Bukkit API: a few of the server's blocks and items.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
  STONE, DIRT, GRASS_BLOCK, OAK_PLANKS, GLASS, GOLD_BLOCK, DIAMOND_BLOCK, REDSTONE_BLOCK, DIAMOND, APPLE, STICK;

  public static Material getMaterial(String name) {
    for (Material material : values()) {
      if (material.name().equals(name)) {
        return material;
      }
    }
    return null;
  }

  public BlockData createBlockData() {
    return () -> this;
  }
}
