// Replacement, written for this project from its callers, of the runtime's cross-platform view
// (B4XView), its font and bitmap types, and the XUI object with its async message boxes.
package anywheresoftware.b4a.objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.WeakHashMap;

public class B4XViewWrapper extends ViewWrapper<View> {
	private static final WeakHashMap<View, ValueAnimator> fades = new WeakHashMap<View, ValueAnimator>();

	public static class B4XFont {
		public Typeface typeface = Typeface.DEFAULT;
		public float size = 14;
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}

	public void AddView(View view, int left, int top, int width, int height) {
		((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveViewFromParent() {
		RemoveView();
	}

	private TextView text() {
		return (TextView) getObject();
	}

	public void setText(CharSequence text) {
		text().setText(text);
	}

	public void setTextColor(int color) {
		text().setTextColor(color);
	}

	public void setTextSize(float size) {
		text().setTextSize(size);
	}

	public void setFont(B4XFont font) {
		text().setTypeface(font.typeface);
		text().setTextSize(font.size);
	}

	/** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
	public void SetTextAlignment(String vertical, String horizontal) {
		int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
		int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT
				: Gravity.CENTER_HORIZONTAL;
		text().setGravity(v | h);
	}

	/** Fades the view in or out over duration ms. */
	public void SetVisibleAnimated(int duration, final boolean visible) {
		final View v = getObject();
		ValueAnimator running = fades.remove(v);
		if (running != null)
			running.cancel();
		if (duration <= 0) {
			v.setAlpha(1f);
			setVisible(visible);
			return;
		}
		if (visible && v.getVisibility() != View.VISIBLE) {
			v.setAlpha(0f);
			v.setVisibility(View.VISIBLE);
		}
		ValueAnimator va = ValueAnimator.ofFloat(v.getAlpha(), visible ? 1f : 0f);
		va.setDuration(duration);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				v.setAlpha((Float) a.getAnimatedValue());
			}
		});
		va.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator a) {
				if (!visible) {
					v.setVisibility(View.GONE);
					v.setAlpha(1f);
				}
			}
		});
		fades.put(v, va);
		va.start();
	}

	public static class XUI {
		public static final int DialogResponse_Cancel = DialogInterface.BUTTON_NEUTRAL;

		public static boolean getIsB4A() {
			return true;
		}

		public static boolean getIsB4i() {
			return false;
		}

		public static B4XFont CreateFont(Typeface typeface, float size) {
			B4XFont f = new B4XFont();
			f.typeface = typeface;
			f.size = size;
			return f;
		}

		public static B4XFont CreateDefaultFont(float size) {
			return CreateFont(Typeface.DEFAULT, size);
		}

		public static B4XFont CreateDefaultBoldFont(float size) {
			return CreateFont(Typeface.DEFAULT_BOLD, size);
		}

		public static Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/**
		 * Shows a dialog; the answer raises Msgbox_Result (Positive -1, Negative -2, Cancel -3) on
		 * ba. A button with empty text is left out.
		 */
		public static Object Msgbox2Async(final BA ba, CharSequence message, CharSequence title, String positive,
				String cancel, String negative, CanvasWrapper.BitmapWrapper icon) {
			final AlertDialog[] dialog = new AlertDialog[1];
			final boolean[] answered = new boolean[1];
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					answered[0] = true;
					ba.raiseEvent(dialog[0], "msgbox_result", which);
				}
			};
			AlertDialog.Builder b = new AlertDialog.Builder(ba.context()).setMessage(message).setTitle(title);
			if (positive.length() > 0)
				b.setPositiveButton(positive, listener);
			if (cancel.length() > 0)
				b.setNeutralButton(cancel, listener);
			if (negative.length() > 0)
				b.setNegativeButton(negative, listener);
			if (icon != null && icon.IsInitialized())
				b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context().getResources(), icon.getObject()));
			b.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					if (!answered[0])
						ba.raiseEvent(dialog[0], "msgbox_result", DialogResponse_Cancel);
				}
			});
			dialog[0] = b.show();
			return dialog[0];
		}
	}
}
