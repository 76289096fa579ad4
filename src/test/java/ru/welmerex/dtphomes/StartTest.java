/*
 * Checks that the plugin starts in the console server, writes its default files and answers
 * console commands, and that it disables itself when its data folder can't be made.
 */
package ru.welmerex.dtphomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File dir;

    @Test
    void enablesAndAnswersTheConsole() throws Exception {
        // homes and /dhomes reach the same command as dtphomes, with the console server dropping
        // the leading slash. The console has every permission, so both help calls list reload,
        // which is counted as two below.
        String out = new Console(dir).run("dtphomes", "dtphomes help", "homes help", "/dhomes reload", "dtphomes nothing", "dtphomes bad!arg");
        for (String file : new String[] {"config.yml", "groups.yml", "messages/en.yml", "messages/ua.yml", "messages/ru.yml"}) {
            assertTrue(new File(dir, "plugins/DTPHomes/" + file).isFile(), file);
        }
        assertTrue(out.startsWith("[DTPHomes] Version: 1.0\n[DTPHomes] Authors: welmerex\n[DTPHomes] Website: "), out);
        assertFalse(out.contains("OS: "), out);
        assertTrue(out.contains("DTPHomes - homes for players"), out);
        assertEquals(2, out.split("dtphomes reload - reload the configuration").length - 1, out);
        assertTrue(out.contains("The plugin is reloaded\n[DTPHomes] Incorrect argument: nothing\n"), out);
        assertTrue(out.endsWith("0-9 and _): bad!arg\n/dtphomes [help|list [player]|reload]\n"), out);

        Path config = dir.toPath().resolve("plugins/DTPHomes/config.yml");
        // With debug on and Russian chosen, the info adds the OS and server lines, and the server
        // line takes its text from the console server's version string.
        Files.writeString(config, Files.readString(config).replace("debug: false", "debug: true").replace("lang: en", "lang: ru"));
        out = new Console(dir).run("dtphomes");
        assertTrue(out.contains("ОС: " + System.getProperty("os.name") + "\n[DTPHomes] Сервер: console stand-in"), out);
        assertTrue(out.contains("Версия: 1.0") && out.contains("дома для игроков"), out);
    }

    @Test
    void disablesWhenTheDataFolderCannotBeMade() throws Exception {
        new File(dir, "plugins").mkdir();
        // A plain file sits at the data folder's path, so the folder can't be created. Once the
        // plugin disables itself, its command is gone.
        new File(dir, "plugins/DTPHomes").createNewFile();
        String out = new Console(dir).run("dtphomes");
        assertTrue(out.startsWith("[DTPHomes] Failed to create a directory: "), out);
        assertTrue(out.endsWith("The plugin is disabled because an error occurred during its operation. Contact the developer\nUnknown command: dtphomes\n"), out);
    }
}
