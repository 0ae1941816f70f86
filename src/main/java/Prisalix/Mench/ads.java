/*
 * Manages banner, interstitial, rewarded and app-open ads through the Tapsell and Adivery
 * libraries. It picks one SDK per format by id and reports each outcome to a callback module
 * through delayed subs named after the event name given to _initialize. Request methods set a
 * per-format status to loading. SDK listener handlers then move it to loaded or failed through the
 * shared _on… helpers. Show methods require the loaded state, show the ad and then request the
 * next one. _initialize must run first, because it builds the BA, resets the globals and chooses
 * SDK and unit ids. Most request and show methods return early when g._vars._adlevel is below 3.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.adivery.b4a.Adivery;
import com.adivery.b4a.AdiveryBannerAd;

import ir.tapsell.plus.b4a.TapsellPlusB4A;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ads extends B4AClass.ImplB4AClass implements BA.SubDelegator { 
/**
 * Maps sub names to methods for event dispatch. It is static, so it is filled once from the first
 * instance's class and then reused by every later instance.
 */
private static HashMap<String, Method> htSubs; 
public Common __c = null;
public String _eventname = "";
/**
 * Target of every CallSubDelayed event raised here. _class_globals gives it a bare Object, and
 * _initialize replaces that with the caller's module.
 */
public Object _callbackmodule = null;
// SDK ids: 3 = Tapsell, 5 = Adivery
public int _banner_sdk_id = 0;
public int _interstitial_sdk_id = 0;
public int _rewarded_sdk_id = 0;
public int _openapp_sdk_id = 0;
// Status: -1 = failed, 0 = idle, 1 = loading, 2 = loaded
public int _banner_status = 0;
public int _interstitial_status = 0;
public int _rewarded_status = 0;
public int _openapp_status = 0;
public TapsellPlusB4A _tapsell = null;
/**
 * Ad id taken from the Tapsell response event and needed later by ShowInterstitialAd, so it only
 * holds a usable value after _tapsellplus_onresponse has matched the interstitial unit.
 */
public String _tapsell_interstitial_adid = "";
public String _tapsell_rewarded_adid = "";
public boolean _tapsell_isinitialized = false;
public String _tapsell_appkey = "";
public String _tapsell_banner_unitid = "";
public String _tapsell_interstitial_unitid = "";
public String _tapsell_rewarded_unitid = "";
public Adivery _adivery = null;
public boolean _adivery_isinitialized = false;
public String _adivery_appkey = "";
public String _adivery_banner_unitid = "";
public String _adivery_interstitial_unitid = "";
public String _adivery_rewarded_unitid = "";
public String _adivery_appopen_unitid = "";
/**
 * Banner height in pixels, 0 until _show_banner runs. Both SDK branches set it to 50 dip converted
 * for the current density.
 */
public int _bannerheight = 0;
/**
 * While true, the next rewarded load result hides the progress dialog and clears this flag, and a
 * successful load also shows the video at once.
 */
public boolean _progressdialogshown = false;
public main _main = null;
public starter _starter = null;
public g _g = null;
public g2 _g2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
private void innerInitialize(BA _ba) throws Exception { 
 // The BA is created only on the first call, so initializing an instance again keeps its existing
 // BA.
 if (ba == null) { 
  ba = new BA(_ba, this, htSubs, "Prisalix.Mench.ads"); 
  if (htSubs == null) { 
  ba.loadHtSubs(this.getClass()); 
  htSubs = ba.htSubs; 
  } 
 } 
 // Both branches run _class_globals: shell mode calls it by reflection, otherwise the BA raises it
 // as an event.
 if (BA.isShellModeRuntimeCheck(ba)) { 
     this.getClass().getMethod("_class_globals", Prisalix.Mench.ads.class).invoke(this, new Object[] {null}); 
 } 
 else { 
  ba.raiseEvent2(null, true, "class_globals", false); 
 }}
