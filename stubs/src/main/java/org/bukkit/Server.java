// Stand-in for the Bukkit API: what the console server answers for Bukkit's static calls.
package org.bukkit;

import java.io.File;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    String getBukkitVersion();

    ConsoleCommandSender getConsoleSender();

    World getWorld(String name);

    Player getPlayer(String name);

    File getWorldContainer();
}
