/* Stand-in of the Bukkit API's Entity: what a player can right-click. */
package org.bukkit.entity;

public interface Entity {
}
