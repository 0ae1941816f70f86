/*
 * Holds the app-wide values shared by the rest of the program and fills them in a fixed order.
 * _initialize first runs the class defaults through innerInitialize. It then starts an
 * asynchronous download of remote variables, loads persisted settings from Setting.txt in the
 * internal folder, picks the label language from the RTL check and fills the color tables.
 * Settings are read and written through _get_setting and _set_setting, which share the _settings
 * map and rewrite the file on every write. When the download ends, ResumableSub_Get_Init_Variables
 * passes the response text to _pars_init_variables, which may change the update and crash flags
 * and the ad SDK slots, and persists the slots.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

/**
 * Instances are created by the B4A runtime and must receive _initialize before any other member is
 * used, because the arrays and the settings map are only allocated inside _class_globals.
 */
public class variables extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by the first instance is reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public int _appid = 0;
    public int _storeid = 0;
    public int _adlevel = 0;
    /**
     * Mirror of Setting.txt; every _set_setting call rewrites the whole file from this map.
     */
    public Map _settings = null;
    public String _countrycode = "";
    /**
     * Kept as an int flag, 0 or 1; _load_language tests it against 0.
     */
    public int _isrtl = 0;
    /**
     * Label table indexed by fixed numbers; the 68 slots allow indices 0 to 67, and slots that
     * _load_language never sets stay as empty text.
     */
    public String[] _lbl = null;
    public boolean _musicenable = false;
    public boolean _sfxenable = false;
    public int _themeid = 0;
    public int _musictrack = 0;
    public boolean _needupdate = false;
    /**
     * Only indices 1 to 3 are filled, from the AdSDK1..AdSDK3 settings or the server reply; index
     * 0 and 4 keep 0.
     */
    public int[] _adsdkid = null;
    public int _runcount = 0;
    public int _totalgame = 0;
    public int _dont5star = 0;
    public String _bannertext = "";
    public String _versiontext = "";
    public String _storeurl = "";
    public String _updateurl = "";
    public String _installerid = "";
    public String _deviceid = "";
    public float _os_ver = 0.0F;
    public float _textsizefactor = 0.0F;
    public float _textsize = 0.0F;
    public B4XViewWrapper.B4XFont _mainfont = null;
    public B4XViewWrapper.B4XFont _boldfont = null;
    public int _accentcolor = 0;
    public boolean _sendcrash = false;
    public String _dirinternal = "";
    public String _dircache = "";
    public int[] _colorslist = null;
    public int[] _darkcolors = null;
    public int[] _lightcolors = null;
    public String[] _colorname = null;
    /**
     * Four slots, one per player; defaults from _load_setting are 1, 0, 2, 0.
     */
    public int[] _playertypes = null;
    public int _firstplayer = 0;
    public int _gamespeed = 0;
    public boolean _homeissafe = false;
    public float _screensizefactor = 0.0F;
    public float _screenwidth = 0.0F;
    public float _screenheight = 0.0F;
    /**
     * Creates the BA object only on the first call, then always runs _class_globals, either by
     * reflection in shell mode or as an event, so every field gets its default before _initialize
     * continues.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.variables");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the sub is called by reflection with a null argument, because the event
        // route is not used there.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Mench.variables.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 // Downloads the remote init variables and passes them to _pars_init_variables.
 public static class ResumableSub_Get_Init_Variables extends BA.ResumableSub {
public ResumableSub_Get_Init_Variables(Prisalix.Mench.variables parent) {
this.parent = parent;
}
Prisalix.Mench.variables parent;
Prisalix.Mench.httpjob _job = null;
String _surl = "";
String _pureresponse = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_job = new Prisalix.Mench.httpjob();
_job._initialize(ba,"",parent);
// The host part depends on whether _storeid is below 8; with the default store id of 2 the first
// form is chosen.
_surl = "https://api.gamehost-"+BA.ObjectToString(parent._storeid <8 ? "ir":"com")+".example/InitVariables.aspx?";
_surl = _surl+"AppID="+BA.NumberToString(parent._appid)+"&AppVer="+g._app_version(parent.getActivityBA())+"&AppStoreID="+BA.NumberToString(parent._storeid);
_job._download(_surl,"");
// Returns control to the caller here; the runtime calls resume again with state 7 once the job
// raises its done event.
Common.WaitFor("jobdone", ba, this, _job);
this.state = 7;
return;
case 7:
this.state = 1;
// The job handed back by the event replaces the local reference, so later states read the finished
// download.
_job = (Prisalix.Mench.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 6;
// Success selects state 3 to parse the body, failure selects state 5 to log only; both then reach
// state 6.
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_pureresponse = _job._getstring();
Common.LogImpl("51507339","Init_Variable: "+_pureresponse,0);
parent._pars_init_variables(_pureresponse);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("51507342","Error in Getting Init Variables",0);
 if (true) break;

// Runs on both paths: the job is released and the sub completes with true whether or not the
// download worked.
case 6:
this.state = -1;
;
_job._release();
Common.ReturnFromResumableSub(this, true);
return;

    }
}
}
}
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _g = null;
public Prisalix.Mench.g2 _g2 = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
/**
 * Runs the resumable sub synchronously up to its first wait, then returns a wrapper a caller could
 * wait on; _initialize ignores it, so startup goes on before the reply arrives.
 */
