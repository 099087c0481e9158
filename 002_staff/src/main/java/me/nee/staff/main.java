/*
 * A Bukkit plugin that saves its config defaults on enable and answers the staff command by
 * sending the sender a coloured staff roster. Each roster name is read from the config on every
 * call, so edits to the file take effect once the config is reloaded.
 */
package me.nee.staff;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    @Override
    public void onEnable() {
        // Merges the defaults packed in the plugin into the loaded config, so the next line writes
        // them to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        Bukkit.getServer().getLogger().info("Staff Enabled");
    }
    @Override
    public void onDisable() {
        Bukkit.getServer().getLogger().info("Staff Disabled");
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Returning false for any other command lets Bukkit show that command's usage text.
        if (cmd.getName().equalsIgnoreCase("staff")){
            // The staffteam heading is sent before and after the roster to frame it.
            sender.sendMessage(ChatColor.RED + getConfig().getString("staffteam"));
            sender.sendMessage(ChatColor.DARK_PURPLE + "Owner >>" + " " + ChatColor.GOLD + (getConfig().getString("owner") + ChatColor.GREEN + " : "));
            sender.sendMessage(ChatColor.DARK_PURPLE + "Admin >>" + " " + ChatColor.GOLD + (getConfig().getString("admin") + ChatColor.GREEN + " : "));
            sender.sendMessage(ChatColor.DARK_PURPLE + "Mod >>" + " " + ChatColor.GOLD + (getConfig().getString("mod") + ChatColor.GREEN + " : "));
            // Mod and Helper each appear twice, with the second line reading the numbered key.
            sender.sendMessage(ChatColor.DARK_PURPLE + "Mod >>" + " " + ChatColor.GOLD + (getConfig().getString("mod1") + ChatColor.GREEN + " : "));
            sender.sendMessage(ChatColor.DARK_PURPLE + "Builder >>" + " " + ChatColor.GOLD + (getConfig().getString("builder") + ChatColor.GREEN + " : "));
            sender.sendMessage(ChatColor.DARK_PURPLE + "Helper >>" + " " + ChatColor.GOLD + (getConfig().getString("helper") + ChatColor.GREEN + " : "));
            sender.sendMessage(ChatColor.DARK_PURPLE + "Helper >>" + " " + ChatColor.GOLD + (getConfig().getString("helper1") + ChatColor.GREEN + " : "));
            sender.sendMessage(ChatColor.RED + getConfig().getString("staffteam"));
            return true;
        }
        return false;
    }
}
