/*
 * Evicts a departing player's entry from CfgUtils.mapConfigs when they quit. The key is built
 * exactly as the home commands build their users/<name>.yml file name, so the two must stay in
 * step.
 */
package ru.welmerex.dtphomes;

import java.io.File;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.welmerex.dtphomes.configs.CfgUtils;

public class EventsListener implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
        String file = "users" + File.separator + e.getPlayer().getName() + ".yml";
        if (CfgUtils.mapConfigs.containsKey(file)) {
            CfgUtils.mapConfigs.remove(file);
        }
    }
}
