package me.nee.staff.Commands;

import me.nee.staff.Configs.features;
import me.nee.staff.Main;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /chat with the actions clear, mute and slow. The mute and slow state is static, so it is
 * shared across all instances.
 */
public class ChatFeatures implements CommandExecutor {

    private Main main;

    public ChatFeatures(final Main main) {
        this.main = main;
    }

    /**
     * Seconds between messages per player. Only a value above 0 turns slow mode on in the chat
     * listener.
     */
    public static int slowmode = 0;
    public static boolean chatMuted = false;
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Console Cannot Use Commands
            return true;
        }

        // args[0] is read below, so an empty argument list has to stop here.
        if (args.length == 0) {
            // They must enter an action for chat
            sender.sendMessage(Main.format(features.get().getString("plugin-prefix") + features.get().getString("chat-features.messages.invalid-args")));
            return true;
        }

        Player player = (Player) sender;

        // Clear has no return, so execution falls through to the mute and slow checks. These don't
        // match "clear", so it ends at the final return true.
        if (args[0].equalsIgnoreCase("clear")) {
            // Clear Chat
            if (player.hasPermission(features.get().getString("chat-features.permissions.clear-chat"))) {
                // Clear the chat for every player in the server except ones with the bypass permission
                Bukkit.getOnlinePlayers().stream().filter(p -> !p.hasPermission(features.get().getString("chat-features.permissions.clear-chat-bypass")))
                        .forEach(p -> p.sendMessage(StringUtils.repeat(" \n", 100)));

                // Send a broadcast message
                Bukkit.broadcastMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.chat-cleared-message").replace("%player_name%", player.getDisplayName())));
            } else {
                // Player doesn't have permission
                player.sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.no-permission")));
            }
        }

        // Each mute command toggles the current state, so the same command both mutes and unmutes.
        if (args[0].equalsIgnoreCase("mute")) {
            // Mute Chat
            if (player.hasPermission(features.get().getString("chat-features.permissions.mute-chat"))) {

                //Unmute
                if (chatMuted) {
                    chatMuted = false;

                    // Send a broadcast message
                    Bukkit.broadcastMessage(" ");
                    Bukkit.broadcastMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.chat-unmuted").replace("%player_name%", player.getDisplayName())));
                } else {
                    // Mute
                    chatMuted = true;

                    // Send a broadcast message
                    Bukkit.broadcastMessage(" ");
                    Bukkit.broadcastMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.chat-muted").replace("%player_name%", player.getDisplayName())));
                } // If end

                // Together with the blank broadcast before it, this frames the mute or unmute
                // message with empty lines.
                Bukkit.broadcastMessage(" ");
            } else {
                // Player doesn't have permission
                player.sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.no-permission")));
            } // Permission Statement

            return true;
        }

        if (args[0].equalsIgnoreCase("slow")) {
            // Slow Mode Chat
            if (player.hasPermission(features.get().getString("chat-features.permissions.slow-chat"))) {

                // They must provide a number value
                if (args.length < 2) {
                    // This message uses a hardcoded text instead of a config key.
                    player.sendMessage(Main.format(main.prefix + " &7Please specify a cooldown"));
                    return true;
                }

                // Args has at least 2 arguments so lets get the second
                int seconds;
                try {
                    seconds = Integer.valueOf(args[1]);
                } catch (NumberFormatException ex) {
                    player.sendMessage(Main.format(main.prefix + " &7Please specify a cooldown"));
                    return true;
                }

                // The value takes effect at once, before it is written to the config.
                slowmode = seconds;

                // Enable or disable Slow Mode
                if (slowmode > 0) {
                    // The number is more than 0 so it is a valid slow mode value
                    features.get().set("chat-features.slow-mode.enabled", true);
                    // The delay is stored as well so that onEnable can restore slow mode after a
                    // restart.
                    features.get().set("chat-features.slow-mode.delay", seconds);
                    player.sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.slowmode-enabled").replace("%seconds%", String.valueOf(seconds))));
                } else {
                    // The number is 0 or less so lets disable the slowmode.
                    features.get().set("chat-features.slow-mode.enabled", false);
                    // The non-positive value is saved too, but because enabled is false it is
                    // ignored at startup.
                    features.get().set("chat-features.slow-mode.delay", seconds);
                    player.sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.slowmode-disabled")));
                }

                // Persisting right away means slow mode survives a shutdown.
                Main.saveCfgs();
            } else {
                // Player doesn't have permission
                player.sendMessage(Main.format(main.prefix + features.get().getString("chat-features.messages.no-permission")));
            } // Permission Statement

            return true;
        }
        return true;
    }
}
