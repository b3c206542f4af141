// Stand-in for the server API, not the real one: only the members the plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command of a plug-in's plugin.yml. */
public class Command {
	private final String usage;
	private final JavaPlugin owner;

	public Command(String usage, JavaPlugin owner) {
		this.usage = usage;
		this.owner = owner;
	}

	/** Hands the command to its plug-in; a false answer sends the sender the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!owner.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
