/*
 * Builds the app's start page and decides when to move on to the main menu. Setup must run first:
 * _initialize calls class_globals, which creates the logo, ads manager and menu-page objects and
 * copies the screen scale; b4xpage_created depends on all of these. On creation the page lays out
 * a centred panel with background, logo, title and version labels, reports a start event, requests
 * an open-app ad and starts a country-code lookup. Each time the page returns to the foreground it
 * may trim the page stack, replays the logo animation and then opens the menu page, either after a
 * delay or once the ad is dismissed.
 */
package Prisalix.Mench;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The method table is static, so it is shared by every instance and loaded by the first one to
     * initialize.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA context is created only once per instance; after that, class_globals runs by
     * reflection in shell mode and through an event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", Prisalix.Mench.b4xmainpage.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common __c = null;
public B4XViewWrapper _pageroot = null;
public ImageViewWrapper _logoimage = null;
public mainmenupage _mainmenupage = null;
public ads _adsmanager = null;
/**
 * The panel is 100 scale units wide, so one unit is one percent of the panel width, and all other
 * sizes on this page are multiples of it.
 */
public float _scale = 0f;
public main _main = null;
public starter _starter = null;
public g _g = null;
public g2 _g2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public String  _b4xpage_background() throws Exception{
g._lastbackgroundtime = DateTime.getNow();
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
LabelWrapper _lbltitle = null;
B4XViewWrapper _xlabel = null;
float _fs = 0f;
LabelWrapper _lblversion = null;
PanelWrapper _mainpanel = null;
ImageViewWrapper _imgbackground = null;
_pageroot = _root1;
_mainpanel = new PanelWrapper();
_mainpanel.Initialize(ba,"");
// centre a panel of 100 scale units horizontally
_pageroot.AddView((View)(_mainpanel.getObject()),(int) ((g._vars._screenwidth -_scale*100)/2d),(int) (0),(int) (_scale*100),(int) (g._vars._screenheight));
_imgbackground = new ImageViewWrapper();
_imgbackground.Initialize(ba,"imgBackground");
// The background reads the panel's width and height only after AddView, so it exactly fills the
// panel.
_mainpanel.AddView((View)(_imgbackground.getObject()),(int) (0),(int) (0),_mainpanel.getWidth(),_mainpanel.getHeight());
g._setbackgroundimage(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_imgbackground.getObject()));
// The logo wrapper already exists from class_globals, so here it only needs Initialize.
_logoimage.Initialize(ba,"");
// Left is 50 minus 9 units, which centres the 18-unit logo. For example, with a scale of 4 the
// panel is 400 px wide and the logo is 72 px at x=164, so its centre is at 200.
_mainpanel.AddView((View)(_logoimage.getObject()),(int) ((50*_scale)-(9*_scale)),(int) (0.3*g._vars._screenheight),(int) (18*_scale),(int) (18*_scale));
g2._imageview_setbitmap2(ba,_logoimage,"img_prisalix.png");
_lbltitle = new LabelWrapper();
_lblversion = new LabelWrapper();
_xlabel = new B4XViewWrapper();
_lbltitle.Initialize(ba,"");
_xlabel = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_lbltitle.getObject())));
// DipToCurrent(100) is 100 dips in pixels, so the size works out to 5 units divided by the display
// density. For example, a scale of 4 at density 2 gives 2000/200 = 10.
_fs = (float) ((_scale*5*100)/(double)Common.DipToCurrent(100));
_lbltitle.setTextColor(Colors.White);
_xlabel.SetTextAlignment("CENTER","CENTER");
_xlabel.setTextSize(_fs);
_lbltitle.setText(BA.ObjectToCharSequence("PrisaLix"));
// The title sits directly under the logo, spans the full panel width and is 7 units tall.
_mainpanel.AddView((View)(_lbltitle.getObject()),(int) (0),(int) (_logoimage.getTop()+_logoimage.getHeight()),(int) (100*_scale),(int) (7*_scale));
_lblversion.Initialize(ba,"");
_xlabel = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_lblversion.getObject())));
// The version text is 70 percent of the title size, so 10 becomes 7.
_fs = (float) (_fs*0.7);
_lblversion.setTextColor(Colors.Yellow);
_xlabel.SetTextAlignment("CENTER","CENTER");
_xlabel.setTextSize(_fs);
_lblversion.setText(BA.ObjectToCharSequence(g._app_name(ba)+" - Ver. "+g._app_version(ba)));
_mainpanel.AddView((View)(_lblversion.getObject()),(int) (0),(int) (_lbltitle.getTop()+_lbltitle.getHeight()),(int) (100*_scale),(int) (7*_scale));
// Reports event code 1 to the server, together with the run count and the total game count as a
// string.
g._add_event_server(ba,1,g._vars._runcount,BA.NumberToString(g._vars._totalgame));
if (g._isfirstrun(ba)) { 
g._vars._adlevel = (int) (3);
 };
