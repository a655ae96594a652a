// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerCommandEvent {

	private final Player player;
	// The typed text, e.g. "/home set 1 2 3".
	private final String command;

	public PlayerCommandEvent(Player player, String command) {
		this.player = player;
		this.command = command;
	}

	public Player getPlayer() {
		return player;
	}

	public String getCommand() {
		return command;
	}
}
