package xyz.Velvarex.zChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.Velvarex.zChat.ServerRun.run;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StaffMenuTest {

	@TempDir
	File folder;

	@Test
	void zchatOpensTheStaffMenuForStaffOnly() throws Exception {
		String out = run(folder, "join Alice op", "Alice /zchat", "join Carol zChat.use", "Carol /zchat",
				"join Bob", "Bob /zchat", "console /zchat");

		assertTrue(out.contains("[Alice] opens \u00A78[\u00A7bzChat\u00A78] (36 slots)\n"
				+ "[Alice]   slot 0: GRAY_STAINED_GLASS_PANE  \n"));
		for (String slot : new String[] { "10: TNT Clear the chat", "11: JACK_O_LANTERN Clear the chat for non-staff players",
				"12: PLAYER_HEAD Clear the chat for a player", "14: REDSTONE_BLOCK Reload the plugin",
				"15: BOOK Information about the plugin", "16: BARRIER Close the gui", "19: TRIPWIRE_HOOK Lock the chat" }) {
			assertTrue(out.contains("[Alice]   slot " + slot + "\n"), slot);
		}
		assertFalse(out.contains("slot 20: EMERALD"));
		// the reload item is shown with clearchat.reload only
		assertTrue(out.contains("[Carol]   slot 15: BOOK"));
		assertFalse(out.contains("[Carol]   slot 14: REDSTONE_BLOCK"));
		assertEquals(1, ServerRun.count(out, "Bob", "\u00A78[\u00A7bzChat\u00A78]\u00A78 \u00BB \u00A7cYou do not have access to this command."));
		assertFalse(out.contains("[Bob] opens"));
		assertTrue(out.contains("You can't run the command in the console."));
	}
}
