// Stand-in for the Bukkit API (see README.md).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Ignores the plugin and returns nothing, unlike Bukkit, which returns a BukkitTask.
     */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().runTaskLater(this, delay);
    }
}
