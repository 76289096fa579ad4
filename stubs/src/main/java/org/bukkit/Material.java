// Stand-in for the Bukkit API: a few block types.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS_BLOCK, WATER, LAVA
}