public Common.ResumableSubWrapper _get_init_variables() throws Exception{
ResumableSub_Get_Init_Variables rsub = new ResumableSub_Get_Init_Variables(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Always returns empty text; the real result is left in _screenwidth, _screenheight and
 * _screensizefactor.
 */
public String  _get_screensize(int _height) throws Exception{
_screenwidth = Common.GetDeviceLayoutValues(getActivityBA()).Width;
_screenheight = _height;
// Uses the stored width when the stored height is larger, otherwise 75% of the height. A 1080
// width with a 1920 height gives 10.8; a 1920 width with a 1080 height gives 8.1.
if (g._vars._screenheight > g._vars._screenwidth) { 
_screensizefactor = (float) (g._vars._screenwidth/100.0);
 }else {
_screensizefactor = (float) ((g._vars._screenheight*0.75)/(double)100);
 };
return "";
}
/**
 * Looks up a key; when it is absent, the default is stored and written to Setting.txt before being
 * returned, so the file fills with defaults on first use. A key whose stored value is null is
 * still returned as present.
 */
public Object  _get_setting(String _key,Object _default) throws Exception{
if (_settings.ContainsKey(_key)) { 
if (true) return _settings.Get(_key);
 }else {
// Makes every first read of a key cost one file write.
_set_setting(_key,_default);
if (true) return _default;
 };
return null;
}
/**
 * The order matters: directories must be set before _load_setting reads the file, and _isrtl must
 * be decided before _load_language picks a branch.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_dirinternal = File.getDirInternal();
_dircache = File.getDirInternalCache();
// Only starts the download; the parsed reply later writes into whatever _settings holds at that
// time.
_get_init_variables();
_load_setting();
g._get_device_info(getActivityBA());
if (g._is_rtl_language(getActivityBA())) {
_isrtl = 1;
}
_load_language();
_textsizefactor = g._calc_textsizecalibrator(getActivityBA());
// Index 0 of the color list is white, while in the dark, light and name tables index 0 keeps its
// default of 0 or empty text, so entries 1 to 4 form the player palette.
_colorslist[0] = Colors.White;
_colorslist[1] = Colors.Red;
_colorslist[2] = Colors.Green;
_colorslist[3] = Colors.Blue;
_colorslist[4] = Colors.RGB(210, 210, 0);
_darkcolors[1] = Colors.RGB(128, 0, 0);
_darkcolors[2] = Colors.RGB(0, 128, 0);
_darkcolors[3] = Colors.RGB(0, 0, 128);
_darkcolors[4] = Colors.RGB(128, 128, 0);
_lightcolors[1] = Colors.RGB(255, 200, 200);
_lightcolors[2] = Colors.RGB(200, 255, 200);
_lightcolors[3] = Colors.RGB(200, 200, 255);
_lightcolors[4] = Colors.RGB(255, 255, 150);
_colorname[1] = "Red";
_colorname[2] = "Green";
_colorname[3] = "Blue";
_colorname[4] = "Yellow";
return "";
}
public void _jobdone(Prisalix.Mench.httpjob _job) throws Exception{
}
/**
 * Both branches set the same indices: 4, 7 to 9, 11, 13 to 28, 30, 31, 33 to 39 and 42.
 */
public String  _load_language() throws Exception{
if (_isrtl ==0) { 
_lbl[(int) (4)] = "Start";
_lbl[(int) (7)] = "Yes";
_lbl[(int) (8)] = "No";
_lbl[(int) (9)] = "Ask again later";
_lbl[(int) (30)] = "Select at least one human.";
_lbl[(int) (11)] = "Feedback";
_lbl[(int) (13)] = "Do you like it?";
_lbl[(int) (14)] = "If you have any comments or suggestions, Please let me know.";
_lbl[(int) (15)] = "Send feedback";
_lbl[(int) (16)] = "Share the 'Ludo' with your friends";
_lbl[(int) (17)] = "'Ludo' is a free game. I developed and published this game to make you happy.";
_lbl[(int) (18)] = "Please leave feedback if you have any suggestions or questions!";
_lbl[(int) (19)] = "If you like it, please support me by giving a 5-star rating and leaving a positive comment. Thanks!";
_lbl[(int) (20)] = "5 Star";
_lbl[(int) (21)] = "Feedback";
_lbl[(int) (22)] = "OK";
_lbl[(int) (23)] = "Later";
_lbl[(int) (24)] = "Statistics";
_lbl[(int) (25)] = "Human";
_lbl[(int) (26)] = "CPU";
_lbl[(int) (27)] = "The Market is not installed yet.";
_lbl[(int) (28)] = "You Have an Old Version of the Game. Do You Want to update to the New Version?";
_lbl[(int) (31)] = "For video, please connect to internet.";
_lbl[(int) (33)] = "Setting";
_lbl[(int) (34)] = "Game Speed";
_lbl[(int) (35)] = "Home Cell is Safe";
// Built at call time, so the label follows whatever application name is returned then.
_lbl[(int) (36)] = "Play '"+g._app_name(getActivityBA())+"'";
_lbl[(int) (37)] = "Wins";
_lbl[(int) (38)] = "Reset";
_lbl[(int) (39)] = "Are you sure you want to delete your records?";
// Slot 42 holds an image asset name rather than display text, chosen per language.
_lbl[(int) (42)] = "img_mainbuttons_e.webp";
 }else {
_lbl[(int) (4)] = "\u0634\u0631\u0648\u0639";
_lbl[(int) (7)] = "\u0628\u0644\u0647";
_lbl[(int) (8)] = "\u0646\u062e\u06cc\u0631";
_lbl[(int) (9)] = "\u0628\u0639\u062f\u0627 \u0628\u067e\u0631\u0633";
_lbl[(int) (30)] = "\u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u0627\u0646\u0633\u0627\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a";
_lbl[(int) (11)] = "\u0646\u0638\u0631\u0633\u0646\u062c\u06cc";
_lbl[(int) (13)] = "\u0622\u06cc\u0627 \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0631\u0648 \u062f\u0648\u0633\u062a \u062f\u0627\u0631\u06cc\u062f\u061f";
_lbl[(int) (14)] = "\u0644\u0637\u0641\u0627 \u0646\u0638\u0631 \u0648 \u0627\u0646\u062a\u0642\u0627\u062f\u062a\u0648\u0646 \u0631\u0648 \u0628\u0647 \u0645\u0646 \u0628\u06af\u06cc\u062f \u062a\u0627 \u0628\u062a\u0648\u0646\u0645 \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0631\u0648 \u0628\u0647\u062a\u0631\u0634 \u06a9\u0646\u0645.";
_lbl[(int) (15)] = "\u0627\u0631\u0633\u0627\u0644 \u0646\u0638\u0631";
_lbl[(int) (16)] = "\u0628\u0627\u0632\u06cc '\u0645\u0646\u0686' \u0631\u0648 \u0648\u0627\u0633\u0647 \u062f\u0648\u0633\u062a\u0627\u062a \u0628\u0641\u0631\u0633\u062a";
_lbl[(int) (17)] = "\u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0631\u0648 \u0646\u0648\u0634\u062a\u0645 \u0648 \u0628\u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644\u0627 \u0631\u0627\u06cc\u06af\u0627\u0646 \u062f\u0631 \u0627\u062e\u062a\u06cc\u0627\u0631 \u0634\u0645\u0627 \u0642\u0631\u0627\u0631 \u062f\u0627\u062f\u0645 \u062a\u0627 \u0644\u062d\u0638\u0627\u062a \u062e\u0648\u0634\u06cc \u0631\u0648 \u062f\u0631 \u06a9\u0646\u0627\u0631 \u062f\u0648\u0633\u062a\u0627\u0646 \u0648 \u062e\u0627\u0646\u0648\u0627\u062f\u0647 \u0628\u0631\u0627\u062a\u0648\u0646 \u0628\u0633\u0627\u0632\u0645";
_lbl[(int) (18)] = ".\u0627\u06af\u0631 \u0646\u0638\u0631 \u06cc\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc \u062f\u0627\u0631\u06cc\u062f \u062e\u0648\u0634\u062d\u0627\u0644 \u0645\u06cc\u0634\u0645 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0627\u0631\u062a\u0628\u0627\u0637 \u0645\u0633\u062a\u0642\u06cc\u0645 \u0628\u0627 \u0645\u0646 \u062f\u0631\u0645\u06cc\u0648\u0646 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f";
_lbl[(int) (19)] = "\u0627\u06af\u0647 \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0648 \u062f\u0648\u0633\u062a \u062f\u0627\u0631\u06cc \u0644\u0637\u0641\u0627 \u062a\u0648 \u0642\u0633\u0645\u062a \u0646\u0638\u0631\u0647\u0627 \u0628\u0627 5 \u062a\u0627 \u0633\u062a\u0627\u0631\u0647\u060c \u062f\u0644\u06af\u0631\u0645 \u0648 \u0633\u062a\u0627\u0631\u0647 \u0628\u0627\u0631\u0648\u0646\u0645 \u06a9\u0646.";
_lbl[(int) (20)] = "\u067e\u0646\u0686 \u0633\u062a\u0627\u0631\u0647";
_lbl[(int) (21)] = "\u0627\u0631\u062a\u0628\u0627\u0637 \u0645\u0633\u062a\u0642\u06cc\u0645";
_lbl[(int) (22)] = "\u0628\u0627\u0634\u0647";
_lbl[(int) (23)] = "\u0628\u0639\u062f\u0627 \u0627\u06cc\u0634\u0627\u0644\u0627";
_lbl[(int) (24)] = "\u0622\u0645\u0627\u0631";
_lbl[(int) (25)] = "\u0627\u0646\u0633\u0627\u0646";
_lbl[(int) (26)] = "\u06a9\u0627\u0645\u067e\u06cc\u0648\u062a\u0631";
_lbl[(int) (27)] = "\u0645\u0627\u0631\u06a9\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0646\u0635\u0628 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.";
_lbl[(int) (28)] = "\u0634\u0645\u0627 \u0646\u0633\u062e\u0647 \u0642\u062f\u06cc\u0645\u06cc \u0628\u0627\u0632\u06cc \u0631\u0648 \u062f\u0627\u0631\u06cc\u060c \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u061f";
_lbl[(int) (31)] = "\u0648\u0627\u0633\u0647 \u062f\u06cc\u062f\u0646 \u0641\u06cc\u0644\u0645\u060c \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u062a \u0628\u0627\u06cc\u062f \u0648\u0635\u0644 \u0628\u0627\u0634\u0647";
_lbl[(int) (33)] = "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a";
_lbl[(int) (34)] = "\u0633\u0631\u0639\u062a \u0628\u0627\u0632\u06cc";
_lbl[(int) (35)] = "\u062e\u0648\u0646\u0647 \u0634\u0631\u0648\u0639 = \u062e\u0648\u0646\u0647 \u0627\u0645\u0646";
_lbl[(int) (36)] = "'"+g._app_name(getActivityBA())+"' \u0628\u0627\u0632\u06cc \u06a9\u0646\u06cc\u062f";
_lbl[(int) (37)] = "\u0628\u0631\u062f";
_lbl[(int) (38)] = "\u0635\u0641\u0631 \u06a9\u0646";
_lbl[(int) (39)] = "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646 \u0628\u0647 \u0635\u0641\u0631 \u06a9\u0631\u062f\u0646 \u0622\u0645\u0627\u0631 \u0628\u0627\u0632\u06cc \u0647\u0633\u062a\u06cc\u062f?";
_lbl[(int) (42)] = "img_mainbuttons_f.webp";
 };
// Fonts are made at size 10; the second assignment replaces the first, so _mainfont ends with the
// default typeface.
_mainfont = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.LoadFromAssets("mikado_black.otf"),(float) (10));
_mainfont = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.DEFAULT,(float) (10));
_boldfont = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.DEFAULT_BOLD,(float) (10));
return "";
}
/**
 * Screen size is computed first, before the try block, so a settings error cannot leave it unset.
 */
