/*
 * Checks the /zchat staff menu through typed scripts: who may open it, which items it shows, and
 * what each clicked action does. Clearing and locking open a second menu that asks for a reason.
 * There, slot 12 waits for a typed reason and slot 14 skips it. Some actions then wait for a typed
 * player name, so the order of clicks and chat lines in a script decides what each line means. A
 * line typed while the menu waits is taken as input and never reaches chat. Cleared chats are
 * counted as empty lines, 150 for each clear.
 */
package xyz.Velvarex.zChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.Velvarex.zChat.ServerRun.PREFIX;
import static xyz.Velvarex.zChat.ServerRun.count;
import static xyz.Velvarex.zChat.ServerRun.run;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StaffMenuTest {

	@TempDir
	File folder;

	@Test
	void zchatOpensTheStaffMenuForStaffOnly() throws Exception {
		String out = run(folder, "join Alice op", "Alice /zchat", "join Carol zChat.use", "Carol /zchat",
				"join Bob", "Bob /zchat", "console /zchat");

		// The staff menu has 36 slots and takes the bare prefix as its title. Slot 0 holds a pane
		// with a blank name, so its line ends in spaces.
		assertTrue(out.contains("[Alice] opens \u00A78[\u00A7bzChat\u00A78] (36 slots)\n"
				+ "[Alice]   slot 0: GRAY_STAINED_GLASS_PANE  \n"));
		for (String slot : new String[] { "10: TNT Clear the chat", "11: JACK_O_LANTERN Clear the chat for non-staff players",
				"12: PLAYER_HEAD Clear the chat for a player", "14: REDSTONE_BLOCK Reload the plugin",
				"15: BOOK Information about the plugin", "16: BARRIER Close the gui", "19: TRIPWIRE_HOOK Lock the chat" }) {
			assertTrue(out.contains("[Alice]   slot " + slot + "\n"), slot);
		}
		// The whitelist item in slot 20 is absent while the chat is unlocked; the locking tests
		// click it only after a lock.
		assertFalse(out.contains("slot 20: EMERALD"));
		// the reload item is shown with clearchat.reload only
		assertTrue(out.contains("[Carol]   slot 15: BOOK"));
		assertFalse(out.contains("[Carol]   slot 14: REDSTONE_BLOCK"));
		assertEquals(1, count(out, "Bob", "\u00A78[\u00A7bzChat\u00A78]\u00A78 \u00BB \u00A7cYou do not have access to this command."));
		assertFalse(out.contains("[Bob] opens"));
		// The console holds every permission yet is still refused, because the menu needs a
		// player.
		assertTrue(out.contains("You can't run the command in the console."));
	}

	@Test
	void clearingForEveryoneSendsBlankLinesTheNoticeAndTheReason() throws Exception {
		// Slot 10 clears the chat for everyone and slot 12 asks for a reason, so Alice's next
		// line, "spam", becomes the reason instead of chat.
		String out = run(folder, "join Alice op", "join Bob", "Alice /zchat", "Alice click 10", "Alice click 12", "Alice spam");

		assertTrue(out.contains("[Alice] opens \u00A7cDo you want to add a reason? (27 slots)"));
		assertEquals(1, count(out, "Alice", PREFIX + "Please specify a reason."));
		for (String player : new String[] { "Alice", "Bob", "console" }) {
			// Each player and the console get the 150 blank lines, the notice and the reason
			// exactly once.
			assertEquals(150, count(out, player, ""));
			assertEquals(1, count(out, player, PREFIX + "Alice\u00A77 cleared the chat!"));
			assertEquals(1, count(out, player, PREFIX + "Reason > spam"));
		}
	}

	@Test
	void clearingForNonStaffSparesPlayersWithClearchatClear() throws Exception {
		// Alice (op) and Carol (clearchat.clear) are both spared the blank lines; the op who
		// cleared gets her own wording instead of the shared notice.
		String out = run(folder, "join Alice op", "join Carol clearchat.clear", "join Bob", "Alice /zchat", "Alice click 11",
				"Alice click 12", "Alice spam");

		assertEquals(150, count(out, "Bob", ""));
		assertEquals(0, count(out, "Carol", ""));
		assertEquals(0, count(out, "Alice", ""));
		for (String player : new String[] { "Bob", "Carol" }) {
			assertEquals(1, count(out, player, PREFIX + "Alice\u00A77 cleared the chat!"));
			assertEquals(1, count(out, player, PREFIX + "Reason > spam"));
		}
		assertEquals(1, count(out, "Alice", PREFIX + "You cleared the chat!"));
		assertEquals(1, count(out, "Alice", PREFIX + "Reason > spam"));
		assertEquals(0, count(out, "Alice", PREFIX + "Alice\u00A77 cleared the chat!"));
	}

	@Test
	void clearingOnePlayersChatTakesTheReasonThenTheName() throws Exception {
		// When clearing one player, the reason is read first and the name second. The lower-case
		// "bob" still finds Bob, because the name lookup ignores case.
		String out = run(folder, "join Alice op", "join Bob", "join Carol", "Alice /zchat", "Alice click 12", "Alice click 12",
				"Alice spam", "Alice bob");

		assertEquals(150, count(out, "Bob", ""));
		assertEquals(0, count(out, "Carol", ""));
		assertEquals(1, count(out, "Alice", PREFIX + "Please specify a player."));
		assertEquals(1, count(out, "Bob", PREFIX + "Alice\u00A77 cleared your chat!"));
		assertEquals(1, count(out, "Alice", PREFIX + "You cleared Bob's chat!"));
		assertEquals(1, count(out, "Bob", PREFIX + "Reason > spam"));
		assertEquals(1, count(out, "Alice", PREFIX + "Reason > spam"));
	}

	@Test
	void lockingRefusesPlayersWithoutBypassUntilUnlockedWhichEmptiesTheLists() throws Exception {
		// The chat is locked with the reason "raid". Bob is refused while Vic, who has bypass,
		// talks. Bob is whitelisted and then the chat is unlocked. A second lock skips the reason
		// (slot 14) and refuses Bob again, and a final click unlocks.
		String out = run(folder, "join Alice op", "join Vic zChat.bypass", "join Bob", "Alice /zchat", "Alice click 19",
				"Alice click 12", "Alice raid", "Bob locked-out", "Vic I may talk", "Alice /zchat", "Alice click 20", "Alice Bob",
				"Alice /zchat", "Alice click 19", "Bob unlocked", "Alice /zchat", "Alice click 19", "Alice click 14", "Bob again",
				"Alice /zchat", "Alice click 19");

		assertEquals(1, count(out, "Bob", PREFIX + "The chat was locked by Alice"));
		// the reason comes with the lock and with the first refusal; the second lock has none
		assertEquals(2, count(out, "Bob", PREFIX + "Reason > raid"));
		// One refusal is for "locked-out" and one for "again", and neither line reaches chat.
		assertEquals(2, count(out, "Bob", PREFIX + "The chat is currently locked"));
		assertFalse(out.contains("locked-out"));
		assertEquals(1, count(out, "Bob", "\u00A77Vic \u00A78\u00BB \u00A7fI may talk"));
		assertEquals(1, count(out, "Bob", "\u00A77Bob \u00A78\u00BB \u00A7funlocked"));
		// Bob's whitelisting went with the first lock
		assertEquals(1, count(out, "Bob", PREFIX + "The chat has been locked by Alice"));
		assertFalse(out.contains("again"));
		assertEquals(2, count(out, "Bob", PREFIX + "The chat was unlocked by Alice"));
	}

	@Test
	void whitelistedPlayersTalkUntilBlacklisted() throws Exception {
		// Whitelisting (slot 20) and blacklisting (slot 21) each read the typed name right after
		// the click, with no reason menu in between.
		String out = run(folder, "join Alice op", "join Bob", "Alice /zchat", "Alice click 19", "Alice click 14",
				"Alice /zchat", "Alice click 20", "Alice Bob", "Bob now I talk", "Alice /zchat", "Alice click 21", "Alice Bob",
				"Bob and now?", "Alice /zchat", "Alice click 19");

		assertEquals(1, count(out, "Bob", PREFIX + "You were chat-whitelisted by Alice. You can now talk in chat."));
		assertEquals(1, count(out, "Alice", PREFIX + "You chat-whitelisted Bob"));
		assertEquals(1, count(out, "Alice", "\u00A77Bob \u00A78\u00BB \u00A7fnow I talk"));
		assertEquals(1, count(out, "Bob", PREFIX + "You were chat-blacklisted by Alice. You now can't talk in chat anymore."));
		assertEquals(1, count(out, "Alice", PREFIX + "You chat-blacklisted Bob"));
		// Once blacklisted, Bob is refused like any player without bypass.
		assertEquals(1, count(out, "Bob", PREFIX + "The chat is currently locked"));
		assertFalse(out.contains("and now?"));
	}

	@Test
	void theMistakesTheMenuChecksForAreRefused() throws Exception {
		// Mistakes in order: an unknown name to clear, Alice's own name to clear, then, under
		// lock, her own and an unknown name to whitelist, and a non-whitelisted and an unknown
		// name to blacklist. Refusing her own name or a non-whitelisted one keeps the menu
		// waiting, so the Zed that follows is still read as a name. That is why the not-found
		// message is counted 3 times.
		String out = run(folder, "join Alice op", "join Bob", "join Carol", "Alice /zchat", "Alice click 12", "Alice click 14",
				"Alice Zed", "Alice /zchat", "Alice click 12", "Alice click 14", "Alice Alice", "Alice Zed",
				"Alice /zchat", "Alice click 19", "Alice click 14", "Alice /zchat", "Alice click 20", "Alice Alice", "Alice Zed",
				"Alice /zchat", "Alice click 21", "Alice Carol", "Alice Zed", "Alice /zchat", "Alice click 19");

		assertEquals(3, count(out, "Alice", PREFIX + "Couldn't find any players, so cancelling the player-chat listener."));
		// clearing one's own chat ends the listener, so the next line is chat
		assertEquals(1, count(out, "Bob", "\u00A77Alice \u00A78\u00BB \u00A7fZed"));
		// The only clear that runs is Alice's own, so she alone gets the 150 blank lines.
		assertEquals(150, count(out, "Alice", ""));
		assertEquals(0, count(out, "Bob", ""));
		assertEquals(1, count(out, "Alice", PREFIX + "You cleared your own chat"));
		assertEquals(1, count(out, "Alice", PREFIX + "You can't whitelist yourself"));
		assertEquals(1, count(out, "Alice", PREFIX + "You can't blacklist this user, as their not whitelisted."));
		assertFalse(out.contains("chat-whitelisted") || out.contains("chat-blacklisted"));
	}

	@Test
	void chatIsFormattedAgainAfterEachActionWithoutAReason() throws Exception {
		// Clear all, clear non-staff and lock each end with slot 14, so no reason is asked. Bob's
		// lines between them, and after the unlock, must still come out formatted.
		String out = run(folder, "join Alice op", "join Bob", "Alice /zchat", "Alice click 10", "Alice click 14", "Bob one",
				"Alice /zchat", "Alice click 11", "Alice click 14", "Bob two", "Alice /zchat", "Alice click 19", "Alice click 14",
				"Alice /zchat", "Alice click 19", "Bob three");

		for (String line : new String[] { "one", "two", "three" }) {
			assertEquals(1, count(out, "Alice", "\u00A77Bob \u00A78\u00BB \u00A7f" + line));
		}
		assertFalse(out.contains("<Bob>"));
	}

	@Test
	void reloadReadsTheConfigAgain() throws Exception {
		// The server writes the default config on start and is only then edited, so the new prefix
		// takes effect only once a reload reads the file again.
		Server server = ServerRun.start(folder);
		Path config = folder.toPath().resolve("plugins/zChat/config.yml");
		Files.writeString(config, Files.readString(config).replace("prefix: '&8[&bzChat&8]'", "prefix: '&6[Chat]'"));
		String out = ServerRun.type(server, "join Alice op", "join Dan zChat.use clearchat.reload", "Dan /zchat", "Dan click 14",
				"Alice /zchat", "Alice click 14", "join Eve zChat.useColors zChat.useColors.all", "Eve /colors", "Eve click 10",
				"Alice /zchat", "Alice click 19", "Alice click 14", "join Bob", "Bob hi", "Alice /zchat", "Alice click 19");

		assertTrue(out.contains("[Dan]   slot 14: REDSTONE_BLOCK"));
		assertEquals(0, count(out, "Dan", "\u00A76[Chat]\u00A78 \u00BB \u00A77Successfully reloaded the config!"));
		assertEquals(1, count(out, "Alice", "\u00A76[Chat]\u00A78 \u00BB \u00A77Successfully reloaded the config!"));
		// the commands, the colour menu and the chat read the reloaded prefix too
		assertEquals(1, count(out, "Eve", "\u00A76[Chat] \u00A78\u00BB\u00A77 Your chat is now \u00A70Black\u00A77."));
		assertTrue(out.contains("[Alice] opens \u00A76[Chat] (36 slots)"));
		assertEquals(1, count(out, "Bob", "\u00A76[Chat]\u00A78 \u00BB \u00A77The chat is currently locked"));
	}

	@Test
	void infoShowsTheAuthorTheVersionAndTheLink() throws Exception {
		String out = run(folder, "join Alice op", "Alice /zchat", "Alice click 15");

		String info = "\u00A78[\u00A7bzChat\u00A78] \u00A78\u00BB \u00A77";
		assertEquals(1, count(out, "Alice", info + "This plugin was made by Quillworth"));
		assertEquals(1, count(out, "Alice", info + "Current Version \u00BB \u00A7r1.0"));
		// The third line is raw JSON. Its first part holds the prefix without its last two
		// characters, the trailing gray code. A gold label part follows that opens a page when
		// clicked and shows a tooltip on hover.
		assertEquals(1, count(out, "Alice", "[{\"text\":\"" + info.substring(0, info.length() - 2) + "\"},{\"text\":\"[Spigot]\","
				+ "\"color\":\"gold\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://author.example/\"},"
				+ "\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Go to my Spigot page.\"}}]"));
	}

	@Test
	void closeClosesTheMenu() throws Exception {
		// Slot 16 closes the menu, so the next click finds no open inventory and never reaches a
		// listener.
		String out = run(folder, "join Alice op", "Alice /zchat", "Alice click 16", "Alice click 10");

		assertTrue(out.contains("Alice has no inventory open."));
		assertFalse(out.contains("Do you want to add a reason?"));
	}
}
