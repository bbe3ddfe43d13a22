/*
 * Plugin entry point that registers its own event handlers, adds crafting recipes built from the
 * config, answers the bazooka, ammo and sb commands, and turns clicks into launched projectiles.
 * The UUID of every launched projectile goes into the shared static list. The hit and explode
 * handlers act only on entities found in that list, and the damage handler changes damage only for
 * them, so a projectile's id must be added at launch for those rules to apply. The resolved
 * projectile class is cached in a field that /sb reload clears. Settings are read through
 * SimpleBazookaConfig, and items are built by SimpleBazooka each time they are needed.
 */
package me.pelsatia.simplebazooka;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	// Holds both fired projectile ids and the ids of players in hands mode
	static ArrayList<UUID> bazookaProjectiles = new ArrayList<UUID>();
	
	/**
	 * Holds only the most recent launch; each firing overwrites it, and it is read only within
	 * that same call.
	 */
	Projectile lastProjectile;
	/**
	 * Cached result of turning the configured projectile name into a class; null means it is not
	 * resolved yet, so the next shot looks it up again.
	 */
	Class projectileClass;
	
	@Override
	public void onEnable() {
		// Registers this same object as the Listener, so the handler methods below receive events.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		// Copies defaults from the bundled config into the loaded one and writes it out, so a
		// fresh server gets a complete file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		if(SimpleBazookaConfig.getBazookaCrafting()) {
			ShapedRecipe sprB = new ShapedRecipe(SimpleBazooka.getBazooka());
			sprB.shape(new String[] {
				"ABC",
				"DEF",
				"GHI"
			});
			sprB.setIngredient('A', Material.getMaterial(getConfig().getInt("crafting.bazooka.top_left")));
			sprB.setIngredient('B', Material.getMaterial(getConfig().getInt("crafting.bazooka.top_center")));
			sprB.setIngredient('C', Material.getMaterial(getConfig().getInt("crafting.bazooka.top_right")));
			sprB.setIngredient('D', Material.getMaterial(getConfig().getInt("crafting.bazooka.middle_left")));
			sprB.setIngredient('E', Material.getMaterial(getConfig().getInt("crafting.bazooka.center")));
			sprB.setIngredient('F', Material.getMaterial(getConfig().getInt("crafting.bazooka.middle_right")));
			sprB.setIngredient('G', Material.getMaterial(getConfig().getInt("crafting.bazooka.bottom_left")));
			sprB.setIngredient('H', Material.getMaterial(getConfig().getInt("crafting.bazooka.bottom_center")));
			sprB.setIngredient('I', Material.getMaterial(getConfig().getInt("crafting.bazooka.bottom_right")));
			
			Bukkit.addRecipe(sprB);
		}
		// The ammo recipe exists only when ammo is needed and ammo crafting is on. Its result
		// stack holds ammo_per_crafting items, so a value of 8 gives eight ammo per craft.
		if(SimpleBazookaConfig.getAmmoNeeded() && SimpleBazookaConfig.getAmmoCrafting()) {
			ShapedRecipe sprA = new ShapedRecipe(SimpleBazooka.getAmmo(SimpleBazookaConfig.getAmmoPerCrafting()));
			sprA.shape(new String[] {
				"ABC",
				"DEF",
				"GHI"
			});
			sprA.setIngredient('A', Material.getMaterial(getConfig().getInt("crafting.ammo.top_left")));
			sprA.setIngredient('B', Material.getMaterial(getConfig().getInt("crafting.ammo.top_center")));
			sprA.setIngredient('C', Material.getMaterial(getConfig().getInt("crafting.ammo.top_right")));
			sprA.setIngredient('D', Material.getMaterial(getConfig().getInt("crafting.ammo.middle_left")));
			sprA.setIngredient('E', Material.getMaterial(getConfig().getInt("crafting.ammo.center")));
			sprA.setIngredient('F', Material.getMaterial(getConfig().getInt("crafting.ammo.middle_right")));
			sprA.setIngredient('G', Material.getMaterial(getConfig().getInt("crafting.ammo.bottom_left")));
			sprA.setIngredient('H', Material.getMaterial(getConfig().getInt("crafting.ammo.bottom_center")));
			sprA.setIngredient('I', Material.getMaterial(getConfig().getInt("crafting.ammo.bottom_right")));
			
			Bukkit.addRecipe(sprA);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Branches on the label the sender typed, not on the command's registered name, so each
		// block runs only for that exact word in any case. The method returns true every time, so
		// Bukkit never prints a usage line.
		if(label.equalsIgnoreCase("bazooka")) {
			if(sender instanceof Player) {
				if(SimpleBazooka.hasBazookaPermission((Player) sender)) {
					((Player) sender).getInventory().addItem(SimpleBazooka.getBazooka());
					// Messages use & as a colour marker, which is swapped for the section sign
					// Minecraft reads as a formatting code.
					sender.sendMessage(SimpleBazookaConfig.getBazookaReceivedMessage().replace("&", "§"));
				} else {
					sender.sendMessage(SimpleBazookaConfig.getNoBazookaPermissionMessage().replace("&", "§"));
				}
			} else {
				System.out.println("I dont think the console will need a bazooka!");
			}
		}
		if(label.equalsIgnoreCase("ammo")) {
			if(SimpleBazookaConfig.getAmmoNeeded()) {
				if(sender instanceof Player) {
					if(SimpleBazooka.hasAmmoPermission((Player) sender)) {
						// With no argument the player gets a full stack of 64. With one numeric
						// argument above zero they get that many, and %Q in the message becomes
						// the count.
						if(args.length == 0) {
							((Player) sender).getInventory().addItem(SimpleBazooka.getAmmo(64));
							sender.sendMessage(SimpleBazookaConfig.getAmmoReceivedMessage().replace("%Q", "64").replace("&", "§"));
						} else if(args.length == 1) {
							// The regex allows digits only, so signed input such as -3 or +3 gets
							// the usage reply.
							if(args[0].matches("[0-9]+") && Integer.parseInt(args[0]) > 0) {
								((Player) sender).getInventory().addItem(SimpleBazooka.getAmmo(Integer.parseInt(args[0])));
								sender.sendMessage(SimpleBazookaConfig.getAmmoReceivedMessage().replace("%Q", args[0]).replace("&", "§"));
							} else {
								sender.sendMessage("§c/ammo (1+)");
							}
						} else {
							sender.sendMessage("§c/ammo (quantity)");
						}
					} else {
						sender.sendMessage(SimpleBazookaConfig.getNoAmmoPermissionMessage().replace("&", "§"));
					}
				} else {
					System.out.println("I dont think the console will need ammo for a bazooka!");
				}
			} else {
				sender.sendMessage("§cAmmo is turned off!");
			}
		}
		if(label.equalsIgnoreCase("sb")) {
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("hand")) {
					if(sender instanceof Player) {
						if(SimpleBazookaConfig.getAllowHandsMode()) {
							if(SimpleBazooka.hasHandsModePermission((Player) sender)) {
								// Toggles the mode by setting the opposite of the current state,
								// then reads it back for the message.
								SimpleBazooka.setHandsMode((Player) sender, !SimpleBazooka.isInHandsMode((Player) sender));
								// %M becomes true or false, and those words are then replaced by
								// enabled or disabled.
								sender.sendMessage(SimpleBazookaConfig.getHandsModeChangedMessage().replace("%M", String.valueOf(SimpleBazooka.isInHandsMode((Player) sender))).replace("&", "§").replace("true", "enabled").replace("false", "disabled"));
							} else {
								sender.sendMessage(SimpleBazookaConfig.getNoHandsModePermissionMessage().replace("&", "§"));
							}
						} else {
							sender.sendMessage("§cHands mode is turned off!");
						}
					} else {
						System.out.println("I dont think the console has some hands!");
					}
				} else if(args[0].equalsIgnoreCase("bazooka")) {
					// Forwards to the standalone commands, so their own permission and ammo checks
					// apply; /sb ammo 10 becomes /ammo 10 in the branch below.
					Bukkit.dispatchCommand(sender, "bazooka");
				} else if(args[0].equalsIgnoreCase("ammo")) {
					Bukkit.dispatchCommand(sender, "ammo");
				} else if(args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("simplebazooka.reload")) {
						reloadConfig();
						// Clearing the cached class makes the next shot resolve the projectile
						// name from the reloaded config.
						projectileClass = null;
						sender.sendMessage(SimpleBazookaConfig.getConfigReloadedMessage().replace("&", "§"));
					} else {
						sender.sendMessage(SimpleBazookaConfig.getNoReloadPermissionMessage().replace("&", "§"));
					}
				} else {
					// The usage hint goes only to players who hold at least one command
					// permission; other players and the console get no reply.
					if(sender instanceof Player && SimpleBazooka.hasAnyCommandPermission((Player) sender)) {
						sender.sendMessage("§c/sb [bazooka|ammo|hand|reload]");
					}
				}
			} else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("ammo")) {
					Bukkit.dispatchCommand(sender, "ammo " + args[1]);
				} else {
					if(sender instanceof Player && SimpleBazooka.hasAnyCommandPermission((Player) sender)) {
						sender.sendMessage("§c/sb [bazooka|ammo|hand|reload]");
					}
				}
			} else {
				if(sender instanceof Player && SimpleBazooka.hasAnyCommandPermission((Player) sender)) {
					sender.sendMessage("§c/sb [bazooka|ammo|hand|reload]");
				}
			}
		}
		return true;
	}
	
	/**
	 * A right click with the bazooka fires after taking one ammo item when ammo is needed. A left
	 * click on a block with it only resets its durability. A left click with an empty hand fires
	 * for players in hands mode.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	void onPlayerInteract(PlayerInteractEvent event) {
		// equals compares the whole stack with a freshly built bazooka, amount included, so only a
		// single item with the configured material and name counts.
		if(event.getPlayer().getItemInHand().equals(SimpleBazooka.getBazooka())) {
			if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if(SimpleBazooka.hasFiringPermission(event.getPlayer())) {
					if(SimpleBazookaConfig.getAmmoNeeded()) {
						// The cancelled flag also means "may fire". It starts false and becomes
						// true once an ammo item is taken, or at once when ammo is not needed;
						// cancelling also stops the normal click action.
						event.setCancelled(false);
						for(ItemStack item: event.getPlayer().getInventory().getContents()) {
							// Building the template with this stack's own amount makes the
							// comparison ignore stack size. For example, a stack of 5 matches
							// getAmmo(5) and drops to 4, while a last single item is removed.
							if(item != null && item.equals(SimpleBazooka.getAmmo(item.getAmount()))) {
								if(item.getAmount() >= 2) {
									item.setAmount(item.getAmount() - 1);
									event.getPlayer().updateInventory();
								} else {
									event.getPlayer().getInventory().removeItem(item);
								}
								event.setCancelled(true);
								break;
							}
						}
					} else {
						event.setCancelled(true);
					}
					// If the event is still not cancelled, the loop found no ammo.
					if(!event.isCancelled()) {
						event.getPlayer().sendMessage(SimpleBazookaConfig.getNoMoreAmmoMessage().replace("&", "§"));
					} else {
						// Resolved lazily by prefixing the configured name with the Bukkit entity
						// package, such as Snowball. An unknown name falls back to Fireball and
						// that result is cached, so the warning prints once per reload.
						if(projectileClass == null) {
							try {
								projectileClass = Class.forName("org.bukkit.entity." + SimpleBazookaConfig.getProjectile());
							} catch(ClassNotFoundException e) {
								projectileClass = Fireball.class;
								System.out.println("[SimpleBazooka] Unknown projectile: '" + SimpleBazookaConfig.getProjectile() + "', using Fireball instead.");
								System.out.println("Allowed projectiles: Arrow, Fireball, LargeFireball, SmallFireball, Snowball, Egg, ThrownExpBottle, ThrownPotion and EnderPearl");
							}
						}
						lastProjectile = event.getPlayer().launchProjectile(projectileClass);
						// The id must be recorded so the hit, damage and explode handlers
						// recognise this projectile.
						bazookaProjectiles.add(lastProjectile.getUniqueId());
						// Speed is the unit look direction scaled by the configured velocity, so
						// 2.0 gives a launch speed of 2.
						lastProjectile.setVelocity(event.getPlayer().getLocation().getDirection().multiply(SimpleBazookaConfig.getProjectileVelocity()));
					}
				} else {
					event.getPlayer().sendMessage(SimpleBazookaConfig.getNoFiringPermissionMessage().replace("&", "§"));
				}
			} else if(event.getAction() == Action.LEFT_CLICK_BLOCK) {
				// Resetting durability keeps the held item equal to a freshly built bazooka, which
				// the equals checks depend on. Cancelling stops the normal left-click action on
				// the block.
				event.getPlayer().getItemInHand().setDurability((short) 0);
				event.setCancelled(true);
			}
		} else {
			// Hands mode fires on a left click with an empty hand. This path takes no ammo and
			// does not check the firing permission.
			if(event.getPlayer().getItemInHand().getType() == Material.AIR && (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK)) {
				if(SimpleBazookaConfig.getAllowHandsMode() && SimpleBazooka.isInHandsMode(event.getPlayer())) {
					// Uses the same lazy lookup and Fireball fallback as the right-click path and
					// shares its cached class.
					if(projectileClass == null) {
						try {
							projectileClass = Class.forName("org.bukkit.entity." + SimpleBazookaConfig.getProjectile());
						} catch(ClassNotFoundException e) {
							projectileClass = Fireball.class;
							System.out.println("[SimpleBazooka] Unknown projectile: '" + SimpleBazookaConfig.getProjectile() + "'");
							System.out.println("Allowed projectiles: Arrow, Fireball, LargeFireball, SmallFireball, Snowball, Egg, ThrownExpBottle, ThrownPotion and EnderPearl");
						}
					}
					lastProjectile = event.getPlayer().launchProjectile(projectileClass);
					bazookaProjectiles.add(lastProjectile.getUniqueId());
					lastProjectile.setVelocity(event.getPlayer().getLocation().getDirection().multiply(SimpleBazookaConfig.getProjectileVelocity()));
				}
			}
		}
	}
	
	/**
	 * When a tracked projectile hits, drops its id so the list no longer holds it, removes the
	 * entity, and creates an explosion at its last location using the configured power, fire and
	 * block-breaking flags.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	void onProjectileHit(ProjectileHitEvent event) {
		if(bazookaProjectiles.contains(event.getEntity().getUniqueId())) {
			bazookaProjectiles.remove(event.getEntity().getUniqueId());
			event.getEntity().remove();
			event.getEntity().getWorld().createExplosion(event.getEntity().getLocation().getX(), event.getEntity().getLocation().getY(), event.getEntity().getLocation().getZ(), SimpleBazookaConfig.getExplosionRadius(), SimpleBazookaConfig.getFireSetting(), SimpleBazookaConfig.getBlockBreaking());
		}
	}
	
	/**
	 * Tracked projectiles deal twice the configured damage, so 3.5 becomes 7.0. A player striking
	 * with the bazooka deals no melee damage and has its durability reset, as in the left-click
	 * case.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if(event.getDamager() instanceof Projectile && bazookaProjectiles.contains(event.getDamager().getUniqueId())) {
			event.setDamage(SimpleBazookaConfig.getProjectileDamage() * 2);
		} else if(event.getDamager() instanceof Player) {
			if(((Player) event.getDamager()).getItemInHand().equals(SimpleBazooka.getBazooka())) {
				((Player) event.getDamager()).getItemInHand().setDurability((short) 0);
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * Cancels the whole explosion when block breaking is off and the explosion's source entity is
	 * still in the tracked list.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	void onEntityExplode(EntityExplodeEvent event) {
		if(event.getEntity() != null && bazookaProjectiles.contains(event.getEntity().getUniqueId())) {
			if(!SimpleBazookaConfig.getBlockBreaking()) {
				event.setCancelled(true);
			}
		}
	}
	
}
