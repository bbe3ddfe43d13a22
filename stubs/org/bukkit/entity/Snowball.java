// A stand-in of the Bukkit API.
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
