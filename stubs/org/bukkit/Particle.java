// Stand-in for the Bukkit API: particle kinds, with the data that the dust kinds take.
package org.bukkit;

/**
 * Holds only a handful of kinds and has no getDataType, unlike Bukkit's Particle.
 */
public enum Particle {
  FLAME, END_ROD, HEART, CLOUD, PORTAL, NOTE, DUST, DUST_COLOR_TRANSITION, REDSTONE, ITEM_CRACK, BLOCK_MARKER, BLOCK_DUST, FALLING_DUST, SHRIEK;

  public static class DustOptions {

    private final Color color;
    private final float size;

    public DustOptions(Color color, float size) {
      this.color = color;
      this.size = size;
    }

    public Color getColor() {
      return color;
    }

    public float getSize() {
      return size;
    }
  }

  public static class DustTransition extends DustOptions {

    private final Color toColor;

    public DustTransition(Color fromColor, Color toColor, float size) {
      super(fromColor, size);
      this.toColor = toColor;
    }

    public Color getToColor() {
      return toColor;
    }
  }
}
