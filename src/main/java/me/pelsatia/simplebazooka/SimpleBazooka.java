/*
 * Static helpers that build the bazooka and ammo items from current config values and check or
 * change a player's inventory, permissions and hands-mode state. Items are recognised by equality
 * with these freshly built stacks, so changing a name or material in the config stops older items
 * from matching. Hands mode is stored by adding the player's UUID to Main's shared projectile
 * list.
 */
package me.pelsatia.simplebazooka;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SimpleBazooka {
	
	/**
	 * Builds a new stack on each call from the configured numeric material id, with & colour
	 * markers in the name turned into section signs.
	 */
	public static ItemStack getAmmo(int quantity) {
		ItemStack stack = new ItemStack(SimpleBazookaConfig.getAmmoMaterial(), quantity);
		ItemMeta stackM = stack.getItemMeta();
		stackM.setDisplayName(SimpleBazookaConfig.getAmmoName().replace("&", "§"));
		stack.setItemMeta(stackM);
		return stack;
	}
	/**
	 * Single-item form, used where a one-item template is the stack to match.
	 */
	public static ItemStack getAmmo() {
		return getAmmo(1);
	}
	
	public static ItemStack getBazooka() {
		ItemStack stack = new ItemStack(SimpleBazookaConfig.getBazookaMaterial());
		ItemMeta stackM = stack.getItemMeta();
		stackM.setDisplayName(SimpleBazookaConfig.getBazookaName().replace("&", "§"));
		stack.setItemMeta(stackM);
		return stack;
	}
	
	/**
	 * The Safe forms add the item only when the player holds the matching permission; the plain
	 * forms skip that check.
	 */
	public static void giveAmmoSafe(Player player, int quantity) {
		if(player.hasPermission("simplebazooka.ammo")) {
			player.getInventory().addItem(getAmmo(quantity));
		}
	}
	
	public static void giveBazookaSafe(Player player) {
		if(player.hasPermission("simplebazooka.bazooka")) {
			player.getInventory().addItem(getBazooka());
		}
	}
	
	public static void giveAmmo(Player player, int quantity) {
		player.getInventory().addItem(getAmmo(quantity));
	}
	
	public static void giveBazooka(Player player) {
		player.getInventory().addItem(getBazooka());
	}
	
	public static void takeAllAmmo(Player player) {
		// Both calls use a one-item ammo template as the stack to match.
		if(player.getInventory().contains(getAmmo())) {
			player.getInventory().remove(getAmmo());
		}
	}
	
	public static void takeAmmo(Player player, int quantity) {
		if(player.getInventory().contains(getAmmo(quantity))) {
			player.getInventory().remove(getAmmo(quantity));
		}
	}
	
	public static void takeBazooka(Player player) {
		if(player.getInventory().contains(getBazooka())) {
			player.getInventory().remove(getBazooka());
		}
	}
	
	public static boolean hasAmmo(Player player) {
		return player.getInventory().contains(getAmmo());
	}
	
	public static boolean hasBazooka(Player player) {
		return player.getInventory().contains(getBazooka());
	}
	
	public static boolean hasAmmoPermission(Player player) {
		return player.hasPermission("simplebazooka.ammo");
	}
	
	public static boolean hasBazookaPermission(Player player) {
		return player.hasPermission("simplebazooka.bazooka");
	}
	
	public static boolean hasReloadPermission(Player player) {
		return player.hasPermission("simplebazooka.reload");
	}
	
	public static boolean hasHandsModePermission(Player player) {
		return player.hasPermission("simplebazooka.hand");
	}
	
	public static boolean hasFiringPermission(Player player) {
		return player.hasPermission("simplebazooka.fire");
	}
	
	/**
	 * True when the player has any of the bazooka, ammo, reload or hand permissions; the fire
	 * permission is not counted.
	 */
	public static boolean hasAnyCommandPermission(Player player) {
		return !(!player.hasPermission("simplebazooka.bazooka") && !player.hasPermission("simplebazooka.ammo") && !player.hasPermission("simplebazooka.reload") && !player.hasPermission("simplebazooka.hand"));
	}
	
	/**
	 * ArrayList keeps duplicates, so calling this with true twice stores the UUID twice, and a
	 * single false call removes only one copy.
	 */
	public static void setHandsMode(Player player, boolean handsMode) {
		if(handsMode) {
			Main.bazookaProjectiles.add(player.getUniqueId());
		} else {
			Main.bazookaProjectiles.remove(player.getUniqueId());
		}
	}
	
	public static boolean isInHandsMode(Player player) {
		return Main.bazookaProjectiles.contains(player.getUniqueId());
	}
	
	/**
	 * True for any projectile id recorded at launch that the hit handler has not removed yet.
	 */
	public static boolean isBazookaProjectile(Projectile projectile) {
		return Main.bazookaProjectiles.contains(projectile.getUniqueId());
	}
	
}
