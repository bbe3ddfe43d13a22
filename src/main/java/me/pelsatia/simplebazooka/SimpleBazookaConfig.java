/*
 * Static getters and setters that map each plugin setting to a fixed key in the SimpleBazooka
 * plugin's loaded configuration. Each call looks the plugin up by that name and reads its current
 * in-memory config, so new values apply right after a reload. Setters change only that in-memory
 * copy, and nothing here writes the file. The keys fall into messages, crafting, items and
 * characteristics sections.
 */
package me.pelsatia.simplebazooka;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class SimpleBazookaConfig {
	
	/**
	 * Looks the plugin up by name on every call. If no plugin named SimpleBazooka is loaded,
	 * getPlugin returns null and this call throws a NullPointerException.
	 */
	public static FileConfiguration getConfig() {
		return Bukkit.getPluginManager().getPlugin("SimpleBazooka").getConfig();
	}
	
	/**
	 * Message texts hold & colour markers that callers turn into section signs. Some also hold
	 * placeholders: %Q for the ammo count and %M for the hands-mode state.
	 */
	public static String getBazookaReceivedMessage() {
		return getConfig().getString("messages.bazooka_received_message");
	}
	public static String getAmmoReceivedMessage() {
		return getConfig().getString("messages.ammo_received_message");
	}
	public static String getConfigReloadedMessage() {
		return getConfig().getString("messages.config_reloaded_message");
	}
	public static String getHandsModeChangedMessage() {
		return getConfig().getString("messages.hands_mode_changed_message");
	}
	public static String getNoAmmoPermissionMessage() {
		return getConfig().getString("messages.no_ammo_permission_message");
	}
	public static String getNoBazookaPermissionMessage() {
		return getConfig().getString("messages.no_bazooka_permission_message");
	}
	public static String getNoReloadPermissionMessage() {
		return getConfig().getString("messages.no_reload_permission_message");
	}
	public static String getNoHandsModePermissionMessage() {
		return getConfig().getString("messages.no_hands_mode_permission_message");
	}
	public static String getNoFiringPermissionMessage() {
		return getConfig().getString("messages.no_firing_permission_message");
	}
	public static String getNoMoreAmmoMessage() {
		return getConfig().getString("messages.no_more_ammo_message");
	}
	
	/**
	 * The crafting flags are read by Main.onEnable when it registers recipes.
	 */
	public static boolean getBazookaCrafting() {
		return getConfig().getBoolean("crafting.bazooka.crafting_enabled");
	}
	public static boolean getAmmoCrafting() {
		return getConfig().getBoolean("crafting.ammo.crafting_enabled");
	}
	public static int getAmmoPerCrafting() {
		return getConfig().getInt("crafting.ammo.ammo_per_crafting");
	}
	
	public static String getBazookaName() {
		return getConfig().getString("items.bazooka.name");
	}
	/**
	 * Materials are numeric item ids, which the item builders and recipes turn into materials.
	 */
	public static int getBazookaMaterial() {
		return getConfig().getInt("items.bazooka.material");
	}
	public static String getAmmoName() {
		return getConfig().getString("items.ammo.name");
	}
	public static int getAmmoMaterial() {
		return getConfig().getInt("items.ammo.material");
	}
	
	public static boolean getAllowHandsMode() {
		return getConfig().getBoolean("characteristics.allow_hands_mode");
	}
	/**
	 * Multiplies the player's unit look direction, so this value sets the launch speed directly.
	 */
	public static double getProjectileVelocity() {
		return getConfig().getDouble("characteristics.projectile_velocity");
	}
	/**
	 * Main doubles this value before applying it to an entity that is hit.
	 */
	public static double getProjectileDamage() {
		return getConfig().getDouble("characteristics.projectile_damage");
	}
	/**
	 * A simple class name within org.bukkit.entity; Main falls back to Fireball when no such class
	 * exists.
	 */
	public static String getProjectile() {
		return getConfig().getString("characteristics.projectile");
	}
	public static boolean getAmmoNeeded() {
		return getConfig().getBoolean("characteristics.ammo_needed");
	}
	/**
	 * Integer power passed to createExplosion on each hit.
	 */
	public static int getExplosionRadius() {
		return getConfig().getInt("characteristics.explosion_radius");
	}
	/**
	 * Serves both as the explosion's break-blocks flag and as the switch for cancelling explosions
	 * of tracked entities.
	 */
	public static boolean getBlockBreaking() {
		return getConfig().getBoolean("characteristics.break_blocks");
	}
	public static boolean getFireSetting() {
		return getConfig().getBoolean("characteristics.set_fire");
	}
	
	
	
	/**
	 * Setters store values in the loaded config only, so a reload replaces them with the file's
	 * values unless the config is saved first.
	 */
	public static void setBazookaReceivedMessage(String msg) {
		getConfig().set("messages.bazooka_received_message", msg);
	}
	public static void setAmmoReceivedMessage(String msg) {
		getConfig().set("messages.ammo_received_message", msg);
	}
	public static void setConfigReloadedMessage(String msg) {
		getConfig().set("messages.config_reloaded_message", msg);
	}
	public static void setNoBazookaPermissionMessage(String msg) {
		getConfig().set("messages.no_bazooka_permission_message", msg);
	}
	public static void setNoAmmoPermissionMessage(String msg) {
		getConfig().set("messages.no_ammo_permission_message", msg);
	}
	public static void setNoReloadPermissionMessage(String msg) {
		getConfig().set("messages.no_reload_permission_message", msg);
	}
	public static void setNoHandsModePermissionMessage(String msg) {
		getConfig().set("messages.no_hands_mode_permission_message", msg);
	}
	public static void setNoFiringPermissionMessage(String msg) {
		getConfig().set("messages.no_firing_permission_message", msg);
	}
	public static void setNoMoreAmmoMessage(String msg) {
		getConfig().set("messages.no_more_ammo_message", msg);
	}
	
	public static void setBazookaCrafting(boolean value) {
		getConfig().set("crafting.bazooka.crafting_enabled", value);
	}
	public static void setAmmoCrafting(boolean value) {
		getConfig().set("crafting.ammo.crafting_enabled", value);
	}
	public static void setAmmoPerCrafting(int amount) {
		getConfig().set("crafting.ammo.ammo_per_crafting", amount);
	}
	
	public static void setBazookaName(String name) {
		getConfig().set("items.bazooka.name", name);
	}
	/**
	 * Takes the same numeric id form that the material getters return.
	 */
	public static void setBazookaMaterial(int id) {
		getConfig().set("items.bazooka.material", id);
	}
	public static void setAmmoName(String name) {
		getConfig().set("items.ammo.name", name);
	}
	public static void setAmmoMaterial(int id) {
		getConfig().set("items.ammo.material", id);
	}
	
	public static void setProjectileVelocity(double velocity) {
		getConfig().set("characteristics.projectile_velocity", velocity);
	}
	public static void setProjectileDamage(double damage) {
		getConfig().set("characteristics.projectile_damage", damage);
	}
	/**
	 * Main resolves this name once and caches the class, so a new value is not used for shots
	 * until that cache is cleared.
	 */
	public static void setProjectile(String projectile) {
		getConfig().set("characteristics.projectile", projectile);
	}
	public static void setAmmoNeeded(boolean needed) {
		getConfig().set("characteristics.ammo_needed", needed);
	}
	public static void setExplosionRadius(int radius) {
		getConfig().set("characteristics.explosion_radius", radius);
	}
	public static void setBlockBreaking(boolean value) {
		getConfig().set("characteristics.break_blocks", value);
	}
	public static void setFireSetting(boolean value) {
		getConfig().set("characteristics.set_fire", value);
	}
	
	
}
