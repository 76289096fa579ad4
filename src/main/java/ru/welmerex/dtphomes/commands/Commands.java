/*
 * Routes the plugin's commands to their handlers. register binds an executor to each of four
 * command names. onCommand first rejects any argument that is blank or holds characters other than
 * Latin letters, digits and underscore, then dispatches on the command name: dtphomes takes a
 * help, reload or list subcommand, while sethome, delhome and home pass all arguments to their
 * handler.
 */
package ru.welmerex.dtphomes.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.welmerex.dtphomes.Main;
import ru.welmerex.dtphomes.MsgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class Commands implements CommandExecutor {
    
    /**
     * Needs the Main instance to exist and every name declared in the plugin descriptor, since
     * getCommand returns null for unknown names.
     */
    public static void register(){
        Main.getInstance().getCommand("dtphomes").setExecutor(new Commands());
        Main.getInstance().getCommand("sethome").setExecutor(new Commands());
        Main.getInstance().getCommand("delhome").setExecutor(new Commands());
        Main.getInstance().getCommand("home").setExecutor(new Commands());
        return;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Stays null for a non-player sender such as the console, and that null is what the
        // handlers receive.
        Player p = null;
        if (sender instanceof Player)
            p = (Player) sender;

        //Анализ вводимых игроком аргументов на запрещённые символы
        for (String arg : args) {
            // A blank argument returns false, which makes Bukkit also print the command's usage
            // text.
            if (arg == null || arg.trim().isEmpty()) {
                MsgUtils.sendMsg(p, CfgVars.INCORRECT_ARG + arg);
                return false;
            } else if (!arg.matches("[A-Za-z0-9_]+")) {
                MsgUtils.sendMsg(p, CfgVars.FORBIDDEN_CHARS + arg);
                return false;
            }
        }

        if (cmd.getName().equalsIgnoreCase("dtphomes") || cmd.getName().equalsIgnoreCase("dhomes") || cmd.getName().equalsIgnoreCase("homes")) {
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("help")) {
                    CmdHelp.main(p);
                } else if (args[0].equalsIgnoreCase("reload")) {
                    CmdReload.main(p);
                } else if (args[0].equalsIgnoreCase("list")) {
                    // list gets the full array so it can read arguments after the subcommand.
                    CmdList.main(p, args);
                } else {
                    MsgUtils.sendMsg(p, CfgVars.INCORRECT_ARG + args[0]);
                }
            } else {
                MsgUtils.sendMsgs(p, CfgVars.PLUGIN_INFO);
            }

            // Returns true even for an unknown subcommand, because the error message has already
            // been sent.
            return true;
        } else if (cmd.getName().equalsIgnoreCase("sethome") || cmd.getName().equalsIgnoreCase("delhome") || cmd.getName().equalsIgnoreCase("home")) {
            if (cmd.getName().equalsIgnoreCase("sethome")) {
                CmdSetHome.main(p, args);
            } else if (cmd.getName().equalsIgnoreCase("delhome")) {
                CmdDelHome.main(p, args);
            } else if (cmd.getName().equalsIgnoreCase("home")) {
                CmdHome.main(p, args);
            }
            return true;
        }
        return false;
    }
}
