// Replacement, written for this project from its callers, of the runtime's DateTime keyword.
package anywheresoftware.b4a.keywords;

import android.os.SystemClock;

public class DateTime {
	private static final long wallAtStart = System.currentTimeMillis();
	private static final long elapsedAtStart = SystemClock.elapsedRealtime();

	/** The current time in ms: the wall clock at the start, moved on by the system's elapsed time. */
	public static long getNow() {
		// Wall-clock changes made after start are not reflected, unlike the runtime, which returns
		// System.currentTimeMillis().
		return wallAtStart + SystemClock.elapsedRealtime() - elapsedAtStart;
	}
}
