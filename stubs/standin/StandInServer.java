// Stand-in server, not a Minecraft server: it plays the host's part for one plug-in. It loads the
// plug-in named by plugin.yml on the classpath, enables it, runs typed lines as commands from the
// console or one of two online players, runs the scheduled tasks tick by tick, and prints every
// message and particle the plug-in sends. Lines: "<command> [args]", "as <player> <command> [args]",
// "tab [as <player>] <command> [args]", "tick [n]", "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager {

  private final File folder;
  private final PrintStream out;
  private final World world = new StandInWorld("world");
  private final CommandSender console = new Sender("CONSOLE", true);
  private final List<Player> players = new ArrayList<>();
  private final List<Task> tasks = new ArrayList<>();
  private long currentTick;
  private JavaPlugin plugin;

  public StandInServer(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    players.add(new StandInPlayer("Alice", true, new Location(world, 10.5, 64.0, -3.2)));
    players.add(new StandInPlayer("Bob", false, new Location(world, 0.5, 70.0, 8.5)));
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
    server.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    while ((line = in.readLine()) != null && server.handle(line)) {
    }
    server.stop();
  }

  /** Makes this Bukkit's server, creates the class plugin.yml names and enables it. */
  public void start() throws Exception {
    Bukkit.setServer(this);
    PluginDescriptionFile description;
    try (InputStream stream = StandInServer.class.getResourceAsStream("/plugin.yml")) {
      description = new PluginDescriptionFile(stream);
    }
    plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
    plugin.onEnable();
    out.println("Enabled " + description.getName() + " " + description.getVersion() + " in " + plugin.getDataFolder());
  }

  public void stop() {
    plugin.onDisable();
    out.println("Stopped");
  }

  /** Runs one typed line; returns false on "stop". */
  public boolean handle(String line) {
    List<String> words = new ArrayList<>(Arrays.asList(line.stripLeading().split(" ", -1)));
    boolean tab = words.get(0).equals("tab");
    if (tab) {
      words.remove(0);
    } else {
      words.removeIf(String::isEmpty);
    }
    if (words.isEmpty()) {
      return true;
    }
    if (!tab && words.get(0).equals("stop")) {
      return false;
    }
    if (!tab && words.get(0).equals("tick")) {
      if (words.size() > 1 && !words.get(1).matches("\\d+")) {
        out.println("tick takes a whole number of ticks");
      } else {
        tick(words.size() > 1 ? Long.parseLong(words.get(1)) : 1);
      }
      return true;
    }
    CommandSender sender = console;
    if (words.get(0).equals("as") && words.size() > 1) {
      sender = players.stream().filter(player -> player.toString().equals(words.get(1))).findFirst().orElse(null);
      if (sender == null) {
        out.println("Unknown player: " + words.get(1));
        return true;
      }
      words.subList(0, 2).clear();
    }
    if (words.isEmpty() || !plugin.getDescription().getCommands().containsKey(words.get(0))) {
      out.println("Unknown command: " + String.join(" ", words));
      return true;
    }
    Command command = new Command(words.get(0));
    String[] args = words.subList(1, words.size()).toArray(new String[0]);
    if (tab) {
      out.println("[tab] " + plugin.onTabComplete(sender, command, words.get(0), args));
    } else {
      plugin.onCommand(sender, command, words.get(0), args);
    }
    return true;
  }

  /** Advances n ticks, running each task whose tick has come. */
  public void tick(long n) {
    for (long i = 0; i < n; i++, currentTick++) {
      for (Task task : new ArrayList<>(tasks)) {
        if (task.next <= currentTick) {
          task.next = currentTick + task.period;
          task.runnable.run();
        }
      }
    }
  }

  @Override
  public List<Player> getOnlinePlayers() {
    // Hands out the live list, so callers can add or remove players; Bukkit's getOnlinePlayers
    // gives an unmodifiable view.
    return players;
  }

  @Override
  public World getWorld(String name) {
    return world.getName().equals(name) ? world : null;
  }

  @Override
  public PluginManager getPluginManager() {
    return this;
  }

  /** The stand-in fires no events, so a listener needs no record. */
  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
  }

  @Override
  public BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {
    // Tasks never run on their own: they run on the caller's thread inside tick, unlike Bukkit's
    // scheduler, which runs them on the server's tick loop or, for async tasks, on other threads.
    Task task = new Task(runnable, currentTick + delay, Math.max(1, period));
    tasks.add(task);
    return task;
  }

  private void printParticle(String receiver, Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, Object data, String force) {
    String shown = data == null ? "none" : data instanceof ItemStack ? "item " + ((ItemStack) data).getType() : data instanceof BlockData ? "block " + ((BlockData) data).getMaterial()
            : data instanceof Particle.DustTransition ? "dust " + ((Particle.DustTransition) data).getColor() + " to " + ((Particle.DustTransition) data).getToColor() + " size " + ((Particle.DustTransition) data).getSize() : "delay " + data;
    out.println("[particle] " + receiver + " " + particle + " at " + x + " " + y + " " + z + " count " + count + " offset " + offsetX + " " + offsetY + " " + offsetZ + " speed " + extra + " data " + shown + force);
  }

  private static final class Task implements BukkitTask {

    private final Runnable runnable;
    private long next;
    private final long period;

    private Task(Runnable runnable, long next, long period) {
      this.runnable = runnable;
      this.next = next;
      this.period = period;
    }
  }

  private final class StandInWorld implements World {

    private final String name;

    private StandInWorld(String name) {
      this.name = name;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force) {
      printParticle("world " + name, particle, x, y, z, count, offsetX, offsetY, offsetZ, extra, data, " force " + force);
    }
  }

  /** The console, or a player: an op holds every permission, anyone else none. */
  private class Sender implements CommandSender {

    private final String name;
    private final boolean op;

    private Sender(String name, boolean op) {
      this.name = name;
      this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
      // Every permission check answers with the op flag alone, with none of Bukkit's permission
      // nodes or defaults.
      return op;
    }

    @Override
    public void sendMessage(String message) {
      out.println("[" + name + "] " + message);
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private final class StandInPlayer extends Sender implements Player {

    private final Location location;

    private StandInPlayer(String name, boolean op, Location location) {
      super(name, op);
      this.location = location;
    }

    @Override
    public Location getLocation() {
      return location;
    }

    @Override
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
      printParticle("player " + this, particle, x, y, z, count, offsetX, offsetY, offsetZ, extra, data, "");
    }
  }
}
