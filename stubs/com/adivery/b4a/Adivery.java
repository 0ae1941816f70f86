// Stand-in for the Adivery ad SDK (not rebuilt): it serves no ad. Every request answers "no fill"
// through <prefix>_on_error(placementId, message) on the BA that added the listener.
package com.adivery.b4a;

import anywheresoftware.b4a.BA;

public class Adivery {
	public static final String NO_FILL = "No ad available (stand-in)";
	private BA listenerBA;
	private String prefix;

	public void Initialize(BA ba, String appKey) {
	}

	public void SetLoggingEnabled(BA ba, boolean enabled) {
	}

	public void AddListener(BA ba, String eventPrefix) {
		listenerBA = ba;
		prefix = eventPrefix;
	}

	public void RemoveListener(BA ba, String eventPrefix) {
		listenerBA = null;
		prefix = null;
	}

	private void noFill(final String placementId) {
		final BA ba = listenerBA;
		final String p = prefix;
		if (ba == null)
			return;
		BA.handler().post(new Runnable() {
			public void run() {
				ba.raiseEvent(Adivery.this, p + "_on_error", placementId, NO_FILL);
			}
		});
	}

	public void PrepareInterstitialAd(BA ba, String placementId) {
		noFill(placementId);
	}

	public void PrepareRewardedAd(BA ba, String placementId) {
		noFill(placementId);
	}

	public void PrepareAppOpenAd(BA ba, String placementId) {
		noFill(placementId);
	}

	/**
	 * Always false in this stub; the real SDK answers true once a requested ad has loaded.
	 */
	public boolean IsLoaded(BA ba, String placementId) {
		return false;
	}

	public void Show(BA ba, String placementId) {
	}

	public void ShowAppOpen(BA ba, String placementId) {
	}
}
