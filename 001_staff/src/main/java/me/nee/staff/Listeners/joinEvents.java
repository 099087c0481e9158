/*
 * Hides the join and quit broadcast for players who hold the permission named by the features key
 * silent-joinquit-permission, while other players keep the default message.
 */
package me.nee.staff.Listeners;

import me.nee.staff.Configs.features;
import me.nee.staff.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class joinEvents implements Listener {

    private Main main;

    public joinEvents(final Main main) {
        this.main = main;
    }

    @EventHandler
    public void onSilentJoin(PlayerJoinEvent e) {
        if (e.getPlayer().hasPermission(features.get().getString("silent-joinquit-permission"))) {
            // A null join message means no join line is broadcast, and the permission node is read
            // from the features config on each event.
            e.setJoinMessage(null);
        }
    }

    @EventHandler
    public void onSilentQuit(PlayerQuitEvent e) {
        if (e.getPlayer().hasPermission(features.get().getString("silent-joinquit-permission"))) {
            e.setQuitMessage(null);
        }
    }

}
