// Stand-in for the Bukkit API (see README.md): the server broadcasts the message unless it is null.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player, joinMessage);
    }

    public String getJoinMessage() {
        return message;
    }

    public void setJoinMessage(String joinMessage) {
        message = joinMessage;
    }
}
