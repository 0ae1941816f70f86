/*
 * Base for the Robolectric tests. Each test gets a fresh activity from launch. The helpers move
 * the clock in frame-sized steps, find pages through b4xpages, tap views, answer dialogs and read
 * Setting.txt from internal storage. All tests run on one fixed xxhdpi phone screen with native
 * graphics, so bitmaps and pixel reads are real.
 */
package Prisalix.Mench;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game as Android does and drives it through its own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected ActivityController<main> controller;
	protected main activity;

	@Before
	public void hostSettings() throws Exception {
		// Requests go to this machine, to a port where nothing listens, unless a test starts the stand-in server.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			// Port 0 lets the system pick a free port. The socket closes at the end of the try, so
			// connections to that port are refused.
			System.setProperty(httputils2service.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
		}
		// Frames run as the clock advances, not ahead of it.
		ShadowChoreographer.setPaused(true);
		// Every media source reports an hour of length and no preparation delay, so the music
		// players prepare and keep playing through a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	protected main launch() {
		// setup runs create, start and resume, so main.onCreate has built the globals and pages by
		// the time it returns.
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Writes Setting.txt before the game starts. */
	protected static void writeSettings(String text) throws Exception {
		java.io.File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// Overwrites the file in the files directory, which is the directory File.getDirInternal
		// gives settingsFile.
		java.nio.file.Files.write(new java.io.File(dir, "Setting.txt").toPath(), text.getBytes());
	}

	/** Launches and waits for the main menu. */
	protected mainmenupage toMenu() {
		launch();
		// Three seconds of clock let start-up finish before the menu page is fetched.
		idle(3000);
		return (mainmenupage) page("MainMenuPage");
	}

	/** From the main menu through New Game and Start to the game page. */
	protected gamepage startGame() {
		tap(toMenu()._newgamebutton.getObject());
		tap(byText("Start"));
		return (gamepage) page("GamePage");
	}

	/** Lets ms pass in steps of a frame, so that frames and posted tasks take turns as on a device. */
	protected void idle(long ms) {
		for (long step; ms > 0; ms -= step) {
			// Example: idle(25) runs steps of 10, 10 and 5 ms.
			step = Math.min(ms, 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	/** Runs the main looper until the condition holds, giving background requests real time. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds, each with 10 ms of real sleep and 10 ms of clock, so about 5 s of each
		// before the assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	protected static Object page(String id) {
		// b4xpages is given null for the BA.
		return b4xpages._getpage(null, id);
	}

	protected static String currentPage() {
		return b4xpages._navigation(null)._getcurrentpage().Id;
	}

	/**
	 * performClick runs the click listener directly, whether or not another view covers this one;
	 * the following 50 ms let posted work run.
	 */
	protected void tap(Object view) {
		((View) view).performClick();
		idle(50);
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Presses a dialog button: AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
	protected void answer(int button) {
		// Works on the latest AlertDialog only, so an earlier dialog still open cannot be answered
		// here.
		dialog().getButton(button).performClick();
		idle(50);
	}

	/** Setting.txt as it is on disk. */
	protected static Map settingsFile() throws Exception {
		return File.ReadMap(File.getDirInternal(), "Setting.txt");
	}

	/** The visible view that shows this text. */
	protected View byText(String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		// Walks depth first in child order. A view that is not VISIBLE hides its whole subtree,
		// and the first match wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	protected Intent startedIntent() {
		// getNextStartedActivity takes the intent off the queue, so each started intent is seen
		// once and a later call may return null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts of the visible text views in the activity. */
	protected List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// Same walk as find, gathering in order the text of every visible TextView, buttons
		// included.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			texts.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
