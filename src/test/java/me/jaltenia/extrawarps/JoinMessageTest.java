package me.jaltenia.extrawarps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class JoinMessageTest extends ServerTest {
    @Test
    void joiningPlayerIsGreetedWithALineThatRunsWarpsUnlessTurnedOff() throws Exception {
        start().handle("join alice");
        assertEquals(List.of("[alice] §bExplore around the server to see what we offer!",
                "[alice] §aClick here §bto see the warps! {click: /warps}"), linesOf("alice"));

        config().set("extrawarps.join-message", false);
        server.handle("join bob");
        assertEquals(List.of(), linesOf("bob"));
    }
}
