// Replacement, written for this project from its callers, of the B4XPages library: one activity
// holds a stack of pages, each with its own root panel, and raises the B4XPage_* events on them.
package Prisalix.Mench;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.LinkedHashMap;

public class b4xpages {
	public static class _b4xpageinfo {
		public String Id;
		public Object B4XPage;
		public B4XViewWrapper Root;
	}

	/** The ids of the shown pages, bottom first. */
	public static class _b4xset {
		private final List list = new List();

		_b4xset() {
			list.Initialize();
		}

		public int _getsize() {
			return list.getSize();
		}

		public List _aslist() {
			return list;
		}
	}

	public static class _b4xpagesmanager {
		public final _b4xset _pagestack = new _b4xset();
		final LinkedHashMap<String, _b4xpageinfo> pages = new LinkedHashMap<String, _b4xpageinfo>();
		PanelWrapper activity;

		public _b4xpageinfo _getcurrentpage() {
			int n = _pagestack._getsize();
			return n == 0 ? null : pages.get((String) _pagestack.list.Get(n - 1));
		}
	}

	private static _b4xpagesmanager manager;

	/** Starts the manager on the activity's panel with b4xmainpage as the first page. */
	public static void _initialize(BA ba, PanelWrapper activity) throws Exception {
		manager = new _b4xpagesmanager();
		manager.activity = activity;
		b4xmainpage mainPage = new b4xmainpage();
		mainPage._initialize(ba);
		_addpage(ba, "MainPage", mainPage);
		_showpage(ba, "MainPage");
	}

	public static _b4xpagesmanager _navigation(BA ba) {
		return manager;
	}

	private static Object raise(_b4xpageinfo pi, String event, Object... params) {
		return ((B4AClass) pi.B4XPage).getBA().raiseEvent(null, event, params);
	}

	private static _b4xpageinfo find(Object page) {
		for (_b4xpageinfo pi : manager.pages.values())
			if (pi.B4XPage == page)
				return pi;
		return null;
	}

	public static String _addpage(BA ba, String id, Object page) {
		_b4xpageinfo pi = new _b4xpageinfo();
		pi.Id = id.toLowerCase();
		pi.B4XPage = page;
		manager.pages.put(pi.Id, pi);
		return "";
	}

	public static Object _getpage(BA ba, String id) {
		return manager.pages.get(id.toLowerCase()).B4XPage;
	}

	/** Shows only the top page's root. */
	private static void showTop() {
		_b4xpageinfo top = manager._getcurrentpage();
		for (_b4xpageinfo pi : manager.pages.values())
			if (pi.Root != null)
				pi.Root.getObject().setVisibility(pi == top ? View.VISIBLE : View.GONE);
	}

	/** Puts the page on top: Disappear on the covered page, Created on a first showing, then Appear. */
	public static String _showpage(BA ba, String id) {
		_b4xpageinfo pi = manager.pages.get(id.toLowerCase());
		_b4xpageinfo covered = manager._getcurrentpage();
		if (pi == covered)
			return "";
		List stack = manager._pagestack.list;
		if (stack.IndexOf(pi.Id) >= 0)
			stack.RemoveAt(stack.IndexOf(pi.Id));
		if (covered != null)
			raise(covered, "B4XPage_Disappear");
		if (pi.Root == null) {
			pi.Root = new B4XViewWrapper();
			pi.Root.setObject(new BALayout(manager.activity.getObject().getContext()));
			manager.activity.AddView(pi.Root.getObject(), 0, 0, -1, -1);
			raise(pi, "B4XPage_Created", pi.Root);
		}
		stack.Add(pi.Id);
		showTop();
		raise(pi, "B4XPage_Appear");
		return "";
	}

	/** Closing the top page goes back to the page below; any other page only leaves the stack. */
	public static String _closepage(BA ba, Object page) {
		_b4xpageinfo pi = find(page);
		List stack = manager._pagestack.list;
		int index = stack.IndexOf(pi.Id);
		if (index < 0)
			return "";
		boolean top = index == stack.getSize() - 1;
		if (top)
			raise(pi, "B4XPage_Disappear");
		stack.RemoveAt(index);
		showTop();
		if (top && manager._getcurrentpage() != null)
			raise(manager._getcurrentpage(), "B4XPage_Appear");
		return "";
	}

	/** Takes the page out of the stack without raising events. */
	public static String _removepage(BA ba, Object page) {
		List stack = manager._pagestack.list;
		int index = stack.IndexOf(find(page).Id);
		if (index >= 0)
			stack.RemoveAt(index);
		showTop();
		return "";
	}

	private static void raiseOnStack(String event) {
		List stack = manager._pagestack.list;
		for (int i = 0; i < stack.getSize(); i++)
			raise(manager.pages.get((String) stack.Get(i)), event);
	}

	public static void _activity_resume(BA ba) {
		raiseOnStack("B4XPage_Foreground");
	}

	public static void _activity_pause(BA ba) {
		raiseOnStack("B4XPage_Background");
	}

	/**
	 * The back key asks the top page's B4XPage_CloseRequest and closes the page when it answers
	 * true. Returns false on the first page, which leaves the app.
	 */
	public static boolean _activity_backpressed(BA ba) {
		// Here back on the first page only returns false. In B4XPages the back key on the main
		// page also raises its B4XPage_CloseRequest, and the app closes only when that returns
		// true.
		if (manager._pagestack._getsize() <= 1)
			return false;
		final _b4xpageinfo pi = manager._getcurrentpage();
		BA pageBA = ((B4AClass) pi.B4XPage).getBA();
		if (!pageBA.subExists("b4xpage_closerequest")) {
			_closepage(ba, pi.B4XPage);
			return true;
		}
		Common.WaitFor("complete", pageBA, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
				if (Boolean.TRUE.equals(result[0]))
					_closepage(ba, pi.B4XPage);
			}
		}, raise(pi, "B4XPage_CloseRequest"));
		return true;
	}
}
