// Stand-in for the Adivery banner view (not rebuilt): an empty view whose load answers "no fill"
// through <prefix>_ad_error(message).
package com.adivery.b4a;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdiveryBannerAd extends AbsObjectWrapper<View> {
	public static final int BANNER = 0;

	public void Initialize2(final BA ba, final String eventPrefix, String placementId, int size) {
		setObject(new View(ba.context()));
		BA.handler().post(new Runnable() {
			public void run() {
				ba.raiseEvent(getObject(), eventPrefix + "_ad_error", Adivery.NO_FILL);
			}
		});
	}
}
