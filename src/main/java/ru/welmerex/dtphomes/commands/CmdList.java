/*
 * Lists a player's homes as one message. main picks the target: an online player named by the
 * optional second argument, otherwise the sender. It checks permissions, and action then reads the
 * target's config and builds numbered lines, optionally with world and coordinates. When players
 * list their own homes, each entry is marked as within or beyond their group limit.
 */
package ru.welmerex.dtphomes.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Func;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class CmdList {

    static YamlConfiguration cfg;
    static String home;
    static String fileName;

    static void main(Player p, String[] args) {
        Player sender = p;
        // Only an online player can be named; an unknown name leaves the target as the sender.
        if (args.length > 1 && Bukkit.getPlayer(args[1]) != null) {
            p = Bukkit.getPlayer(args[1]);
        }

        if (p != null) {
            fileName = "users" + File.separator + p.getName() + ".yml";
            boolean allowed;
            if (sender != p) {
                // Viewing someone else's list needs admin or cmd.*, and the console may always do
                // it; viewing your own list uses the cmd.home permission.
                allowed = sender == null || Func.isAdmin(sender) || Func.checkPerm(sender, "cmd.*");
            } else {
                allowed = Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.home");
            }
            if (allowed) {
                action(fileName, sender, p, home);
            } else {
                MsgUtils.sendMsg(sender, CfgVars.ERROR_PERMS);
            }
        } else {
            MsgUtils.sendMsg(p, CfgVars.PLAYER_NOTFOUND);
        }
    }

    static void action(String fileName, Player sender, Player p, String home) {
        cfg = CfgUtils.get(fileName);
        if (cfg != null) {
            String color = "&f";
            int limit = 0;
            String result = "";
            // The limit is computed only for players viewing their own list without group.*;
            // otherwise it stays 0 and no markers are drawn.
            if (sender == p && !Func.checkPerm(p, "group.*")) {
                List<String> groups = new ArrayList<>();
                //group names -> groups list
                for (String key : CfgVars.groups.getKeys(false)) {
                    groups.add(key);
                }

                //check perm, dropping groups from the end until one is permitted
                while (groups.size() > 0) {
                    // Same group choice as the other commands: the last configured group whose
                    // group.<name> permission the player holds, falling back to default.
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

            int i = 0;
            if (CfgVars.DISPLAY_COORDS) {
                for (String key : cfg.getKeys(false)) {
                    i++;
                    // With limit 2 and three homes, entries 1 and 2 get the green [+] marker and
                    // entry 3 the orange [-]; with limit 0 every line starts with the plain &f
                    // colour.
                    if (limit != 0) {
                        if (i <= limit) {
                            color = "&a[+] ";
                        } else {
                            color = "&6[-] ";
                        }
                    }
                    String left = color + i + ". " + key;
                    String right = cfg.getString(key + ".world") + ", " + cfg.getString(key + ".x") + ", " + cfg.getString(key + ".y") + ", " + cfg.getString(key + ".z");
                    result += left + " -> " + right + "\n";
                }
            } else {
                for (String key : cfg.getKeys(false)) {
                    i++;
                    if (limit != 0) {
                        if (i <= limit) {
                            color = "&a[+] ";
                        } else {
                            color = "&6[-] ";
                        }
                    }
                    String left = color + i + ". " + key;
                    result += left + "\n";
                }
            }
            // All lines go out in one message whose header names the target player, so the prefix
            // appears only once, before the header.
            MsgUtils.sendMsg(sender, "&b[&e========= &a" + p.getName() + " &e=========&b]\n" + result);
        } else {
            MsgUtils.sendMsg(sender, CfgVars.INCORRECT_CONFIG);
        }
    }
}
