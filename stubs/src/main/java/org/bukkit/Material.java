/* Stand-in of the Bukkit API's Material: a few item types for the stand-in server's world file. */
package org.bukkit;

public enum Material {
	AIR, BREAD, BOW, COBBLESTONE, COOKED_BEEF, DIAMOND_SWORD, IRON_PICKAXE, TORCH
}
