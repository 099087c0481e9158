// Stand-in for the Bukkit server (see README.md): loads plug-in jars and runs console lines,
// events and tasks on one main thread. Run as: java -jar <this jar> <plug-in jar>...
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final Logger logger = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    /** A server whose plug-ins keep their data in folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        // Each new Server here replaces the static one, whereas Bukkit.setServer on a real server
        // refuses to be set a second time.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.run(line);
        }
        server.stop();
    }

    /** Reads the plugin.yml of a plug-in jar (or classes folder), registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), loader);
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        for (String command : declared == null ? new ArrayList<String>() : declared.keySet()) {
            // A name that two plug-ins declare goes to the first; both keep "plugin:command"
            PluginCommand pluginCommand = new PluginCommand(command, plugin);
            commands.putIfAbsent(command.toLowerCase(), pluginCommand);
            commands.put(name.toLowerCase() + ":" + command.toLowerCase(), pluginCommand);
        }
        plugins.add(plugin);
        mainThread.submit(plugin::onEnable).get();
    }

    /** Runs one console line on the main thread and waits for it. */
    public void run(String line) throws Exception {
        mainThread.submit(() -> handle(line.trim())).get();
    }

    public void stop() throws Exception {
        mainThread.submit(() -> plugins.forEach(JavaPlugin::onDisable)).get();
        mainThread.shutdownNow();
    }

    private void handle(String line) {
        String[] words = line.split(" +");
        int colon = line.indexOf(": ");
        Player speaker = colon > 0 ? players.get(line.substring(0, colon)) : null;
        if (words[0].equals("join") && words.length > 1) {
            boolean op = words.length > 2 && words[2].equals("op");
            Player player = new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length));
            players.put(player.getName(), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) {
                broadcastMessage(event.getJoinMessage());
            }
        } else if (words[0].equals("quit") && words.length > 1 && players.containsKey(words[1])) {
            PlayerQuitEvent event = new PlayerQuitEvent(players.get(words[1]), words[1] + " left the game");
            pluginManager.callEvent(event);
            players.remove(words[1]);
            if (event.getQuitMessage() != null) {
                broadcastMessage(event.getQuitMessage());
            }
        } else if (speaker != null && line.startsWith("/", colon + 2)) {
            dispatch(speaker, line.substring(colon + 3));
        } else if (speaker != null) {
            // The chat event is fired here on the main thread, while a real server fires
            // AsyncPlayerChatEvent for player chat off the main thread.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(speaker, line.substring(colon + 2));
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                players.values().forEach(player -> player.sendMessage("<" + speaker.getDisplayName() + "> " + event.getMessage()));
            }
        } else {
            dispatch(console, line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            // The result of execute is dropped, so a command that returns false sends nothing,
            // unlike Bukkit, which then sends the usage text from plugin.yml.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** Runs a task on the main thread after that many ticks, 20 to a second; at the next tick at the soonest. */
    public void runTaskLater(Runnable task, long ticks) {
        mainThread.schedule(task, Math.max(1, ticks) * 50, TimeUnit.MILLISECONDS);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public PluginCommand getPluginCommand(String name) {
        // The name is looked up exactly as given, without the lower-casing a real server applies,
        // so only lower-case names are found.
        return commands.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }
}
