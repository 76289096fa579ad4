// Stand-in for the Bukkit API: the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
