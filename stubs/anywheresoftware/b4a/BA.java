// Replacement, written for this project from its callers, of the Basic-to-Java runtime's BA class:
// it holds a module's context and sub table and raises events (subs called by name).
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BA {
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** The application context; set by the activity when it starts. */
	public static Context applicationContext;
	private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	public final Object target;
	public HashMap<String, Method> htSubs;
	/** The activity this module runs in (inherited from the parent BA). */
	public Activity activity;
	private static Exception lastException;

	public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
		this.target = target;
		this.htSubs = htSubs;
		if (parent != null)
			activity = parent.activity;
	}

	/** The BA of an activity module. */
	public BA(Activity activity, Object target, String className) {
		this(null, target, null, className);
		this.activity = activity;
		applicationContext = activity.getApplicationContext();
	}

	public Context context() {
		return activity != null ? activity : applicationContext;
	}

	/** A handler of the main thread. */
	public static Handler handler() {
		return new Handler(Looper.getMainLooper());
	}

	/** Maps each sub (a method named _name) by its lower-case name without the underscore. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase());
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Calls the sub named event on this module. A resumable sub waiting for this event (from this
	 * sender) is resumed instead. A missing sub is ignored unless throwErrorIfMissingSub.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		// allowDuringPause is ignored in this stub, so events run even while the activity is
		// paused, whereas the runtime skips them then unless allowDuringPause is true.
		String name = event.toLowerCase();
		Waiter w = takeWaiter(this, name, sender);
		if (w != null) {
			w.resume(params);
			return null;
		}
		Object previous = senderHolder.get();
		try {
			if (target instanceof SubDelegator) {
				Object r = ((SubDelegator) target).callSub(name, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(name);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return m.invoke(target, params);
		} catch (InvocationTargetException e) {
			throw asRuntime(e.getCause());
		} catch (Exception e) {
			throw asRuntime(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public static RuntimeException asRuntime(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false in this stub, so callers never take the rapid-debugger path, whereas the
		// runtime's check is true when the app runs in the debugger's shell mode.
		return false;
	}

	// ---- resumable subs ----

	static class Waiter {
		final BA ba;
		final String event;
		final Object sender;
		final ResumableSub rs;

		Waiter(BA ba, String event, Object sender, ResumableSub rs) {
			this.ba = ba;
			this.event = event;
			this.sender = sender;
			this.rs = rs;
		}

		void resume(Object[] params) {
			try {
				rs.resume(ba, params);
			} catch (Exception e) {
				throw asRuntime(e);
			}
		}
	}

	/** Registers rs to be resumed when event is raised on ba (by sender, or by anyone when null). */
	public static void addWaiter(BA ba, String event, Object sender, ResumableSub rs) {
		synchronized (waiters) {
			waiters.add(new Waiter(ba, event.toLowerCase(), sender, rs));
		}
	}

	/** ba null matches a waiter on any module. */
	static Waiter takeWaiter(BA ba, String event, Object sender) {
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
				Waiter w = it.next();
				if ((ba == null || w.ba == ba) && w.event.equals(event) && (w.sender == null || w.sender == sender)) {
					it.remove();
					return w;
				}
			}
		}
		return null;
	}

	/** Raises "complete" with the value for whoever waits on this resumable sub, once the current code has run. */
	public static void completeLater(final ResumableSub rs, final Object value) {
		handler().post(new Runnable() {
			public void run() {
				Waiter w = takeWaiter(null, "complete", rs);
				if (w != null)
					w.resume(new Object[] { value });
			}
		});
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	// ---- conversions ----

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			throw new NumberFormatException("Boolean is not a number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return (long) Double.parseDouble(String.valueOf(o).trim());
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	/** The index of the first value equal to o (numbers compared by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (o != null && o.equals(v))
				return i;
		}
		return -1;
	}

	public static boolean fastSubCompare(String sub, String name) {
		return sub.equalsIgnoreCase(name);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** Describes a type's public fields, e.g. [X=1.0, Y=2.0]. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append(']').toString();
	}
}
