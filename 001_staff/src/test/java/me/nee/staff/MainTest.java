package me.nee.staff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import me.nee.staff.Commands.ChatFeatures;
import me.nee.staff.Commands.staffChat;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, as console lines typed in would. */
class MainTest {

    /**
     * JUnit gives each test a new empty folder, and the server keeps each plug-in's files under
     * folder/plugins/<plugin name>.
     */
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // These fields are static, so without this reset a mute, slow mode or staff-chat toggle
        // from one test would carry into the next.
        ChatFeatures.chatMuted = false;
        ChatFeatures.slowmode = 0;
        staffChat.staffChatEnabled.clear();
        // The constructor also makes this the static Bukkit server, which is where
        // JavaPlugin.getPlugin looks for loaded plug-ins.
        server = new Server(folder);
        // Reads plugin.yml from the compiled classes, registers its commands and runs onEnable on
        // the server thread, returning only after onEnable has finished.
        server.load(new File("target/classes"));
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    /** Runs the lines and gives what the player received from them, colour codes left out. */
    private String received(String player, String... lines) throws Exception {
        // Clearing every online player's inbox first means the result holds only what these lines
        // caused.
        server.getOnlinePlayers().forEach(p -> p.getReceived().clear());
        for (String line : lines) {
            server.run(line);
        }
        return text(player);
    }

    private String text(String player) {
        // The pattern removes each section sign together with the character after it, so "§aMod"
        // becomes "Mod".
        return String.join("\n", server.getPlayer(player).getReceived()).replaceAll("§.", "");
    }

    @Test
    void enableWritesBothFilesAndRestoresSlowMode() throws Exception {
        // The first word after "join" is the player name and the rest are permissions; "op" in
        // that place grants every permission instead.
        server.run("join Mod staff.chat.slow");
        server.run("Mod: /chat slow 7");
        server.stop();
        assertTrue(new File(folder, "plugins/Staff/config.yml").exists());
        // The delay must have reached features.yml by the time stop, and with it onDisable,
        // returns.
        assertEquals(7, YamlConfiguration.loadConfiguration(new File(folder, "plugins/Staff/features.yml")).getInt("chat-features.slow-mode.delay"));

        // This builds a new server on the same folder, so the plug-in enables again from the
        // features.yml written above; the after-each step then stops this new server.
        start();
        assertEquals(7, ChatFeatures.slowmode);
    }

    @Test
    void staffListsStaffAndLeavesOutOps() throws Exception {
        server.run("join Mod staff.list");
        server.run("join Admin op");
        server.run("join Guest");
        // The Guest sees only Mod, while Admin, an op, also sees itself in the list.
        assertEquals("Online staff:\nMod", received("Guest", "Guest: /staff"));
        assertEquals("Online staff:\nMod\nAdmin", received("Admin", "Admin: /staff"));
        server.run("quit Mod");
        assertEquals("There are no staff members online.", received("Guest", "Guest: /staff"));
    }

    @Test
    void staffTellsTheConsoleWhenNoStaffIsOnline() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            // A line without "Name: " is run as the console, whose replies go to System.out, which
            // is why standard output is captured here.
            server.run("staff");
        } finally {
            // Restoring in finally keeps standard output from staying redirected if run throws.
            System.setOut(out);
        }
        assertTrue(console.toString().contains("There are no staff members online."));
    }

    @Test
    void staffChatGoesOnlyToStaff() throws Exception {
        server.run("join Mod staff.staffchat");
        server.run("join Guest");
        assertTrue(received("Guest", "Guest: /staffchat").contains("You do not have permission to use staff chat."));
        assertTrue(received("Mod", "Mod: /staffchat", "Mod: hello").endsWith("Staff Chat] Mod: hello"));
        // The inbox was cleared at the start of the previous call, so an empty result means Guest
        // saw neither the toggle nor the staff message.
        assertEquals("", text("Guest"));
        assertTrue(received("Mod", "Mod: /staffchat").contains("Staff chat disabled."));
        // After the second toggle, plain chat reaches everyone again in the server's "<name>
        // message" format.
        assertEquals("<Mod> hi", received("Guest", "Mod: hi"));
    }

    @Test
    void chatClearBlanksAllButBypassers() throws Exception {
        server.run("join Mod staff.chat.clear");
        server.run("join Keeper staff.chat.clear.bypass");
        server.run("join Guest");
        assertTrue(received("Guest", "Guest: /chat").contains("Usage: /chat"));
        assertTrue(received("Guest", "Guest: /chat clear").contains("You do not have permission to do that."));
        // Only Guest's inbox is read, and it must begin with the blank lines that clear the
        // screen.
        assertTrue(received("Guest", "Mod: /chat clear").startsWith(" \n \n"));
        assertEquals("[Staff] The chat was cleared by Mod.", text("Keeper"));
    }

    @Test
    void chatMuteTogglesAndBlocksChat() throws Exception {
        server.run("join Mod staff.chat.mute staff.chat.mute.bypass");
        server.run("join Guest");
        assertTrue(received("Guest", "Mod: /chat mute").contains("The chat was muted by Mod."));
        assertTrue(received("Guest", "Guest: hi").contains("The chat is muted."));
        assertEquals("<Mod> still here", received("Guest", "Mod: still here"));
        // The second mute lifts the mute, so Guest's message is delivered and is the last line
        // received.
        assertTrue(received("Guest", "Mod: /chat mute", "Guest: hi").endsWith("<Guest> hi"));
    }

    @Test
    void chatSlowModeMakesPlayersWait() throws Exception {
        server.run("join Mod staff.chat.slow");
        server.run("join Guest");
        assertTrue(received("Mod", "Mod: /chat slow").contains("Please specify a cooldown"));
        assertTrue(received("Mod", "Mod: /chat slow x").contains("Please specify a cooldown"));
        assertTrue(received("Mod", "Mod: /chat slow 1").contains("one message every 1 seconds"));
        assertEquals("<Guest> a", received("Guest", "Guest: a"));
        assertTrue(received("Guest", "Guest: b").contains("wait 1 seconds"));
        // 1200 ms is the 1-second cooldown plus 200 ms of slack for scheduling.
        Thread.sleep(1200);
        assertEquals("<Guest> c", received("Guest", "Guest: c"));
        assertTrue(received("Mod", "Mod: /chat slow 0").contains("Slow mode is off."));
        // With slow mode at 0, two messages sent back to back both go through.
        assertEquals("<Guest> d\n<Guest> e", received("Guest", "Guest: d", "Guest: e"));
    }

    @Test
    void chatSlowModeBelowZeroIsOff() throws Exception {
        server.run("join Mod staff.chat.slow");
        server.run("join Guest");
        // A negative delay must act like 0, so both messages below are delivered.
        server.run("Mod: /chat slow -5");
        assertEquals("<Guest> a\n<Guest> b", received("Guest", "Guest: a", "Guest: b"));
    }

    @Test
    void silentJoinAndQuit() throws Exception {
        server.run("join Watcher");
        // A player with staff.silent joins and quits without either broadcast reaching Watcher.
        assertEquals("", received("Watcher", "join Ghost staff.silent", "quit Ghost"));
        assertEquals("Guest joined the game\nGuest left the game", received("Watcher", "join Guest", "quit Guest"));
    }
}
