// Replacement, written for this project from its callers, of the runtime's ScrollView with its
// inner panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public void Initialize(BA ba, int innerHeight) {
		setObject(new ScrollView(ba.context()));
		getObject().addView(new BALayout(ba.context()),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
	}

	public PanelWrapper getPanel() {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
	}

	public int getScrollPosition() {
		return getObject().getScrollY();
	}
}
