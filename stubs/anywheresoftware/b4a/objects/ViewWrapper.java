// Replacement, written for this project from its callers, of the runtime's base view wrapper:
// bounds kept in the layout params, events raised by name, animated bounds and colours.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.WeakHashMap;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	private static final WeakHashMap<View, ValueAnimator> layoutAnimations = new WeakHashMap<View, ValueAnimator>();

	/** Creates the view; subclasses create their own kind. */
	protected View createView(Context context) {
		return new View(context);
	}

	@SuppressWarnings("unchecked")
	public void Initialize(final BA ba, final String eventName) {
		setObject((T) createView(ba.context()));
		// Only a Click listener is attached, and only when the <EventName>_Click sub exists; B4A's
		// views also raise LongClick when that sub exists, which this stub never does.
		if (eventName.length() > 0 && ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
	}

	protected View view() {
		return (View) getObject();
	}

	private BALayout.LayoutParams layoutParams() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams n = lp == null ? new BALayout.LayoutParams(0, 0, 0, 0)
				: new BALayout.LayoutParams(view().getLeft(), view().getTop(), lp.width, lp.height);
		if (lp == null || view().getParent() instanceof BALayout)
			view().setLayoutParams(n);
		return n;
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : view().getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : view().getTop();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : view().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : view().getHeight();
	}

	public void setLeft(int left) {
		layoutParams().left = left;
		view().requestLayout();
	}

	public void setTop(int top) {
		layoutParams().top = top;
		view().requestLayout();
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = view().getLayoutParams() != null ? view().getLayoutParams() : layoutParams();
		lp.width = width;
		view().setLayoutParams(lp);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = view().getLayoutParams() != null ? view().getLayoutParams() : layoutParams();
		lp.height = height;
		view().setLayoutParams(lp);
	}

	/** Moves and resizes the view, over duration ms when duration is above 0. */
	public void SetLayoutAnimated(int duration, final int left, final int top, final int width, final int height) {
		final View v = view();
		ValueAnimator running = layoutAnimations.remove(v);
		if (running != null)
			running.cancel();
		if (duration <= 0) {
			setBounds(left, top, width, height);
			return;
		}
		final int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
		ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
		va.setDuration(duration);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				float f = (Float) a.getAnimatedValue();
				setBounds(Math.round(l0 + (left - l0) * f), Math.round(t0 + (top - t0) * f),
						Math.round(w0 + (width - w0) * f), Math.round(h0 + (height - h0) * f));
			}
		});
		layoutAnimations.put(v, va);
		va.start();
	}

	private void setBounds(int left, int top, int width, int height) {
		BALayout.LayoutParams lp = layoutParams();
		lp.left = left;
		lp.top = top;
		lp.width = width;
		lp.height = height;
		view().setLayoutParams(lp);
	}

	public boolean getVisible() {
		return view().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		view().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		view().setEnabled(enabled);
	}

	public Object getTag() {
		return view().getTag();
	}

	public void setTag(Object tag) {
		view().setTag(tag);
	}

	public void setColor(int color) {
		view().setBackground(new ColorDrawable(color));
	}

	public void setBackground(Drawable drawable) {
		view().setBackground(drawable);
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		view().setBackground(new BitmapDrawable(view().getResources(), bitmap));
	}

	public void setElevation(float elevation) {
		view().setElevation(elevation);
	}

	/** Left, top, right and bottom. */
	public void setPadding(int[] padding) {
		view().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	public void BringToFront() {
		view().bringToFront();
		if (view().getParent() instanceof View)
			((View) view().getParent()).invalidate();
	}

	public void RemoveView() {
		if (view().getParent() instanceof ViewGroup)
			((ViewGroup) view().getParent()).removeView(view());
	}
}
