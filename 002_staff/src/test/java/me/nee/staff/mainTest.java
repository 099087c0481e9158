package me.nee.staff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, as console lines typed in would. */
class mainTest {

    @TempDir
    File folder;

    /**
     * Each call makes a new server on the same folder, so a later call sees the files an earlier
     * run wrote.
     */
    private Server start() throws Exception {
        Server server = new Server(folder);
        server.load(new File("target/classes"));
        return server;
    }

    @Test
    void enableWritesConfigAndLogs() throws Exception {
        List<String> logged = new ArrayList<>();
        // Collects only the text of each log record, without level or logger name.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Server server = new Server(folder);
        // The handler is attached before load so the message logged during onEnable is caught.
        server.getLogger().addHandler(handler);
        server.load(new File("target/classes"));
        server.stop();
        // Logger.getLogger("Server") returns one shared logger for the whole JVM, so a handler
        // left attached would keep collecting in later tests.
        server.getLogger().removeHandler(handler);

        // Exactly two records are expected: one from enabling and one from disabling.
        assertEquals("[Staff Enabled, Staff Disabled]", logged.toString());
        // The written file must match the bundled resource byte for byte, which holds when it is
        // copied rather than saved through the YAML writer.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml"))),
                new String(Files.readAllBytes(folder.toPath().resolve("plugins/StaffTeam/config.yml"))));
    }

    @Test
    void staffShowsTheTeamFromConfig() throws Exception {
        Server server = start();
        // This first run only writes the default config.yml so that it can be edited below.
        server.stop();
        File file = new File(folder, "plugins/StaffTeam/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("owner", "Nee");
        config.save(file);

        // The restarted plug-in reads the edited owner from disk.
        server = start();
        server.run("join Alice");
        server.run("Alice: /staff");
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console));
        server.run("staff");
        System.setOut(out);
        List<String> received = server.getPlayer("Alice").getReceived();
        server.stop();
        // Ten lines are expected; index 1 is the header, index 2 the owner, index 8 the last
        // helper, and index 9 repeats the header.
        assertEquals(10, received.size());
        assertEquals("------ Staff Team ------", received.get(1).replaceAll("§.", ""));
        assertEquals("Owner >> Nee : ", received.get(2).replaceAll("§.", ""));
        assertEquals("Helper >> SecondHelperName : ", received.get(8).replaceAll("§.", ""));
        assertEquals(received.get(1), received.get(9));
        // The console must get the same owner line, colour codes included, that the player got.
        assertTrue(console.toString().contains(received.get(2)));
    }
}
