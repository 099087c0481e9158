// Stand-in for the Bukkit API (see README.md): an online player, who has the permissions given on
// joining (every one when op), and who prints and keeps each message received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final List<String> received = new ArrayList<>();

    public Player(String name, boolean op, Collection<String> permissions) {
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ops hold every permission here, whereas Bukkit withholds those that default to false.
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getReceived() {
        return received;
    }
}