public String  _load_setting() throws Exception{
// PerYToCurrent(100) is the full screen height in pixels.
_get_screensize(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),getActivityBA()));
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dirinternal,"Setting.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dirinternal,"Setting.txt");
 }else {
// No file yet: start from an empty map, and the reads below write each default into a new file.
_settings.Initialize();
 };
// Each value goes through ObjectToNumber, so a non-numeric stored value throws and jumps to the
// catch block. Fields already read keep their values and later ones keep the _class_globals
// defaults; for example, a bad GameSpeed leaves _gamespeed at 0, not 6.
_playertypes[(int) (0)] = (int) (BA.ObjectToNumber(_get_setting("Player1",(Object)(1))));
_playertypes[(int) (1)] = (int) (BA.ObjectToNumber(_get_setting("Player2",(Object)(0))));
_playertypes[(int) (2)] = (int) (BA.ObjectToNumber(_get_setting("Player3",(Object)(2))));
_playertypes[(int) (3)] = (int) (BA.ObjectToNumber(_get_setting("Player4",(Object)(0))));
_firstplayer = (int) (BA.ObjectToNumber(_get_setting("FirstPlayer",(Object)(1))));
_adsdkid[(int) (1)] = (int) (BA.ObjectToNumber(_get_setting("AdSDK1",(Object)(0))));
_adsdkid[(int) (2)] = (int) (BA.ObjectToNumber(_get_setting("AdSDK2",(Object)(0))));
_adsdkid[(int) (3)] = (int) (BA.ObjectToNumber(_get_setting("AdSDK3",(Object)(0))));
_gamespeed = (int) (BA.ObjectToNumber(_get_setting("GameSpeed",(Object)(6))));
_themeid = (int) (BA.ObjectToNumber(_get_setting("ThemeID",(Object)(1))));
// Only a stored value equal to 1 turns music on; 0 or any other number turns it off.
_musicenable = (1)== (BA.ObjectToNumber(_get_setting("Music_Enable",(Object)(1)))) ? true : false;
_sfxenable = (1)== (BA.ObjectToNumber(_get_setting("SFX_Enable",(Object)(1)))) ? true : false;
_dont5star = (int) (BA.ObjectToNumber(_get_setting("DontAsk5Star",(Object)(0))));
_totalgame = (int) (BA.ObjectToNumber(_get_setting("TotalGame",(Object)(0))));
// Counts starts: a missing key gives 0, so the first run stores 1, the next 2, and so on.
_runcount = (int) (BA.ObjectToNumber(_get_setting("TotalRun",(Object)(0))))+1;
_set_setting("TotalRun",(Object)(_runcount));
_homeissafe = (1)== (BA.ObjectToNumber(_get_setting("HomeIsSafe",(Object)(1)))) ? true : false;
 } 
       catch (Exception e38) {
			ba.setLastException(e38);
anywheresoftware.b4a.keywords.Common.LogImpl("51638435",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),(int) (0));
// Unreadable settings file: remove it so defaults are used next time
anywheresoftware.b4a.keywords.Common.File.Delete(_dirinternal,"Setting.txt");
_settings.Initialize();
 };
