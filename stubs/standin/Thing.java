// A stand-in of a Minecraft server: an entity in its one world, the player or a projectile.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class Thing implements Entity {
	
	final UUID id = UUID.randomUUID();
	final Server server;
	final Class<?> type;
	Location location;
	Vector velocity = new Vector(0, 0, 0);
	Entity self = this;
	
	Thing(Server server, Class<?> type, Location location) {
		this.server = server;
		this.type = type;
		this.location = location;
	}
	
	public UUID getUniqueId() {
		return id;
	}
	
	public World getWorld() {
		return server;
	}
	
	/**
	 * Returns the stored Location itself; Bukkit returns a copy.
	 */
	public Location getLocation() {
		return location;
	}
	
	public void remove() {
		server.flying.remove(this);
	}
	
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		System.out.println("The " + type.getSimpleName() + " flies at " + velocity);
	}
	
}
