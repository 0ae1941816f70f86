// Replacement, written for this project from its callers, of the runtime's ScrollView with its
// inner panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	/** Raises <EventName>_ScrollChanged(Position) when the view scrolls. */
	public void Initialize2(final BA ba, int innerHeight, final String eventName) {
		setObject(new ScrollView(ba.context()));
		getObject().addView(new BALayout(ba.context()),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
		getObject().setOnScrollChangeListener(new View.OnScrollChangeListener() {
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				ba.raiseEvent(v, eventName + "_scrollchanged", scrollY);
			}
		});
	}

	public PanelWrapper getPanel() {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
	}

	public int getScrollPosition() {
		return getObject().getScrollY();
	}
}
