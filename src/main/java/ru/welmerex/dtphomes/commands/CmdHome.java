/*
 * Teleports a player to a saved home, using "home" when no name is given. action loads the
 * player's config and picks a home limit from the player's group. It refuses homes whose position
 * in the file's key order exceeds that limit and validates the stored world and coordinates. It
 * then looks for a two-block whitelisted space at or above the stored point before teleporting,
 * and each failure sends its own configured message.
 */
package ru.welmerex.dtphomes.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Func;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class CmdHome {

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
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.home")) {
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
        cfg = CfgUtils.get(fileName);
        if (cfg != null) {
            // Starting value only; it is always replaced below by the chosen group's limit.
            int limit = 999; //value max homes
            List<String> homes = new ArrayList<>(); //homes list
            List<String> groups = new ArrayList<>(); //groups list

            // Top-level keys are the home names in file order; a home's index here decides whether
            // it falls within the limit.
            for (String key : cfg.getKeys(false)) {
                homes.add(key);
            }

            //group names -> groups list
            for (String key : CfgVars.groups.getKeys(false)) {
                groups.add(key);
            }

            //check perm, dropping groups from the end until one is permitted
            while (groups.size() > 0) {
                // Groups are tried from the last configured one backwards, so the chosen group is
                // the last one in config order whose group.<name> permission the player holds.
                // Example: with groups default, vip, elite and only group.vip held, elite is
                // dropped and vip matches.
                if (Func.checkPerm(p, "group." + groups.get(groups.size() - 1))) {
                    break;
                } else {
                    groups.remove(groups.get(groups.size() - 1));
                }
            }

            //if groups list is empty add default group
            if (groups.size() == 0) {
                // With no matching permission, the group named default supplies the limit.
                groups.add("default");
            }

            //get limit from cfgVars
            limit = CfgVars.groups.getInt(groups.get(groups.size() - 1));

            // indexOf is zero-based. With limit 3 and homes a, b, c, d, home d has index 3 and 3 +
            // 1 = 4 exceeds 3, which gives the access error. An unknown home gives -1 + 1 = 0,
            // passes this check and then gets the not-found message.
            if (homes.indexOf(home) + 1 <= limit) {
                if (cfg.contains(home)) {
                    // The world must be present and x, y and z must be numeric; anything else is
                    // reported as an incorrect config entry naming the file and home.
                    if (cfg.getString(home + ".world") != null && cfg.get(home + ".x") instanceof Number && cfg.get(home + ".y") instanceof Number && cfg.get(home + ".z") instanceof Number) {
                        World world = Bukkit.getWorld(cfg.getString(home + ".world"));
                        if (world != null) {
                            boolean locBad = false;
                            Location loc = null;
                            double x = cfg.getDouble(home + ".x");
                            double y = cfg.getDouble(home + ".y");
                            double z = cfg.getDouble(home + ".z");
                            // Block type names are lower-cased to match the entries in
                            // WHITE_LIST_BLOCKS; both the feet block and the block above it must
                            // be listed.
                            String block1 = world.getBlockAt(new Location(world, x, y, z)).getType().toString().toLowerCase(); //get block id from coords
                            String block2 = world.getBlockAt(new Location(world, x, (y + 1), z)).getType().toString().toLowerCase(); //get block id from coords

                            //check block id
                            if (CfgVars.WHITE_LIST_BLOCKS.contains(block1) && CfgVars.WHITE_LIST_BLOCKS.contains(block2)) {
                                loc = new Location(world, x, y, z);
                            } else {
                                //if location is bad. Searching for location
                                locBad = true;
                                while (true) {
                                    // y is raised before each check, so the search starts one
                                    // block above the stored point and only ever moves upward.
                                    y++;
                                    // The search stops outside the 0..255 height range; if no
                                    // fitting pair is found, loc stays null and the player gets
                                    // LOCATION_IS_BAD.
                                    if (y < 256 && y >= 0) {
                                        block1 = world.getBlockAt(new Location(world, x, y, z)).getType().toString().toLowerCase();
                                        block2 = world.getBlockAt(new Location(world, x, (y + 1), z)).getType().toString().toLowerCase();
                                        if (CfgVars.WHITE_LIST_BLOCKS.contains(block1) && CfgVars.WHITE_LIST_BLOCKS.contains(block2)) {
                                            loc = new Location(world, x, y, z);
                                            break;
                                        }
                                    } else {
                                        loc = null;
                                        break;
                                    }
                                }
                            }

                            if (loc != null) {
                                // Warns the player when the destination differs from the stored
                                // point.
                                if (locBad) {MsgUtils.sendMsg(p, CfgVars.LOCATION_SEARCH);}
                                // teleport returns false when the move is refused, and that case
                                // is reported with its own message.
                                if (p.teleport(loc)) {
                                    MsgUtils.sendMsg(p, CfgVars.TELEPORTATION);
                                } else {
                                    MsgUtils.sendMsg(p, CfgVars.TELEPORTATION_ERROR);
                                }
                            } else {
                                MsgUtils.sendMsg(p, CfgVars.LOCATION_IS_BAD);
                            }
                        } else {
                            MsgUtils.sendMsg(p, CfgVars.WORLD_NOTFOUND + cfg.getString(home + ".world"));
                        }
                    } else {
                        MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG + "users" + File.separator + p.getName() + ".yml#" + home);
                    }
                } else {
                    MsgUtils.sendMsg(p, CfgVars.HOME_NOTFOUND + home);
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_ACCESS_THIS_HOME);
            }
        } else {
            MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG + "users" + File.separator + p.getName() + ".yml");
        }
    }
}
