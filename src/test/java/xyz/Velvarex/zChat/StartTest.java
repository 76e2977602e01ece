/*
 * Runs the server with an empty script, so only enabling happens, then checks what enabling left
 * behind. The bundled config.yml is copied unchanged into plugins/zChat, players.yml is created,
 * and the zchat and colors commands are bound to their executors.
 */
package xyz.Velvarex.zChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.Velvarex.zChat.ServerRun.run;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.Velvarex.zChat.commands.Colors;
import xyz.Velvarex.zChat.commands.zChat;

class StartTest {

	@TempDir
	File folder;

	@Test
	void enablingWritesTheSettingsAndRegistersBothCommands() throws Exception {
		run(folder);

		File data = new File(folder, "plugins/zChat");
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
				Files.readString(new File(data, "config.yml").toPath()));
		assertTrue(new File(data, "players.yml").isFile());
		// getPluginCommand returns the entry made from plugin.yml; its executor is set only if the
		// plugin set it while enabling.
		assertInstanceOf(zChat.class, Bukkit.getServer().getPluginCommand("zchat").getExecutor());
		assertInstanceOf(Colors.class, Bukkit.getServer().getPluginCommand("colors").getExecutor());
	}
}
