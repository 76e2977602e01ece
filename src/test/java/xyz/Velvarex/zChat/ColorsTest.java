package xyz.Velvarex.zChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.Velvarex.zChat.ServerRun.run;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorsTest {

	@TempDir
	File folder;

	@Test
	void colorsShowsTheItemsThePlayerMayUse() throws Exception {
		String out = run(folder, "join Alice op", "Alice /colors", "join Dan zChat.useColors zChat.useColors.red", "Dan /colors",
				"join Bob", "Bob /colors");

		assertTrue(out.contains("[Alice] opens \u00A78[\u00A7bzChat\u00A78] \u00A7r\u00A77| \u00A71C\u00A72O\u00A73L\u00A74O\u00A75R\u00A76S (54 slots)"));
		assertTrue(out.contains("[Alice]   slot 10: BLACK_WOOL \u00A70Black\n"));
		assertTrue(out.contains("[Alice]   slot 43: EXPERIENCE_BOTTLE \u00A7lBold\n"));
		assertEquals(20, out.lines().filter(line -> line.startsWith("[Alice]   slot ") && !line.contains("PANE")).count());
		assertEquals(1, out.lines().filter(line -> line.startsWith("[Dan]   slot ") && !line.contains("PANE")).count());
		assertTrue(out.contains("[Dan]   slot 24: RED_WOOL \u00A7cRed\n"));
		assertTrue(out.contains("[Bob] \u00A78[\u00A7bzChat\u00A78]\u00A78 \u00BB \u00A7cYou do not have access to this command."));
		assertFalse(out.contains("[Bob] opens"));
	}
}
