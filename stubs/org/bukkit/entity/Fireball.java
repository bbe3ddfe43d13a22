// A stand-in of the Bukkit API.
package org.bukkit.entity;

public interface Fireball extends Projectile {
}