public String  _adinterstitial_adclicked() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510813441","[Ad] Google Interstitial AdClicked",0);
return "";
}
public String  _adinterstitial_adclosed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510747905","[Ad] Google Interstitial Ad Closed.",0);
// Status is not touched here because _show_interstitial has already reset it to 0 and requested
// the next ad.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialClosed");
return "";
}
public String  _adinterstitial_adopened() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510682369","[Ad] Google Interstitial AdOpened",0);
return "";
}
public String  _adinterstitial_failedtoreceivead(String _errorstr) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510616833","[Ad] Google Interstitial FailedToLoad, Error Code: "+_errorstr,0);
// Marking -1 rather than leaving 1 lets the next _request_interstitial proceed, since only status
// 1 blocks a request.
_interstitial_status = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialFailedToReceived");
return "";
}
public String  _adinterstitial_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510551297","[Ad] Google Interstitial Loaded",0);
_oninterstitialreceived();
return "";
}
public String  _adivery_initialize() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_adivery_isinitialized)) { 
_adivery.Initialize(ba,_adivery_appkey);
_adivery.SetLoggingEnabled(ba,anywheresoftware.b4a.keywords.Common.True);
_adivery_isinitialized = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public String  _adivery_on_error(String _placementid,String _msg) throws Exception{
// Errors are routed by placement id. Banner and app-open placements match neither branch and are
// ignored here.
if (_placementid.equals(_adivery_interstitial_unitid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("510485762","[Ad] Adivery Interstitial Error: "+_msg,0);
// This branch only records the failure and raises no callback event, unlike the rewarded branch
// below.
_interstitial_status = (int) (-1);
 }else if(_placementid.equals(_adivery_rewarded_unitid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("510485766","[Ad] Adivery Rewarded load failed",0);
_rewarded_status = (int) (-1);
_onrewardedfailed();
 };
return "";
}
public String  _adivery_on_interstitial_ad_clicked(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510289153","[Ad] Adivery Interstitial AdClicked",0);
return "";
}
public String  _adivery_on_interstitial_ad_closed(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510354689","[Ad] Adivery Interstitial Ad Closed.",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialClosed");
return "";
}
public String  _adivery_on_interstitial_ad_loaded(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510223617","[Ad] Adivery Interstitial loaded",0);
_oninterstitialreceived();
return "";
}
public String  _adivery_on_interstitial_ad_shown(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510420225","[Ad] Adivery Interstitial shown",0);
return "";
}
public String  _adivery_on_rewarded_ad_clicked(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511403265","[Ad] Adivery Rewarded clicked",0);
return "";
}
public String  _adivery_on_rewarded_ad_closed(String _placementid,boolean _isrewarded) throws Exception{
// Each close raises exactly one of the two events, so the callback can tell a finished video from
// one closed early.
if (_isrewarded) { 
anywheresoftware.b4a.keywords.Common.LogImpl("511468802","[Ad] Adivery Rewarded rewarded",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_RewardedVideoDone");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("511468805","[Ad] Adivery Rewarded closed (no reward)",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_RewardedVideoClosed");
 };
return "";
}
public String  _adivery_on_rewarded_ad_loaded(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511337729","[Ad] Adivery Rewarded loaded",0);
_onrewardedreceived();
return "";
}
public String  _adivery_on_rewarded_ad_shown(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511534337","[Ad] Adivery Rewarded shown",0);
return "";
}
public String  _adiverybanner_ad_clicked() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59830401","[Ad] AdiveryBanner Clicked",0);
return "";
}
public String  _adiverybanner_ad_error(String _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59895937","[Ad] AdiveryBanner Error: "+_msg,0);
_onbannerfailed();
return "";
}
public String  _adiverybanner_ad_loaded() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59764865","[Ad] AdiveryBanner Loaded",0);
_onbannerloaded();
return "";
}
public String  _adrewardedvideo_failedtoreceivead(String _errorstr) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511206657","[Ad] Google Rewarded Video Ad Failed To Receive (Error Code): "+_errorstr,0);
_onrewardedfailed();
return "";
}
public String  _adrewardedvideo_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511141121","[Ad] Google Rewarded Video Ad Received.",0);
_onrewardedreceived();
return "";
}
/**
 * The reward is reported separately from the ad closing, and this handler raises only the Done
 * event.
 */
public String  _adrewardedvideo_rewarded(Object _reward) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511272194","[Ad] Google Rewarded Video Ad, You are rewarded!!!",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_RewardedVideoDone");
return "";
}
public String  _appopen_dismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_AppOpen_Dismissed");
return "";
}
public String  _appopenad_received() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511993089","[Ad] OpenApp Received",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_AppOpenAd_Received");
return "";
}
public String  _onbannerfailed() throws Exception{
_banner_status = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_BannerFailedToReceived");
return "";
}
public String  _onbannerloaded() throws Exception{
_banner_status = (int) (2);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_BannerReceiveAd");
return "";
}
/**
 * Returns true only when an app-open ad was actually shown. The gates are checked in order:
 * cooldown, ad level 3 or higher, Adivery as the app-open SDK, then a loaded unit.
 */
