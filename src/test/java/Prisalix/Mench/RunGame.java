/*
 * Drives the game in virtual time. With the choreographer paused, frames come only from run's 10
 * ms looper steps, so the 500 ms and 3000 ms waits decide what each text dump sees. The decor view
 * taken once after setup serves both dumps and the screenshot, which is drawn into an ARGB_8888
 * bitmap of the view's laid-out size.
 */
package Prisalix.Mench;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start under Robolectric: launches main as Android does on a phone-sized screen, lets
 * it run until the main menu shows, prints the texts on screen and saves a screenshot.
 * Run with: mvn -q test -Dtest=RunGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunGame {
	@Test
	public void run() throws Exception {
		// Frames run as the clock advances; the host's media player accepts the game's sounds.
		ShadowChoreographer.setPaused(true);
		// Every media source reports a duration of 3 600 000 ms (one hour) and a preparation delay
		// of 0, so the sounds the game loads can be prepared and played at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		main activity = Robolectric.buildActivity(main.class).setup().get();
		View root = activity.getWindow().getDecorView();
		run(500);
		printTexts(root);
		run(3000);
		// _navigation ignores its BA argument, so null is enough here; Id is the page id in lower
		// case.
		System.out.println("Current page: " + b4xpages._navigation(null)._getcurrentpage().Id);
		printTexts(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	/** Lets ms pass frame by frame. */
	private static void run(int ms) {
		// Time advances in whole 10 ms steps, rounded up: run(500) makes 50 idleFor calls, and
		// run(5) still makes one.
		for (int t = 0; t < ms; t += 10)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private static void printTexts(View v) {
		// An invisible or gone view hides its whole subtree, so the roots of pages that b4xpages
		// has hidden are skipped with everything in them.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("Text: " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