// "OpenAppAd" is the event prefix, so a dismissed ad reaches _openappad_appopen_dismissed.
_adsmanager._initialize(ba,this,"OpenAppAd");
g._admob = _adsmanager;
_adsmanager._request_openapp();
// Returns as soon as the lookup first waits, so page creation is never held up by the network.
_get_countrycode();
return "";
}
public String  _b4xpage_foreground() throws Exception{
 int _i = 0;
B4XViewWrapper _xlogo = null;
if (_adsmanager._iscooldownelapsed()) { 
// remove every stacked page except the first one
for (_i = b4xpages._navigation(ba)._pagestack._getsize()-1; _i >= 1; _i--) {
b4xpages._removepage(ba,b4xpages._getpage(ba,BA.ObjectToString(b4xpages._navigation(ba)._pagestack._aslist().Get(_i))));
 }
 };
// The logo animation and the move to the menu run only while this page is the current one.
if (b4xpages._navigation(ba)._getcurrentpage().Id.equals("mainpage") == false) { 
return "";
 };
_xlogo = new B4XViewWrapper();
_xlogo = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_logoimage.getObject())));
_logoimage.setVisible(false);
// A duration of 0 puts the logo back at its start bounds before it fades in over 1500 ms.
g2._setboundsanimated(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_logoimage.getObject())),(int) (0),(int) ((50*_scale)-(9*_scale)),(int) (0.3*g._vars._screenheight),(int) (18*_scale),(int) (18*_scale));
_xlogo.SetVisibleAnimated((int) (1500),true);
// Grows the logo by one unit on each side over 2500 ms. For example, with a scale of 4 a 72 px
// logo becomes 80 px.
g2._setboundsanimated(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_logoimage.getObject())),(int) (2500),(int) (_logoimage.getLeft()-_scale),(int) (_logoimage.getTop()-_scale),(int) (_logoimage.getWidth()+(2*_scale)),(int) (_logoimage.getHeight()+(2*_scale)));
// When an open-app ad is shown, the menu is not scheduled here; the dismissal handler re-runs this
// method instead.
if (!_adsmanager._check_show_openapp()) { 
_delayload_mainmenupage((int) (2500));};
return "";
}
public String  _class_globals() throws Exception{
_pageroot = new B4XViewWrapper();
_logoimage = new ImageViewWrapper();
// The menu page is only constructed here; it is initialized later, in DelayLoad, on first use.
_mainmenupage = new mainmenupage();
_adsmanager = new ads();
// The scale is copied once when the class is set up, so later changes to g._vars._screensizefactor do
// not reach this page.
_scale = g._vars._screensizefactor;
return "";
}
public void  _delayload_mainmenupage(int _ms) throws Exception{
ResumableSub_DelayLoad_MainMenuPage rsub = new ResumableSub_DelayLoad_MainMenuPage(this,_ms);
rsub.resume(ba, null);
}
public static class ResumableSub_DelayLoad_MainMenuPage extends BA.ResumableSub {
public ResumableSub_DelayLoad_MainMenuPage(Prisalix.Mench.b4xmainpage parent,int _ms) {
this.parent = parent;
this._ms = _ms;
}
Prisalix.Mench.b4xmainpage parent;
int _ms;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Runs as a state machine. State 0 sleeps for _ms and returns to the caller, state 5 resumes after
// the sleep, state 1 checks whether the menu page needs initializing, state 3 initializes and
// registers it, and state 4 shows it. Because of the IsInitialized check, repeated calls register
// the page only once.
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
Common.Sleep(ba,this,_ms);
this.state = 5;
return;
case 5:
this.state = 1;
break;
case 1:
this.state = 4;
if (!parent._mainmenupage.IsInitialized()) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
parent._mainmenupage._initialize(ba);
b4xpages._addpage(ba,"MainMenuPage",parent._mainmenupage);
break;
case 4:
this.state = -1;
b4xpages._showpage(ba,"MainMenuPage");
break;
default:
break;
            }
        }
    }
}
public void  _get_countrycode() throws Exception{
ResumableSub_Get_CountryCode rsub = new ResumableSub_Get_CountryCode(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Get_CountryCode extends BA.ResumableSub {
public ResumableSub_Get_CountryCode(Prisalix.Mench.b4xmainpage parent) {
this.parent = parent;
}
Prisalix.Mench.b4xmainpage parent;
String _cc = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// A missing setting yields an empty string, which triggers the network lookup.
g._vars._countrycode = BA.ObjectToString(g._vars._get_setting("CountryCode",""));
break;
case 1:
this.state = 6;
// a stored code skips the lookup
if (!g._vars._countrycode.equals("")) { 
this.state = 3;
}
break;
case 3:
this.state = 6;
// Returning here without any pending wait ends the sub, so no request is made.
return;
case 6:
this.state = 7;
// Waits on the helper's "complete" event; result[0] holds the string it returned.
Common.WaitFor("complete", ba, this, parent._get_countrycode_low("https://api.myip.com"));
this.state = 14;
return;
case 14:
this.state = 7;
_cc = (String) result[0];
break;
case 7:
this.state = 10;
// The second address is queried only when the first one yields an empty code.
if ((_cc).equals("")) { 
this.state = 9;
}
break;
case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent._get_countrycode_low("https://api.ip.sb/geoip"));
this.state = 15;
return;
case 15:
this.state = 10;
_cc = (String) result[0];
break;
case 10:
this.state = 13;
// Only a non-empty code is stored and persisted, so a failed lookup is tried again on the next
// start.
if ((_cc).equals("") == false) { 
this.state = 12;
}
break;
case 12:
this.state = 13;
g._vars._countrycode = _cc;
g._vars._set_setting("CountryCode",_cc);
break;
case 13:
this.state = -1;
break;
default:
break;
            }
        }
    }
}
/**
 * Starts the sub, which runs until its first wait, and returns a wrapper the caller can wait on
 * for "complete".
 */
