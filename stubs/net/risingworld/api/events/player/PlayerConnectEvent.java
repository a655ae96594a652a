// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerConnectEvent {

	private final Player player;

	public PlayerConnectEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
