// A stand-in of a Minecraft server: its one online player, with the inventory it holds.
package standin;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Steve extends Thing implements Player, PlayerInventory {
	
	public final ItemStack[] slots = new ItemStack[36];
	int held;
	boolean op;
	
	Steve(Server server) {
		super(server, Player.class, new Location(0, 64, 0, new Vector(0.6, 0, 0.8)));
	}
	
	public void sendMessage(String message) {
		System.out.println("[to Steve] " + message);
	}
	
	/**
	 * Every permission follows the op flag alone; Bukkit also weighs permission defaults and
	 * attachments.
	 */
	public boolean hasPermission(String name) {
		return op;
	}
	
	public PlayerInventory getInventory() {
		return this;
	}
	
	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(0) : slots[held];
	}
	
	/**
	 * Does nothing, as no client exists to resend the inventory to.
	 */
	public void updateInventory() {
	}
	
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		Thing thing = new Thing(server, projectile, location);
		T shot = projectile.cast(Proxy.newProxyInstance(projectile.getClassLoader(), new Class<?>[] {projectile}, (proxy, method, args) -> method.invoke(thing, args)));
		thing.self = shot;
		server.flying.add(thing);
		System.out.println("Steve launches a " + projectile.getSimpleName());
		return shot;
	}
	
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < items.length; i++) {
			ItemStack item = new ItemStack(items[i]);
			for(int slot = 0; slot < 72 && item.getAmount() > 0; slot++) {
				ItemStack stack = slots[slot % 36];
				if(slot >= 36 && stack == null) {
					stack = slots[slot % 36] = new ItemStack(item);
					stack.setAmount(0);
				}
				if(item.isSimilar(stack)) {
					int moved = Math.min(item.getAmount(), item.getType().getMaxStackSize() - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					item.setAmount(item.getAmount() - moved);
				}
			}
			if(item.getAmount() > 0) {
				left.put(i, item);
			}
		}
		return left;
	}
	
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		for(ItemStack item: items) {
			int amount = item.getAmount();
			for(int slot = 0; slot < 36 && amount > 0; slot++) {
				if(item.isSimilar(slots[slot])) {
					int taken = Math.min(amount, slots[slot].getAmount());
					slots[slot].setAmount(slots[slot].getAmount() - taken);
					amount -= taken;
					if(slots[slot].getAmount() == 0) {
						slots[slot] = null;
					}
				}
			}
		}
		// Always empty, even when some amount could not be removed; Bukkit returns the shortfall
		// under each argument's index.
		return new HashMap<Integer, ItemStack>();
	}
	
	public ItemStack[] getContents() {
		return slots;
	}
	
	public boolean contains(ItemStack item) {
		for(ItemStack stack: slots) {
			if(item.equals(stack)) {
				return true;
			}
		}
		return false;
	}
	
	public void remove(ItemStack item) {
		for(int slot = 0; slot < 36; slot++) {
			if(item.equals(slots[slot])) {
				slots[slot] = null;
			}
		}
	}
	
}
