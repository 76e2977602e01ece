/* Stand-in for fanciful's FancyMessage: builds a JSON chat message of parts and sends it to a player as a raw message. */
package mkremins.fanciful;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FancyMessage {

	private final JsonArray parts = new JsonArray();

	public FancyMessage(String text) {
		then(text);
	}

	/** Starts a new part; color, link and tooltip apply to the latest part. */
	public FancyMessage then(String text) {
		JsonObject part = new JsonObject();
		part.addProperty("text", text);
		parts.add(part);
		return this;
	}

	public FancyMessage color(ChatColor color) {
		latest().addProperty("color", color.name().toLowerCase());
		return this;
	}

	/** Clicking the part opens the URL. */
	public FancyMessage link(String url) {
		latest().add("clickEvent", event("open_url", url));
		return this;
	}

	/** Hovering over the part shows the text. */
	public FancyMessage tooltip(String text) {
		latest().add("hoverEvent", event("show_text", text));
		return this;
	}

	public void send(Player player) {
		player.sendRawMessage(parts.toString());
	}

	private JsonObject latest() {
		return parts.get(parts.size() - 1).getAsJsonObject();
	}

	private static JsonObject event(String action, String value) {
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		return event;
	}
}
