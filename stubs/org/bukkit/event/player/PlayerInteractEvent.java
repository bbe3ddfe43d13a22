// A stand-in of the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
	
	final Player player;
	final Action action;
	
	/**
	 * Carries no item, block or face, unlike Bukkit's.
	 */
	public PlayerInteractEvent(Player who, Action action) {
		player = who;
		this.action = action;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Action getAction() {
		return action;
	}
	
}
