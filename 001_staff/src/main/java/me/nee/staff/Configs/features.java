package me.nee.staff.Configs;

import java.io.File;
import java.io.IOException;

import me.nee.staff.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds features.yml from the plugin's data folder, the settings that every command and listener
 * reads.
 */
public class features {

    /**
     * Shared by every caller; get() returns null until loadConfig has run.
     */
    private static File file;
    private static FileConfiguration config;

    public static void loadConfig() {
        Main main = JavaPlugin.getPlugin(Main.class);
        file = new File(main.getDataFolder(), "features.yml");

        // Write the bundled features.yml on the first start
        if (!file.exists()) {
            main.saveResource("features.yml", false);
        }
        // An unreadable file gives an empty configuration, with no bundled defaults behind it.
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return config;
    }

    /**
     * A failed write is only printed, so callers cannot tell the change was lost.
     */
    public static void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the file loadConfig chose, dropping any unsaved changes.
     */
    public static void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
