// A stand-in of the Bukkit API.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	
	final double x, y, z;
	final Vector direction;
	
	public Location(double x, double y, double z, Vector direction) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.direction = direction;
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	public double getZ() {
		return z;
	}
	
	public Vector getDirection() {
		return new Vector(direction.getX(), direction.getY(), direction.getZ());
	}
	
	/**
	 * Returns a new Location; Bukkit's add changes this one in place.
	 */
	public Location add(Vector vector) {
		return new Location(x + vector.getX(), y + vector.getY(), z + vector.getZ(), direction);
	}
	
}
