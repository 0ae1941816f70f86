// Replacement, written for this project from its callers, of the runtime's Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected View createView(Context context) {
		Button b = new Button(context);
		b.setAllCaps(false);
		return b;
	}
}
