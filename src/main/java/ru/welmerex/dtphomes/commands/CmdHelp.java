/*
 * Sends one of three configured help lists: the console list for a null sender, the admin list for
 * admin or cmd.* holders, and the player list for cmd.help; anyone else gets the permission error.
 */
package ru.welmerex.dtphomes.commands;

import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Func;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class CmdHelp {

    public static void main(Player p) {
        if (p == null) {
            MsgUtils.sendMsgs(p, CfgVars.COMMANDS_LIST_CONSOLE);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*")) {
                MsgUtils.sendMsgs(p, CfgVars.COMMANDS_LIST_ADMIN);
            } else {
                if (Func.checkPerm(p, "cmd.help")) {
                    MsgUtils.sendMsgs(p, CfgVars.COMMANDS_LIST_PLAYER);
                } else {
                    MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
                }
            }
        }
    }
}
