/*
 * Drives a server through typed scripts to check the /colors menu. It checks which wool and style
 * items each permission shows, how a click is confirmed and saved in players.yml, and how the
 * saved colour and styles shape formatted chat. Each test starts a new server in its own empty
 * folder, so players.yml starts empty. The last test writes its config before the server starts so
 * that the plugin reads it on its first load.
 */
package xyz.Velvarex.zChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.Velvarex.zChat.ServerRun.count;
import static xyz.Velvarex.zChat.ServerRun.run;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorsTest {

	/** How colorGui's confirmations start. */
	private static final String CONFIRM = "\u00A78[\u00A7bzChat\u00A78] \u00A78\u00BB\u00A77 ";

	/**
	 * JUnit gives each test a new empty folder, so no players.yml or config.yml carries over from
	 * another test.
	 */
	@TempDir
	File folder;

	@Test
	void colorsShowsTheItemsThePlayerMayUse() throws Exception {
		// Alice is op and so holds every permission, Dan may use only red, and Bob has no
		// permission, so his /colors is refused.
		String out = run(folder, "join Alice op", "Alice /colors", "join Dan zChat.useColors zChat.useColors.red", "Dan /colors",
				"join Bob", "Bob /colors");

		assertTrue(out.contains("[Alice] opens \u00A78[\u00A7bzChat\u00A78] \u00A7r\u00A77| \u00A71C\u00A72O\u00A73L\u00A74O\u00A75R\u00A76S (54 slots)"));
		assertTrue(out.contains("[Alice]   slot 10: BLACK_WOOL \u00A70Black\n"));
		assertTrue(out.contains("[Alice]   slot 43: EXPERIENCE_BOTTLE \u00A7lBold\n"));
		// Pane lines are left out so only the colour and style items count: 20 for the op, and
		// just the red wool for Dan.
		assertEquals(20, out.lines().filter(line -> line.startsWith("[Alice]   slot ") && !line.contains("PANE")).count());
		assertEquals(1, out.lines().filter(line -> line.startsWith("[Dan]   slot ") && !line.contains("PANE")).count());
		assertTrue(out.contains("[Dan]   slot 24: RED_WOOL \u00A7cRed\n"));
		assertTrue(out.contains("[Bob] \u00A78[\u00A7bzChat\u00A78]\u00A78 \u00BB \u00A7cYou do not have access to this command."));
		assertFalse(out.contains("[Bob] opens"));
	}

	@Test
	void pickingAColourOrStyleIsConfirmedAndSavedInPlayersYml() throws Exception {
		// Eve picks red, then gold, then bold, reopening the menu before each pick.
		String out = run(folder, "join Eve zChat.useColors zChat.useColors.all", "Eve /colors", "Eve click 24", "Eve /colors",
				"Eve click 16", "Eve /colors", "Eve click 43");

		assertEquals(1, count(out, "Eve", CONFIRM + "Your chat is now \u00A7cRed\u00A77."));
		assertEquals(1, count(out, "Eve", CONFIRM + "Your chat is now \u00A76Gold\u00A77."));
		assertEquals(1, count(out, "Eve", CONFIRM + "Activated \u00A7lBOLD\u00A7r\u00A77."));
		FileConfiguration players = YamlConfiguration.loadConfiguration(new File(folder, "plugins/zChat/players.yml"));
		String eve = "player." + Bukkit.getPlayer("Eve").getUniqueId();
		// Only the last colour is kept: gold replaced red, and it is stored as its & code.
		assertEquals("&6", players.getString(eve + ".color"));
		assertEquals("Eve", players.getString(eve + ".name"));
		assertTrue(players.getBoolean(eve + ".bold"));
	}

	@Test
	void chatIsSentAsChatFormatWithTheColourAndStyles() throws Exception {
		String out = run(folder, "join Eve zChat.useColors zChat.useColors.all", "join Bob", "Eve /colors", "Eve click 24",
				"Eve /colors", "Eve click 41", "Eve hello");

		// Red and then underline (slot 41) follow the white text code. The line reaches Bob once
		// in the zChat format and never as the host's <Eve> line, so the chat event was cancelled.
		assertEquals(1, count(out, "Bob", "\u00A77Eve \u00A78\u00BB \u00A7f\u00A7c\u00A7nhello"));
		assertFalse(out.contains("<Eve>"));
	}

	@Test
	void aStyleToggledTwiceAndAMissingColourAreLeftOutOfTheChat() throws Exception {
		// Eve may use only bold and picks no colour; clicking slot 43 twice, with no reopening,
		// turns bold on and then off.
		String out = run(folder, "join Eve zChat.useColors zChat.useColors.bold", "join Bob", "Eve /colors", "Eve click 43",
				"Eve click 43", "Eve hello", "Bob hi");

		assertEquals(1, count(out, "Eve", CONFIRM + "Deactivated \u00A7lBOLD\u00A7r\u00A77."));
		// With no colour and no style, the text follows the white code directly.
		assertEquals(1, count(out, "Bob", "\u00A77Eve \u00A78\u00BB \u00A7fhello"));
		assertEquals(1, count(out, "Eve", "\u00A77Bob \u00A78\u00BB \u00A7fhi"));
	}

	@Test
	void withChatFormattingFalseTheHostDeliversTheChat() throws Exception {
		Path config = folder.toPath().resolve("plugins/zChat/config.yml");
		Files.createDirectories(config.getParent());
		// The bundled default is copied with only chatFormatting turned off, and it is in place
		// before run starts the server.
		Files.writeString(config, new String(getClass().getResourceAsStream("/config.yml").readAllBytes())
				.replace("chatFormatting: true", "chatFormatting: false"));
		String out = run(folder, "join Bob", "Bob hi");

		// With formatting off, the host's own <name> line is what the players get.
		assertEquals(1, count(out, "Bob", "<Bob> hi"));
	}
}
