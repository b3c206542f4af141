package me.james.welcome.inventories;

import org.bukkit.event.Listener;

public class BanManager implements Listener {

	// TODO ban manager
	
}
