// A stand-in of the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {
	
	final Entity entity;
	
	public EntityExplodeEvent(Entity what) {
		entity = what;
	}
	
	public Entity getEntity() {
		return entity;
	}
	
}
