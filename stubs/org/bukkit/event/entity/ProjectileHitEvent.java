// A stand-in of the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
	
	final Projectile projectile;
	
	public ProjectileHitEvent(Projectile projectile) {
		this.projectile = projectile;
	}
	
	public Projectile getEntity() {
		return projectile;
	}
	
}
