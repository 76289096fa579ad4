// Stand-in for the Minecraft server: a console that loads one plugin from its jar (or classes
// folder), keeps one flat world named "world" and online players, and reads its lines from
// standard input until "stop" (see README.md, "The console server").
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server, PluginManager, World {

    private final File folder;
    private final PrintStream out;
    private final Console console = new Console();
    private final Map<String, Gamer> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> usages = new HashMap<>();
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public ConsoleServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File(System.getProperty("user.dir")), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line);
        }
    }

    // as a server does: plugin.yml, then the main class through a class loader of the plugin's own, then onEnable
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        description.getCommands().forEach((name, properties) -> {
            usages.put(name, String.valueOf(properties.get("usage")));
            commands.put(name, plugin.getCommand(name));
            for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of())) {
                commands.put(alias.toString(), plugin.getCommand(name));
            }
        });
        plugin.onEnable();
    }

    public void line(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].isEmpty()) {
                return;
            } else if (words[0].equals("join")) {
                // No join event fires here, whereas a Bukkit server fires PlayerJoinEvent on each
                // join.
                players.put(words[1], new Gamer(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length))));
            } else if (words[0].equals("quit")) {
                PlayerQuitEvent event = new PlayerQuitEvent(players.get(words[1]));
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                            method.invoke(listener, event);
                        }
                    }
                }
                players.remove(words[1]);
            } else if (words[0].equals("tp")) {
                players.get(words[1]).teleport(new Location(this, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            } else if (words[0].equals("setblock")) {
                blocks.put(Integer.parseInt(words[1]) + " " + Integer.parseInt(words[2]) + " " + Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
            } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
                dispatch(players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            } else {
                dispatch(console, words[0].replaceFirst("^/", ""), Arrays.copyOfRange(words, 1, words.length));
            }
        } catch (Exception e) {
            out.println("Error in line \"" + line + "\": " + e);
        }
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else if (!command.execute(sender, label, args)) {
            sender.sendMessage(usages.get(command.getName()).replace("<command>", label));
        }
    }

    /**
     * Strips § codes, where a real server console shows them as colours.
     */
    private void print(String text) {
        out.println(text.replaceAll("\u00A7.", ""));
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public String getBukkitVersion() {
        // A fixed value, unlike Bukkit, which reports the running server's API version.
        return "console stand-in 1.0";
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        return getName().equals(name) ? this : null;
    }

    /**
     * Matches the exact name only, whereas Bukkit's getPlayer also matches case-insensitively and
     * by name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public File getWorldContainer() {
        return folder;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /**
     * Only drops commands and listeners, whereas Bukkit's disablePlugin also calls the plugin's
     * onDisable.
     */
    public void disablePlugin(Plugin plugin) {
        commands.clear();
        listeners.clear();
    }

    public String getName() {
        return "world";
    }

    // flat: stone below y 63, grass at 63, air above, but where setblock put a block
    public Block getBlockAt(Location location) {
        int y = location.getBlockY();
        Material set = blocks.get(location.getBlockX() + " " + y + " " + location.getBlockZ());
        return () -> set != null ? set : y < 63 ? Material.STONE : y == 63 ? Material.GRASS_BLOCK : Material.AIR;
    }

    private class Console implements ConsoleCommandSender {

        public void sendMessage(String message) {
            print(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    }

    private class Gamer implements Player {

        private final String name;
        private final Set<String> permissions;
        private Location location = new Location(ConsoleServer.this, 8, 64, 8);

        Gamer(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public void sendMessage(String message) {
            print(message.replaceAll("(?m)^", "[" + name + "] "));
        }

        /**
         * Only names listed on join count here, with none of the permission defaults that Bukkit
         * applies from plugin.yml.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public String getName() {
            return name;
        }

        public Location getLocation() {
            return location;
        }

        /**
         * Always succeeds here, whereas in Bukkit teleport returns false when the teleport is
         * cancelled.
         */
        public boolean teleport(Location location) {
            this.location = location;
            return true;
        }
    }
}
