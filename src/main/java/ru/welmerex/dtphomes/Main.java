/*
 * Plugin entry point: onEnable stores the singleton and runs CfgUtils.main(). Only when that
 * reports success does it register the commands and the quit listener and log the version, authors
 * and website to the console, adding OS and server version in debug mode. On failure it disables
 * the plugin instead.
 */
package ru.welmerex.dtphomes;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.welmerex.dtphomes.commands.Commands;
import ru.welmerex.dtphomes.configs.CfgUtils;
import ru.welmerex.dtphomes.configs.CfgVars;

public class Main extends JavaPlugin {

    private static Main instance;

    /**
     * Fallback message prefix, used by MsgUtils.getPrefix until CfgVars.config is loaded.
     */
    public static String PREFIX = "&b[&aDTP&fHomes&b] &f";

    //plugin data
    List<String> GETAUTHORS = this.getDescription().getAuthors();
    String VERSION = this.getDescription().getVersion();
    String NAME = this.getDescription().getName();
    String URL = this.getDescription().getWebsite();
    //system data
    String SERVER = Bukkit.getBukkitVersion();
    String OS = System.getProperty("os.name");
    /**
     * Authors are joined with commas and no spaces, so a list of A and B becomes "A,B".
     */
    String AUTHORS = String.join(",",GETAUTHORS);

    @Override
    public void onEnable() {
        // Set first so that getInstance and pluginDisable have the plugin object whichever branch
        // follows.
        instance = this;
        if (CfgUtils.main()) {
            Commands.register();
            Bukkit.getPluginManager().registerEvents(new EventsListener(), this);
            if (CfgVars.DEBUG) {
                MsgUtils.sendMsg(null, CfgVars.SYS_OS + OS);
                MsgUtils.sendMsg(null, CfgVars.SYS_SERVER + SERVER);
            }
            MsgUtils.sendMsg(null, CfgVars.SYS_VERSION + VERSION);
            MsgUtils.sendMsg(null, CfgVars.SYS_AUTHORS +AUTHORS);
            MsgUtils.sendMsg(null, CfgVars.SYS_URL + URL);
        } else {
            pluginDisable();
        }
    }

    public void pluginDisable() {
        MsgUtils.sendMsg(null, "&cThe plugin is disabled because an error occurred during its operation. Contact the developer");
        // Disabling goes through the stored instance, so this works only after onEnable has set
        // it.
        getServer().getPluginManager().disablePlugin(instance);
    }


    public static Main getInstance() {
        return instance;
    }
}
