// A stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	
	Material type;
	int amount;
	short durability;
	String name;
	
	public ItemStack(int type) {
		this(type, 1);
	}
	
	public ItemStack(int type, int amount) {
		this.type = Material.getMaterial(type);
		this.amount = amount;
	}
	
	public ItemStack(ItemStack stack) {
		type = stack.type;
		amount = stack.amount;
		durability = stack.durability;
		name = stack.name;
	}
	
	public Material getType() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public void setDurability(short durability) {
		this.durability = durability;
	}
	
	public ItemMeta getItemMeta() {
		Meta meta = new Meta();
		meta.name = name;
		return meta;
	}
	
	/**
	 * Keeps only the display name; other meta Bukkit would keep is dropped.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
		return true;
	}
	
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability && Objects.equals(name, stack.name);
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, name);
	}
	
	/**
	 * Own format, not Bukkit's ItemStack{...} text; the recipe lines checked in the tests depend
	 * on it.
	 */
	@Override
	public String toString() {
		return amount + " " + type + (name == null ? "" : " " + name) + ", durability " + durability;
	}
	
	static class Meta implements ItemMeta {
		
		String name;
		
		public String getDisplayName() {
			return name;
		}
		
		public void setDisplayName(String name) {
			this.name = name;
		}
		
	}
	
}
