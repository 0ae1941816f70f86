/*
 * Shows a banner ad inside a panel supplied by the caller. Initialize stores the callback target,
 * the event name and the slot id, and loads cached server responses from internal storage.
 * ShowInPanel builds the label, the scroll view and the optional close button on its first call,
 * then starts RequestAdv. RequestAdv fetches a pipe-separated response, or falls back to the
 * cached response and then to the bundled offline ads, and hands it to Pars_HadiAds. Pars_HadiAds
 * fills the shared slides list, sizes the slides, builds one animation per slide and lays them
 * out, and each slide's banner image is downloaded into the cache directory. When the slides
 * overflow the viewport, RunSlides rotates them on a timer until the panel is hidden.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class hadiads extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one method table, which is loaded by reflection on the
     * first initialization only.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance and then always runs class_globals, so every field
     * is reset to its default before Initialize stores its arguments.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.hadiads");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", Prisalix.Mench.hadiads.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One ad entry parsed from the response; View is replaced by LayoutSlides with the image view
 * currently on screen, and the slide itself is stored as that view's tag.
 */
public static class _slide{
public boolean IsInitialized;
public int AdvID;
public String URL;
public String ImageName;
public String Description;
public anywheresoftware.b4a.objects.ImageViewWrapper View;
public void Initialize() {
IsInitialized = true;
AdvID = 0;
URL = "";
ImageName = "";
Description = "";
View = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public boolean _showclosebutton = false;
public String _eventname = "";
public Object _callbackmodule = null;
public int _adslotid = 0;
public int _adtype = 0;
public int _slidedelay = 0;
public String _adtext = "";
/**
 * Index into slides of the slide shown first, advanced by one modulo the slide count after each
 * rotation; AP_AnimationEnd depends on that advance having already happened.
 */
public int _currentslide = 0;
/**
 * Map from the slot id as a string to the last raw response, persisted as HadiAds.txt in the
 * internal directory.
 */
public anywheresoftware.b4a.objects.collections.Map _responsecache = null;
/**
 * Image names with a download in flight, used so that two slides naming the same image start only
 * one request.
 */
public anywheresoftware.b4a.objects.collections.List _downloading_banners = null;
public anywheresoftware.b4a.objects.collections.List _slides = null;
/**
 * Slide width and the distance between the left edges of adjacent slides, both set by Pars_HadiAds
 * according to the ad type.
 */
public int _slidewidth = 0;
public int _slidespacing = 0;
public anywheresoftware.b4a.objects.PanelWrapper _parentpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _closebutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _adlabel = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _scrollview = null;
/**
 * One translate animation per slide, indexed by the slide's position in the current rotation
 * rather than by the slide itself.
 */
public flm.b4a.animationplus.AnimationPlusWrapper[] _slideanimations = null;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _g = null;
public Prisalix.Mench.g2 _viewhelpers = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
/**
 * Requires parentpanel to be set already. The label sits at the top with a height of 5% of the
 * panel width, and the scroll view fills the remaining height below it.
 */
public String  _add_elements() throws Exception{
_adlabel.Initialize(ba,"");
_adlabel.setText(BA.ObjectToCharSequence("Ad"));
_adlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _adlabel.getObject())).setTextSize((float) (2*1.0*g._vars._textsizefactor));
_parentpanel.AddView((android.view.View)(_adlabel.getObject()),(int) (0.02*1.0*_parentpanel.getWidth()),(int) (0),(int) (0.96*1.0*_parentpanel.getWidth()),(int) (0.05*1.0*_parentpanel.getWidth()));
_scrollview.Initialize(ba,_parentpanel.getWidth(),"scMain");
// The label's height is read back after AddView, so the scroll view starts right under the label;
// for a 400-pixel-wide panel that is at a top of 20.
_parentpanel.AddView((android.view.View)(_scrollview.getObject()),(int) (0),_adlabel.getHeight(),_parentpanel.getWidth(),(int) (_parentpanel.getHeight()-_adlabel.getHeight()));
if (_showclosebutton) { 
_closebutton.Initialize(ba,"imgClose");
g2._imageview_setbitmap(ba,_closebutton,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"close.png"));
// The close button is a square of 5% of the panel width, placed over the top-left corner of the
// scroll view.
_parentpanel.AddView((android.view.View)(_closebutton.getObject()),(int) (0),_scrollview.getTop(),(int) (0.05*1.0*_parentpanel.getWidth()),(int) (0.05*1.0*_parentpanel.getWidth()));
 };
