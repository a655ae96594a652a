// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api;

public class World {

	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
