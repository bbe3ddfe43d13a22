// A stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	PlayerInventory getInventory();
	ItemStack getItemInHand();
	void updateInventory();
	<T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
