// A stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	
	final ItemStack result;
	String[] rows;
	final Map<Character, Material> ingredients = new HashMap<Character, Material>();
	
	public ShapedRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}
	
	/**
	 * No check of row count, row lengths or keys, all of which Bukkit validates.
	 */
	public ShapedRecipe shape(String... shape) {
		rows = shape;
		return this;
	}
	
	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}
	
	public ItemStack getResult() {
		return result;
	}
	
	public String[] getShape() {
		return rows;
	}
	
	public Map<Character, Material> getIngredientMap() {
		return ingredients;
	}
	
}
