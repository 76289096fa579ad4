/*
 * Sends chat and console messages: each line gets the current prefix prepended and its '&' colour
 * codes translated, and a null player routes the output to the server console.
 */
package ru.welmerex.dtphomes;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.configs.CfgVars;

public class MsgUtils {
    static String PREFIX;

    /**
     * Returns the built-in Main.PREFIX while CfgVars.config is null, so messages sent before the
     * config loads, such as the disable notice, still carry a prefix.
     */
    public static String getPrefix() {
        if (CfgVars.config == null) {
            return Main.PREFIX;
        } else {
            return CfgVars.PREFIX;
        }
    }

    public static void sendMsg(Player p, String msg){
        if (p == null) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', (getPrefix() + msg)));
        } else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', (getPrefix() + msg)));
        }
    }

    /**
     * Each list entry is prefixed and sent separately, so every line shows the prefix.
     */
    public static void sendMsgs(Player p, List<String> msg){
        if (p == null) {
            for (String message : msg){
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', (getPrefix() + message)));
            }
        } else {
            for (String message : msg){
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', (getPrefix() + message)));
            }
        }
    }
}
