// Stand-in for the Bukkit API: a plug-in's plugin.yml, read through SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

  private final Map<String, Object> map;

  public PluginDescriptionFile(InputStream stream) {
    this.map = new Yaml().load(stream);
  }

  /**
   * A key missing from plugin.yml gives the text "null" here, where Bukkit refuses such a file
   * with InvalidDescriptionException.
   */
  public String getName() {
    return String.valueOf(map.get("name"));
  }

  public String getVersion() {
    return String.valueOf(map.get("version"));
  }

  public String getMain() {
    return String.valueOf(map.get("main"));
  }

  @SuppressWarnings("unchecked")
  public Map<String, Map<String, Object>> getCommands() {
    return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of());
  }
}
