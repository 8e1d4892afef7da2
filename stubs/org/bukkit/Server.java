// Stand-in for a Minecraft server, its scheduler and plugin manager: runs the plug-in and console lines (see README).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final List<String> output = new CopyOnWriteArrayList<>();
    public final PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
    public final JavaPlugin plugin;
    final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();

    public Server() throws Exception {
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        main.submit(plugin::onEnable).get();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            server.handle(line);
        }
        server.stop();
    }

    public void handle(String line) {
        String[] words = line.split(" ");
        Future<?> done = main.submit(() -> {
            if (words[0].equals("join")) {
                Player player = new Player(words[1], new Location(worlds.computeIfAbsent("world", World::new), 0, 64, 0, 0, 0));
                players.put(words[1], player);
                // Every registered handler gets the join event, unlike Bukkit, which calls only
                // handlers whose parameter type matches the event.
                for (var handler : handlers) {
                    handler.getKey().invoke(handler.getValue(), new PlayerJoinEvent(player));
                }
            } else if (words[0].startsWith("/")) {
                command(getConsoleSender(), words);
            } else if (words[1].startsWith("/")) {
                command(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
            } else {
                double[] at = Arrays.stream(words, 3, 8).mapToDouble(Double::parseDouble).toArray();
                World world = worlds.computeIfAbsent(words[2], World::new);
                players.get(words[0]).teleport(new Location(world, at[0], at[1], at[2], (float) at[3], (float) at[4]));
            }
            return null;
        });
        try {
            done.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void command(CommandSender sender, String[] words) {
        String name = words[0].substring(1);
        var command = description.getConfigurationSection("commands." + name);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, () -> name, name, Arrays.copyOfRange(words, 1, words.length))) {
            // The usage text is sent as written; Bukkit first replaces <command> with the label,
            // sends each line separately and skips an empty usage.
            sender.sendMessage(command.getString("usage"));
        }
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public void stop() throws InterruptedException {
        for (ExecutorService executor : List.of(async, main)) {
            executor.shutdown();
            executor.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    public CommandSender getConsoleSender() {
        return this::print;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(Map.entry(method, listener));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
    }

    /**
     * The plugin argument is ignored; Bukkit ties the task to that plugin and refuses to schedule
     * for a disabled one.
     */
    public void runTask(JavaPlugin plugin, Runnable task) {
        main.execute(task);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        async.execute(task);
    }

    /** Times in milliseconds. */
    public Future<?> runTaskTimer(Runnable task, long delay, long period) {
        return main.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }
}
