// Replacement, written for this project from its callers, of the runtime's Common keywords
// (Sleep, WaitFor, CallSub, logging, bitmaps, dialogs, units) over the real Android classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Locale;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final Locale stringLocale = Locale.US;
	public static final File File = new File();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final Bit Bit = new Bit();
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	/** The wrapper a resumable sub returns; waiters wait for its "complete" event. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class LayoutValues {
		public int Width;
		public int Height;
		public float Scale;
	}

	public static void LogImpl(String id, String message, int color) {
		// id and color are ignored in this stub and the message goes to the Android log only,
		// whereas the runtime uses the colour when showing the message in the IDE's log.
		Log.i("B4A", message);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler().postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw BA.asRuntime(e);
				}
			}
		}, Math.max(0, ms));
	}

	/** rs resumes with the event's arguments when event is raised on ba by sender (any sender when null). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		if (sender instanceof AbsObjectWrapper)
			sender = ((AbsObjectWrapper<?>) sender).getObject();
		BA.addWaiter(ba, event, sender, rs);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.completeLater(rs, value);
	}

	private static BA targetBA(Object target) {
		if (target instanceof B4AClass)
			return ((B4AClass) target).getBA();
		return null;
	}

	public static Object CallSubNew(BA ba, Object target, String sub) {
		BA t = targetBA(target);
		return t == null ? "" : t.raiseEvent(ba.target, sub);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		CallSubDelayed2(ba, target, sub, new Object[0]);
	}

	public static void CallSubDelayed2(final BA ba, final Object target, final String sub, final Object... args) {
		BA.handler().post(new Runnable() {
			public void run() {
				BA t = targetBA(target);
				if (t != null)
					t.raiseEvent(ba.target, sub, args);
			}
		});
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	/** A random integer from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		android.util.DisplayMetrics dm = ba.context().getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * GetDeviceLayoutValues(ba).Width);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * GetDeviceLayoutValues(ba).Height);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	/** Loads a bitmap scaled to width x height, or to fit inside them when keepAspectRatio. */
	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
			boolean keepAspectRatio) throws java.io.IOException {
		Bitmap src = LoadBitmap(dir, fileName).getObject();
		if (keepAspectRatio) {
			float scale = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
			width = Math.round(src.getWidth() * scale);
			height = Math.round(src.getHeight() * scale);
		}
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(Bitmap.createScaledBitmap(src, Math.max(1, width), Math.max(1, height), true));
		return b;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence message) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context(), "", message, true, true);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent intent = activity instanceof Intent ? (Intent) activity
				: new Intent(ba.context(), (Class<?>) activity);
		if (!(ba.context() instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context().startActivity(intent);
	}
}
