// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api.events;

public interface Listener {
}
