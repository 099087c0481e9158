package me.nee.staff.Commands;

import java.util.ArrayList;
import java.util.List;

import me.nee.staff.Configs.features;
import me.nee.staff.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /staff with no arguments by listing online players who have the show-in-staff
 * permission. Any arguments produce no output.
 */
public class Staff implements CommandExecutor {

    private Main main;

    public Staff(final Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Game staff list command
        if (args.length == 0) {
            String showPermission = features.get().getString("staff-list.permissions.show-in-staff");
            List<Player> onlineStaff = new ArrayList<>();

            // Add all players with the permission to the online staff array
            Bukkit.getOnlinePlayers().stream().filter(p -> p.hasPermission(showPermission))
                    .forEach(p -> onlineStaff.add(p));

            // OPs with this permission bypass the removeIf
            if (!(sender.isOp()) || !sender.hasPermission(features.get().getString("staff-list.permissions.show-all-perm"))) {
                // Hide OP staff members unless show-ops is enabled
                if (!onlineStaff.isEmpty() && !features.get().getBoolean("staff-list.show-ops")) {
                    // Remove the ops staff members from the staff list
                    onlineStaff.removeIf(p -> p.isOp());
                }
            } // Permission statement End

            if (onlineStaff.isEmpty()) {
                // There are no staff members online
                sender.sendMessage(Main.format(features.get().getString("staff-list.messages.no-staff-online")));
                return true;
            }

            // Staff is online!
            sender.sendMessage(Main.format(features.get().getString("staff-list.messages.online-staff-header")));

            // Loop through the array and list all the staff members online
            onlineStaff.forEach(p -> sender.sendMessage(Main.format(p.getDisplayName())));
        } // args.length End



        return true;
    }
}
