/*
 * Drives the SimpleBazooka plug-in through Server and checks, word for word, what it prints to
 * standard out. Before each test, start clears the static Main.bazookaProjectiles, redirects
 * System.out into a buffer and only then builds a new Server on a temporary folder, so the enable
 * output lands in the buffer; stop restores the real console afterwards. Each test then feeds
 * lines through type, which empties the buffer first and returns only what those lines printed.
 * Lines starting with a slash run as Steve's commands, op gives Steve every permission, click,
 * punch, slot and hit drive events and inventory, and any other line is run as a console command.
 */
package me.pelsatia.simplebazooka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

class SimpleBazookaTest {
	
	/**
	 * Steve faces 0.6, 0, 0.8, so 1.2, 0.0, 1.6 is that direction times 2; with
	 * setProjectileVelocity(0.5) the same direction gives the 0.3, 0.0, 0.4 expected in
	 * settersChangeWhatThePluginDoes.
	 */
	static final String FIRED = "Steve launches a Fireball\nThe Fireball flies at 1.2, 0.0, 1.6\n";
	
	/**
	 * JUnit gives each test a new empty folder, so config.yml is absent at enable and the plugin's
	 * written defaults can be read back from it.
	 */
	@TempDir
	File folder;
	Server server;
	/**
	 * type resets this buffer, but the enable test reads it without typing anything, to see what
	 * the constructor printed.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept before start redirects System.out, so stop can restore it and later output is not
	 * swallowed by an old buffer.
	 */
	final PrintStream console = System.out;
	
	@BeforeEach
	void start() throws Exception {
		// The collection is static and outlives each Server, so shots from an earlier test would
		// otherwise still be in it.
		Main.bazookaProjectiles.clear();
		// This must come before new Server, because onEnable prints the recipe lines and the
		// enabled line that the enable test expects.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder);
	}
	
	@AfterEach
	void stop() {
		System.setOut(console);
	}
	
	/**
	 * Because the buffer is reset, a test that checks one command types op in a separate call
	 * first; otherwise "Steve is an op" would head the result, which is why some tests use
	 * endsWith instead.
	 */
	String type(String... lines) throws Exception {
		out.reset();
		for(String line: lines) {
			server.type(line);
		}
		return out.toString("UTF-8");
	}
	
	@Test
	void enableWritesTheDefaultsAndAddsTheRecipes() throws Exception {
		// Nothing has been typed, so out still holds exactly the two recipe lines and the enabled
		// line from construction.
		String config = new String(Files.readAllBytes(new File(folder, "plugins/SimpleBazooka/config.yml").toPath()), "UTF-8");
		assertTrue(config.contains("  projectile: Fireball\n") && config.contains("  ammo_per_crafting: 16\n"));
		// Ingredients are printed row by row, one per shape character; the 16 of the ammo recipe
		// matches the ammo_per_crafting: 16 checked just above.
		assertEquals("Recipe added: 1 IRON_HOE §6Bazooka, durability 0 from IRON_INGOT IRON_INGOT IRON_INGOT TNT REDSTONE FLINT_AND_STEEL IRON_INGOT IRON_INGOT IRON_INGOT\n"
			+ "Recipe added: 16 SULPHUR §eBazooka ammo, durability 0 from SULPHUR SULPHUR SULPHUR SULPHUR IRON_INGOT SULPHUR SULPHUR SULPHUR SULPHUR\n[SimpleBazooka] enabled\n", out.toString("UTF-8"));
	}
	
	@Test
	void bazookaCommandGivesTheBazooka() throws Exception {
		type("op");
		assertEquals("[to Steve] §aYou received a bazooka!\n", type("/bazooka"));
		// Slot 0 is the first empty slot, and ItemStack.equals compares type, durability, name and
		// amount.
		assertEquals(SimpleBazooka.getBazooka(), server.player.slots[0]);
	}
	
	@Test
	void ammoCommandGives64OrTheQuantity() throws Exception {
		type("op");
		// With no argument 64 are given; the 5 then go to slot 1 because the 64 already in slot 0
		// leave that stack no room.
		assertEquals("[to Steve] §aYou received 64 ammo!\n[to Steve] §aYou received 5 ammo!\n", type("/ammo", "/ammo 5"));
		assertEquals(SimpleBazooka.getAmmo(64), server.player.slots[0]);
		assertEquals(SimpleBazooka.getAmmo(5), server.player.slots[1]);
	}
	
	@Test
	void sbHandTurnsHandsModeOnAndOff() throws Exception {
		type("op");
		assertEquals("[to Steve] §aHands mode enabled.\n", type("/sb hand"));
		// Each /sb hand flips the mode, as isInHandsMode shows after each call.
		assertTrue(SimpleBazooka.isInHandsMode(server.player));
		assertEquals("[to Steve] §aHands mode disabled.\n", type("/sb hand"));
		assertFalse(SimpleBazooka.isInHandsMode(server.player));
	}
	
