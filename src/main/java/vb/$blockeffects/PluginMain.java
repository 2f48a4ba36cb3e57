/*
 * Stores particle effects as top-level entries in database.yml in the plugin data folder, draws
 * them on a repeating timer, and edits them through the blockeffects command and its tab
 * completion. onEnable stores the instance, makes sure config.yml and database.yml exist, and then
 * starts the timer through procedure. The command code and the timer share no in-memory data about
 * effects: both reread database.yml from disk for every lookup, so an entry saved by a command is
 * seen on the timer's next run. Every message comes from a config.yml key. #rrggbb hex codes and &
 * codes in that text become chat colours before placeholders such as %effect% are filled in.
 */
package vb.$blockeffects;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permissible;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.StringUtil;

/**
 * One class acts as the plugin entry point, the handler for the blockeffects command and its tab
 * completer, and a listener registered with the plugin manager. Its static helpers createList,
 * checkEquals and formatList are shared by the command code, the tab completer and the timer.
 */
public class PluginMain extends JavaPlugin implements Listener {

  /**
   * Set in onEnable and read through getInstance by the static helpers and by the anonymous timer
   * task, which have no other reference to the plugin. It stays null until onEnable has run, so no
   * static helper that calls getInstance may run before that.
   */
  private static PluginMain instance;

