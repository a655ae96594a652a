// Stand-in for the Rising World plugin API: only the members that HomePoint calls.
package net.risingworld.api.utils;

public class Utils {

	public static class StringUtils {

		// A signed decimal such as 20, 1.5 or -3.0.
		public static boolean isNumeric(String s) {
			return s.matches("[-+]?\\d+(\\.\\d+)?");
		}
	}
}