	@Test
	void sbBazookaAndSbAmmoHandOn() throws Exception {
		type("op");
		assertEquals("[to Steve] §aYou received a bazooka!\n[to Steve] §aYou received 7 ammo!\n", type("/sb bazooka", "/sb ammo 7"));
	}
	
	@Test
	void reloadReadsTheEditedConfigAgain() throws Exception {
		// The config file is edited on disk and sb reload, typed without a slash, runs from the
		// console, whose reply prints with no [to Steve] prefix.
		assertTrue(type("op", "/bazooka", "/ammo", "click right air").endsWith(FIRED + "The click is cancelled\n"));
		Path file = new File(folder, "plugins/SimpleBazooka/config.yml").toPath();
		String config = new String(Files.readAllBytes(file), "UTF-8").replace("Fireball", "Snowball").replace("a bazooka!", "another one!");
		Files.write(file, config.getBytes("UTF-8"));
		assertEquals("§aSimpleBazooka config reloaded.\n", type("sb reload"));
		// The new reply text and projectile show that both edits were read again.
		assertTrue(type("/bazooka", "click right air").startsWith("[to Steve] §aYou received another one!\nSteve launches a Snowball\n"));
	}
	
	@Test
	void rightClickTakesOneAmmoAndFires() throws Exception {
		type("op", "/bazooka", "/ammo 3");
		// Three ammo sit in slot 1 behind the bazooka in slot 0; one right click on a block leaves
		// 2.
		assertEquals(FIRED + "The click is cancelled\n", type("click right block"));
		assertEquals(SimpleBazooka.getAmmo(2), server.player.slots[1]);
	}
	
	@Test
	void handsModeFiresFromAnEmptyHandWithoutAmmo() throws Exception {
		type("op", "/sb hand");
		// Hands mode fires from the empty hand with neither bazooka nor ammo and leaves this click
		// uncancelled; a plain punch then still does Server's fixed 4 damage.
		assertEquals(FIRED + "The click is not cancelled\n", type("click left air"));
		assertEquals("The mob takes 4.0 damage\n", type("punch"));
	}
	
	@Test
	void aLandingProjectileExplodesAsConfiguredAndIsRemoved() throws Exception {
		type("op", "/bazooka", "/ammo", "click right air");
		// The explosion settings are set after the shot and still apply at landing; the y of 64.0
		// is Steve's height 64 plus the fireball's velocity y of 0.
		SimpleBazookaConfig.setExplosionRadius(5);
		SimpleBazookaConfig.setFireSetting(true);
		assertEquals("The fireball's own explosion is cancelled\nExplosion at 1.2, 64.0, 1.6: power 5.0, fire true, breaks blocks false\n", type("hit"));
		assertTrue(server.flying.isEmpty() && Main.bazookaProjectiles.isEmpty());
	}
	
	@Test
	void aBazookaProjectileDoesTwiceTheConfiguredDamage() throws Exception {
		type("op", "/bazooka", "/ammo", "click right air");
		// Server.strike always starts at 4, so the 10.0 is the plugin's own value, twice a
		// configured damage of 5.
		assertTrue(type("hit mob").startsWith("The mob takes 10.0 damage\n"));
	}
	
	@Test
	void aFireballsOwnExplosionIsLeftAloneWhileBlocksBreak() throws Exception {
		type("op", "/bazooka", "/ammo", "click right air");
		SimpleBazookaConfig.setBlockBreaking(true);
		// With block breaking on, the plugin leaves the fireball's own explosion uncancelled.
		assertTrue(type("hit").startsWith("The fireball's own explosion is not cancelled\n"));
	}
	
	@Test
	void leftClickOnABlockAndAPunchWithTheBazookaAreCancelled() throws Exception {
		type("op", "/bazooka");
		// With the bazooka held and no ammo, both a left click on a block and a punch are
		// cancelled, and the bazooka stays in slot 0.
		assertEquals("The click is cancelled\nThe strike is cancelled\n", type("click left block", "punch"));
		assertEquals(SimpleBazooka.getBazooka(), server.player.slots[0]);
	}
	
	@Test
	void publicCallsGiveTakeAndCheck() throws Exception {
		// Steve is not op yet, so the Safe calls give nothing, while the plain calls below give
		// regardless.
		SimpleBazooka.giveBazookaSafe(server.player);
		SimpleBazooka.giveAmmoSafe(server.player, 1);
		assertFalse(SimpleBazooka.hasBazooka(server.player) || SimpleBazooka.hasAmmo(server.player));
		SimpleBazooka.giveBazooka(server.player);
		SimpleBazooka.giveAmmo(server.player, 1);
		assertTrue(SimpleBazooka.hasBazooka(server.player) && SimpleBazooka.hasAmmo(server.player));
		SimpleBazooka.takeBazooka(server.player);
		SimpleBazooka.takeAllAmmo(server.player);
		type("op");
		// The inventory is empty again here, so the ammo given first takes slot 0 and the bazooka
		// slot 1.
		SimpleBazooka.giveAmmoSafe(server.player, 3);
		SimpleBazooka.giveBazookaSafe(server.player);
		assertEquals(SimpleBazooka.getAmmo(3), server.player.slots[0]);
		SimpleBazooka.takeAmmo(server.player, 3);
		assertNull(server.player.slots[0]);
		assertTrue(SimpleBazooka.hasBazooka(server.player) && !SimpleBazooka.hasAmmo(server.player));
		// Slot 5 is empty, so hands mode fires from a bare hand, and the plugin's lastProjectile
		// holds that shot.
		type("/sb hand", "slot 5", "click left air");
		assertTrue(SimpleBazooka.isBazookaProjectile(((Main) Bukkit.getPluginManager().getPlugin("SimpleBazooka")).lastProjectile));
	}
	
