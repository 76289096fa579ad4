/*
 * Permission helpers: checkPerm prefixes every node with PERM, so checkPerm(p, "cmd.home") tests
 * "dtphomes.cmd.home", and isAdmin passes on "*", "dtphomes.*" or "dtphomes.admin".
 */
package ru.welmerex.dtphomes;

import org.bukkit.entity.Player;

public class Func {

    public static String PERM = "dtphomes.";

    public static boolean checkPerm(Player p, String arg){
        if (p.hasPermission(PERM + arg)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAdmin(Player p) {
        if (p.hasPermission("*") || p.hasPermission(PERM + "*") || p.hasPermission(PERM + "admin")) {
            return true;
        } else {
            return false;
        }
    }
}