public boolean  _check_show_openapp() throws Exception{
// A _lastbackgroundtime of 0 passes this gate directly, because _iscooldownelapsed returns false in that
// case.
if (anywheresoftware.b4a.keywords.Common.Not(g._lastbackgroundtime==0 || _iscooldownelapsed())) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (g._vars._adlevel<3) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_openapp_sdk_id!=5) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_adivery.IsLoaded(ba,_adivery_appopen_unitid)) { 
_adivery.ShowAppOpen(ba,_adivery_appopen_unitid);
// Status 1 after showing makes _request_openapp skip until _on_app_open_ad_loaded sets it to 2.
_openapp_status = (int) (1);
return true;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("511796493","[Ad] AppOpen not available!",0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Resets every field to its default and creates fresh SDK wrappers, so both initialized flags
 * return to false and the next request initializes its SDK again.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callbackmodule = new Object();
_banner_sdk_id = 0;
_interstitial_sdk_id = 0;
_rewarded_sdk_id = 0;
_openapp_sdk_id = 0;
_banner_status = 0;
_interstitial_status = 0;
_rewarded_status = 0;
_openapp_status = 0;
_tapsell = new ir.tapsell.plus.b4a.TapsellPlusB4A();
_tapsell_interstitial_adid = "";
_tapsell_rewarded_adid = "";
_tapsell_isinitialized = false;
_tapsell_appkey = "";
_tapsell_banner_unitid = "";
_tapsell_interstitial_unitid = "";
_tapsell_rewarded_unitid = "";
_adivery = new com.adivery.b4a.Adivery();
_adivery_isinitialized = false;
_adivery_appkey = "";
_adivery_banner_unitid = "";
_adivery_interstitial_unitid = "";
_adivery_rewarded_unitid = "";
_adivery_appopen_unitid = "";
_bannerheight = 0;
_progressdialogshown = false;
return "";
}
public String  _removeadiverylistener() throws Exception{
// The "Adivery" prefix matches the _adivery_on_* handlers, so removing the listener stops those
// handlers until _addadiverylistener registers this instance again.
_adivery.RemoveListener(ba,"Adivery");
return "";
}
public String  _addadiverylistener() throws Exception{
_adivery.AddListener(ba,"Adivery");
return "";
}
public int  _get_bannerheight() throws Exception{
return _bannerheight;
}
/**
 * Ties this instance to its caller, which receives events named _stringeventname plus a suffix
 * such as _InterstitialReceived.
 */
public String  _initialize(BA ba,Object _callback,String _stringeventname) throws Exception{
innerInitialize(ba);
_callbackmodule = _callback;
_eventname = _stringeventname;
// Every format defaults to Adivery (5), and slots 1, 2 and 3 of g._vars._adsdkid override banner,
// interstitial and rewarded when positive. For example, _adsdkid[2] = 3 with the other slots 0
// loads interstitials from Tapsell and everything else from Adivery. App-open is not overridden.
_banner_sdk_id = 5;
_interstitial_sdk_id = 5;
_rewarded_sdk_id = 5;
_openapp_sdk_id = 5;
if (g._vars._adsdkid[1]>0) { 
_banner_sdk_id = g._vars._adsdkid[1];};
if (g._vars._adsdkid[2]>0) { 
_interstitial_sdk_id = g._vars._adsdkid[2];};
if (g._vars._adsdkid[3]>0) { 
_rewarded_sdk_id = g._vars._adsdkid[3];};
_adivery_appkey = "YOUR_ADIVERY_APP_KEY";
_adivery_banner_unitid = "YOUR_ADIVERY_BANNER_UNIT_ID";
_adivery_interstitial_unitid = "YOUR_ADIVERY_INTERSTITIAL_UNIT_ID";
// An instance created with event name "Ad2" uses a second interstitial unit, so two instances do
// not share one Adivery placement.
if (_eventname.equals("Ad2")) { 
_adivery_interstitial_unitid = "YOUR_ADIVERY_INTERSTITIAL_UNIT_ID_2";};
_adivery_rewarded_unitid = "YOUR_ADIVERY_REWARDED_UNIT_ID";
_adivery_appopen_unitid = "YOUR_ADIVERY_APP_OPEN_UNIT_ID";
_tapsell_appkey = "YOUR_TAPSELL_APP_KEY";
_tapsell_banner_unitid = "YOUR_TAPSELL_BANNER_UNIT_ID";
_tapsell_interstitial_unitid = "YOUR_TAPSELL_INTERSTITIAL_UNIT_ID";
_tapsell_rewarded_unitid = "YOUR_TAPSELL_REWARDED_UNIT_ID";
// Seeding the shared timestamp with the current time when it is 0 makes _secondssinceinterstitial
// count from the first initialize. Later instances keep the existing value.
if (g._interstitial_last_showtime==0) { 
g._interstitial_last_showtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();};
return "";
}
/**
 * Shared success path for all interstitial SDKs: status 2 is what _show_interstitial requires
 * before showing.
 */
public String  _oninterstitialreceived() throws Exception{
_interstitial_status = (int) (2);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialReceived");
return "";
}
/**
 * Cooldown is 12000 ms with g._shortcooldown, else 180000 ms. With _lastbackgroundtime 1,000,000 and the
 * long cooldown this turns true only after 1,180,000. A _lastbackgroundtime of 0 always gives false.
 */
public boolean  _iscooldownelapsed() throws Exception{
long _cooldown = (g._shortcooldown)?12000L:180000L;
return g._lastbackgroundtime>0 && g._lastbackgroundtime+_cooldown<anywheresoftware.b4a.keywords.Common.DateTime.getNow();
}
public String  _on_app_open_ad_closed(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("512189697","[Ad] Adivery AppOpen closed",0);
// Raises the same event as _appopen_dismissed, so the callback handles dismissal the same way
// whichever handler fires.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_AppOpen_Dismissed");
return "";
}
public String  _on_app_open_ad_loaded(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("512058625","[Ad] Adivery AppOpen loaded",0);
// Status 2 releases the block that _request_openapp applies while the status is 1.
_openapp_status = (int) (2);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_AppOpenAd_Received");
return "";
}
public String  _on_app_open_ad_shown(String _placementid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("512124161","[Ad] Adivery AppOpen clicked",0);
return "";
}
/**
 * Returns 0 when the ad level is below 3, 1 when a load is already in progress (status 1), and 2
 * after a request has been sent.
 */
public int  _request_interstitial() throws Exception{
if (g._vars._adlevel<3) { 
return (int) (0);};
if (_interstitial_status==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("510092547","[Ad] Interstitial request aborted, another SDK ("+BA.NumberToString(_interstitial_sdk_id)+") is loading.",0);
return (int) (1);
 };
_interstitial_status = (int) (0);
switch (_interstitial_sdk_id) {
case 3:
_tapsell_initialize();
// Tapsell answers through _tapsellplus_onresponse on success or _tapsellplus_onerror on failure.
_tapsell.RequestInterstitialAd(_tapsell_interstitial_unitid);
 break;
case 5:
_adivery_initialize();
// Adivery answers through _adivery_on_interstitial_ad_loaded or _adivery_on_error.
_adivery.PrepareInterstitialAd(ba,_adivery_interstitial_unitid);
 break;
}
;
// The status is set only after the SDK call returns, so an exception from the call leaves it at 0
// and does not block later requests.
_interstitial_status = (int) (1);
return (int) (2);
}
/**
 * Unlike the other request methods, this one has no ad-level gate and acts only when the app-open
 * SDK is Adivery (5). Otherwise the status stays unchanged.
 */
public String  _request_openapp() throws Exception{
if (_openapp_status==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("511730946","[Ad] OpenApp request aborted, another SDK ("+BA.NumberToString(_openapp_sdk_id)+") is loading.",0);
return "";
 };
if (_openapp_sdk_id==5) { 
_adivery_initialize();
_adivery.PrepareAppOpenAd(ba,_adivery_appopen_unitid);
_openapp_status = (int) (1);
 };
return "";
}
/**
 * Return codes match _request_interstitial: 0 when the ad level is too low, 1 when a load is in
 * progress, 2 when a request was sent.
 */
public int  _request_videoreward() throws Exception{
if (g._vars._adlevel<3) { 
return (int) (0);};
if (_rewarded_status==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("511010051","[Ad] Rewarded request aborted, another SDK ("+BA.NumberToString(_rewarded_sdk_id)+") is loading.",0);
return (int) (1);
 };
_rewarded_status = (int) (0);
switch (_rewarded_sdk_id) {
case 3:
_tapsell_initialize();
_tapsell.RequestRewardedVideoAd(_tapsell_rewarded_unitid);
 break;
case 5:
_adivery_initialize();
_adivery.PrepareRewardedAd(ba,_adivery_rewarded_unitid);
 break;
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("511010070","[Ad] Trying to load VideoReward SDK_ID: "+BA.NumberToString(_rewarded_sdk_id),0);
_rewarded_status = (int) (1);
return (int) (2);
}
/**
 * The flag is passed to the callback before it is cleared, so the receiver still sees true when a
 * dialog was waiting for this load.
 */
public String  _onrewardedfailed() throws Exception{
_rewarded_status = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callbackmodule,_eventname+"_RewardedVideoFailedToReceived",(Object)(_progressdialogshown));
if (_progressdialogshown) { 
_progressdialogshown = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
return "";
}
/**
 * With a dialog waiting, the user asked for the video, so it is shown as soon as it loads. Without
 * one, the ad is only kept ready.
 */
public String  _onrewardedreceived() throws Exception{
_rewarded_status = (int) (2);
if (_progressdialogshown) { 
_progressdialogshown = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_show_rewardedvideo();
 };
return "";
}
/**
 * Adds the banner view to the bottom of _targetpanel. For Tapsell, the status changes later, only
 * when _tapsellplus_onopened reports the banner unit. For Adivery, the AdiveryBanner handlers
 * change it.
 */
public String  _show_banner(anywheresoftware.b4a.objects.B4XViewWrapper _targetpanel) throws Exception{
if (g._vars._adlevel<3) { 
return "";};
switch (_banner_sdk_id) {
case 3: {
_tapsell_initialize();
PanelWrapper _tapsellbanner = new PanelWrapper();
_tapsellbanner.Initialize(ba,"");
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// Centers a 320 dip wide slot at the bottom of the screen. At density 2 on a 1080 px wide screen,
// 320 dip is 640 px, so x = (1080 - 640) / 2 = 220, and y is the screen height minus 100 px.
_targetpanel.AddView((android.view.View)(_tapsellbanner.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)))/(double)2),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_bannerheight),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),_bannerheight);
_tapsellbanner.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tapsellbanner.BringToFront();
// A failing banner request is logged and swallowed, leaving the empty panel in place and the
// banner status unchanged.
try { 
_tapsell.RequestAndShowStandardBanner(_tapsell_banner_unitid,TapsellPlusB4A.BANNER_320x50,(android.view.View)(_tapsellbanner.getObject()));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("59175056",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 break; }
case 5: {
_adivery_initialize();
AdiveryBannerAd _banner = new AdiveryBannerAd();
// The event name "AdiveryBanner" ties this view to the _adiverybanner_ad_* handlers.
_banner.Initialize2(ba,"AdiveryBanner",_adivery_banner_unitid,AdiveryBannerAd.BANNER);
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// The Adivery banner spans the full screen width, so it starts at the left edge.
_targetpanel.AddView((android.view.View)(_banner.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_bannerheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_bannerheight);
 break; }
}
;
return "";
}
public String  _show_interstitial() throws Exception{
if (g._vars._adlevel<3) { 
return "";};
// Only a loaded ad (status 2) is shown. Any other status logs and returns without raising an
// event.
if (_interstitial_status!=2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("510158083","Unexpected Error",0);
return "";
 };
switch (_interstitial_sdk_id) {
case 3:
_tapsell.ShowInterstitialAd(_tapsell_interstitial_adid);
_request_interstitial();
 break;
case 5:
// When Adivery reports the unit as not loaded, nothing is shown, but the steps below still run:
// the timestamp, the status reset, the Showed event and the reload.
if (_adivery.IsLoaded(ba,_adivery_interstitial_unitid)) { 
_adivery.Show(ba,_adivery_interstitial_unitid);
 };
 break;
}
;
// This timestamp feeds _secondssinceinterstitial, which measures the time since the last
// interstitial was shown.
g._interstitial_last_showtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_interstitial_status = (int) (0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialShowed");
// Reload the next interstitial
_request_interstitial();
return "";
}
/**
 * Has no ad-level gate and expects status 2, which _onrewardedreceived sets. Any other status only
 * shows an "Unexpected Error" toast.
 */
public String  _show_rewardedvideo() throws Exception{
if (_rewarded_status!=2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unexpected Error"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// The reset comes before the reload below, which sets the status to 1 while it loads.
_rewarded_status = (int) (0);
switch (_rewarded_sdk_id) {
case 3:
_tapsell.ShowRewardedVideo(_tapsell_rewarded_adid);
_request_videoreward();
 break;
case 5:
// When the Adivery unit is not loaded, the status stays 0 and no reload is requested.
if (_adivery.IsLoaded(ba,_adivery_rewarded_unitid)) { 
_adivery.Show(ba,_adivery_rewarded_unitid);
_request_videoreward();
 };
 break;
}
;
return "";
}
public String  _tapsell_initialize() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_tapsell_isinitialized)) { 
// The flag is set before Initialize runs, so if Initialize throws, later requests do not try to
// initialize again.
_tapsell_isinitialized = anywheresoftware.b4a.keywords.Common.True;
_tapsell.Initialize(ba,_tapsell_appkey);
_tapsell.SetDebugMode((int) (3));
_tapsell.SetGDPRConsent(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _tapsellplus_onclosed(String _placementid,String _eventmessage) throws Exception{
// Close events are routed by placement id, and a banner placement matches neither branch.
if (_placementid.equals(_tapsell_interstitial_unitid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59502722","[Ad] Tapsell Interstitial Ad Closed.",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialClosed");
 }else if(_placementid.equals(_tapsell_rewarded_unitid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59502725","[Ad] Tapsell RewardedVideo Ad Closed.",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_RewardedVideoClosed");
 };
return "";
}
public String  _tapsellplus_onerror(String _errormessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59699329","[Ad] Tapsell Error: "+_errormessage,0);
// The error names no placement, so every Tapsell request that is still loading has failed.
if (_interstitial_sdk_id==3 && _interstitial_status==1) { 
_interstitial_status = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_InterstitialFailedToReceived");
 };
if (_rewarded_sdk_id==3 && _rewarded_status==1) { 
_onrewardedfailed();
 };
return "";
}
public String  _tapsellplus_onopened(String _placementid,String _eventmessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59568257","[Ad] Tapsell Banner OnOpened.",0);
// Any opened event is logged, but only the banner unit marks the banner as loaded.
if (_placementid.equals(_tapsell_banner_unitid)) { 
_onbannerloaded();
 };
return "";
}
public String  _tapsellplus_onresponse(String _placementid,String _eventmessage) throws Exception{
// The event message is stored as the ad id, and the show methods later pass that id to
// ShowInterstitialAd or ShowRewardedVideo.
if (_placementid.equals(_tapsell_interstitial_unitid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59437187","[Ad] Tapsell Interstitial Ad Received.",0);
_tapsell_interstitial_adid = _eventmessage;
_oninterstitialreceived();
 }else if(_placementid.equals(_tapsell_rewarded_unitid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59437191","[Ad] Tapsell Rewarded Video Ad Received.",0);
_tapsell_rewarded_adid = _eventmessage;
_onrewardedreceived();
 };
return "";
}
public String  _tapsellplus_onrewarded(String _placementid,String _eventmessage) throws Exception{
// Tapsell reports the reward separately from the close, which raises _RewardedVideoClosed through
// _tapsellplus_onclosed.
anywheresoftware.b4a.keywords.Common.LogImpl("59633793","Rewarded ad has seen compoletely. You can reward the user: "+_eventmessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callbackmodule,_eventname+"_RewardedVideoDone");
return "";
}
public String  _tapsellplus_onsuccess() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59371649","[Ad] TapsellPlus is initialized",0);
return "";
}
/**
 * The millisecond difference is divided by 1000 and truncated by the cast, so 95,500 ms since the
 * last show gives 95.
 */
public long  _secondssinceinterstitial() throws Exception{
return (long) (((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-g._interstitial_last_showtime)/(double)1000));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound, so the BA resolves the sub among the methods mapped
// in htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