public Common.ResumableSubWrapper  _get_countrycode_low(String _url) throws Exception{
ResumableSub_Get_CountryCode_Low rsub = new ResumableSub_Get_CountryCode_Low(this,_url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Get_CountryCode_Low extends BA.ResumableSub {
public ResumableSub_Get_CountryCode_Low(Prisalix.Mench.b4xmainpage parent,String _url) {
this.parent = parent;
this._url = _url;
}
Prisalix.Mench.b4xmainpage parent;
String _url;
httpjob _job1 = null;
int _i = 0;
int _shift = 0;
String _ret = "";
httpjob _j = null;
String _respond = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_job1 = new httpjob();
_i = 0;
_shift = 0;
_ret = "";
_job1._initialize(ba,"",parent);
_job1._download(_url,"");
Common.WaitFor("jobdone", ba, this, _job1);
this.state = 28;
return;
case 28:
this.state = 1;
_j = (httpjob) result[0];
break;
case 1:
this.state = 27;
// On failure, the error is logged and _ret stays empty, so the caller receives "".
if (_j._success) { 
this.state = 3;
}else {
this.state = 26;
}
break;
case 3:
// the offset skips the key, quotes and colon to reach the value
this.state = 4;
_respond = _job1._getstring();
// Keys are tried in order: countryCode, country_code, cc, then country. Each offset is the key
// length plus 3. For "countryCode":"DE", the offset lands on D; the three characters D, E and the
// closing quote are taken, and the quote is then stripped, giving DE.
_i = _respond.indexOf("countryCode");
_shift = (int) (14);
break;
case 4:
this.state = 7;
if (_i==-1) { 
this.state = 6;
}
break;
case 6:
this.state = 7;
_i = _respond.indexOf("country_code");
_shift = (int) (15);
break;
case 7:
this.state = 10;
if (_i==-1) { 
this.state = 9;
}
break;
case 9:
this.state = 10;
_i = _respond.indexOf("cc");
_shift = (int) (5);
break;
case 10:
this.state = 13;
if (_i==-1) { 
this.state = 12;
}
break;
case 12:
this.state = 13;
_i = _respond.indexOf("country");
_shift = (int) (10);
break;
case 13:
this.state = 18;
if (_i==-1) { 
this.state = 15;
}
break;
case 15:
{
this.state = 18;
// If none of the keys appear, an empty code is returned.
Common.ReturnFromResumableSub(this,"");
return;}
case 18:
this.state = 19;
_i = _i+_shift;
_ret = _respond.substring(_i,_i+3).toUpperCase(Common.stringLocale);
_ret = _ret.replace("\"","");
Common.LogImpl("51310752","CountryCode: "+_ret,0);
break;
case 19:
this.state = 24;
// In debug mode the code is also shown as a toast.
if (g._debugmode) { 
this.state = 21;
}
break;
case 21:
this.state = 24;
g2._toastmessageshow_(ba,_ret,false);
break;
case 24:
this.state = 27;
break;
case 26:
this.state = 27;
Common.LogImpl("51310755","Error in Get_CountryCode: "+_j._errormessage,0);
break;
case 27:
{
this.state = -1;
_j._release();
_job1._release();
// The result is the parsed code, or "" when the request failed.
Common.ReturnFromResumableSub(this,_ret);
return;}
default:
break;
            }
        }
    }
}
/**
 * Tapping the background (event name imgBackground) opens the menu without waiting.
 */
public String  _imgbackground_click() throws Exception{
_delayload_mainmenupage((int) (0));
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _openappad_appopen_dismissed() throws Exception{
// Only for SDK id 5 does dismissing the ad replay the foreground logic, which then opens the menu.
if (_adsmanager._openapp_sdk_id==5) { 
_b4xpage_foreground();};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * The name matches the "complete" event that Get_CountryCode waits for.
 */
public void  _complete(String _m) throws Exception{
}
/**
 * The name matches the "jobdone" event that Get_CountryCode_Low waits for.
 */
public void  _jobdone(httpjob _j) throws Exception{
}
}
