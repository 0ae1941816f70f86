// Replacement, written for this project from its callers, of the runtime's SeekBar: raises
// <EventName>_ValueChanged(Value, UserChanged).
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	@Override
	public void Initialize(final BA ba, final String eventName) {
		setObject(new SeekBar(ba.context()));
		getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				ba.raiseEvent(seekBar, eventName + "_valuechanged", progress, fromUser);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setValue(int value) {
		getObject().setProgress(value);
	}

	public void setMax(int max) {
		getObject().setMax(max);
	}
}
