/*
 * Plugin entry point. On enable it loads the config and the features file, reads the prefix,
 * registers the three command executors and two listeners, and restores slow mode from the saved
 * features file. The static format method turns &-codes into colour codes for outgoing messages.
 */
package me.nee.staff;

import me.nee.staff.Commands.ChatFeatures;
import me.nee.staff.Commands.Staff;
import me.nee.staff.Commands.staffChat;
import me.nee.staff.Configs.features;
import me.nee.staff.Listeners.joinEvents;
import me.nee.staff.Listeners.staffChats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private Main main;
    public PluginManager pm = Bukkit.getPluginManager();
    public String prefix;

    public static String format(final String format) {
        return ChatColor.translateAlternateColorCodes('&', format);
    }

    @Override
    public void onEnable() {
        main = this;

        // Config File
        saveDefaultConfig();

        // features File
        features.loadConfig();

        // Must come after features.loadConfig() so the value comes from the loaded file; the
        // prefix is read once, at enable.
        prefix = features.get().getString("plugin-prefix");

        // Commands
        getCommand("staff").setExecutor(new Staff(this));
        getCommand("staffchat").setExecutor(new staffChat(this));
        getCommand("chat").setExecutor(new ChatFeatures(this));
        // Listeners
        pm.registerEvents(new staffChats(this), this);
        pm.registerEvents(new joinEvents(this), this);

        // Enable Slow Mode if the server was shutdown during it!
        if (features.get().getBoolean("chat-features.slow-mode.enabled")) {
            // When enabled is false, slowmode keeps its default 0. Example: /chat slow 5 saves
            // enabled=true and delay=5, so this restores 5.
            ChatFeatures.slowmode = features.get().getInt("chat-features.slow-mode.delay");
        }
    }

    @Override
    public void onDisable() {
        features.reloadConfig();
    }

    public static void saveCfgs(){
        features.saveConfig();
        // Called by /chat slow right after it sets the slow-mode keys.
        features.reloadConfig();
    }
}
