// Stand-in for the Tapsell Plus ad SDK (not rebuilt): it serves no ad. Every request answers
// through TapsellPlus_onError(message) on the BA it was initialized with.
package ir.tapsell.plus.b4a;

import android.view.View;

import anywheresoftware.b4a.BA;

public class TapsellPlusB4A {
	public static final int BANNER_320x50 = 1;
	private BA ba;

	public void Initialize(BA ba, String appKey) {
		this.ba = ba;
	}

	public void SetDebugMode(int level) {
	}

	public void SetGDPRConsent(boolean consent) {
	}

	private void noFill(final String placementId) {
		final BA target = ba;
		BA.handler().post(new Runnable() {
			public void run() {
				target.raiseEvent(TapsellPlusB4A.this, "tapsellplus_onerror", "No ad available for " + placementId + " (stand-in)");
			}
		});
	}

	public void RequestInterstitialAd(String placementId) {
		noFill(placementId);
	}

	public void RequestRewardedVideoAd(String placementId) {
		noFill(placementId);
	}

	public void RequestAndShowStandardBanner(String placementId, int size, View container) {
		noFill(placementId);
	}

	/**
	 * Does nothing in this stub; the real SDK shows the ad a request returned.
	 */
	public void ShowInterstitialAd(String adId) {
	}

	public void ShowRewardedVideo(String adId) {
	}
}
