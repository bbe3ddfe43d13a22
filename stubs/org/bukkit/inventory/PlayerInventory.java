// A stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
	ItemStack[] getContents();
	boolean contains(ItemStack item);
	void remove(ItemStack item);
}