return "";
}
/**
 * Rebuilds every slide view from scratch; it runs after parsing and again whenever a failed banner
 * is removed from the slides.
 */
public String  _layoutslides() throws Exception{
int _i = 0;
Prisalix.Mench.hadiads._slide _rs = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_scrollview.getPanel().RemoveAllViews();
{
final int step1 = -1;
final int limit1 = (int) (0);
// Counts down from the last index to 0, so the panel width is set before the earlier slides are
// added.
for (_i = (int) (_slides.getSize()-1); (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ; _i = ((int)(0 + _i + step1))) {
_rs = (Prisalix.Mench.hadiads._slide)(_slides.Get(_i));
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(ba,"imgBanner");
// Each slide is centred in its own slot of width slidespacing. Example: spacing 110 and width 100
// put slide 2 at a left of 2*110 + 5 = 225.
_scrollview.getPanel().AddView((android.view.View)(_img.getObject()),(int) (_i*_slidespacing+(_slidespacing-_slidewidth)/2.0),(int) (0),_slidewidth,_scrollview.getHeight());
// the last slide is added first, so it sets the panel width
if ((_i==_slides.getSize()-1)) { 
g2._hscrollview_setpanelwidth(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_scrollview.getObject()))),(int) (_img.getLeft()+_img.getWidth()));
 };
// The slide keeps a reference to its new view, so a download already in flight for this slide
// draws into the current view.
_rs.View = _img;
_img.setTag((Object)(_rs));
// Calling this for a slide whose image is cached or already downloading returns without a new
// request.
_download_banner(_rs);
 }
};
return "";
}
/**
 * Handles the end of any slide animation (the event prefix is AP) and moves the finished view one
 * slot left, because the animation itself does not persist.
 */
public String  _ap_animationend() throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _s = null;
int _transtime = 0;
int _itemid = 0;
Prisalix.Mench.hadiads._slide _rs = null;
int _index = 0;
_s = new flm.b4a.animationplus.AnimationPlusWrapper();
_s = (flm.b4a.animationplus.AnimationPlusWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new flm.b4a.animationplus.AnimationPlusWrapper(), (android.view.animation.Animation)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
// each animation's duration is 1200 plus its index
_transtime = (int) ((_s.getDuration()-1200));
// RunSlides has already advanced currentslide by the time this runs, so subtracting 1 recovers the
// slide it animated at position transtime. Example: 3 slides, currentslide now 2, transtime 2
// gives 3, wrapped to 0.
_itemid = (int) (_currentslide+_transtime-1);
if (_itemid>=_slides.getSize()) { 
_itemid = (int) (_itemid-_slides.getSize());};
if (_itemid<0) { 
_itemid = (int) (_itemid+_slides.getSize());};
_rs = (Prisalix.Mench.hadiads._slide)(_slides.Get(_itemid));
flm.b4a.animationplus.AnimationPlusWrapper.Stop((android.view.View)(_rs.View.getObject()));
// The new slot is one to the left of the position; position 0 wraps to the last slot. Example: 3
// slides, transtime 0 gives index 2.
_index = (int) ((_transtime-1));
if (_index<0) { 
_index = (int) (_index+(_slides.getSize()));};
// Same centring formula as LayoutSlides, but it uses the view's own width, which FitImage may have
// narrowed.
_rs.View.setLeft((int) ((_slidespacing*(_index))+(_slidespacing-_rs.View.getWidth())/2.0));
return "";
}
/**
 * Runs from innerInitialize and gives fresh, uninitialized wrappers and empty collections;
 * slideanimations starts as an empty array until InitSlideAnimations sizes it.
 */
