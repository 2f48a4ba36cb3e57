/*
 * Drives the plug-in end to end through StandInServer. Each test starts a fresh server over its
 * own temporary folder, feeds it typed lines through run, and checks three things: the printed
 * replies, the particle lines the timer produces and the database.yml the plug-in writes. run
 * clears the captured output first, so each call returns only what its own lines printed, with
 * section-sign colour codes removed. stored reloads database.yml on every call, so it sees each
 * write the plug-in has made so far. The first block of tests covers one command or job each; the
 * second covers the rules they rest on.
 */
package vb.$blockeffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server as a user does: typed lines, ticks, database.yml. */
class PluginMainTest {

  /**
   * JUnit gives each test a new empty folder, so every test starts with no effects stored.
   */
  @TempDir
  File folder;

  /**
   * Collects everything the server prints; run reads and resets it.
   */
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private StandInServer server;

  @BeforeEach
  void start() throws Exception {
    // Autoflush and UTF-8, so every println lands in bytes at once and decodes back with the same
    // charset in run.
    server = new StandInServer(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    // Enabling writes config.yml and database.yml under plugins/BlockEffects and schedules the
    // timer, which the first test checks.
    server.start();
  }

  /** Runs the lines and returns what the server printed, colour codes stripped. */
  private String run(String... lines) {
    bytes.reset();
    for (String line : lines) {
      server.handle(line);
    }
    // The pattern drops a section sign and the one character after it, so "§aBlockEffects" reads
    // "BlockEffects"; the reload test looks at the raw bytes to see the codes.
    return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
  }

  private Path data(String name) {
    // StandInServer.start builds the data folder as plugins/ plus the name from plugin.yml, under
    // the temp folder.
    return folder.toPath().resolve("plugins/BlockEffects/" + name);
  }

  private Object stored(String path) {
    // A dotted path such as glow.location walks nested sections; a missing effect or key gives
    // null.
    return YamlConfiguration.loadConfiguration(data("database.yml").toFile()).get(path);
  }

  private List<String> particles(String output) {
    // Replies and the enable line are dropped; only spawned particles remain.
    return output.lines().filter(line -> line.startsWith("[particle]")).toList();
  }

  // The jobs, one test each.

  @Test
  void enableWritesTheFilesAndStartsTheTimerEveryDelayTicks() throws Exception {
    // Enable alone must have written both files.
    assertTrue(Files.exists(data("config.yml")) && Files.exists(data("database.yml")));
    // The hand-written effect goes in place before a second server starts, so that server's enable
    // reads it from the file.
    Files.writeString(data("database.yml"), "glow:\n  particle: FLAME\n  world: world\n  count: 2\n  speed: 0.5\n  location: [1.0, 2.0, 3.0]\n  location-offset: [0.1, 0.2, 0.3]\n");
    // The new server has its own tick counter starting at 0 and becomes Bukkit's server; the first
    // server is never ticked again.
    server = new StandInServer(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    server.start();
    // The task runs on the very first tick, tick 0, and is next due at tick 20.
    assertEquals(List.of("[particle] world world FLAME at 1.0 2.0 3.0 count 2 offset 0.1 0.2 0.3 speed 0.5 data none force true"), particles(run("tick")));
    // Ticks 1 to 19 spawn nothing and the following single tick is tick 20, which spawns again, so
    // the timer repeats every 20 ticks.
    assertEquals(List.of(), particles(run("tick 19")));
    assertEquals(1, particles(run("tick")).size());
  }

  @Test
  void reloadRereadsConfigAndShowsTheVersion() throws Exception {
    // The reload reply comes from config.yml; changing its text shows that rl rereads the file
    // rather than keeping what enable read.
    Files.writeString(data("config.yml"), Files.readString(data("config.yml")).replace("reloaded.", "read again."));
    assertEquals("[CONSOLE] BlockEffects v1.0 read again.\n", run("blockeffects rl"));
    // bytes still holds the unstripped output of the last run, where the name is coloured with §a
    // and the version with §7.
    assertTrue(bytes.toString(StandardCharsets.UTF_8).contains("\u00a7aBlockEffects \u00a77v1.0"));
  }

  @Test
  void createStoresThePlayersSpotAndReplacesAnEffectOfTheSameName() {
    // c is an alias of create; the next line replaces this first glow.
    run("as Alice blockeffects c glow flame");
    // The reply shows the particle in lower case with the underscore as a space.
    assertEquals("[Alice] Created effect glow with particle end rod.\n", run("as Alice blockeffects create glow end_rod"));
    // Both lines are rejected: a player must name a particle and the console needs x, y and z, so
    // glow keeps END_ROD.
    run("as Alice blockeffects create glow", "blockeffects create glow flame world 1 2");
    assertEquals("END_ROD", stored("glow.particle"));
    assertEquals("world", stored("glow.world"));
    // A player's effect takes the player's spot; StandInServer puts Alice at 10.5, 64.0, -3.2.
    assertEquals(List.of(10.5, 64.0, -3.2), stored("glow.location"));
    assertEquals(List.of(1, 2), stored("glow.shriek"));
    // Creating glow again replaced it, leaving a single top-level key.
    assertEquals(1, YamlConfiguration.loadConfiguration(data("database.yml").toFile()).getKeys(false).size());
  }

  @Test
  void removeDeletesTheEffectAndCreateStillAppendsAfterwards() {
    run("as Alice blockeffects create glow flame");
    // r is an alias of remove.
    assertEquals("[Alice] Removed effect glow.\n", run("as Alice blockeffects r glow"));
    assertNull(stored("glow"));
    assertEquals("[Alice] No effect named glow.\n", run("as Alice blockeffects remove glow"));
    assertTrue(run("as Alice blockeffects remove").contains("Wrong arguments."));
    // A create after a removal still adds a new effect.
    run("as Alice blockeffects create spark heart");
    assertEquals("HEART", stored("spark.particle"));
  }

  @Test
  void modifyStoresTheValue() {
    run("as Alice blockeffects create glow flame");
    // The count reaches the file as the typed text "5", yet the timer spawns with count 5.
    assertEquals("[Alice] Set count of glow to 5.\n", run("as Alice blockeffects m glow count 5"));
    assertEquals("5", stored("glow.count"));
    assertTrue(particles(run("tick")).get(0).contains(" count 5 "));
  }

  @Test
  void particlesListsEveryParticle() {
    // The list follows the declaration order of the Particle enum.
    assertEquals("[CONSOLE] Particles: FLAME, END_ROD, HEART, CLOUD, PORTAL, NOTE, DUST, DUST_COLOR_TRANSITION, REDSTONE, ITEM_CRACK, BLOCK_MARKER, BLOCK_DUST, FALLING_DUST, SHRIEK\n", run("blockeffects p"));
  }

  @Test
  void infoShowsEveryFieldOfAPlayerOrConsoleEffectOrSaysWhatIsWrong() {
    run("as Alice blockeffects create glow end_rod", "as Alice blockeffects modify glow condition permission vip.glow", "blockeffects create spark flame world 1 2.5 -3");
    // info rounds coordinates to whole numbers (10.5 as 11, -3.2 as -3, and for spark 2.5 as 3);
    // fields never set show their defaults, and an unset permission shows as None.
    assertEquals("[Alice] Effect glow: particle END_ROD, world world, location 11, 64, -3, offset 0, 0, 0, count 1, speed 0.1, item STONE, block STONE, color 255, 0, 0, color transition 255, 0, 0, permission vip.glow, shriek 1, 2\n", run("as Alice blockeffects i glow"));
    assertEquals("[CONSOLE] Effect spark: particle FLAME, world world, location 1, 3, -3, offset 0, 0, 0, count 1, speed 0.1, item STONE, block STONE, color 255, 0, 0, color transition 255, 0, 0, permission None, shriek 1, 2\n", run("blockeffects info spark"));
    // An unknown name and a missing name get different replies.
    assertEquals("[Alice] No effect named fog.\n", run("as Alice blockeffects info fog"));
    assertTrue(run("as Alice blockeffects info").contains("Wrong arguments."));
  }

  @Test
  void listShowsTheNamesInFileOrder() {
    run("as Alice blockeffects create b flame", "as Alice blockeffects create a flame", "as Alice blockeffects create c flame");
    // Names come back in the order they were created, not sorted.
    assertEquals("[Alice] Effects: b, a, c\n", run("as Alice blockeffects l"));
  }

  @Test
  void helpAnswersNoWordHelpAndAnyOtherWord() {
    String help = run("blockeffects");
    assertTrue(help.startsWith("[CONSOLE] BlockEffects commands:"), help);
    assertEquals(help, run("blockeffects help"));
    // A subcommand in the wrong case is not matched and falls back to help.
    assertEquals(help, run("blockeffects Create"));
  }

  @Test
  void withoutThePermissionEverySubcommandAnswersNoPermissionOnly() {
    for (String line : new String[] { "blockeffects", "blockeffects create glow flame", "blockeffects list", "blockeffects reload" }) {
      assertEquals("[Bob] You do not have permission to do that.\n", run("as Bob " + line));
    }
    // The refused create wrote nothing.
    assertNull(stored("glow"));
  }

  @Test
  void tabCompletesEachPosition() {
    run("as Alice blockeffects create glow flame");
    // Subcommands are filtered by the typed prefix.
    assertEquals("[tab] [reload, remove]\n", run("tab as Alice blockeffects r"));
    assertEquals("[tab] [<name>]\n", run("tab blockeffects create "));
    // At the effect-name position every stored name is offered whatever was typed, so x still
    // yields glow.
    assertEquals("[tab] [glow]\n", run("tab blockeffects info x"));
    assertEquals("[tab] [END_ROD]\n", run("tab blockeffects create glow EN"));
    assertEquals("[tab] [color, colortransition, condition, count]\n", run("tab blockeffects modify glow c"));
    assertTrue(run("tab blockeffects modify glow block ").contains("DIAMOND_BLOCK"));
    // Each condition kind is offered with its argument hints.
    assertEquals("[tab] [permission <permission>, placeholder <placeholder> <value>]\n", run("tab blockeffects modify glow condition "));
    // After the red value, green and blue are offered together as one hint.
    assertEquals("[tab] [<g> <b>]\n", run("tab blockeffects modify glow color 1 "));
    assertEquals("[tab] [<value> <value>]\n", run("tab blockeffects modify glow shriek 1 "));
    // list takes no arguments, so completion returns null.
    assertEquals("[tab] null\n", run("tab blockeffects list x"));
  }

  @Test
  void theTimerSpawnsAnEffectWithoutConditionInItsWorldForced() {
    run("as Alice blockeffects create glow end_rod");
    // With no condition the effect goes to the world with force true, at Alice's spot, with count
    // 1, no offset, speed 0.1 and no data.
    assertEquals(List.of("[particle] world world END_ROD at 10.5 64.0 -3.2 count 1 offset 0.0 0.0 0.0 speed 0.1 data none force true"), particles(run("tick")));
  }

  // The rules the jobs rest on.

  @Test
  void theConsoleTypesWorldAndPositionOrGetsUsage() {
    // Two numbers are too few: the console must give x, y and z.
    assertTrue(run("blockeffects create spark flame world 1 2").contains("Wrong arguments."));
    assertNull(stored("spark"));
    run("blockeffects create spark shriek world 1 2.5 -3", "blockeffects create glow flame world 0 0 0");
    assertEquals("world", stored("spark.world"));
    // The position keeps the numbers as YAML reads them back: 1 and -3 as integers, 2.5 as a
    // double.
    assertEquals(List.of(1, 2.5, -3), stored("spark.location"));
    List<String> spawned = particles(run("tick"));
    assertEquals("[particle] world world SHRIEK at 1.0 2.5 -3.0 count 1 offset 0.0 0.0 0.0 speed 0.1 data delay 1 force true", spawned.get(0));
    // Both console effects spawn, including the one at 0 0 0.
    assertEquals(2, spawned.size());
  }

  @Test
  void modifyWritesEachKindOfField() {
    run("as Alice blockeffects create glow flame");
    // Replies show names in lower case with spaces, here diamond block.
    assertEquals("[Alice] Set item of glow to diamond block.\n", run("as Alice blockeffects modify glow item DIAMOND_BLOCK"));
    assertEquals("DIAMOND_BLOCK", stored("glow.item"));
    assertEquals("[Alice] Set color transition of glow to 0 0 255.\n", run("as Alice blockeffects modify glow colortransition 0 0 255"));
    // Colours are stored as lists of the typed strings.
    assertEquals(List.of("0", "0", "255"), stored("glow.colortransition"));
    run("as Alice blockeffects modify glow offset 0.5 1 0.5");
    // offset is stored under location-offset.
    assertEquals(List.of("0.5", "1", "0.5"), stored("glow.location-offset"));
    assertEquals("[Alice] Set shriek of glow to 3 8.\n", run("as Alice blockeffects modify glow shriek 3 8"));
    assertEquals(List.of("3", "8"), stored("glow.shriek"));
    assertEquals("[Alice] Set permission of glow to vip.\n", run("as Alice blockeffects modify glow condition permission vip"));
    assertEquals("vip", stored("glow.permission"));
    // A dash clears a condition: the reply says none and the key is removed.
    assertEquals("[Alice] Set permission of glow to none.\n", run("as Alice blockeffects modify glow condition permission -"));
    assertNull(stored("glow.permission"));
    // An unknown field, an unknown effect and a missing value each get their own answer.
    assertTrue(run("as Alice blockeffects modify glow size 2").contains("Unknown field."));
    assertEquals("[Alice] No effect named spark.\n", run("as Alice blockeffects modify spark count 2"));
    assertTrue(run("as Alice blockeffects modify glow count").contains("Wrong arguments."));
  }

  @Test
  void theSpawnDataFollowsTheParticleKind() {
    run("as Alice blockeffects create a item_crack", "as Alice blockeffects modify a item APPLE",
            "as Alice blockeffects create b block_dust", "as Alice blockeffects modify b block diamond_block",
            "as Alice blockeffects create c shriek",
            "as Alice blockeffects create d dust_color_transition", "as Alice blockeffects modify d colortransition 0 0 255.9",
            "as Alice blockeffects create e redstone");
    List<String> spawned = particles(run("tick"));
    assertEquals(5, spawned.size());
    // ITEM_CRACK gets an ItemStack of the effect's item.
    assertTrue(spawned.get(0).endsWith("ITEM_CRACK at 10.5 64.0 -3.2 count 1 offset 0.0 0.0 0.0 speed 0.1 data item APPLE force true"), spawned.get(0));
    // BLOCK_DUST gets block data of the effect's block.
    assertTrue(spawned.get(1).endsWith("data block DIAMOND_BLOCK force true"), spawned.get(1));
    assertTrue(spawned.get(2).endsWith("data delay 1 force true"), spawned.get(2));
    // The typed 255.9 ends up as 255, cut down to a whole number; the start colour is the default
    // 255, 0, 0 and the size is 1.0.
    assertTrue(spawned.get(3).endsWith("data dust 255,0,0 to 0,0,255 size 1.0 force true"), spawned.get(3));
    // REDSTONE gets dust data whose two colours are both the effect's colour.
    assertTrue(spawned.get(4).endsWith("REDSTONE at 10.5 64.0 -3.2 count 1 offset 0.0 0.0 0.0 speed 0.1 data dust 255,0,0 to 255,0,0 size 1.0 force true"), spawned.get(4));
  }

  @Test
  void aColourOutOfRangeEndsThePassForTheEffectsAfterIt() {
    run("as Alice blockeffects create a dust", "as Alice blockeffects modify a color 300 0 0", "as Alice blockeffects create b flame");
    // Red 300 makes Color.fromRGB throw, and effect b, created after a, spawns nothing either, so
    // the failure ends the whole pass.
    assertEquals(List.of(), particles(run("tick")));
  }

  @Test
  void anEffectWithAPermissionIsSpawnedToEachPlayerHoldingIt() {
    run("as Alice blockeffects create a flame", "as Alice blockeffects modify a condition permission vip",
            "as Alice blockeffects create b dust", "as Alice blockeffects modify b condition permission vip",
            "as Alice blockeffects create c item_crack", "as Alice blockeffects modify c condition permission vip");
    // With a permission the particle goes to each player holding it; Alice is op and Bob is not,
    // so only Alice appears, and player spawns carry no force flag. DUST also gets a colour
    // transition whose two ends are the same.
    assertEquals(List.of("[particle] player Alice FLAME at 10.5 64.0 -3.2 count 1 offset 0.0 0.0 0.0 speed 0.1 data none",
            "[particle] player Alice DUST at 10.5 64.0 -3.2 count 1 offset 0.0 0.0 0.0 speed 0.1 data dust 255,0,0 to 255,0,0 size 1.0",
            "[particle] player Alice ITEM_CRACK at 10.5 64.0 -3.2 count 1 offset 0.0 0.0 0.0 speed 0.1 data item STONE"), particles(run("tick")));
  }

  @Test
  void aPlaceholderConditionStopsTheSpawnUntilItIsCleared() {
    run("as Alice blockeffects create glow flame");
    // Snapshot of glow's keys before any placeholder is set.
    Object fields = List.copyOf(((Map<?, ?>) stored("glow")).keySet());
    // The reply lower-cases the text and turns underscores into spaces.
    assertEquals("[Alice] Set placeholder of glow to %player name%=alice.\n", run("as Alice blockeffects modify glow condition placeholder %player_name% Alice"));
    assertEquals("%player_name%", stored("glow.placeholder.input"));
    assertEquals("Alice", stored("glow.placeholder.output"));
    // While the placeholder is set, nothing spawns.
    assertEquals(List.of(), particles(run("tick")));
    run("as Alice blockeffects modify glow condition placeholder -");
    // Clearing removes the placeholder section, leaving the same keys as before.
    assertEquals(fields, List.copyOf(((Map<?, ?>) stored("glow")).keySet()));
    // The last run was at tick 0, so 20 more ticks reach tick 20 and give exactly one run.
    assertEquals(1, particles(run("tick 20")).size());
  }

  @Test
  void nothingIsSpawnedWithNobodyOnline() {
    run("as Alice blockeffects create glow flame");
    server.getOnlinePlayers().clear();
    // Even a world effect without a condition spawns nothing when no player is online.
    assertEquals(List.of(), particles(run("tick")));
  }
}
