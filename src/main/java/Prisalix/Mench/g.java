/*
 * Holds the game's process-wide state and the helpers every page calls. _process_globals builds
 * the shared variables, XUI and ads objects. The other subs read app facts from the Context, cut
 * and load asset bitmaps, start store, mail, share and browser intents, and send events to the
 * server. All fields are static and live until the process ends, so every page sees the same
 * _vars. Every activity launch goes through one private helper, which turns a missing handler app
 * into a toast instead of an exception.
 */
package Prisalix.Mench;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * Code module of app-wide state and helpers: the one variables instance, ad timing, store, share
 * and event calls. Each sub takes a BA first.
 */
public class g {
public Common __c = null;
public static variables _vars = null;
public static B4XViewWrapper.XUI _xui = null;
public static ads _admob = null;
public static boolean _debugmode = false;
public static boolean _rated = false;
/**
 * Time of the last trip to the background, in ms; 0 until the app has been in the background.
 */
public static long _lastbackgroundtime = 0L;
public static long _interstitial_last_showtime = 0L;
public static boolean _shortcooldown = false;
public static boolean _forceinterstitial = false;
public static int _gameid = 0;
/**
 * Outcome of the AI's last choice: 1 no dice, 2 no movable piece, 100 + index the chosen piece.
 */
public static int aiMoveResult = 0;
/**
 * A code module has only static members, so asking for its object always throws.
 */
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Resets every global to a fresh value. main calls it once per process and then calls
 * _vars._initialize, so _vars has to exist before that call. Calling it again later would drop the
 * current variables and ads object.
 */
public static String  _process_globals() throws Exception{
_vars = new Prisalix.Mench.variables();
_xui = new B4XViewWrapper.XUI();
_admob = new Prisalix.Mench.ads();
_debugmode = false;
_rated = false;
_lastbackgroundtime = 0L;
_interstitial_last_showtime = 0L;
_shortcooldown = false;
_forceinterstitial = false;
_gameid = 0;
// Reset with the rest, so an AI result from an earlier process is never read.
aiMoveResult = 0;
return "";
}
public static String  _app_name(BA _ba) throws Exception{
Context _ctx = _ba.context();
return _ctx.getApplicationInfo().loadLabel(_ctx.getPackageManager()).toString();
}
/**
 * Reads versionName for this app's own package; the throws clause passes on any package manager
 * exception.
 */
public static String  _app_version(BA _ba) throws Exception{
Context _ctx = _ba.context();
return _ctx.getPackageManager().getPackageInfo(_ctx.getPackageName(),0).versionName;
}
public static String  _storeinfo(BA _ba) throws Exception{
// The package name is the app's id in every store.
return _ba.context().getPackageName();
}
/**
 * The first run is the one that counted TotalRun up to 1.
 */
public static boolean  _isfirstrun(BA _ba) throws Exception{
return _vars._runcount==1;
}
/**
 * Stores the API level as a float in _os_ver and Settings.Secure.ANDROID_ID, converted by
 * BA.ObjectToString, in _deviceid. Like the other subs, it returns only the empty string.
 */
public static String  _get_device_info(BA _ba) throws Exception{
_vars._os_ver = (float) (android.os.Build.VERSION.SDK_INT);
_vars._deviceid = BA.ObjectToString(Settings.Secure.getString(_ba.context().getContentResolver(),Settings.Secure.ANDROID_ID));
return "";
}
/**
 * Follows the process's default Locale, not the layout direction of any view.
 */
public static boolean  _is_rtl_language(BA _ba) throws Exception{
return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())==View.LAYOUT_DIRECTION_RTL;
}
/**
 * Base text size: 1.6 times one layout unit (_screensizefactor) in dip, so text keeps its size
 * relative to the layout on every screen.
 */
public static float  _calc_textsizecalibrator(BA _ba) throws Exception{
// Example: _screensizefactor 30 on a screen of scale 3 gives 30 / 3 × 1.6 = 16.
return (float) (_vars._screensizefactor/Common.GetDeviceLayoutValues(_ba).Scale*1.6);
}
public static String  _setbackgroundimage(BA _ba,B4XViewWrapper _img) throws Exception{
// A dark backdrop, so the white title and yellow version stay readable.
_img.setColor(Common.Colors.RGB(23,45,83));
return "";
}
/**
 * Cuts a sprite sheet of equal frames laid side by side; frame i is names[i].
 */
