// Stand-in for the server that loads plug-ins, not the real server: see the README's "Server stand-in".
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs in a folder: loads the plug-ins, one world, players, events, commands and a scheduler that
 * advances only when told. What a client or the console would show is printed, one line each, and
 * kept in {@link #printed}.
 */
public final class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final List<String> printed = new ArrayList<>();
    public final StandInWorld world;
    final Map<String, String> permissionDefaults = new HashMap<>();
    private final File folder;
    private final List<StandInPlayer> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger = logger("Server");
    private final ConsoleCommandSender console = new Console();
    private long currentTick;

    public StandInServer(File folder) throws IOException {
        this.folder = folder;
        world = new StandInWorld(this, new File(folder, "world-blocks.txt"));
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        server.plugins.forEach(server::enable);
        StandInPlayer steve = server.join("Steve", true, Map.of());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                server.input(steve, line);
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.stop();
        System.exit(0);
    }

    /** One console line, as the README lists them; Steve is the player who acts. */
    public void input(StandInPlayer player, String line) {
        String[] words = line.trim().split(" +");
        int[] numbers = Arrays.stream(words).skip(1).filter(word -> word.matches("-?\\d+"))
                .mapToInt(Integer::parseInt).toArray();
        switch (words[0]) {
            case "place" -> place(numbers[0], numbers[1], numbers[2], Material.valueOf(words[4]));
            case "look" -> player.target = world.getBlockAt(numbers[0], numbers[1], numbers[2]);
            case "step" -> callEvent(new PlayerInteractEvent(player, Action.PHYSICAL,
                    world.getBlockAt(numbers[0], numbers[1], numbers[2])));
            case "tab" -> print("completions " + tabComplete(player, line.substring(line.indexOf("tab") + 4)));
            case "tick" -> tick(numbers[0]);
            case "unload" -> world.loadedChunks.remove(List.of(numbers[0], numbers[1]));
            case "load" -> loadChunk(numbers[0], numbers[1]);
            default -> {
                if (line.startsWith("/")) {
                    dispatch(player, line);
                } else {
                    print("unknown input: " + line);
                }
            }
        }
    }

    public void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    /** A chat line that the named receiver gets, without the legacy colour codes that Adventure sends. */
    void chat(String receiver, String message) {
        print("chat " + receiver + ": " + message.replaceAll("§.", ""));
    }

    /** Loads a plug-in jar or classes folder: its plugin.yml, main class, commands and permissions. */
    public JavaPlugin load(File jarOrFolder) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[]{jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot make " + description.getMain(), e);
        }
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader,
                logger(description.getName()));
        description.getCommands().forEach((name, command) ->
                commands.put(name, new PluginCommand(name, (String) command.get("usage"), plugin)));
        description.getPermissions().forEach((name, permission) ->
                permissionDefaults.put(name, String.valueOf(permission.getOrDefault("default", "op"))));
        plugins.add(plugin);
        return plugin;
    }

    /** Enables the plug-in; when its onEnable throws, the error is logged and the plug-in stays disabled. */
    public void enable(JavaPlugin plugin) {
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            disable(plugin);
        }
    }

    /** Disables the plug-in, then drops its handlers and tasks, as a server does. */
    public void disable(JavaPlugin plugin) {
        try {
            plugin.setEnabled(false);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        registrations.removeIf(registration -> registration.plugin == plugin);
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** Disables every plug-in and keeps the world's blocks. */
    public void stop() throws IOException {
        plugins.forEach(this::disable);
        world.save();
    }

    public StandInPlayer join(String name, boolean op, Map<String, Boolean> permissions) {
        StandInPlayer player = new StandInPlayer(this, name, op, permissions);
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Sets a block; its chunk loads, with a ChunkLoadEvent, if it was not loaded. */
    public void place(int x, int y, int z, Material material) {
        world.blocks.put(List.of(x, y, z), material);
        loadChunk(x >> 4, z >> 4);
    }

    public void loadChunk(int x, int z) {
        world.getChunkAt(x, z);
    }

    /** Runs a command line such as "/jumppad set y 2" for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        // Commands are found by their exact name only, so plugin.yml aliases and other letter case
        // do not match; Bukkit's command map lowercases the label and also registers aliases.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The completions for a partial command line; a trailing space starts an empty last word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next <= currentTick) {
                    task.next += task.period;
                    task.cancelled = task.period == 0;
                    try {
                        task.runnable.run();
                    } catch (Throwable e) {
                        logger.log(Level.WARNING, "Task of " + task.plugin.getName() + " threw an exception", e);
                    }
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        Task task = new Task(plugin, runnable, currentTick + 1, 0);
        tasks.add(task);
        return task;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, so a non-public @EventHandler is skipped; Bukkit
        // also takes the listener class's own declared methods, whatever their access.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                // Every handler gets NORMAL and never skips cancelled events; Bukkit reads
                // priority and ignoreCancelled from @EventHandler, which has neither in this stub,
                // and NORMAL is Bukkit's default when none is named.
                registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), listener, EventPriority.NORMAL,
                        (target, event) -> {
                            try {
                                method.invoke(target, event);
                            } catch (InvocationTargetException e) {
                                throw new EventException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new EventException(e);
                            }
                        }, plugin, false);
            }
        }
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority,
                              EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        // The ignoreCancelled flag is dropped, so the handler runs even for cancelled events,
        // unlike Bukkit, which skips them for such handlers.
        registrations.add(new Registration(event, listener, priority, executor, plugin));
    }

    @Override
    public void callEvent(Event event) {
        List<Registration> handlers = new ArrayList<>(registrations);
        handlers.sort(Comparator.comparing(Registration::priority));
        for (Registration handler : handlers) {
            // A handler here gets events of its class and of every subclass; Bukkit calls only the
            // handlers in the event's own handler list and refuses to register a class without
            // one.
            if (handler.event.isInstance(event)) {
                try {
                    handler.executor.execute(handler.listener, event);
                } catch (Throwable e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                            + handler.plugin.getName(), e);
                }
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public World getWorld(String name) {
        // The name must match exactly here, while Bukkit's lookup ignores letter case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // The live list is returned, so callers could change it; Bukkit returns an unmodifiable
        // view.
        return players;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** A logger of its own (not kept by the LogManager), whose lines are printed. */
    private Logger logger(String name) {
        Logger named = new Logger(name, null) {
        };
        named.setUseParentHandlers(false);
        named.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Throwable thrown = record.getThrown();
                print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage()
                        + (thrown == null ? "" : ": " + thrown));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return named;
    }

    private record Registration(Class<? extends Event> event, Listener listener, EventPriority priority,
                                EventExecutor executor, Plugin plugin) {
    }

    private static final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            chat("CONSOLE", message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isPermissionSet(String name) {
            return true;
        }
    }
}
