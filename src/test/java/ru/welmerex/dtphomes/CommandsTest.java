/*
 * Runs the built plugin in the console server inside a temporary folder and replays scripted lines
 * against it: players join with given permissions, quit, move with tp, blocks are placed with
 * setblock, and commands are typed by a player or by the console. Each test then checks the
 * printed text, where a player's messages carry a [name] prefix, and the user files under
 * plugins/DTPHomes/users. A Console keeps its server between run calls, so a later call sees the
 * players and plugin state left by earlier ones.
 */
package ru.welmerex.dtphomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    /**
     * JUnit gives each test method a new empty folder, so no test sees another's config or user
     * files.
     */
    @TempDir
    File dir;

    Path file(String name) {
        return dir.toPath().resolve("plugins/DTPHomes/" + name);
    }

    @Test
    void sethomeSavesWhereThePlayerStands() throws Exception {
        // The first sethome comes from the console and is refused. Players start at 8, 64, 8, and
        // the file shows y saved one above the standing y (64 gives 65, 70 gives 71), with x 20.5
        // stored as 20.
        String out = new Console(dir).run("sethome", "join Alex dtphomes.cmd.sethome", "Alex /sethome", "Alex /sethome home",
                "tp Alex 20.5 70 -30", "Alex /sethome base");
        assertTrue(out.contains("[DTPHomes] This command is for players only\n"), out);
        assertTrue(out.endsWith("[Alex] [DTPHomes] Home set\n[Alex] [DTPHomes] This home already exists: home\n[Alex] [DTPHomes] Home set\n"), out);
        assertEquals("home:\n  world: world\n  x: 8\n  y: 65\n  z: 8\nbase:\n  world: world\n  x: 20\n  y: 71\n  z: -30\n",
                Files.readString(file("users/Alex.yml")));
    }

    @Test
    void homeTeleportsThere() throws Exception {
        // /home moves Alex to the home at y 65, so saving back records 66.
        String out = new Console(dir).run("join Alex dtphomes.cmd.*", "Alex /sethome", "tp Alex 100 80 100", "Alex /home",
                "Alex /sethome back", "Alex /home nope");
        assertTrue(out.contains("[Alex] [DTPHomes] Teleported\n"), out);
        assertTrue(out.endsWith("[Alex] [DTPHomes] Home not found: nope\n"), out);
        assertTrue(Files.readString(file("users/Alex.yml")).endsWith("back:\n  world: world\n  x: 8\n  y: 66\n  z: 8\n"));
    }

    @Test
    void homeSearchesUpwardWhenBlocked() throws Exception {
        // Stone fills the home at 8, 65, 8, so /home searches upward and lands at y 66, which is
        // why found is saved as 67. Lava then covers top at y 255, and no free place is found
        // there.
        String out = new Console(dir).run("join Alex dtphomes.cmd.*", "Alex /sethome", "setblock 8 65 8 stone", "tp Alex 8 254 8",
                "Alex /sethome top", "setblock 8 255 8 lava", "Alex /home", "Alex /sethome found", "Alex /home top");
        assertTrue(out.contains("searching for a free place above it\n[Alex] [DTPHomes] Teleported\n"), out);
        assertTrue(Files.readString(file("users/Alex.yml")).endsWith("found:\n  world: world\n  x: 8\n  y: 67\n  z: 8\n"));
        assertTrue(out.endsWith("Teleported\n[Alex] [DTPHomes] Home set\n[Alex] [DTPHomes] No free place found at this home\n"), out);
    }

    @Test
    void delhomeDeletes() throws Exception {
        String out = new Console(dir).run("join Alex dtphomes.cmd.*", "Alex /sethome", "Alex /delhome", "Alex /delhome home", "Alex /delhome home");
        assertTrue(out.endsWith("Not enough arguments\n[Alex] [DTPHomes] Home deleted: home\n[Alex] [DTPHomes] Home not found: home\n"), out);
        // Deleting the only home leaves an empty map, which SnakeYAML writes as {}.
        assertEquals("{}\n", Files.readString(file("users/Alex.yml")));
    }

    @Test
    void listMarksHomesAgainstTheLimit() throws Exception {
        Files.createDirectories(file("users"));
        Files.writeString(file("users/Alex.yml"), "a: {world: world, x: 1, y: 65, z: 1}\nb: {world: world, x: 2, y: 65, z: 2}\n"
                + "c: {world: world, x: 3, y: 65, z: 3}\nd: {world: world, x: 4, y: 65, z: 4}\n");
        // Alex holds no group permission and gets a limit of three, so only the fourth home, d, is
        // marked [-] and refused while c works. The lists that Bob and the console see carry no
        // marks.
        String out = new Console(dir).run("join Alex dtphomes.cmd.home", "join Bob dtphomes.admin", "Alex /dtphomes list",
                "Bob /dtphomes list Alex", "dtphomes list Nobody", "Alex /home d", "Alex /home c", "quit Alex", "join Alex", "dtphomes list Alex");
        assertTrue(out.contains("[Alex] [+] 1. a -> world, 1, 65, 1\n[Alex] [+] 2. b -> world, 2, 65, 2\n"
                + "[Alex] [+] 3. c -> world, 3, 65, 3\n[Alex] [-] 4. d -> world, 4, 65, 4\n"), out);
        assertTrue(out.contains("[Bob] [DTPHomes] [========= Alex =========]\n[Bob] 1. a -> world, 1, 65, 1\n"), out);
        assertTrue(out.contains("[DTPHomes] Player not found\n[Alex] [DTPHomes] This home is past your limit of homes\n[Alex] [DTPHomes] Teleported\n"), out);
        assertTrue(out.endsWith("Teleported\n[DTPHomes] [========= Alex =========]\n1. a -> world, 1, 65, 1\n2. b -> world, 2, 65, 2\n"
                + "3. c -> world, 3, 65, 3\n4. d -> world, 4, 65, 4\n\n"), out);
    }

    @Test
    void helpAndInfoFollowPermissions() throws Exception {
        // Ann's help leaves out reload, which Bob sees through dtphomes.*. Cid has no permissions
        // and is refused help and sethome, yet a bare /dtphomes still prints the info and the help
        // line.
        String out = new Console(dir).run("join Ann dtphomes.cmd.help", "join Bob dtphomes.*", "join Cid", "Ann /dtphomes help",
                "Bob /dtphomes help", "Cid /dtphomes help", "Cid /sethome", "Cid /dtphomes");
        assertTrue(out.contains("[Ann] [DTPHomes] /dtphomes list - your homes\n"), out);
        assertFalse(out.contains("[Ann] [DTPHomes] /dtphomes reload"), out);
        assertTrue(out.contains("[Bob] [DTPHomes] /dtphomes reload - reload the configuration\n"), out);
        assertTrue(out.endsWith("[Cid] [DTPHomes] You do not have permission\n[Cid] [DTPHomes] You do not have permission\n"
                + "[Cid] [DTPHomes] DTPHomes - homes for players\n[Cid] [DTPHomes] /dtphomes help - the commands\n"), out);
        assertFalse(Files.exists(file("users/Cid.yml")));
    }

    @Test
    void quitDropsTheCachedUserFile() throws Exception {
        Console console = new Console(dir);
        console.run("join Alex dtphomes.cmd.*", "Alex /sethome", "quit Alex");
        // The file is edited while Alex is offline. The next /home reads nether, which shows the
        // plugin loaded the file again, and the console server knows no world by that name.
        Files.writeString(file("users/Alex.yml"), Files.readString(file("users/Alex.yml")).replace("world: world", "world: nether"));
        assertTrue(console.run("join Alex dtphomes.cmd.*", "Alex /home").endsWith("[Alex] [DTPHomes] World not found: nether\n"));
    }

    @Test
    void reloadTakesTheNewLanguage() throws Exception {
        Console console = new Console(dir);
        // The constructor has already enabled the plugin and written config.yml, so the new
        // language comes in through /dtphomes reload.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("lang: en", "lang: ru"));
        String out = console.run("join Bob dtphomes.admin", "Bob /dtphomes reload", "Bob /delhome");
        assertTrue(out.endsWith("[Bob] [DTPHomes] Недостаточно аргументов\n"), out);
    }

    @Test
    void groupsLimitSethome() throws Exception {
        // Ann has no group, Vic has vip and All has every group. Eleven rounds of sethome give
        // limits of 3 and 5 and none for All, whose h11 is saved.
        List<String> lines = new ArrayList<>(List.of("join Ann dtphomes.cmd.sethome", "join Vic dtphomes.cmd.sethome dtphomes.group.vip",
                "join All dtphomes.cmd.sethome dtphomes.group.*"));
        for (int i = 1; i <= 11; i++) {
            for (String name : new String[] {"Ann", "Vic", "All"}) lines.add(name + " /sethome h" + i);
        }
        String out = new Console(dir).run(lines.toArray(new String[0]));
        assertTrue(out.contains("[Ann] [DTPHomes] You have reached your limit of homes: 3/3\n"), out);
        assertTrue(out.contains("[Vic] [DTPHomes] You have reached your limit of homes: 5/5\n"), out);
        assertFalse(out.contains("[All] [DTPHomes] You have reached"), out);
        assertTrue(Files.readString(file("users/All.yml")).contains("h11:"));
    }
}
