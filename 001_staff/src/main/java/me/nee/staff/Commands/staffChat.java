package me.nee.staff.Commands;

import java.util.Vector;

import me.nee.staff.Configs.features;
import me.nee.staff.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles whether a player's chat messages are redirected to staff chat.
 */
public class staffChat implements CommandExecutor {

    private Main main;

    public staffChat(final Main main) {
        this.main = main;
    }

    /**
     * A Vector, as staffChats reads it on the async chat threads. It holds Player
     * references, and nothing removes players who quit.
     */
    public static Vector<Player> staffChatEnabled = new Vector<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Check if the sender is a player
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // Check if the player Can Toggle staff chat
            if (!player.hasPermission(features.get().getString("staff-chat.permissions.toggle-staff-chat"))) {
                // player doesn't have permission to do so
                player.sendMessage(Main.format(main.prefix + features.get().getString("staff-chat.messages.no-permission")));
                return true;
            }

            // A second use of the command disables staff chat, so one command toggles the state.
            if (staffChatEnabled.contains(player)) {
                // The player has staff chat on so get them out of the list till they want it back on
                staffChatEnabled.remove(player);
                player.sendMessage(Main.format(main.prefix + features.get().getString("staff-chat.messages.staff-chat-disabled")));
                return true;
            }

            // The player wants to have staff chat on now so lets put them in the list
            staffChatEnabled.add(player);
            player.sendMessage(Main.format(main.prefix + features.get().getString("staff-chat.messages.staff-chat-enabled")));
        }


        // Console senders are silently ignored.
        return true;
    }
}
