package me.jaltenia.extrawarps;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import org.bukkit.*;
import org.junit.jupiter.api.*;

class ExtraWarpsTest {
    static final Path CONFIG = Path.of("plugins/ExtraWarps/config.yml");
    Server server;

    Server start(String text, String replacement) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, Files.readString(Path.of("classes/config.yml")).replace(text, replacement));
        return server = new Server();
    }

    /** What players are told while the line is carried out. */
    List<String> run(String line) {
        int from = server.output.size();
        server.handle(line);
        return server.output.stream().skip(from).filter(told -> told.startsWith("[")).toList();
    }

    @AfterEach
    void stop() throws InterruptedException {
        server.stop();
    }

    @Test
    void joiningPlayerIsGreetedWithALineThatRunsWarpsUnlessTurnedOff() throws Exception {
        start("", "");
        assertEquals(List.of("[alice] §bExplore around the server to see what we offer!",
                "[alice] §aClick here §bto see the warps! {click: /warps}"), run("join alice"));
        server.plugin.getConfig().set("extrawarps.join-message", false);
        assertEquals(List.of(), run("join bob"));
    }
}
