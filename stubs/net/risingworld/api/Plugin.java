// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api;

import net.risingworld.api.events.Listener;

public abstract class Plugin {

	// Handed in by the server before onEnable().
	Server server;
	World world;
	String path;

	public abstract void onEnable();

	public abstract void onDisable();

	public void registerEventListener(Listener listener) {
		server.listeners.add(listener);
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return world;
	}

	public String getPath() {
		return path;
	}
}
