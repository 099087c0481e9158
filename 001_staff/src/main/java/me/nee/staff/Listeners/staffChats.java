package me.nee.staff.Listeners;

import java.util.Vector;

import me.nee.staff.Commands.ChatFeatures;
import me.nee.staff.Commands.staffChat;
import me.nee.staff.Configs.features;
import me.nee.staff.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Chat listeners for staff chat, chat mute and slow mode. Both handlers run for every chat event.
 */
public class staffChats implements Listener {

    private Main main;

    public staffChats(final Main main) {
        this.main = main;
    }

    @EventHandler
    public void onChatInStaffChat(AsyncPlayerChatEvent e) {
        // Is the player in the staff chat list
        if (staffChat.staffChatEnabled.contains(e.getPlayer())) {
            // Their staff chat is enabled so lets send their message to all staff members
            String message = e.getMessage();
            // The message is cancelled so it stays out of public chat. It is then sent only to
            // holders of the toggle permission.
            e.setCancelled(true);

            // Sort out the variables
            String format = features.get().getString("staff-chat.messages.staff-chat-format").replace("%player_name%", e.getPlayer().getDisplayName())
                    .replace("%message%", message);

            // Send to every online player with the staff chat permission
            Bukkit.getOnlinePlayers().stream().filter(p -> p.hasPermission(features.get().getString("staff-chat.permissions.toggle-staff-chat")))
                    .forEach(p -> p.sendMessage(Main.format(format)));
        }
    }


    /**
     * Players still waiting out their slow-mode delay, added on chat threads and removed by a
     * delayed task.
     */
    private Vector<Player> slowmodeCooldownPlayers = new Vector<>();

    @EventHandler
    public void onChatDuringMuteChat(AsyncPlayerChatEvent e) {

        // Chat Mute Feature
        if (ChatFeatures.chatMuted && !e.getPlayer().hasPermission(features.get().getString("chat-features.permissions.mute-chat-bypass"))) {
            // Chat is Muted and the player doesn't have the permission to bypass
            e.setCancelled(true);
            // The return skips the slow-mode check, so muted messages do not start a cooldown.
            e.getPlayer().sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.chat-while-muted")));
            return;
        } // Chat mute feature End


        // Slow mode
        if (!e.getPlayer().hasPermission(features.get().getString("chat-features.permissions.slow-chat-bypass"))) {
            // Only a positive value means slow mode is on, as /chat slow sets it.
            if (ChatFeatures.slowmode > 0) {

                // Player can't bypass slow-mode
                int seconds = ChatFeatures.slowmode;

                // When a player is on cooldown, the message is dropped and the cooldown is not
                // reset.
                if (slowmodeCooldownPlayers.contains(e.getPlayer())) {
                    // Player is on cooldown
                    e.setCancelled(true);
                    e.getPlayer().sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.slowmode-cooldown").replace("%seconds%", String.valueOf(seconds))));
                    return;
                }

                // Player isn't in the cooldown list
                slowmodeCooldownPlayers.add(e.getPlayer());

                // The delay is in ticks at 20 per second; for example, a 5-second slow mode gives
                // 100 ticks. The seconds value is captured when the message is sent, so a later
                // change to slowmode does not alter a cooldown already running.
                new BukkitRunnable() {

                    @Override
                    public void run() {
                        // Remove the players from the slowmode cooldown list
                        slowmodeCooldownPlayers.remove(e.getPlayer());
                    }
                }.runTaskLater(main, (20 * seconds));
            }
        } // Permission Statement
    }
}
