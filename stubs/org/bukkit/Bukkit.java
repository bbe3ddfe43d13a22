// A stand-in of the Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {
	
	/**
	 * Overwritten by each new Server, whereas Bukkit.setServer refuses a second server.
	 */
	public static Server server;
	
	public static PluginManager getPluginManager() {
		return server;
	}
	
	public static boolean addRecipe(Recipe recipe) {
		return server.addRecipe(recipe);
	}
	
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatch(sender, commandLine);
	}
	
}