return "";
}
// Parses "key=value;key=value" pairs received from the server.
public String  _pars_init_variables(String _data) throws Exception{
String[] _res = null;
try {
// Items are split on ";" and then on "=", and only the first two parts are used, so for "a=b=c"
// the value read is "b".
for (String _item : Regex.Split(";",_data)) {
_res = Regex.Split("=",_item);
// A pair without a value is skipped, so the pairs after it are still read.
if (_res.length<2) { 
continue;};
switch (BA.switchObjectToInt(_res[(int) (0)].trim().toLowerCase(anywheresoftware.b4a.keywords.Common.stringLocale),"needupdate","sendcrash","adsdk1","adsdk2","adsdk3")) {
case 0: {
// Any value other than "0" after trimming counts as true, including blank text.
_needupdate = !(_res[(int) (1)].trim().equals("0"));
 break; }
case 1: {
_sendcrash = !(_res[(int) (1)].trim().equals("0"));
 break; }
case 2: {
// Non-numeric values are ignored, and numeric ones are truncated by the int cast, so "3.7" stores
// 3; the slot is then persisted, which rewrites Setting.txt.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_res[(int) (1)])) { 
_adsdkid[(int) (1)] = (int) (Double.parseDouble(_res[(int) (1)]));_set_setting("AdSDK1",(Object)(_adsdkid[(int) (1)]));};
 break; }
case 3: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_res[(int) (1)])) { 
_adsdkid[(int) (2)] = (int) (Double.parseDouble(_res[(int) (1)]));_set_setting("AdSDK2",(Object)(_adsdkid[(int) (2)]));};
 break; }
