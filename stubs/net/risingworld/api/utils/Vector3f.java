// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api.utils;

public class Vector3f {

	public float x;
	public float y;
	public float z;

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3f(Vector3f v) {
		this(v.x, v.y, v.z);
	}
}