public String  _class_globals() throws Exception{
_showclosebutton = anywheresoftware.b4a.keywords.Common.False;
_eventname = "";
_callbackmodule = new Object();
_adslotid = (int) (0);
_adtype = (int) (0);
_slidedelay = (int) (0);
_adtext = "";
_currentslide = (int) (0);
_responsecache = new anywheresoftware.b4a.objects.collections.Map();
_downloading_banners = new anywheresoftware.b4a.objects.collections.List();
_slides = new anywheresoftware.b4a.objects.collections.List();
_slidewidth = (int) (0);
_slidespacing = (int) (0);
_parentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_closebutton = new anywheresoftware.b4a.objects.ImageViewWrapper();
_adlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_scrollview = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_slideanimations = new flm.b4a.animationplus.AnimationPlusWrapper[(int) (0)];
{
int d0 = _slideanimations.length;
for (int i0 = 0;i0 < d0;i0++) {
_slideanimations[i0] = new flm.b4a.animationplus.AnimationPlusWrapper();
}
}
;
return "";
}
public String  _download_apk(String _url) throws Exception{
return "";
}
/**
 * Starts the download state machine; it runs synchronously up to its first wait, so an already
 * cached image is drawn before this returns.
 */
public void  _download_banner(Prisalix.Mench.hadiads._slide _islide) throws Exception{
ResumableSub_Download_Banner rsub = new ResumableSub_Download_Banner(this,_islide);
rsub.resume(ba, null);
}
/**
 * Gets a slide's banner into the cache directory and draws it. A cached file is used directly, and
 * a name already in downloading_banners ends the call. On a failed download or write, the slide is
 * removed, the rest are laid out again, and the panel is hidden if no slide is left.
 */
public static class ResumableSub_Download_Banner extends BA.ResumableSub {
public ResumableSub_Download_Banner(Prisalix.Mench.hadiads parent,Prisalix.Mench.hadiads._slide _islide) {
this.parent = parent;
this._islide = _islide;
}
Prisalix.Mench.hadiads parent;
Prisalix.Mench.hadiads._slide _islide;
String _imagename = "";
String _cachedir = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
Prisalix.Mench.httpjob _j = null;
boolean _success = false;
String _error = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
state = 1;
_imagename = _islide.ImageName;
_cachedir = g._vars._dircache;
if (true) break;

case 1:
state = 4;
// A cached hit returns without touching downloading_banners.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_cachedir,_imagename)) { 
state = 3;
}if (true) break;

case 3:
state = 4;
// already cached: show it without downloading
parent._fitimage(_islide.View,anywheresoftware.b4a.keywords.Common.LoadBitmap(_cachedir,_imagename));
if (true) return ;
 if (true) break;

case 4:
state = 9;
// This list is created empty in class_globals, so the initialization check here applies only if
// something else replaced the list.
if (anywheresoftware.b4a.keywords.Common.Not(parent._downloading_banners.IsInitialized())) { 
state = 6;
}if (true) break;

case 6:
state = 9;
parent._downloading_banners.Initialize();
 if (true) break;

case 9:
state = 10;
if (true) break;

case 10:
state = 15;
if (parent._downloading_banners.IndexOf((Object)(_imagename))>=0) { 
state = 12;
}if (true) break;

case 12:
state = 15;
// the same banner is already being downloaded
if (true) return ;
 if (true) break;

case 15:
state = 16;
// Registered before the request starts, so a concurrent call for the same name is rejected until
// the removal at the end.
parent._downloading_banners.Add((Object)(_imagename));
_j = new Prisalix.Mench.httpjob();
_j._initialize(ba,"",parent);
_j._download("https://ads-com.sample.example/banners/"+_imagename,"");
// Suspends until the job raises JobDone, then resumes at state 40 with the job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 40;
return;
case 40:
this.state = 16;
_j = (Prisalix.Mench.httpjob) result[0];
_success = parent.__c.False;
_error = "";
if (true) break;

case 16:
this.state = 27;
if (_j._success) { 
this.state = 18;
}else {
this.state = 26;
}if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 24;
// From here an exception thrown while writing jumps to state 23, which records the error and
// closes the output stream if it was opened.
this.catchState = 23;
this.state = 21;
if (true) break;

case 21:
this.state = 24;
this.catchState = 23;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opens the file in overwrite mode, so a retry replaces any partial file written earlier.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_cachedir,_imagename,parent.__c.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((_j._getinputstream().getObject()),(_out.getObject()));
_out.Close();
_success = parent.__c.True;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
_error = BA.ObjectToString(parent.__c.LastException(ba));
if (_out.IsInitialized()) { 
_out.Close();};
 if (true) break;

