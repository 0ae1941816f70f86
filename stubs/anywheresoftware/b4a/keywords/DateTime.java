// Replacement, written for this project from its callers, of the runtime's DateTime keyword.
package anywheresoftware.b4a.keywords;

public class DateTime {
	/** The current time in milliseconds. */
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
