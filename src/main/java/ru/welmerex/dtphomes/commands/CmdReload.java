/*
 * Reloads configuration through CfgUtils.main(). The console may always reload, while a player
 * needs admin or cmd.reload, and the success message is sent only when loading reports success.
 */
package ru.welmerex.dtphomes.commands;

import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Func;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class CmdReload {

    static void main(Player p) {
        if (p != null) {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.reload")) {
                action(p);
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        } else {
            action(p);
        }
    }

    static void action(Player p) {
        if (CfgUtils.main()) {
            MsgUtils.sendMsg(p, CfgVars.PLUGIN_RELOADED);
        }
    }
}
