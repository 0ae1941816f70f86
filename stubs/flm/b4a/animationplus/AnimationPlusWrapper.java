// Replacement, written for this project from its callers, of the AnimationPlus library: view
// animations that raise <EventName>_AnimationEnd with the animation as Sender.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper extends AbsObjectWrapper<Animation> {
	private void listen(final BA ba, final String eventName) {
		if (eventName.length() == 0)
			return;
		getObject().setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation a) {
			}

			public void onAnimationRepeat(Animation a) {
			}

			public void onAnimationEnd(Animation a) {
				ba.raiseEvent(a, eventName + "_animationend");
			}
		});
	}

	/** Scales from (fromX, fromY) to (toX, toY) around the centre of the view. */
	public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
		setObject(new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		listen(ba, eventName);
	}

	/** Moves by the given pixel offsets. */
	public void InitializeTranslate(BA ba, String eventName, float fromX, float fromY, float toX, float toY) {
		setObject(new TranslateAnimation(fromX, toX, fromY, toY));
		listen(ba, eventName);
	}

	public long getDuration() {
		return getObject().getDuration();
	}

	public void setDuration(long ms) {
		getObject().setDuration(ms);
	}

	public void setRepeatCount(int count) {
		getObject().setRepeatCount(count);
	}

	/** 1 restarts, 2 reverses on each repeat. */
	public void setRepeatMode(int mode) {
		getObject().setRepeatMode(mode);
	}

	public void setStartOffset(long ms) {
		getObject().setStartOffset(ms);
	}

	public void setPersistAfter(boolean persist) {
		getObject().setFillAfter(persist);
	}

	/** 0 accelerate-decelerate, 1 accelerate, 2 decelerate, any other linear. */
	public void SetInterpolator(int kind) {
		getObject().setInterpolator(kind == 0 ? new AccelerateDecelerateInterpolator()
				: kind == 1 ? new AccelerateInterpolator() : kind == 2 ? new DecelerateInterpolator() : new LinearInterpolator());
	}

	public void Start(View view) {
		view.startAnimation(getObject());
	}

	public static void Stop(View view) {
		view.clearAnimation();
	}
}
