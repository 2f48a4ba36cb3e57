// Stand-in for the Bukkit API: a configuration read from and written to YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

  private final Map<String, Object> root = new LinkedHashMap<>();

  /** A missing or unparsable file gives an empty configuration; the error is printed. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      Object loaded = new Yaml().load(reader);
      if (loaded instanceof Map) {
        config.root.putAll(stringKeys((Map<?, ?>) loaded));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return config;
  }

  /** YAML may read a key such as 1 or yes as a number or boolean; paths are strings. */
  private static Map<String, Object> stringKeys(Map<?, ?> map) {
    Map<String, Object> section = new LinkedHashMap<>();
    map.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map ? stringKeys((Map<?, ?>) value) : value));
    return section;
  }

  /** The top-level keys in file order; the plug-in asks for no deeper ones. */
  @Override
  public Set<String> getKeys(boolean deep) {
    return root.keySet();
  }

  @Override
  public Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) {
      if (!(value instanceof Map)) {
        return null;
      }
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> section = root;
    for (int i = 0; i < keys.length - 1; i++) {
      Object child = section.get(keys[i]);
      if (!(child instanceof Map)) {
        if (value == null) {
          return;
        }
        child = new LinkedHashMap<String, Object>();
        section.put(keys[i], child);
      }
      section = (Map<String, Object>) child;
    }
    if (value == null) {
      section.remove(keys[keys.length - 1]);
    } else {
      section.put(keys[keys.length - 1], value);
    }
  }

  /** Block style, two-space indent; an empty configuration is an empty file, so later appends stay valid YAML. */
  @Override
  public void save(File file) throws IOException {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    options.setIndent(2);
    Files.writeString(file.toPath(), root.isEmpty() ? "" : new Yaml(options).dump(root), StandardCharsets.UTF_8);
  }
}
