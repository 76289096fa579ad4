/*
 * Deletes a named home. main checks that a player sent the command with a home argument and holds
 * admin, cmd.* or cmd.delhome. action then removes that section from the player's users/<name>.yml
 * config, saves it and reports the result with configured messages.
 */
package ru.welmerex.dtphomes.commands;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Func;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class CmdDelHome {

    /**
     * Static scratch state shared by all calls and overwritten on each one.
     */
    static YamlConfiguration cfg;
    static String home;
    static String fileName;

    static void main(Player p, String[] args) {
        if (p != null) {
            fileName = "users" + File.separator + p.getName() + ".yml";
            // Unlike the teleport and sethome commands, there is no default home name here, so a
            // missing argument is rejected.
            if (args.length > 0) {
                home = args[0];
                if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.delhome")) {
                    action(fileName, p,home);
                } else {
                    MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.NOT_ENOUGH_ARGS);
            }
        } else {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        }
    }

    static void action(String fileName, Player p, String home) {
        cfg = CfgUtils.get(fileName);
        if (cfg != null) {
            if (cfg.contains(home)) {
                // Setting the path to null removes the whole home section, including its world and
                // coordinates.
                cfg.set(home, null);
                if (CfgUtils.save(cfg, fileName)) {
                    MsgUtils.sendMsg(p, CfgVars.HOME_DELETED + home);
                } else {
                    MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG + fileName);
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.HOME_NOTFOUND + home);
            }
        } else {
            // Reached when no config exists for the player, so this message carries no home name.
            MsgUtils.sendMsg(p, CfgVars.HOME_NOTFOUND);
        }
    }
}