	@Test
	void settersChangeWhatThePluginDoes() throws Exception {
		type("op", "/bazooka");
		// The setters act at once: /ammo is refused because ammo is off, and the right click fires
		// a Snowball at 0.5 without any ammo.
		SimpleBazookaConfig.setAmmoNeeded(false);
		SimpleBazookaConfig.setProjectile("Snowball");
		SimpleBazookaConfig.setProjectileVelocity(0.5);
		assertEquals("[to Steve] §cAmmo is turned off!\nSteve launches a Snowball\nThe Snowball flies at 0.3, 0.0, 0.4\nThe click is cancelled\n", type("/ammo", "click right air"));
	}
	
	@Test
	void ammoCommandRefusesBadQuantities() throws Exception {
		type("op");
		// 0 and a non-number both get the 1+ reply, two arguments get the quantity reply, and
		// nothing is given.
		assertEquals("[to Steve] §c/ammo (1+)\n[to Steve] §c/ammo (1+)\n[to Steve] §c/ammo (quantity)\n", type("/ammo 0", "/ammo x", "/ammo 1 2"));
		assertNull(server.player.slots[0]);
	}
	
	@Test
	void withoutPermissionEachJobIsRefused() throws Exception {
		// Steve is not op, so every permission check fails: each command is refused and the right
		// click with the bazooka stays uncancelled.
		SimpleBazooka.giveBazooka(server.player);
		assertEquals("[to Steve] §cYou may not get a bazooka.\n[to Steve] §cYou may not get ammo.\n[to Steve] §cYou may not use hands mode.\n"
			+ "[to Steve] §cYou may not reload the config.\n[to Steve] §cYou may not fire the bazooka.\nThe click is not cancelled\n", type("/bazooka", "/ammo", "/sb hand", "/sb reload", "click right air"));
	}
	
	@Test
	void withHandsModeTurnedOffNothingFiresByHand() throws Exception {
		type("op", "/sb hand");
		// Hands mode was already on when the config turns it off; the next /sb hand is refused and
		// the empty-hand click fires nothing.
		SimpleBazookaConfig.getConfig().set("characteristics.allow_hands_mode", false);
		assertEquals("[to Steve] §cHands mode is turned off!\nThe click is not cancelled\n", type("/sb hand", "click left air"));
	}
	
	@Test
	void withoutAmmoTheBazookaDoesNotFire() throws Exception {
		type("op", "/bazooka");
		assertEquals("[to Steve] §cYou have no more ammo!\nThe click is not cancelled\n", type("click right air"));
	}
	
	@Test
	void theLastAmmoIsRemoved() throws Exception {
		type("op", "/bazooka", "/ammo 1", "click right air");
		// The single ammo is used up, so slot 1 ends empty, not holding a stack of 0.
		assertNull(server.player.slots[1]);
	}
	
	@Test
	void anUnknownProjectileFallsBackToFireball() throws Exception {
		type("op", "/bazooka", "/ammo");
		SimpleBazookaConfig.setProjectile("Rocket");
		// The warning comes first and the Fireball is still fired; (?s) lets .* run across line
		// breaks.
		assertTrue(type("click right air").matches("(?s)\\[SimpleBazooka\\] Unknown projectile: 'Rocket'.*\n" + FIRED + ".*"));
	}
	
	@Test
	void sbUsageAnswersOnlyAPlayerWithACommandPermission() throws Exception {
		// Without op, Steve's /sb nonsense gets no usage reply, and the console's sb nonsense
		// prints nothing; with op, a wrong word, two words or none all get it.
		assertEquals("", type("/sb nonsense", "sb nonsense"));
		type("op");
		assertEquals(String.join("", java.util.Collections.nCopies(3, "[to Steve] §c/sb [bazooka|ammo|hand|reload]\n")), type("/sb nonsense", "/sb x y", "/sb"));
	}
	
	@Test
	void theConsoleGetsItsOwnReplies() throws Exception {
		// Bare words go to the console, which gets its own replies and prints them with no prefix.
		assertEquals("I dont think the console will need a bazooka!\nI dont think the console will need ammo for a bazooka!\nI dont think the console has some hands!\n", type("bazooka", "ammo", "sb hand"));
	}
	
}
