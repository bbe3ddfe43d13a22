// A stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Only seven materials; other ids Bukkit knows give null.
	 */
	AIR(0, 0), TNT(46, 64), FLINT_AND_STEEL(259, 1), IRON_INGOT(265, 64), SULPHUR(289, 64), IRON_HOE(292, 1), REDSTONE(331, 64);
	
	final int id;
	final int maxStackSize;
	
	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}
	
	public int getMaxStackSize() {
		return maxStackSize;
	}
	
	public static Material getMaterial(int id) {
		for(Material material: values()) {
			if(material.id == id) {
				return material;
			}
		}
		return null;
	}
	
}