  /**
   * Matches a # followed by exactly six hex digits and captures each digit on its own. Every
   * message is passed through it with the replacement &x&$1&$2&$3&$4&$5&$6, so #ff00aa becomes
   * &x&f&f&0&0&a&a. translateAlternateColorCodes then turns each & into the section sign, giving
   * the x-prefixed form Bukkit uses for hex chat colours. A # followed by fewer than six hex
   * digits is left unchanged.
   */
  public static Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])");

  /**
   * Holds the top-level key of the permission-gated effect that the timer is currently handling.
   * It is set just before the loop over online players, and most lookups inside that loop build
   * their paths from it, such as key + ".particle". It is a static field, so the value from the
   * last run stays in place between runs.
   */
  public static Object currentEffect;

  /**
   * The calls run in a fixed order. The instance must be stored first because createResourceFile
   * and procedure both reach the data folder and the config through getInstance. Then both files
   * must exist before the timer starts reading them.
   */
  @Override
  public void onEnable() {
    instance = this;
    getServer().getPluginManager().registerEvents(this, this);
    // Writes the bundled config.yml into the data folder only when none is there yet, so edits an
    // admin has made survive a restart. The timer reads the "delay" key from this config as soon
    // as procedure is called below.
    this.saveDefaultConfig();
    // Copies the bundled database.yml into the data folder if it is missing. The create subcommand
    // appends to this file with StandardOpenOption.APPEND but without CREATE, so the file has to
    // exist before the first create.
    createResourceFile("database.yml");
    // Starts the repeating effect task. If the "delay" value cannot be parsed as a number, the
    // exception is printed here and the plugin stays enabled with no timer running.
    try {
      procedure("spawnEffects", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Nothing here stops the timer. Bukkit cancels a plugin's scheduled tasks when the plugin is
   * disabled.
   */
  @Override
  public void onDisable() {
  }

  /**
   * Handles every subcommand of blockeffects: reload, create, remove, modify, particles, info and
   * list, each with a one-letter alias. Any other first word, or none at all, sends the help-list
   * message. Each branch reads database.yml fresh, and each branch that edits it saves at once. As
   * a result, two edits in a row never work from a stale copy, and the timer's next run sees the
   * change.
   */
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("blockeffects")) {
      // Holds the YamlConfiguration loaded right before an edit. Each edit loads the file again
      // instead of reusing this variable, so changes made by hand to database.yml between commands
      // are never overwritten with old contents.
      Object database = null;
      try {
        // One permission guards every subcommand, including read-only ones such as list and
        // particles. A sender without blockeffects.* only ever gets the no-permission message.
        if (sender.hasPermission("blockeffects.*")) {
          {
            // Each argument is read through a length check that yields null when the argument is
            // absent. checkEquals returns false for null, so a bare "/blockeffects" falls through
            // every test to help-list. The match is case-sensitive: "Reload" is not "reload" and
            // also gets help-list.
            if (checkEquals((((args.length > 0) ? args[0] : null)), "reload") || checkEquals((((args.length > 0) ? args[0] : null)), "rl")) {
              // reloadConfig rereads config.yml, so later messages use the new text. The timer
              // already running keeps the period it got from "delay" when procedure started it at
              // enable. %version% in the reload message is filled from the plugin description.
              getInstance().reloadConfig();
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("reload"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%version%", (getInstance()).getDescription().getVersion()));
            } else if (checkEquals((((args.length > 0) ? args[0] : null)), "create") || checkEquals((((args.length > 0) ? args[0] : null)), "c")) {
              // If every argument the sender needs is given and the name is already a top-level
              // key, that entry is deleted and the file saved first. The text appended below then
              // does not create a second top-level key with the same name.
              if (args.length > ((sender instanceof Player) ? 2 : 6) && createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false)).contains((((args.length > 1) ? args[1] : null)))) {
                // database.yml is loaded a second time here, after the key check above, so that
                // the deletion and the save work on the current file contents.
                database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                ((ConfigurationSection) database).set((((args.length > 1) ? args[1] : null)), null);
                ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
              }
              // A player supplies only a name and a particle, and the world and coordinates come
              // from where they stand. The console has no location, so it must type all of them.
              if (sender instanceof Player) {
                // Only presence is checked. The particle word is upper-cased and written as typed,
                // with no test that it names a Particle constant. A wrong name only shows up when
                // the timer's Particle.valueOf throws for that entry.
                if ((((args.length > 1) ? args[1] : null)) != null && (((args.length > 2) ? args[2] : null)) != null) {
                  // Appends one YAML block as a single line written by Files.write, which adds a
                  // line separator at the end, so the next append starts on a fresh line. For a
                  // player in world "world" at 10.5, 64.0, -3.2 running "create spark flame", the
                  // block begins "spark:", followed by indented particle FLAME, world world, count
                  // 1, speed 0.1, location [10.5, 64.0, -3.2], and the other default keys.
                  Files.write(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml").toPath(),
                          Collections.singleton(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(":").append('\n').append("  particle: ").append(((((args.length > 2) ? args[2] : null))).toUpperCase()).append('\n').append("  world: ").append(String.valueOf((((((Entity) sender).getLocation()).getWorld())).getName())).append('\n').append("  count: ").append("1").append('\n').append("  speed: ").append("0.1").append('\n').append("  item: ").append("STONE").append('\n').append("  block: ").append("STONE").append('\n').append("  color: ").append("[255, 0, 0]").append('\n').append("  colortransition: ").append("[255, 0, 0]").append('\n').append("  location: ").append("[").append(String.valueOf((((Entity) sender).getLocation().getX()))).append(", ").append(String.valueOf((((Entity) sender).getLocation().getY()))).append(", ").append(String.valueOf((((Entity) sender).getLocation().getZ()))).append("]").append('\n').append("  location-offset: ").append("[0.0, 0.0, 0.0]").append('\n').append("  shriek: ").append("[1, 2]").toString()),
                          StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                } else {
                  // Sends the usage message and returns at once, so the "created" message below is
                  // never sent for an incomplete create.
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("usage"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                  return true;
                }
              } else {
                // Requires all six arguments after "create": name, particle, world, x, y and z.
                // The outer condition checks args.length > 6, so a console create with fewer
                // arguments skips the delete of an existing key and lands in the usage branch.
                if ((((args.length > 1) ? args[1] : null)) != null && (((args.length > 2) ? args[2] : null)) != null && (((args.length > 3) ? args[3] : null)) != null && (((args.length > 4) ? args[4] : null)) != null && (((args.length > 5) ? args[5] : null)) != null && (((args.length > 6) ? args[6] : null)) != null) {
                  // The console gives world, x, y and z as text, and they are written into the
                  // YAML unchanged. The same defaults are written as for a player.
                  Files.write(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml").toPath(),
                          Collections.singleton(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(":").append('\n').append("  particle: ").append(((((args.length > 2) ? args[2] : null))).toUpperCase()).append('\n').append("  world: ").append((((args.length > 3) ? args[3] : null))).append('\n').append("  count: ").append("1").append('\n').append("  speed: ").append("0.1").append('\n').append("  item: ").append("STONE").append('\n').append("  block: ").append("STONE").append('\n').append("  color: ").append("[255, 0, 0]").append('\n').append("  colortransition: ").append("[255, 0, 0]").append('\n').append("  location: ").append("[").append((((args.length > 4) ? args[4] : null))).append(", ").append((((args.length > 5) ? args[5] : null))).append(", ").append((((args.length > 6) ? args[6] : null))).append("]").append('\n').append("  location-offset: ").append("[0.0, 0.0, 0.0]").append('\n').append("  shriek: ").append("[1, 2]").toString()),
                          StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                } else {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("usage"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                  return true;
                }
              }
              // Only reached after a successful append. %particle% shows the typed particle in
              // lower case with underscores as spaces, so SOUL_FIRE_FLAME becomes "soul fire
              // flame". %effect% is the entry name as typed.
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("created"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%particle%", ((((args.length > 2) ? args[2] : null))).replaceAll("_", " ").toLowerCase()).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
            } else if (checkEquals((((args.length > 0) ? args[0] : null)), "remove") || checkEquals((((args.length > 0) ? args[0] : null)), "r")) {
              // Remove takes only the entry name. Setting a top-level key to null in a
              // ConfigurationSection deletes the whole entry with all its fields, and the save
              // writes the file back without it.
              if ((((args.length > 1) ? args[1] : null)) != null) {
                // Only top-level keys count as effect names, since getKeys(false) does not descend
                // into sections. A nested path such as "spark.count" is therefore reported as not
                // found, not removed.
                if (createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false)).contains((((args.length > 1) ? args[1] : null)))) {
                  database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                  ((ConfigurationSection) database).set((((args.length > 1) ? args[1] : null)), null);
                  ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("removed"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                } else {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("not-found"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                }
              } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("usage"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
              }
            } else if (checkEquals((((args.length > 0) ? args[0] : null)), "modify") || checkEquals((((args.length > 0) ? args[0] : null)), "m")) {
              // Modify needs at least a name, a field word and a value. Longer forms use args[4]
              // and args[5]: a condition value, the second shriek number, or the second and third
              // components of a colour or offset.
              if ((((args.length > 1) ? args[1] : null)) != null && (((args.length > 2) ? args[2] : null)) != null && (((args.length > 3) ? args[3] : null)) != null) {
                if (createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false)).contains((((args.length > 1) ? args[1] : null)))) {
                  // Field matching uses contains, not equality, so any word holding count, speed,
                  // item or block takes this branch. The value is stored under that exact word as
                  // typed.
                  if ((((args.length > 2) ? args[2] : null)).contains("count") || (((args.length > 2) ? args[2] : null)).contains("speed") || (((args.length > 2) ? args[2] : null)).contains("item") || (((args.length > 2) ? args[2] : null)).contains("block")) {
                    // The value is saved as a string, so "modify spark count 5" writes count: '5'.
                    // The timer reads count, speed, item and block through String.valueOf plus
                    // parsing or Material lookups, so string and number values both work there.
                    database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                    ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 2) ? args[2] : null))).toString(), (((args.length > 3) ? args[3] : null)));
                    ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", ((((args.length > 3) ? args[3] : null))).toLowerCase().replaceAll("_", " ")).replaceAll("%modification%", (((args.length > 2) ? args[2] : null))).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                  } else {
                    // args[3], the value word, is tested for permission and placeholder before
                    // args[2] is tested for shriek, offset or color. A command whose fourth
                    // argument contains either word therefore takes a condition branch, whatever
                    // field word was given. The expected form is "modify spark condition
                    // permission some.node".
                    if ((((args.length > 3) ? args[3] : null)).contains("permission")) {
                      // A missing permission node or a "-" takes the else branch, which deletes
                      // the key instead of storing it. The info subcommand also shows "-" as None.
                      if ((((args.length > 4) ? args[4] : null)) != null && !(checkEquals((((args.length > 4) ? args[4] : null)), "-"))) {
                        database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 3) ? args[3] : null))).toString(), (((args.length > 4) ? args[4] : null)));
                        ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", ((((args.length > 4) ? args[4] : null))).toLowerCase().replaceAll("_", " ")).replaceAll("%modification%", (((args.length > 3) ? args[3] : null))).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                      } else {
                        // Deleting the permission key returns the effect to the world-wide spawn
                        // path in the timer, as long as no placeholder key is set either. The
                        // message reports the value as "none".
                        database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 3) ? args[3] : null))).toString(), null);
                        ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", "none").replaceAll("%modification%", (((args.length > 3) ? args[3] : null))).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                      }
                    } else if ((((args.length > 3) ? args[3] : null)).contains("placeholder")) {
                      // The same "-" or missing-value rule as for permission applies. Here the
                      // value is a pair: args[4] is stored as input and args[5] as output under a
                      // nested section.
                      if ((((args.length > 4) ? args[4] : null)) != null && !(checkEquals((((args.length > 4) ? args[4] : null)), "-"))) {
                        // The key path uses args[3] as typed, so "modify spark condition
                        // placeholder %x% yes" writes spark.placeholder.input and
                        // spark.placeholder.output. If args[5] is missing it is null, and setting
                        // null leaves no output key. Any placeholder key also takes the effect off
                        // the timer's world-wide path.
                        database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 3) ? args[3] : null))).append(".").append("input").toString(), (((args.length > 4) ? args[4] : null)));
                        ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 3) ? args[3] : null))).append(".").append("output").toString(), (((args.length > 5) ? args[5] : null)));
                        ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", new StringBuilder().append((((args.length > 4) ? args[4] : null))).append("=").append((((args.length > 5) ? args[5] : null))).toString().toLowerCase().replaceAll("_", " ")).replaceAll("%modification%", (((args.length > 3) ? args[3] : null))).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                      } else {
                        // Deleting the whole placeholder section removes both input and output in
                        // one step.
                        database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 3) ? args[3] : null))).toString(), null);
                        ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", "none").replaceAll("%modification%", (((args.length > 3) ? args[3] : null))).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                      }
                    } else if (checkEquals((((args.length > 2) ? args[2] : null)), "shriek")) {
                      // Stores the two bounds as a list of strings. The timer parses each one with
                      // Double.parseDouble and truncates it to int, so "shriek 1 5" gives shriek:
                      // ['1', '5'], and each spawn then uses a random integer from 1 to 4.
                      database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                      ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".shriek").toString(), new ArrayList<>(Arrays.asList(new String[]{(((args.length > 3) ? args[3] : null)), (((args.length > 4) ? args[4] : null))})));
                      ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", new StringBuilder().append((((args.length > 3) ? args[3] : null))).append(" ").append((((args.length > 4) ? args[4] : null))).toString().toLowerCase().replaceAll("_", " ")).replaceAll("%modification%", "shriek").replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                    } else {
                      // Matches the exact word "offset", or any field word containing "color",
                      // which covers both color and colortransition.
                      if (checkEquals((((args.length > 2) ? args[2] : null)),
                              "offset") || (((args.length > 2) ? args[2] : null)).contains("color")) {
                        // "offset" is renamed to location-offset because that is the key the timer
                        // reads, while color and colortransition keep their names. The three
                        // components are stored as strings, for example "modify spark color 0 128
                        // 255" writes color: ['0', '128', '255'].
                        database = YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        ((ConfigurationSection) database).set(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".").append((((args.length > 2) ? args[2] : null)).replaceAll("offset", "location-offset")).toString(), new ArrayList<>(Arrays.asList(new String[]{(((args.length > 3) ? args[3] : null)), (((args.length > 4) ? args[4] : null)), (((args.length > 5) ? args[5] : null))})));
                        ((FileConfiguration) database).save(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"));
                        // The modification name is shown with colortransition spelled as "color
                        // transition". The three values are joined with spaces, lower-cased, and
                        // underscores become spaces.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("modify"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%value%", new StringBuilder().append((((args.length > 3) ? args[3] : null))).append(" ").append((((args.length > 4) ? args[4] : null))).append(" ").append((((args.length > 5) ? args[5] : null))).toString().toLowerCase().replaceAll("_", " ")).replaceAll("%modification%", (((args.length > 2) ? args[2] : null)).replaceAll("colortransition", "color transition")).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                      } else {
                        // Any field word not matched above, such as "world" or "location", ends
                        // here. Those keys cannot be changed through modify.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("unknown-modification"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                      }
                    }
                  }
                } else {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("not-found"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                }
              } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("usage"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
              }
            } else if (checkEquals((((args.length > 0) ? args[0] : null)), "particles") || checkEquals((((args.length > 0) ? args[0] : null)), "p")) {
              // Lists every Particle constant of the running server. createList turns the enum
              // array into a list, and its toString brackets are stripped, so the text reads "A,
              // B, C".
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("particles"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%particles%", String.valueOf(createList(Particle.values())).replaceAll("\\]", "").replaceAll("\\[", "")));
            } else if (checkEquals((((args.length > 0) ? args[0] : null)), "info") || checkEquals((((args.length > 0) ? args[0] : null)), "i")) {
              // Every field shown below is read from a separate load of database.yml. An entry
              // lacking a shriek, location-offset or location list makes the List cast yield null
              // and the get(0) throw. The catch at the end of onCommand then sends the error
              // message instead of partial info.
              if ((((args.length > 1) ? args[1] : null)) != null) {
                if (createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false)).contains((((args.length > 1) ? args[1] : null)))) {
                  // Shriek, location-offset and location values are parsed as doubles and rounded
                  // with Math.round, so a location of [10.5, 64.0, -3.2] shows as "11, 64, -3".
                  // Permission shows "None" when it is "-" or missing, because
                  // String.valueOf(null) gives "null". Colours have their brackets stripped.
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("effect-info"))).replaceAll("&x&$1&$2&$3&$4&$5&$6"))
                          .replaceAll("%effect_shriek%", new StringBuilder().append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".shriek").toString())).get(0)))))).append(", ").append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".shriek").toString())).get(1)))))).toString())
                          .replaceAll("%effect_permission%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".permission").toString())).replaceAll("^-$", "None").replaceAll("^null$", "None"))
                          .replaceAll("%effect_color_transition%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".colortransition").toString())).replaceAll("\\]", "").replaceAll("\\[", ""))
                          .replaceAll("%effect_color%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".color").toString())).replaceAll("\\]", "").replaceAll("\\[", ""))
                          .replaceAll("%effect_block%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".block").toString())))
                          .replaceAll("%effect_item%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".item").toString())))
                          .replaceAll("%effect_speed%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".speed").toString())))
                          .replaceAll("%effect_count%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".count").toString())))
                          .replaceAll("%effect_location_offset%", new StringBuilder().append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".location-offset").toString())).get(0)))))).append(", ").append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".location-offset").toString())).get(1)))))).append(", ").append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".location-offset").toString())).get(2)))))).toString().replaceAll("\\]", "").replaceAll("\\[", ""))
                          .replaceAll("%effect_location%", new StringBuilder().append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".location").toString())).get(0)))))).append(", ").append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".location").toString())).get(1)))))).append(", ").append(String.valueOf(Math.round(Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".location").toString())).get(2)))))).toString().replaceAll("\\]", "").replaceAll("\\[", ""))
                          .replaceAll("%effect_world%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".world").toString())))
                          .replaceAll("%effect_particle%", String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append((((args.length > 1) ? args[1] : null))).append(".particle").toString())))
                          .replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                } else {
                  // Covers a name that is not a top-level key in database.yml. %effect% echoes the
                  // name as typed.
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("not-found"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%effect%", (((args.length > 1) ? args[1] : null))));
                }
              } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("usage"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
              }
            } else if (checkEquals((((args.length > 0) ? args[0] : null)), "list") || checkEquals((((args.length > 0) ? args[0] : null)), "l")) {
              // The bracket removal is applied to the whole finished message, not only to the key
              // list. Any [ or ] in the effect-list template from config.yml is therefore stripped
              // as well.
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("effect-list"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")).replaceAll("%effects%", String.valueOf(createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false)))).replaceAll("\\]", "").replaceAll("\\[", ""));
            } else {
              // Reached for an unknown first word, for no first word, or for a correct word in the
              // wrong case, since checkEquals is case-sensitive.
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("help-list"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
            }
          }
        } else {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("no-permission"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
        }
      } catch (Exception e) {
        // Any exception here is printed to the console, and the sender is told that the command
        // failed.
        e.printStackTrace();
        // The error message is sent for failures from any subcommand, such as a failed file write
        // or a malformed entry read by info.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf((getInstance()).getConfig().get("error"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
      }
      // Returning true in every path means Bukkit never prints the usage line from plugin.yml. The
      // plugin's own usage message takes that role.
      return true;
    }
    return true;
  }

  /**
   * Dispatches on the procedure name, ignoring case. Only "spawnEffects" does anything, and any
   * other name returns without effect. Each call schedules a new timer, so calling it again adds a
   * second task alongside the first.
   */
  public static void procedure(String _procedure, List args) throws Exception {
    if (_procedure.equalsIgnoreCase("spawnEffects")) {
      // The task is run asynchronously with no initial delay, and its period in ticks is config
      // "delay" parsed as a double and cast to long. A delay of "20" therefore redraws every
      // effect once per 20 ticks, and "2.9" gives 2.
      new BukkitRunnable() {
        // The three fields hold the particle data built for the current effect: a DustTransition,
        // an ItemStack or a BlockData. Each one is assigned just before the spawnParticle call
        // that uses it, so a value left from an earlier effect is not reused by a later one.
        Object dustTransition;
        Object itemStack;
        Object blockData;

        @Override
        public void run() {
          // One try wraps the whole pass over all effects. The first malformed entry, such as an
          // unknown world, a bad particle name or a missing list, ends that run, and the effects
          // after it are not drawn. Because run returns normally, the timer keeps firing on later
          // ticks.
          try {
            // size() is an Integer and 0.0 a Double. checkEquals compares them as doubles, so no
            // effects are drawn while nobody is online.
            if (!(checkEquals(createList(Bukkit.getOnlinePlayers()).size(), 0.0))) {
              // Iterates the top-level keys of database.yml, each one an effect name. Every field
              // read below loads and parses the file again, which is why edits saved by the
              // command are picked up on the next run without a reload.
              for (Object effect : createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false))) {
                // An effect with neither a permission nor a placeholder key is drawn in its world
                // for everyone. One with a permission goes to the per-player branch further down.
                // One with only a placeholder matches neither branch and is not drawn.
                if (((((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".permission").toString()) == null) && ((((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".placeholder").toString()) == null)))) {
                  // Chooses the particle data by name. Particles other than DUST,
                  // DUST_COLOR_TRANSITION and anything containing REDSTONE get an ItemStack, a
                  // BlockData, a shriek integer or no data. Those three instead get a
                  // DustTransition built from color and colortransition.
                  if ((!(checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()), "DUST")) && !(checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()), "DUST_COLOR_TRANSITION")) && !(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString())).contains("REDSTONE")))) {
                    // Any particle whose name contains ITEM takes the ItemStack built from the
                    // entry's item material. The comparison is case-sensitive, and create
                    // upper-cases the particle when writing it.
                    if (String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString())).contains("ITEM")) {
                      // The location entries are cast to Number in the world-wide path, so
                      // location must hold YAML numbers. Offsets, count and speed go through
                      // String.valueOf and Double.parseDouble, so numeric strings written by
                      // modify also work. count is truncated to int, so 1.7 draws 1 particle.
                      itemStack = new ItemStack(Material.getMaterial(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".item").toString()))));
                      (Bukkit.getWorld(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".world").toString())))).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()))), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(0)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(1)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(2)).doubleValue(), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".speed").toString()))), itemStack, true);
                    } else if (!(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString())).contains("BLOCK_MARKER")) && !(checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()), "BLOCK_DUST"))) {
                      // SHRIEK takes an integer as its data. nextInt(origin, bound) includes the
                      // lower bound and excludes the upper one, so the default shriek [1, 2]
                      // always gives 1. Equal bounds, such as [3, 3], make nextInt throw, which
                      // ends the run through the catch below.
                      if (checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()), "SHRIEK")) {
                        (Bukkit.getWorld(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".world").toString())))).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()))), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(0)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(1)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(2)).doubleValue(), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".speed").toString()))), (int) ThreadLocalRandom.current().nextInt(((int) Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".shriek").toString())).get(0)))), ((int) Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".shriek").toString())).get(1))))), true);
                      } else {
                        (Bukkit.getWorld(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".world").toString())))).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()))), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(0)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(1)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(2)).doubleValue(), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".speed").toString()))), null, true);
                      }
                    } else {
                      // Particles containing BLOCK_MARKER, and BLOCK_DUST, take block data built
                      // from the entry's block name after upper-casing it, so "stone" works. An
                      // unknown name gives null from getMaterial, and the createBlockData call on
                      // it then throws.
                      blockData = Material.getMaterial(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".block").toString())).toUpperCase()).createBlockData();
                      (Bukkit.getWorld(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".world").toString())))).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()))), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(0)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(1)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(2)).doubleValue(), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".speed").toString()))), blockData, true);
                    }
                  } else if (!(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString())).contains("FALLING_DUST"))) {
                    // Both colours are read as three parsed and truncated components, and the dust
                    // size is fixed at 1. With color [255, 0, 0] and colortransition [0, 0, 255],
                    // the particle is drawn from red towards blue. A component outside 0 to 255
                    // makes Color.fromRGB throw, and the catch below reports it.
                    dustTransition = new Particle.DustTransition(Color.fromRGB((int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".color").toString())).get(0)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".color").toString())).get(1)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".color").toString())).get(2))))), Color.fromRGB((int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".colortransition").toString())).get(0)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".colortransition").toString())).get(1)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".colortransition").toString())).get(2))))), 1F);
                    (Bukkit.getWorld(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".world").toString())))).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".particle").toString()))), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(0)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(1)).doubleValue(), ((Number) ((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location").toString())).get(2)).doubleValue(), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".speed").toString()))), dustTransition, true);
                  }
                } else if (((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(effect)).append(".permission").toString()) != null) {
                  // Gives the loop below the key of the permission-gated effect. Inside the loop,
                  // each field path is built from currentEffect.
                  currentEffect = effect;
                  // Each online player who holds the entry's permission gets a separate
                  // spawnParticle call on the Player. Only that player sees the particles, while
                  // others at the same spot see nothing.
                  for (Object player : createList(Bukkit.getOnlinePlayers())) {
                    // The permission node is read back from database.yml as text, so a node set
                    // through modify is matched exactly as typed.
                    if ((((Permissible) player).hasPermission(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".permission").toString()))))) {
                      // The same particle-type dispatch as in the world-wide branch.
                      // Player.spawnParticle has no force flag, and here all location values are
                      // parsed from text, so numeric strings are accepted for location as well.
                      if (!(checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()), "DUST")) && !(checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()), "DUST_COLOR_TRANSITION")) && !(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString())).contains("REDSTONE"))) {
                        if (String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString())).contains("ITEM")) {
                          // The ItemStack is rebuilt for every qualifying player, from that
                          // player's own lookup of the item key.
                          itemStack = new ItemStack(Material.getMaterial(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".item").toString()))));
                          ((Player) player).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(2))), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".speed").toString()))), itemStack);
                        } else if (!(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString())).contains("BLOCK_MARKER")) && !(checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()), "BLOCK_DUST"))) {
                          // The same SHRIEK rule applies: a random integer from the first shriek
                          // bound up to, but not including, the second, chosen again for each
                          // player.
                          if (checkEquals(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()), "SHRIEK")) {
                            ((Player) player).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(2))), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".speed").toString()))), (int) ThreadLocalRandom.current().nextInt(((int) Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".shriek").toString())).get(0)))), ((int) Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".shriek").toString())).get(1))))));
                          } else {
                            ((Player) player).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(2))), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".speed").toString()))), null);
                          }
                        } else {
                          // An unknown block name makes this line throw, and the rest of the run
                          // is skipped, including players not yet served.
                          blockData = Material.getMaterial(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".block").toString())).toUpperCase()).createBlockData();
                          ((Player) player).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(2))), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".speed").toString()))), blockData);
                        }
                      } else if (!(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(player)).append(".particle").toString())).contains("FALLING_DUST"))) {
                        // The DustTransition is built for each player from color and
                        // colortransition, with the same 0 to 255 limit per component and a size
                        // of 1.
                        dustTransition = new Particle.DustTransition(Color.fromRGB((int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".color").toString())).get(0)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".color").toString())).get(1)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".color").toString())).get(2))))), Color.fromRGB((int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".colortransition").toString())).get(0)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".colortransition").toString())).get(1)))), (int) (Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".colortransition").toString())).get(2))))), 1F);
                        ((Player) player).spawnParticle(Particle.valueOf(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".particle").toString()))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location").toString())).get(2))), (int) (Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".count").toString())))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(0))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(1))), Double.parseDouble(String.valueOf(((List) ((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".location-offset").toString())).get(2))), Double.parseDouble(String.valueOf(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).get(new StringBuilder().append(String.valueOf(currentEffect)).append(".speed").toString()))), dustTransition);
                      }
                    }
                  }
                }
              }
            }
          } catch (Exception e) {
            // Errors are only printed to the console. No sender is told, and the timer keeps
            // running.
            e.printStackTrace();
          }
        }

      }.runTaskTimerAsynchronously(getInstance(), 0, (long) Double.parseDouble(String.valueOf((getInstance()).getConfig().get("delay"))));
    }
  }

  /**
   * Returns null for any name and arguments.
   */
  @SuppressWarnings("unused")
  public static Object function(String _function, List args) throws Exception {
    return null;
  }

  /**
   * Normalises any value to a List so callers can use size() and for-each on it. A List is
   * returned as the same object. An array, including an enum values() array, is read element by
   * element through reflection. A Collection such as a key Set is copied, an Iterator is drained,
   * and any other single object becomes a one-element list. A null argument throws
   * NullPointerException at getClass.
   */
  public static List createList(Object _obj) {
    if (_obj instanceof List) {
      return ((List) _obj);
    }
    List<Object> _list = new ArrayList<Object>();
    // Uses java.lang.reflect.Array because the argument may be an array of primitives, which
    // cannot be cast to Object[]. With String[] args of length 2, the list has those 2 elements in
    // order.
    if (_obj.getClass().isArray()) {
      int _length = java.lang.reflect.Array.getLength(_obj);
      for (int _index = 0; _index < _length; _index++) {
        _list.add(java.lang.reflect.Array.get(_obj, _index));
      }
    } else if (_obj instanceof Collection) {
      _list.addAll(((Collection<?>) _obj));
    } else if (_obj instanceof Iterator) {
      ((Iterator<?>) _obj).forEachRemaining(_list::add);
    } else {
      // A lone object is wrapped, not rejected, so createList("x").size() is 1.
      _list.add(_obj);
    }
    return _list;
  }

  /**
   * Copies a resource bundled at the root of the plugin jar, for example /database.yml, to the
   * same relative path under the data folder. Only a missing file is copied, so an existing
   * database.yml is left untouched. Parent directories are created first, so this also works
   * before the data folder exists.
   */
  public static void createResourceFile(String path) {
    Path r_path = getInstance().getDataFolder().toPath().resolve(path);
    if (Files.notExists(r_path)) {
      try {
        // The leading slash makes getResourceAsStream look from the jar root, not relative to the
        // package of PluginMain.
        InputStream stream = PluginMain.class.getResourceAsStream("/" + path);
        try {
          // The data folder is created here because Files.copy does not create missing parent
          // directories.
          Files.createDirectories(r_path.getParent());
          Files.copy(stream, r_path);
        } finally {
          if (stream != null) {
            stream.close();
          }
        }
      } catch (IOException e) {
        // Only IOException is caught and printed. A failed copy leaves database.yml missing, and
        // later create commands then fail on the append.
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns the instance stored by onEnable, or null before that.
   */
  public static PluginMain getInstance() {
    return instance;
  }

  /**
   * Suggests completions by argument count and by the first word or third word typed. The branches
   * are tested in order and the first match wins, so the more specific tests must stay above the
   * size-4 "<value>" fallback for modify. Returning null hands completion back to Bukkit, which by
   * default offers online player names.
   */
  public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("blockeffects")) {
      try {
        // size() is an int compared with the double 1.0. Zero or one argument means the first word
        // is being typed.
        if (createList(args).size() <= 1.0) {
          // formatList keeps only the entries starting with what has been typed, ignoring case,
          // and sorts them. Typing "re" therefore offers reload and remove.
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "help", "reload", "create", "remove", "modify", "particles", "info", "list" })), args);
        } else if (checkEquals(createList(args).size(), 2.0) && (((args.length > 0) ? args[0] : null)).startsWith("c")) {
          // The second argument of create is a free-form name, so only the "<name>" hint is
          // offered.
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<name>" })), args);
        } else if (checkEquals(createList(args).size(), 2.0) && (((args.length > 0) ? args[0] : null)).startsWith("r")) {
          // Applies to any first word starting with r, which covers both remove and reload. It
          // lists every top-level key of database.yml with no filtering by what has been typed.
          List effectNames = new ArrayList();
          for (Object _forEachItem : createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false))) {
            effectNames.add(_forEachItem);
          }
          return effectNames;
        } else if (checkEquals(createList(args).size(), 2.0) && (((args.length > 0) ? args[0] : null)).startsWith("m")) {
          List effectNames = new ArrayList();
          for (Object _forEachItem : createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false))) {
            effectNames.add(_forEachItem);
          }
          return effectNames;
        } else if (checkEquals(createList(args).size(), 2.0) && (((args.length > 0) ? args[0] : null)).startsWith("i")) {
          List effectNames = new ArrayList();
          for (Object _forEachItem : createList(((ConfigurationSection) YamlConfiguration.loadConfiguration(new File(String.valueOf((getInstance()).getDataFolder()), "database.yml"))).getKeys(false))) {
            effectNames.add(_forEachItem);
          }
          return effectNames;
        } else if (checkEquals(createList(args).size(), 3.0) && (((args.length > 0) ? args[0] : null)).startsWith("c")) {
          // Only particle constants whose names start with the third argument exactly as typed are
          // offered. The names are upper case, so "fl" matches nothing while "FL" offers FLAME and
          // others.
          List particleNames = new ArrayList();
          for (Object _forEachItem : createList(Particle.values())) {
            if (String.valueOf(_forEachItem).startsWith((((args.length > 2) ? args[2] : null)))) {
              particleNames.add(String.valueOf(_forEachItem));
            }
          }
          return particleNames;
        } else if (checkEquals(createList(args).size(), 3.0) && (((args.length > 0) ? args[0] : null)).startsWith("m")) {
          // Lists the field words modify understands, plus "condition", which leads into the
          // permission and placeholder forms that modify detects from the fourth argument.
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "count", "speed", "item", "block", "color", "colortransition", "offset", "condition", "shriek" })), args);
        } else if (checkEquals(createList(args).size(), 4.0) && checkEquals((((args.length > 2) ? args[2] : null)), "item")) {
          // Offers every Material constant, unfiltered, when the field is item. The same list is
          // offered for block below.
          List materialNames = new ArrayList();
          for (Object _forEachItem : createList(Material.values())) {
            materialNames.add(String.valueOf(_forEachItem));
          }
          return materialNames;
        } else if (checkEquals(createList(args).size(), 4.0) && checkEquals((((args.length > 2) ? args[2] : null)), "block")) {
          List materialNames = new ArrayList();
          for (Object _forEachItem : createList(Material.values())) {
            materialNames.add(String.valueOf(_forEachItem));
          }
          return materialNames;
        } else if (checkEquals(createList(args).size(), 4.0) && (((args.length > 2) ? args[2] : null)).startsWith("condition")) {
          // Suggests the two condition forms. The entries contain spaces and are shown as hints,
          // not as single words to insert.
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "placeholder <placeholder> <value>", "permission <permission>" })), args);
        } else if (checkEquals(createList(args).size(), 4.0) && (((args.length > 2) ? args[2] : null)).startsWith("color")) {
          // Colour components are typed one per argument, so the hint shrinks as each one is
          // entered: "<r> <g> <b>", then "<g> <b>", then "<b>". startsWith("color") covers
          // colortransition too.
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<r> <g> <b>" })), args);
        } else if (checkEquals(createList(args).size(), 5.0) && (((args.length > 2) ? args[2] : null)).startsWith("color")) {
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<g> <b>" })), args);
        } else if (checkEquals(createList(args).size(), 6.0) && (((args.length > 2) ? args[2] : null)).startsWith("color")) {
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<b>" })), args);
        } else if (checkEquals(createList(args).size(), 4.0) && checkEquals((((args.length > 2) ? args[2] : null)), "offset")) {
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<x> <y> <z>" })), args);
        } else if (checkEquals(createList(args).size(), 5.0) && checkEquals((((args.length > 2) ? args[2] : null)), "offset")) {
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<y> <z>" })), args);
        } else if (checkEquals(createList(args).size(), 6.0) && checkEquals((((args.length > 2) ? args[2] : null)), "offset")) {
          return formatList(new ArrayList<>(Arrays.asList(new String[] { "<z>" })), args);
        } else if (checkEquals(createList(args).size(), 5.0) && (((args.length > 0) ? args[0] : null)).startsWith("m") && (((args.length > 2) ? args[2] : null)).startsWith("sh")) {
          // For "modify <name> shriek", the fourth argument starts the pair of bounds. This check
          // comes after the colour and offset branches, so only field words starting with "sh"
          // reach it.
          return new ArrayList<>(Arrays.asList(new String[] { "<value> <value>" }));
        } else if (checkEquals(createList(args).size(), 4.0) && (((args.length > 0) ? args[0] : null)).startsWith("m")) {
          // Fallback for the value of a modify field not handled above, such as count or speed. It
          // is returned without formatList, so the hint stays visible whatever has been typed.
          return new ArrayList<>(Arrays.asList(new String[] { "<value>" }));
        } else {
          // Any other position gets null, which lets Bukkit use its default completion.
          return null;
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Filters the candidates by the last argument, the word being typed, and sorts the matches. With
   * last argument "" every candidate is kept. With "co", only count, color and colortransition are
   * kept. The candidate list passed in is not changed.
   */
  public static List<String> formatList(List<String> ogList, String[] args) {
    List<String> completions = new ArrayList<>();
    StringUtil.copyPartialMatches(args[args.length - 1], ogList, completions);
    Collections.sort(completions);
    return completions;
  }

  /**
   * Equality test used throughout. If either value is null, it returns false, so absent arguments
   * never match. Two Numbers of different types are compared by double value, so Integer 2 equals
   * Double 2.0. Anything else uses equals, which keeps String comparison case-sensitive and makes
   * "2" differ from 2.
   */
  public static boolean checkEquals(Object value1, Object value2) {
    if (value1 == null || value2 == null) {
      return false;
    }
    // Needed because the callers compare List.size() results, which are Integers, with double
    // literals such as 0.0 or 2.0, and Integer.equals would reject a Double.
    if (value1 instanceof Number && value2 instanceof Number) {
      return ((Number) value1).doubleValue() == ((Number) value2).doubleValue();
    }
    return value1.equals(value2);
  }

}
