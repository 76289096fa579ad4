package ru.welmerex.dtphomes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.ConsoleServer;

// the console server started in a folder with the built plugin; run() types lines and gives all it printed so far
class Console {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final ConsoleServer server;

    Console(File folder) throws Exception {
        server = new ConsoleServer(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
        // Loads the compiled classes and plugin.yml from the build output.
        server.load(new File("target/classes"));
    }

    String run(String... lines) {
        for (String line : lines) server.line(line);
        // Output accumulates, so each call returns everything printed since construction.
        return printed.toString(StandardCharsets.UTF_8);
    }
}
