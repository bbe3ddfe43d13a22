// A stand-in of the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	UUID getUniqueId();
	World getWorld();
	Location getLocation();
	void remove();
	void setVelocity(Vector velocity);
}