case 24:
this.state = 27;
this.catchState = 0;
 if (true) break;

case 26:
this.state = 27;
_error = _j._errormessage;
 if (true) break;

case 27:
this.state = 28;
// Released on both the success and failure paths before the outcome is acted on.
_j._release();
if (true) break;

case 28:
this.state = 39;
if (_success) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 39;
parent._fitimage(_islide.View,anywheresoftware.b4a.keywords.Common.LoadBitmap(_cachedir,_imagename));
 if (true) break;

case 32:
this.state = 33;
// a banner that cannot be loaded is dropped from the slides
parent.__c.LogImpl("515532068",_error,parent.__c.Colors.Red);
// LayoutSlides calls Download_Banner again for each remaining slide; those calls find their images
// cached or already downloading.
parent._slides.RemoveAt(parent._slides.IndexOf((Object)(_islide)));
parent._layoutslides();
 if (true) break;

case 33:
this.state = 38;
if (parent._slides.getSize()==0) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
parent._parentpanel.setVisible(parent.__c.False);
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = -1;
// Runs on both outcomes, but only after a real download attempt, so the name can be requested
// again later.
parent._downloading_banners.RemoveAt(parent._downloading_banners.IndexOf((Object)(_imagename)));
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
/**
 * Only the first call adopts a panel and builds its views; later calls keep the first panel and
 * only request a new ad.
 */
public String  _showinpanel(anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_parentpanel.IsInitialized())) { 
_parentpanel = _panel;
_add_elements();
 };
_requestad();
return "";
}
public String  _imgbanner_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _s = null;
Prisalix.Mench.hadiads._slide _rs = null;
String _target = "";
boolean _isapk = false;
boolean _isapp = false;
_s = new anywheresoftware.b4a.objects.ImageViewWrapper();
_s = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
// The tag set in LayoutSlides links the clicked view back to its slide.
_rs = (Prisalix.Mench.hadiads._slide)(_s.getTag());
try { 
_target = _rs.URL;
// URLs shorter than 4 characters are ignored and no action is reported.
if (_rs.URL.length()<4) { 
if (true) return "";};
// Both tests are upper-cased first, so "x.apk" and "pn:com.app" also match.
_isapk = _target.toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale).endsWith("APK");
_isapp = _target.toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale).startsWith("PN:");
if (_isapk) { 
_download_apk(_rs.URL);
 }else if(_isapp) { 
// "PN:" is followed by a package name
_launchapp(_target.substring((int) (3)));
 }else {
g._openurl(ba,_rs.URL);
 };
// Action code 3 is reported after a click has been handled; code 10 replaces it when handling
// throws.
_set_actioncode(_rs.AdvID,(int) (3));
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("515269911","[HadiAds]: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_set_actioncode(_rs.AdvID,(int) (10));
 };
return "";
}
/**
 * Hiding the panel also ends RunSlides at its next visibility check; action 11 is sent with ad id
 * 0.
 */
public String  _imgclose_click() throws Exception{
_parentpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_set_actioncode((int) (0),(int) (11));
return "";
}
/**
 * Must be the first call: innerInitialize resets every field, and the values stored here would
 * otherwise be lost.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventName,int _zoneid) throws Exception{
innerInitialize(_ba);
_eventname = _eventName;
_callbackmodule = _callback;
_adslotid = _zoneid;
// The cache file is shared by all slots, each stored under its own slot id as key.
if (anywheresoftware.b4a.keywords.Common.File.Exists(g._vars._dirinternal,"HadiAds.txt")) { 
_responsecache = anywheresoftware.b4a.keywords.Common.File.ReadMap(g._vars._dirinternal,"HadiAds.txt");
 }else {
_responsecache.Initialize();
 };
return "";
}
public void  _jobdone(Prisalix.Mench.httpjob _job) throws Exception{
}
/**
 * Returns the cached raw response for this slot, or an empty string when none is stored.
 */
public String  _load_response() throws Exception{
String _cachekey = "";
_cachekey = BA.NumberToString(_adslotid);
if (_responsecache.ContainsKey((Object)(_cachekey))) { 
if (true) return BA.ObjectToString(_responsecache.Get((Object)(_cachekey)));};
if (true) return "";
return "";
}
/**
 * Starts the package's launch intent when it resolves and debug mode is off; in every other case
 * it opens the store page through g.
 */
