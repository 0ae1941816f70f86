// Replacement, written for this project from its callers, of the runtime's wrapper of any view.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