case 4: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_res[(int) (1)])) { 
_adsdkid[(int) (3)] = (int) (Double.parseDouble(_res[(int) (1)]));_set_setting("AdSDK3",(Object)(_adsdkid[(int) (3)]));};
 break; }
}
;
 }
;
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("51572890",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),(int) (0));
 };
return "";
}
/**
 * Always returns empty text; the map is written whole on each call, so the file always matches
 * _settings after a successful write.
 */
public String  _set_setting(String _key,Object _val) throws Exception{
_settings.Put((Object)(_key),_val);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dirinternal,"Setting.txt",_settings);
return "";
}
/**
 * Resets every field to its default; it runs from innerInitialize, so arrays are allocated afresh
 * before _initialize fills them.
 */
public String  _class_globals() throws Exception{
_appid = (int) (1);
_storeid = (int) (2);
_adlevel = (int) (2);
_settings = new Map();
_countrycode = "";
_isrtl = (int) (0);
// Filling with empty text keeps unset labels non-null.
_lbl = new String[(int) (68)];
Arrays.fill(_lbl,"");
_musicenable = false;
_sfxenable = false;
_themeid = (int) (0);
// -1 marks that no music track has been picked yet.
_musictrack = (int) (-1);
_needupdate = false;
// Five slots so the indices 1 to 3 used by settings and the server reply are in range.
_adsdkid = new int[(int) (5)];
_runcount = (int) (0);
_totalgame = (int) (0);
_dont5star = (int) (0);
_bannertext = "";
_versiontext = "";
_storeurl = "";
_updateurl = "";
_installerid = "";
_deviceid = "";
_os_ver = (float) (0);
_textsizefactor = (float) (0);
_textsize = (float) (0);
_mainfont = new B4XViewWrapper.B4XFont();
_boldfont = new B4XViewWrapper.B4XFont();
_accentcolor = Colors.RGB((int) (239),(int) (166),(int) (24));
_sendcrash = false;
_dirinternal = "";
_dircache = "";
// Five entries each, matching index 0 plus the four palette colors set in _initialize.
_colorslist = new int[(int) (5)];
_darkcolors = new int[(int) (5)];
_lightcolors = new int[(int) (5)];
_colorname = new String[(int) (5)];
Arrays.fill(_colorname,"");
_playertypes = new int[(int) (4)];
_firstplayer = (int) (0);
_gamespeed = (int) (0);
_homeissafe = false;
_screensizefactor = (float) (0);
_screenwidth = (float) (0);
_screenheight = (float) (0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