public String  _launchapp(String _packagename) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pkgmngr = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_pkgmngr = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent = _pkgmngr.GetApplicationIntent(_packagename);
if ((_intent.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) && (g._debugmode==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_intent.getObject()));
 }else {
// app not installed (or debug mode): open its store page instead
g._openstore(ba,g._vars._storeid,_packagename,(int) (0));
 };
return "";
}
/**
 * Parses one raw response into slides and shows them. Any missing or non-numeric field throws, and
 * callers rely on that to fall back.
 */
public String  _pars_hadiads(String _pureresponse) throws Exception{
String[] _fields = null;
int _adscount = 0;
int _i = 0;
Prisalix.Mench.hadiads._slide _rs = null;
if (g._debugmode) { 
anywheresoftware.b4a.keywords.Common.LogImpl("514745601","[HadiAds]: "+_pureresponse,0);};
// format: type|count|delay in seconds|text, then AdvID|URL|ImageName|Description for each ad
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_pureresponse);
// Numbers are parsed as doubles and truncated, so a value such as 2.0 is accepted.
_adtype = (int) (Double.parseDouble(_fields[(int) (0)]));
_adscount = (int) (Double.parseDouble(_fields[(int) (1)]));
// The delay arrives in seconds and is clamped to at least 5000 ms. Example: 2 becomes 2000, which
// is raised to 5000, while 8 stays 8000.
_slidedelay = (int) (Double.parseDouble(_fields[(int) (2)])*1000);
if (_slidedelay<5000) { 
_slidedelay = (int) (5000);};
if (_adtype==2 && _slidedelay<3000) { 
_slidedelay = (int) (3000);};
_adtext = _fields[(int) (3)].trim();
// Replaces the slide list, so a repeated parse drops the earlier slides.
_slides.Initialize();
{
final int step22 = 1;
final int limit22 = (int) (_adscount-1);
for (_i = (int) (0); (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22) ; _i = ((int)(0 + _i + step22))) {
_rs = new Prisalix.Mench.hadiads._slide();
_rs.Initialize();
// Ad i occupies fields 4+4i to 7+4i. Example: the second ad (i=1) is read from fields 8 to 11.
_rs.AdvID = (int) (Double.parseDouble(_fields[(int) (4+(_i*4))]));
_rs.URL = _fields[(int) (4+(_i*4)+1)];
_rs.ImageName = _fields[(int) (4+(_i*4)+2)];
_rs.Description = _fields[(int) (4+(_i*4)+3)].trim();
String _packagename = "";
_packagename = g._storeinfo(ba);
// skip ads that point to this app itself
if (_rs.URL.toLowerCase(anywheresoftware.b4a.keywords.Common.stringLocale).equals(("pn:"+_packagename.toLowerCase(anywheresoftware.b4a.keywords.Common.stringLocale)))) { 
 }else if (isInCacheDir(_rs.ImageName)) {
_slides.Add((Object)(_rs));
 };
 }
};
// Type 1 shows full-width slides one at a time, and type 2 shows square slides sized to the scroll
// view height with 10% extra spacing. Any other type leaves width and spacing at their previous
// values.
if (_adtype==1) { 
_slidewidth = _parentpanel.getWidth();
_slidespacing = _slidewidth;
_adlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else if(_adtype==2) { 
// Example: a scroll view 100 high gives a width of 100 and a spacing of 110.
_slidewidth = _scrollview.getHeight();
_slidespacing = (int) (1.1*_slidewidth);
_adlabel.setText(BA.ObjectToCharSequence(_adtext));
 };
_initslideanimations();
_layoutslides();
// Rotation starts only when the content is wider than the viewport by more than one pixel, so a
// single full-width type 1 slide stays still.
if (_scrollview.getPanel().getWidth()>_scrollview.getWidth()+1) { 
_runslides();
 };
_updateadlabel();
return "";
}
/**
 * Resolves both paths canonically and keeps a name only if it stays inside the cache directory;
 * the trailing separator stops a sibling directory whose name starts with the same text from
 * matching.
 */
