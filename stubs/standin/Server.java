// A stand-in of a Minecraft server: it loads the plug-in as a server does and runs the lines that the player and the console type.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, World {
	
	final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	final List<Object[]> handlers = new ArrayList<Object[]>();
	public final List<Thing> flying = new ArrayList<Thing>();
	public final Steve player = new Steve(this);
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}
		public boolean hasPermission(String name) {
			return true;
		}
	};
	
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(folder, "plugins/" + name));
		plugins.put(name, plugin);
		for(Object command: ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, plugin);
		}
		plugin.onEnable();
		System.out.println("[" + name + "] enabled");
	}
	
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
	
	/**
	 * Unlike Bukkit, the plugin and each handler's priority and ignoreCancelled are ignored;
	 * handlers run in the order getDeclaredMethods gives, which Java leaves unspecified.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method: listener.getClass().getDeclaredMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] {listener, method});
			}
		}
	}
	
	<T extends Event> T fire(T event) throws Exception {
		for(Object[] handler: handlers) {
			Method method = (Method) handler[1];
			if(method.getParameterTypes()[0].isInstance(event)) {
				// An exception from a handler escapes wrapped in InvocationTargetException, where
				// Bukkit logs it and goes on to the other handlers.
				method.invoke(handler[0], event);
			}
		}
		return event;
	}
	
	public boolean addRecipe(Recipe recipe) {
		ShapedRecipe shaped = (ShapedRecipe) recipe;
		String line = "Recipe added: " + recipe.getResult() + " from";
		for(String row: shaped.getShape()) {
			for(char key: row.toCharArray()) {
				line += " " + shaped.getIngredientMap().get(key);
			}
		}
		System.out.println(line);
		return true;
	}
	
	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if(plugin == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		// A false result is only returned here, where a real server would also send the command's
		// usage from plugin.yml.
		return plugin.onCommand(sender, new Command() {}, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
	
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		System.out.println("Explosion at " + x + ", " + y + ", " + z + ": power " + power + ", fire " + setFire + ", breaks blocks " + breakBlocks);
		try {
			fire(new EntityExplodeEvent(null));
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		return true;
	}
	
	static String cancelled(Event event) {
		return event.isCancelled() ? "cancelled" : "not cancelled";
	}
	
	void strike(Entity damager) throws Exception {
		// Every strike starts at a fixed 4 damage, whatever the damager is.
		EntityDamageByEntityEvent event = fire(new EntityDamageByEntityEvent(damager, 4));
		System.out.println(event.isCancelled() ? "The strike is cancelled" : "The mob takes " + event.getDamage() + " damage");
	}
	
	public void type(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if(line.startsWith("/")) {
			dispatch(player, line.substring(1));
		} else if(line.equals("op") || line.equals("deop")) {
			player.op = line.equals("op");
			System.out.println("Steve is " + (player.op ? "" : "no longer ") + "an op");
		} else if(words[0].equals("slot")) {
			player.held = Integer.parseInt(words[1]);
		} else if(line.equals("inv")) {
			for(int slot = 0; slot < 36; slot++) {
				if(player.slots[slot] != null) {
					System.out.println("slot " + slot + ": " + player.slots[slot]);
				}
			}
		} else if(words[0].equals("click")) {
			Action action = Action.valueOf(words[1].toUpperCase() + "_CLICK_" + words[2].toUpperCase());
			System.out.println("The click is " + cancelled(fire(new PlayerInteractEvent(player, action))));
		} else if(line.equals("punch")) {
			strike(player);
		} else if(words[0].equals("hit")) {
			Thing thing = flying.get(0);
			thing.location = thing.location.add(thing.velocity);
			if(words.length > 1) {
				strike(thing.self);
			}
			if(thing.self instanceof Fireball) {
				System.out.println("The fireball's own explosion is " + cancelled(fire(new EntityExplodeEvent(thing.self))));
			}
			fire(new ProjectileHitEvent((Projectile) thing.self));
		} else {
			dispatch(console, line);
		}
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				server.type(line);
			} catch(Exception e) {
				System.out.println("Could not do '" + line + "': " + e);
			}
		}
	}
	
}
