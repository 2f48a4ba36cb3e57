// Stand-in for the Bukkit API: an RGB colour.
package org.bukkit;

public final class Color {

  private final int red;
  private final int green;
  private final int blue;

  private Color(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public static Color fromRGB(int red, int green, int blue) {
    for (int component : new int[] { red, green, blue }) {
      if (component < 0 || component > 255) {
        throw new IllegalArgumentException("Colour component " + component + " is not between 0 and 255");
      }
    }
    return new Color(red, green, blue);
  }

  @Override
  public String toString() {
    // Prints r,g,b, unlike Bukkit's Color.toString, which prints a hex form.
    return red + "," + green + "," + blue;
  }
}
