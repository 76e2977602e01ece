package xyz.Velvarex.zChat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

/** Starts the stand-in server with zChat in a folder, as the start command does, types the lines and gives back what it printed. */
final class ServerRun {

	/** The prefix and arrow that zChat's messages start with. */
	static final String PREFIX = "\u00A78[\u00A7bzChat\u00A78]\u00A78 \u00BB \u00A77";

	static Server start(File folder) throws Exception {
		Server server = new Server(folder);
		server.loadPlugin();
		return server;
	}

	/**
	 * The lines are fed to the server as one newline-joined script, and everything printed
	 * meanwhile is returned.
	 */
	static String type(Server server, String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// UTF-8 is used on both sides so that § and » come back intact.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// This is restored even when the run throws, so later output is not captured.
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	static String run(File folder, String... lines) throws Exception {
		return type(start(folder), lines);
	}

	/** How many times the player got exactly this line. */
	static long count(String printed, String player, String message) {
		// The whole line must match after "[player] ", so an empty message counts blank lines.
		return printed.lines().filter(("[" + player + "] " + message)::equals).count();
	}
}
