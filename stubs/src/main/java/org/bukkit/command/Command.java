/* Stand-in for the Bukkit API of the Minecraft server that hosts zChat: only what zChat and the stand-in server call. */
package org.bukkit.command;

public abstract class Command {
}