public static CanvasWrapper.BitmapWrapper[]  _loadbitmaps(BA _ba,String _sheet,String[] _names) throws Exception{
CanvasWrapper.BitmapWrapper _all = Common.LoadBitmap(Common.File.getDirAssets(),_sheet);
CanvasWrapper.BitmapWrapper[] _frames = new CanvasWrapper.BitmapWrapper[_names.length];
// Frame width comes from integer division, so leftover columns on the right are dropped. A
// 700-pixel sheet with 6 names gives 116-pixel frames that cover 696 pixels. names must not be
// empty, or this division throws ArithmeticException.
int _w = _all.getWidth()/_names.length;
for (int _i = 0; _i < _names.length; _i++) {
_frames[_i] = new CanvasWrapper.BitmapWrapper();
_frames[_i].setObject(android.graphics.Bitmap.createBitmap(_all.getObject(),_i*_w,0,_w,_all.getHeight()));
}
return _frames;
}
public static CanvasWrapper.BitmapWrapper  _load_bitmap(BA _ba,String _file,int _width,int _height) throws Exception{
// The final true keeps the aspect ratio inside the given width and height.
return Common.LoadBitmapResize(Common.File.getDirAssets(),_file,_width,_height,true);
}
/**
 * Every intent the module fires comes through here. When no app handles it, the
 * ActivityNotFoundException becomes a long toast of _lbl[27] and the caller carries on.
 */
private static void  startActivity(BA _ba,Intent _intent) {
try {
Common.StartActivity(_ba,_intent);
 } catch (ActivityNotFoundException e) {
Common.ToastMessageShow(_vars._lbl[27],true);
 }
}
/**
 * Opens the app's page in the store; _rate is 1 when the page is opened for a rating.
 */
public static String  _openstore(BA _ba,int _storeid,String _packagename,int _rate) throws Exception{
// The store scheme needs an installed store app; without one, the helper shows its toast.
startActivity(_ba,new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+_packagename)));
return "";
}
public static String  _openapppage(BA _ba) throws Exception{
// Takes the store id from _vars and the package name from _storeinfo, and passes _rate 0.
_openstore(_ba,_vars._storeid,_storeinfo(_ba),0);
return "";
}
public static String  _openurl(BA _ba,String _url) throws Exception{
startActivity(_ba,new Intent(Intent.ACTION_VIEW,Uri.parse(_url)));
return "";
}
public static String  _contactus(BA _ba) throws Exception{
Intent _mail = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:support@examplesoft.example"));
// The subject carries the app name and version read from the package manager.
_mail.putExtra(Intent.EXTRA_SUBJECT,_app_name(_ba)+" "+_app_version(_ba));
startActivity(_ba,_mail);
return "";
}
public static String  _share_application(BA _ba,B4XViewWrapper _root,Object _page) throws Exception{
Intent _send = new Intent(Intent.ACTION_SEND);
_send.setType("text/plain");
_send.putExtra(Intent.EXTRA_SUBJECT,_app_name(_ba));
// The text is _lbl[36], then a new line, then the store link built from the package name; the
// chooser is titled _lbl[16].
_send.putExtra(Intent.EXTRA_TEXT,_vars._lbl[36]+"\nmarket://details?id="+_storeinfo(_ba));
startActivity(_ba,Intent.createChooser(_send,_vars._lbl[16]));
return "";
}
public static boolean  _isinternetavailable(BA _ba) throws Exception{
NetworkInfo _info = ((ConnectivityManager) _ba.context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
// A null active network counts as offline, and so does a network that exists but is not connected.
return _info!=null && _info.isConnected();
}
/**
 * Purchase check. There is no billing, so the game is never premium.
 */
public static boolean  _ispremium(BA _ba) throws Exception{
return false;
}
/**
 * On a tall screen (_contentheight above 0) the buttons move down so that a block of that height
 * sits in the middle of the panel.
 */
public static String  _applylayout(BA _ba,Object _page,PanelWrapper _panel,int _contentheight) throws Exception{
// A content height of 0 or less leaves the layout untouched.
if (_contentheight<=0) return "";
// Example: a panel 1000 high with content 800 moves each button down by (1000 − 800) / 2 = 100.
// Content taller than the panel gives a negative shift and moves the buttons up.
int _shift = (_panel.getHeight()-_contentheight)/2;
for (int _i = 0; _i < _panel.getObject().getChildCount(); _i++) {
View _v = _panel.getObject().getChildAt(_i);
// Only Button views that are direct children move; other views and nested buttons keep their
// places.
if (_v instanceof android.widget.Button) {
((anywheresoftware.b4a.objects.BALayout.LayoutParams) _v.getLayoutParams()).top += _shift;
 }
}
// The layout params were edited in place, so a new layout pass is needed before the new tops show.
_panel.getObject().requestLayout();
return "";
}
/**
 * Reports an event (id, value, data) to the game server; the answer is not read.
 */
public static String  _add_event_server(BA _ba,int _event,int _value,String _data) throws Exception{
httpjob _job = new httpjob();
// The job is named Event and reports back to _ba.target.
_job._initialize(_ba,"Event",_ba.target);
// Store ids below 8 use one host and all other ids the second.
String _url = "https://api.gamehost-"+(_vars._storeid<8 ? "ir":"com")+".example/AddEvent.aspx?";
// Only _data is URL-encoded as UTF-8; the ids, version and numbers go in as they are.
_url = _url+"AppID="+_vars._appid+"&AppVer="+_app_version(_ba)+"&AppStoreID="+_vars._storeid+"&Event="+_event+"&Value="+_value+"&Data="+URLEncoder.encode(_data,"UTF-8");
_job._download(_url,"");
return "";
}
}
