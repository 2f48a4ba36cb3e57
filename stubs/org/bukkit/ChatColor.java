// Stand-in for the Bukkit API: translation of alternate colour codes into the section-sign form.
package org.bukkit;

public final class ChatColor {

  private static final String CODES = "0123456789abcdefklmnorx";

  private ChatColor() {
  }

  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] chars = textToTranslate.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
        chars[i] = '\u00a7';
        chars[i + 1] = Character.toLowerCase(chars[i + 1]);
      }
    }
    return new String(chars);
  }
}
