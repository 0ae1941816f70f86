// Replacement, written for this project from its callers, of the runtime's HorizontalScrollView
// with its inner panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	/**
	 * eventName is ignored, so no ScrollChanged event is raised, unlike B4A's
	 * HorizontalScrollView.
	 */
	public void Initialize(BA ba, int innerWidth, String eventName) {
		setObject(new HorizontalScrollView(ba.context()));
		getObject().addView(new BALayout(ba.context()),
				new FrameLayout.LayoutParams(innerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public PanelWrapper getPanel() {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
	}

	public int getScrollPosition() {
		return getObject().getScrollX();
	}

	public void setScrollPosition(int x) {
		getObject().scrollTo(x, 0);
	}
}
