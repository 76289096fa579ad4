/*
 * Saves the player's current position as a named home, using "home" by default. action makes sure
 * the player's users/<name>.yml config exists and rejects names already taken. It enforces the
 * group home limit against the number of existing homes, then writes the world and block
 * coordinates and saves.
 */
package ru.welmerex.dtphomes.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Func;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class CmdSetHome {

    /**
     * Static scratch state shared by all calls and overwritten on each one.
     */
    static YamlConfiguration cfg;
    static String home;
    static String fileName;

    static void main(Player p, String[] args){
        //check args and set var home
        if (args.length == 0) {
            home = "home";
        } else {
            home = args[0];
        }

        if (p != null) {
            fileName = "users" + File.separator + p.getName() + ".yml";
            //check perm
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.sethome")) {
                //do command
                action(fileName, p, home);
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        } else {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        }
    }

    static void action(String fileName, Player p, String home) {
        //check or create user config file
        if (CfgUtils.get(fileName) == null) {MsgUtils.sendMsg(null, CfgVars.CREATING_USER_CONFIG);CfgUtils.create(fileName);}

        cfg = CfgUtils.get(fileName);

        if (cfg != null) {
            if (!cfg.contains(home)) {
                // Stays 999 for players holding group.*, because they skip the group lookup.
                int limit = 999; //value max homes
                // Counts every top-level key, so each existing home counts toward the limit.
                int homes = cfg.getKeys(false).size(); //count user homes
                List<String> groups = new ArrayList<>(); //groups list

                //get limit user from cfgVars groups
                if (!Func.checkPerm(p, "group.*")) {
                    //group names -> groups list
                    for (String key : CfgVars.groups.getKeys(false)) {
                        groups.add(key);
                    }

                    //check perm, dropping groups from the end until one is permitted
                    while (groups.size() > 0) {
                        // Picks the last configured group whose group.<name> permission the player
                        // holds, falling back to default when none match.
                        if (Func.checkPerm(p, "group." + groups.get(groups.size() - 1))) {
                            break;
                        } else {
                            groups.remove(groups.get(groups.size() - 1));
                        }
                    }

                    //if groups list is empty add default group
                    if (groups.size() == 0) {
                        groups.add("default");
                    }

                    //get limit from cfgVars
                    limit = CfgVars.groups.getInt(groups.get(groups.size() - 1));
                }

                // The comparison is strict. With limit 3, a player with 3 homes is refused and
                // shown 3/3, while 2 homes still allows a new one.
                if (homes < limit) {
                    Location loc = p.getLocation();
                    cfg.set(home + ".world", loc.getWorld().getName());
                    // Whole block coordinates are stored, not the player's exact position.
                    cfg.set(home + ".x", loc.getBlockX());
                    // y is stored one block above the player's feet block; CmdHome later checks
                    // that block and the one above it.
                    cfg.set(home + ".y", loc.getBlockY() + 1);
                    cfg.set(home + ".z", loc.getBlockZ());
                    if (CfgUtils.save(cfg, fileName)) {
                        MsgUtils.sendMsg(p, CfgVars.HOME_CREATED);
                    } else {
                        MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG + fileName);
                    }
                } else {
                    MsgUtils.sendMsg(p, CfgVars.HOME_LIMIT + homes + "&c/&a" + limit);
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.HOME_ALREADY_EXIST + home);
            }
        } else {
            MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG + fileName);
        }
    }
}
