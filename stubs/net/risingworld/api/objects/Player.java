// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api.objects;

import net.risingworld.api.utils.Vector3f;

public class Player {

	private final String name;
	private final long uid;
	private final boolean admin;
	private Vector3f position;

	public Player(String name, long uid, boolean admin, Vector3f position) {
		this.name = name;
		this.uid = uid;
		this.admin = admin;
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public long getUID() {
		return uid;
	}

	public boolean isAdmin() {
		return admin;
	}

	public Vector3f getPosition() {
		return position;
	}

	// Prints the new position, so that a teleport can be seen.
	public void setPosition(Vector3f position) {
		this.position = position;
		System.out.println(name + " moved to (" + position.x + ";" + position.y + ";" + position.z + ")");
	}

	public void sendTextMessage(String text) {
		System.out.println(name + ": " + text);
	}
}
