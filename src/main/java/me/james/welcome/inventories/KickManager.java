package me.james.welcome.inventories;

import org.bukkit.event.Listener;

public class KickManager implements Listener {

	// TODO kick manager
	
}