private boolean isInCacheDir(String _name) throws java.io.IOException {
String _base = new java.io.File(g._vars._dircache, ".").getCanonicalFile().getPath();
if (!_base.endsWith(java.io.File.separator)) {
_base = _base + java.io.File.separator;
}
String _target = new java.io.File(g._vars._dircache, _name).getCanonicalFile().getPath();
return _target.startsWith(_base);
}
/**
 * Starts the fetch, which runs until its first wait and then continues when the HTTP job
 * completes.
 */
public void  _requestad() throws Exception{
ResumableSub_RequestAdv rsub = new ResumableSub_RequestAdv(this);
rsub.resume(ba, null);
}
/**
 * Fetches the ad and shows it. It tries the live response, then the cached one, then the bundled
 * offline ads, and hides the panel only if all three fail to parse.
 */
public static class ResumableSub_RequestAdv extends BA.ResumableSub {
public ResumableSub_RequestAdv(Prisalix.Mench.hadiads parent) {
this.parent = parent;
}
Prisalix.Mench.hadiads parent;
String _pureresponse = "";
Prisalix.Mench.httpjob _job1 = null;
String _sparam = "";
String _surl = "";
Prisalix.Mench.httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
state = 1;
_pureresponse = "";
_job1 = new Prisalix.Mench.httpjob();
_job1._initialize(ba,"",parent);
// Sends the slot, device, app, version, store and country as query parameters on a POST with an
// empty body.
_sparam = "Zon="+BA.NumberToString(parent._adslotid)+"&Dvc="+g._vars._deviceid+"&App="+BA.NumberToString(g._vars._appid)+"&Ver="+g._app_version(ba)+"&Sto="+BA.NumberToString(g._vars._storeid)+"&CC="+g._vars._countrycode;
// The host part is chosen by the store id: values below 8 select one host label and all others
// select the other.
_surl = "https://ads-"+BA.ObjectToString((g._vars._storeid<8 ? (Object)("ir") : (Object)("com")))+".sample.example/GetAds.aspx?";
_job1._poststring(_surl+_sparam,"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_job1));
this.state = 18;
return;
case 18:
this.state = 1;
// The job that completed is the same object as job1.
_j = (Prisalix.Mench.httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_pureresponse = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("514680075","[Ad] HadiAds Banner Loaded",0);
// Only a successful response replaces this slot's entry in the persisted cache.
parent._save_response(_pureresponse);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("514680078","[Ad] HadiAds Banner FailedToLoad, Error Code: "+_j._errormessage,0);
// fall back to the last saved response
_pureresponse = parent._load_response();
 if (true) break;

case 6:
this.state = 7;
// Releases the job before the response string is used; the text was already copied into
// pureresponse.
_j._release();
_job1._release();
if (true) break;

case 7:
this.state = 12;
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
parent._pars_hadiads(_pureresponse.trim());
// offline ads are only used when parsing failed
if (true) return ;
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
// The caller is told through the event name with the _onError suffix, called later via
// CallSubDelayed, before the offline fallback is tried.
parent.__c.CallSubDelayed(ba,parent._callbackmodule,parent._eventname+"_onError");
parent.__c.LogImpl("514680088","[HadiAds]: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 12:
this.state = 17;
this.catchState = 0;
this.catchState = 16;
this.state = 14;
if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
// Runs only after a parse failure, which includes an empty response when no cache entry exists.
parent._loadofflineads();
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
// A failure of the offline ads too hides the whole panel.
parent._parentpanel.setVisible(parent.__c.False);
parent.__c.LogImpl("514680095","[HadiAds]: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 17:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
/**
 * Starts the rotation loop, which suspends on each Sleep and resumes on the main thread.
 */
public void  _runslides() throws Exception{
ResumableSub_RunSlides rsub = new ResumableSub_RunSlides(this);
rsub.resume(ba, null);
}
/**
 * Every slidedelay ms, starts an animation for each slide in display order, beginning at
 * currentslide, and then advances currentslide.
 */
public static class ResumableSub_RunSlides extends BA.ResumableSub {
public ResumableSub_RunSlides(Prisalix.Mench.hadiads parent) {
this.parent = parent;
}
Prisalix.Mench.hadiads parent;
int _j = 0;
int step;
int limit;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
// runs as long as the ad panel is visible
this.state = 11;
if (parent._parentpanel.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Sleeps before the first rotation, so the initial layout stays on screen for a full delay.
parent.__c.Sleep(ba,this,parent._slidedelay);
this.state = 12;
return;
case 12:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// All slides can be removed by failed downloads while the loop sleeps; that case hides the panel
// and ends the loop.
if (parent._slides.getSize()==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._parentpanel.setVisible(parent.__c.False);
if (true) return ;
 if (true) break;

case 7:
this.state = 10;
step = 1;
limit = (int) (parent._slides.getSize()-1);
_i = (int) (0) ;
this.state = 13;
if (true) break;

case 13:
this.state = 10;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 9;
if (true) break;

case 14:
this.state = 13;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 9:
this.state = 14;
// Maps position i to the slide shown there. Example: 4 slides with currentslide 3 give slides 3,
// 0, 1, 2 for positions 0 to 3.
_j = (int) ((_i+parent._currentslide)%parent._slides.getSize());
parent._startslideanimation(((Prisalix.Mench.hadiads._slide)(parent._slides.Get(_j))).View,_i);
 if (true) break;

case 10:
this.state = 1;
// This runs right after the animations start, well before they end, which is the order
// AP_AnimationEnd relies on.
parent._currentslide = (int) ((parent._currentslide+1)%parent._slides.getSize());
parent._updateadlabel();
 if (true) break;

case 11:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Rewrites the whole cache file on every save, keeping the entries of other slots.
 */
public String  _save_response(String _pureresponse) throws Exception{
_responsecache.Put((Object)(BA.NumberToString(_adslotid)),(Object)(_pureresponse));
anywheresoftware.b4a.keywords.Common.File.WriteMap(g._vars._dirinternal,"HadiAds.txt",_responsecache);
return "";
}
/**
 * Reports a user action for an ad, and returns a wrapper so a caller can wait for the report to
 * finish.
 */
public Common.ResumableSubWrapper  _set_actioncode(int _advid,int _actioncode) throws Exception{
ResumableSub_Set_ActionCode rsub = new ResumableSub_Set_ActionCode(this,_advid,_actioncode);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the action and logs the server reply or the error. It always completes with true, whatever
 * the HTTP outcome.
 */
public static class ResumableSub_Set_ActionCode extends BA.ResumableSub {
public ResumableSub_Set_ActionCode(Prisalix.Mench.hadiads parent,int _advid,int _actioncode) {
this.parent = parent;
this._advid = _advid;
this._actioncode = _actioncode;
}
Prisalix.Mench.hadiads parent;
int _advid;
int _actioncode;
Prisalix.Mench.httpjob _job1 = null;
String _sparam = "";
Prisalix.Mench.httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
_job1 = new Prisalix.Mench.httpjob();
_job1._initialize(ba,"ActionCode",parent);
_sparam = "";
_sparam = "Zon="+BA.NumberToString(parent._adslotid)+"&Ad="+BA.NumberToString(_advid)+"&Act="+BA.NumberToString(_actioncode)+"&Dvc="+g._vars._deviceid+"&App="+BA.NumberToString(g._vars._appid)+"&Ver="+g._app_version(ba)+"&Sto="+BA.NumberToString(g._vars._storeid)+"&CC="+g._vars._countrycode;
_job1._poststring("https://ads-com.sample.example/SetAction.aspx?"+_sparam,"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_job1));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (Prisalix.Mench.httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("515335432","Set_ActionCode: "+_j._getstring(),0);
 if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("515335434","Error in Set_ActionCode: "+_j._errormessage,0);
 if (true) break;

case 6:
this.state = -1;
_job1._release();
_j._release();
// Returning true here resumes any caller that waited on the returned wrapper.
parent.__c.ReturnFromResumableSub(this,true);
if (true) return ;
if (true) break;

            }
        }
    }
}
/**
 * Shrinks the view along one axis to match the bitmap's ratio. Example: a 200x100 view with a
 * 300x100 bitmap becomes 200x66 with its top moved down by 17, and a 200x100 view with a 100x100
 * bitmap becomes 100x100 with its left moved right by 50.
 */
public String  _fitimage(anywheresoftware.b4a.objects.ImageViewWrapper _imgview,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
int _height = 0;
int _width = 0;
// keeps the bitmap's aspect ratio and centers the view in its old bounds
if (_imgview.getWidth()/(double)_imgview.getHeight()<_bmp.getWidth()/(double)_bmp.getHeight()) { 
_height = _imgview.getHeight();
_imgview.setHeight((int) (_imgview.getWidth()*_bmp.getHeight()/(double)_bmp.getWidth()));
_imgview.setTop((int) (_imgview.getTop()+(_height-_imgview.getHeight())/2.0));
 }else {
_width = _imgview.getWidth();
_imgview.setWidth((int) (_imgview.getHeight()*_bmp.getWidth()/(double)_bmp.getHeight()));
_imgview.setLeft((int) (_imgview.getLeft()+(_width-_imgview.getWidth())/2.0));
 };
g2._imageview_setbitmap(ba,_imgview,_bmp);
return "";
}
/**
 * For type 1, reads slides at currentslide, so it needs at least one slide. Other types leave the
 * label unchanged.
 */
public String  _updateadlabel() throws Exception{
Prisalix.Mench.hadiads._slide _rs = null;
if (_adtype==1) { 
_rs = (Prisalix.Mench.hadiads._slide)(_slides.Get(_currentslide));
_adlabel.setText(BA.ObjectToCharSequence(_rs.Description));
 }else if(_adtype==2) { 
_adlabel.setText(BA.ObjectToCharSequence(_adtext));
 };
return "";
}
/**
 * Fallback when the live and cached responses fail to parse; it works without network access.
 */
public String  _loadofflineads() throws Exception{
String _cachedir = "";
int[] _adids = null;
int _i = 0;
String _imagename = "";
_cachedir = g._vars._dircache;
_adids = new int[]{(int) (1),(int) (2),(int) (3),(int) (4),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (12),(int) (13),(int) (15),(int) (16),(int) (17)};
;
// copies the bundled banners to the cache dir
{
final int step5 = 1;
final int limit5 = (int) (_adids.length-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ; _i = ((int)(0 + _i + step5))) {
// Ids are padded to two digits, so 1 becomes Ad01.png and 12 becomes Ad12.png.
_imagename = "Ad"+anywheresoftware.b4a.keywords.Common.NumberFormat(_adids[_i],(int) (2),(int) (0))+".png";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_cachedir,_imagename))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imagename,_cachedir,_imagename);
 };
 }
};
// Throws back to RequestAdv if the bundled response cannot be parsed, which then hides the panel.
_pars_hadiads(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"offlineAds.txt"));
return "";
}
/**
 * index is the slide's position in the current rotation, from 0 up to the slide count minus 1,
 * matching the array built by InitSlideAnimations.
 */
public String  _startslideanimation(anywheresoftware.b4a.objects.ImageViewWrapper _img,int _index) throws Exception{
_slideanimations[_index].Start((android.view.View)(_img.getObject()));
return "";
}
/**
 * Must run after the slides and slidespacing are set, because each animation bakes in the current
 * spacing.
 */
public String  _initslideanimations() throws Exception{
int _i = 0;
int _last = 0;
_slideanimations = new flm.b4a.animationplus.AnimationPlusWrapper[_slides.getSize()];
{
int d0 = _slideanimations.length;
for (int i0 = 0;i0 < d0;i0++) {
_slideanimations[i0] = new flm.b4a.animationplus.AnimationPlusWrapper();
}
}
;
_i = 0;
_last = (int) (_slides.getSize()-1);
{
final int step3 = 1;
final int limit3 = _last;
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3))) {
// Moves the view left by exactly one slot along X; AP_AnimationEnd then sets its final position.
_slideanimations[_i].InitializeTranslate(ba,"AP",(float) (0),(float) (0),(float) (-_slidespacing),(float) (0));
_slideanimations[_i].SetInterpolator((int) (2));
// the index is encoded in the duration and read back in AP_AnimationEnd
_slideanimations[_i].setDuration((long) (1000+200+_i));
// Staggers the starts by 100 ms per position. Example: 3 slides start at 0, 100 and 200 ms and end
// around 1200, 1301 and 1402 ms.
_slideanimations[_i].setStartOffset((long) (0+(_i*100)));
// Without persistence the view snaps back after the animation, and AP_AnimationEnd places it in
// the next slot.
_slideanimations[_i].setPersistAfter(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
/**
 * Records the sender so Sender() works in event handlers, and returns SubNotFound for every name,
 * so no sub is run from here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
