/* Stand-in for the Bukkit API of the Minecraft server that hosts zChat: only what zChat and the stand-in server call. */
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	/**
	 * This is null until set, while Bukkit falls back to the plugin.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
