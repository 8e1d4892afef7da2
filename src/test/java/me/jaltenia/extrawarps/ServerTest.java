package me.jaltenia.extrawarps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;

/** Starts the stand-in server in target/ with the jar's config.yml, as a server admin would. */
abstract class ServerTest {
    static final Path CONFIG = Path.of("plugins/ExtraWarps/config.yml");
    Server server;

    Server start() throws Exception {
        Files.deleteIfExists(CONFIG);
        return server = new Server();
    }

    FileConfiguration config() {
        return server.getPlugin().getConfig();
    }

    List<String> linesOf(String player) {
        return server.output.stream().filter(line -> line.startsWith("[" + player + "] ")).toList();
    }

    @AfterEach
    void stop() throws InterruptedException {
        server.stop();
    }
}
