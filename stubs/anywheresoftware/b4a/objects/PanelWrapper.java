// Replacement, written for this project from its callers, of the runtime's Panel: a view group
// whose children sit at given bounds.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected View createView(Context context) {
		return new BALayout(context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	/** Every view inside this panel, at any depth. */
	public List GetAllViewsRecursive() {
		List list = new List();
		list.Initialize();
		addAll(getObject(), list);
		return list;
	}

	private static void addAll(ViewGroup group, List list) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			list.Add(child);
			if (child instanceof ViewGroup)
				addAll((ViewGroup) child, list);
		}
	}
}
