// Stand-in for a Minecraft server (see README): loads the plug-in that plugin.yml names and carries out
// console lines. It is also Bukkit's scheduler and plugin manager.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    /** Every line printed to the console or to a player. */
    public final List<String> output = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();
    final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
    private final CommandSender console = this::print;
    private final PluginDescriptionFile description;
    private final JavaPlugin plugin;

    public Server() throws ReflectiveOperationException {
        Bukkit.server = this;
        description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        run(() -> {
            plugin.onEnable();
            return null;
        });
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            server.handle(line);
        }
        server.stop();
    }

    /** Carries out one console line on the server thread. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        run(() -> {
            if (words[0].equals("join")) {
                Player player = new Player(words[1], new Location(world("world"), 0, 64, 0, 0, 0));
                players.put(words[1], player);
                for (Map.Entry<Method, Listener> handler : handlers) {
                    handler.getKey().invoke(handler.getValue(), new PlayerJoinEvent(player));
                }
            } else if (words[0].startsWith("/")) {
                command(console, words);
            } else if (words[1].startsWith("/")) {
                command(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
            } else {
                players.get(words[0]).teleport(new Location(world(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]),
                        Float.parseFloat(words[6]), Float.parseFloat(words[7])));
            }
            return null;
        });
    }

    private void run(Callable<?> task) {
        try {
            main.submit(task).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void command(CommandSender sender, String[] words) {
        String name = words[0].substring(1);
        FileConfiguration command = description.getConfigurationSection("commands." + name);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, () -> name, name, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getString("usage"));
        }
    }

    private World world(String name) {
        return worlds.computeIfAbsent(name, key -> () -> key);
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Ends the scheduler once its running tasks are done. */
    public void stop() throws InterruptedException {
        for (ExecutorService executor : List.of(async, main)) {
            executor.shutdown();
            executor.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    /** Only join events are fired, so each @EventHandler method takes a PlayerJoinEvent. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(Map.entry(method, listener));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        main.execute(task);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        async.execute(task);
    }

    /** Runs the task on the server thread after delay and then every period, in milliseconds. */
    public Future<?> runTaskTimer(Runnable task, long delay, long period) {
        return main.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }
}
