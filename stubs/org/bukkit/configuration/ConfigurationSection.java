// Stand-in for the Bukkit API: a tree of values addressed by dotted paths.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

  Set<String> getKeys(boolean deep);

  Object get(String path);

  void set(String path, Object value);
}
