/*
 * Builds and runs the game's main menu page. On creation it lays out a centered white panel with
 * frame images and five buttons sized by _scale. Each time the page appears it reloads a saved
 * game from the "GM" setting, which decides whether the resume button is enabled and which button
 * pulses. Button clicks run as resumable subs: state machines whose resume method is re-entered
 * after each WaitFor. The new-game and resume clicks first await CheckUpdateNeed, and a true
 * result cancels the action. _initialize must run first, because it creates ba, allocates the
 * fields through class_globals and registers the GamePage that the resume click later fetches by
 * name.
 */
package Prisalix.Mench;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mainmenupage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table and the reflection scan in innerInitialize
     * runs only for the first instance.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // ba is created only once per instance, so calling _initialize again only reruns
        // class_globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.mainmenupage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event
        // through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mainmenupage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
/**
 * Keeps its locals in fields so they survive the pause at WaitFor. State 0 builds the message,
 * state 1 picks the optional bullet, state 4 shows the dialog and state 5 branches on the button.
 * For example, with a run count of 3 and not rated, _ask5star is false, state 3 is skipped and the
 * negative button text stays "".
 */
public static class ResumableSub_btnAbout_Click extends BA.ResumableSub {
public ResumableSub_btnAbout_Click(Prisalix.Mench.mainmenupage parent) {
this.parent = parent;
}
Prisalix.Mench.mainmenupage parent;
String _spositive = "";
String _snegative = "";
String _scancel = "";
boolean _ask5star = false;
CanvasWrapper.BitmapWrapper _bullet = null;
CanvasWrapper _cnv = null;
CSBuilder _smsg = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
				return;

            case 0:
this.state = 1;
_spositive = "";
_snegative = "";
_scancel = "";
// True once the app has run at least four times or is already rated; a run count of 4 gives true
// even when unrated.
_ask5star = g._vars._runcount>=4 || g._rated;
_bullet = new CanvasWrapper.BitmapWrapper();
// A 10x10 bitmap with a filled circle of radius 5 centered at (5,5), so the circle spans the whole
// bitmap; it is reused as the bullet image.
_bullet.InitializeMutable(10,10);
_cnv = new CanvasWrapper();
_cnv.Initialize2(_bullet.getObject());
_cnv.DrawCircle((float) (5),(float) (5),(float) (5),(int) (0xff7eef83),true,(float) (0));
// Only the canvas is dropped; the drawn bitmap stays in _bullet for the Image calls below.
_cnv = null;
_smsg = new CSBuilder();
_smsg.Initialize();
_smsg.Initialize().Typeface(TypefaceWrapper.DEFAULT);
_smsg.Append(BA.ObjectToCharSequence("  "));
// The bullet is drawn as a square 2*_scale on each side, so a scale of 10 gives 20 pixels.
_smsg.Image(_bullet.getObject(),(int) (parent._scale*2),(int) (parent._scale*2),true);
// Color pushes a style and Pop closes it, so only the app name span takes this color.
_smsg.Color((int) (0xffff8080)).Append(BA.ObjectToCharSequence("  "+g._app_name(ba)+": ")).Pop();
_smsg.Append(BA.ObjectToCharSequence(g._vars._lbl[(int) (17)])).Append(BA.ObjectToCharSequence("\n\n  "));
_smsg.Image(_bullet.getObject(),(int) (parent._scale*2),(int) (parent._scale*2),true);
_smsg.Color((int) (0xfff9f0a2)).Append(BA.ObjectToCharSequence("  "+g._vars._lbl[(int) (18)])).Pop();
if (true) break;

case 1:
this.state = 4;
if (_ask5star) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The negative button gets a label only in this branch; otherwise _snegative keeps the empty
// string set in state 0.
_snegative = g._vars._lbl[(int) (20)];
_smsg.Append(BA.ObjectToCharSequence("\n\n  ")).Image(_bullet.getObject(),(int) (parent._scale*2),(int) (parent._scale*2),true);
_smsg.Color((int) (0xffaef5ff)).Append(BA.ObjectToCharSequence("  "+g._vars._lbl[(int) (19)])).Pop();
 if (true) break;

case 4:
this.state = 5;
// Closes the span still open at this point, and PopAll closes any others before getObject builds
// the text.
_smsg.Pop();
_smsg.Append(BA.ObjectToCharSequence("\n\nExampleSoft (2025)\nsupport@examplesoft.example"));
_smsg.PopAll();
_spositive = g._vars._lbl[(int) (21)];
_scancel = g._vars._lbl[(int) (22)];
// The dialog has an empty title and a null icon; the pressed button comes back through the
// msgbox_result event.
B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence(_smsg.getObject()),BA.ObjectToCharSequence(""),_spositive,_scancel,_snegative,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
// Set after WaitFor so that the next resume enters state 13 and reads the button code from
// result[0].
this.state = 13;
return;
case 13:
this.state = 5;
_result = (Integer) result[0];
if (true) break;

case 5:
this.state = 12;
// -1: positive button, -2: negative button
if (_result==-1) { 
this.state = 7;
}else if(_result==-2) { 
this.state = 9;
}else {
// Any other code, such as cancel or dismissing the dialog, falls to state 11, which only logs an
// event.
this.state = 11;
}if (true) break;

case 7:
this.state = 12;
// All three branches send event 14 with the button as the second argument; the third is "1" when
// _ask5star is true and empty otherwise.
g._add_event_server(ba,(int) (14),(int) (1),BA.ObjectToString(_ask5star ? (Object) 1 : ""));
g._openapppage(ba);
 if (true) break;

case 9:
this.state = 12;
g._add_event_server(ba,(int) (14),(int) (2),BA.NumberToString(1));
g._openstore(ba,g._vars._storeid,g._storeinfo(ba),(int) (1));
 if (true) break;

case 11:
this.state = 12;
g._add_event_server(ba,(int) (14),(int) (3),BA.ObjectToString(_ask5star ? (Object) 1 : ""));
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Awaits CheckUpdateNeed, and a true result ends the sub at state 3 without opening anything.
 * Otherwise it creates and registers the new-game page on the first click only, then shows it.
 */
public static class ResumableSub_btnNewGame_Click extends BA.ResumableSub {
public ResumableSub_btnNewGame_Click(Prisalix.Mench.mainmenupage parent) {
this.parent = parent;
}
Prisalix.Mench.mainmenupage parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
				return;

            case 0:
this.state = 1;
// Waits on the wrapper returned by _checkupdateneed; result[0] is the Boolean that the update
// check passes to ReturnFromResumableSub.
Common.WaitFor("complete", ba, this, parent._checkupdateneed());
this.state = 11;
return;
case 11:
this.state = 1;
_result = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// The guard makes later clicks reuse the page, so it is initialized and added to b4xpages only
// once.
if (!parent._newgamemenu.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._newgamemenu._initialize(ba);
b4xpages._addpage(ba,"NewGameMenuPage",parent._newgamemenu);
 if (true) break;

case 10:
this.state = -1;
b4xpages._showpage(ba,"NewGameMenuPage");
if (true) break;

            }
        }
    }
}
/**
 * Has the same update gate as the new-game click, and also stops when no saved game was parsed in
 * _b4xpage_appear.
 */
public static class ResumableSub_btnResumeGame_Click extends BA.ResumableSub {
public ResumableSub_btnResumeGame_Click(Prisalix.Mench.mainmenupage parent) {
this.parent = parent;
}
Prisalix.Mench.mainmenupage parent;
boolean _result = false;
Prisalix.Mench.gamepage _gamepage1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
				return;

            case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, parent._checkupdateneed());
this.state = 13;
return;
case 13:
this.state = 1;
_result = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (parent._savedgamevalues== null) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;

case 12:
this.state = -1;
// The cast relies on _initialize having registered a gamepage under "GamePage".
_gamepage1 = (Prisalix.Mench.gamepage)(b4xpages._getpage(ba,"GamePage"));
b4xpages._showpage(ba,"GamePage");
// The page is shown first and then started with the array parsed in _b4xpage_appear.
_gamepage1._startnewgame(parent._savedgamevalues);
if (true) break;

            }
        }
    }
}
public b4xpages _pages = null;
public b4xcollections _collections = null;
public httputils2service _httpservice = null;
public B4XViewWrapper _rootview = null;
/**
 * Null means no usable save; otherwise it holds exactly 22 values parsed from the "GM" setting.
 */
public int[] _savedgamevalues = null;
public Prisalix.Mench.newgamemenupage _newgamemenu = null;
public Prisalix.Mench.setting _settingpage = null;
public ButtonWrapper _resumebutton = null;
public ButtonWrapper _newgamebutton = null;
public ButtonWrapper _aboutbutton = null;
public ButtonWrapper _settingbutton = null;
public ButtonWrapper _sharebutton = null;
/**
 * Indices follow the names passed to _loadbitmaps: 0 is ResumeGray, 1 Resume, 2 NewGame, 3 About,
 * 4 Setting and 5 Share.
 */
public CanvasWrapper.BitmapWrapper[] _buttonbitmaps = null;
public float _scale = 0f;
public Prisalix.Mench.ads _admanager = null;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _gameutils = null;
public Prisalix.Mench.g2 _viewutils = null;
/**
 * Returns true only when an update is flagged and the user presses the positive button, which also
 * opens the store. The other button, and the case with no flag, return false.
 */
public static class ResumableSub_CheckUpdateNeed extends BA.ResumableSub {
public ResumableSub_CheckUpdateNeed(Prisalix.Mench.mainmenupage parent) {
this.parent = parent;
}
Prisalix.Mench.mainmenupage parent;
int _ret1 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
				Common.ReturnFromResumableSub(this,null);return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
if (g._vars._needupdate) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Positive button uses label 22, negative uses label 23 and cancel is empty.
B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence(g._vars._lbl[(int) (28)]),BA.ObjectToCharSequence("New Update"),g._vars._lbl[(int) (22)],"",g._vars._lbl[(int) (23)],(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_ret1 = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
// -1: positive button
if (_ret1==-1) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Event 11 records the choice, with 1 for the positive button and 2 for the other.
g._add_event_server(ba,(int) (11),(int) (1),"");
g._openstore(ba,g._vars._storeid,g._storeinfo(ba),(int) (0));
if (true) {
// Returning here skips state 10, so callers receive true and cancel their action.
Common.ReturnFromResumableSub(this,true);return;};
 if (true) break;

case 8:
this.state = 9;
g._add_event_server(ba,(int) (11),(int) (2),"");
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
if (true) {
Common.ReturnFromResumableSub(this,false);return;};
 if (true) break;

            }
        }
    }
}
/**
 * Parses the comma-separated "GM" setting into ints, truncating each double: "2.9" becomes 2. A
 * result of any length other than 22, an empty setting, or any exception, such as a non-numeric
 * part, leaves _savedgamevalues null.
 */
public String  _b4xpage_appear() throws Exception{
String _sv = "";
String[] _parts = null;
try {
_sv = BA.ObjectToString(g._vars._get_setting("GM",""));
if ((_sv).equals("") == false) { 
_parts = Regex.Split(",",_sv);
_savedgamevalues = new int[_parts.length];
for (int i = 0; i < _parts.length; i++) {
_savedgamevalues[i] = (int) Double.parseDouble(_parts[i]);
}
if (_savedgamevalues.length!=22) { 
_savedgamevalues = null;
 };
 }else {
_savedgamevalues = null;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_savedgamevalues = null;
 };
// Runs after parsing because the pulse target and the resume button state both depend on
// _savedgamevalues.
_highlight_button();
// Uses the gray bitmap at index 0 when there is no save and the normal one at index 1 otherwise.
g2._button_setbgimage(ba,_resumebutton,_buttonbitmaps[_savedgamevalues==null ? 0 : 1]);
_resumebutton.setEnabled(_savedgamevalues!=null);
return "";
}
/**
 * The panel is 100*_scale wide and centered horizontally: with a screen width of 1080 and a scale
 * of 9 it is 900 wide starting at x=90. All child coordinates are multiples of _scale.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
PanelWrapper _mainpanel = null;
ImageViewWrapper _top = null;
ImageViewWrapper _bottom = null;
_rootview = _root1;
_mainpanel = new PanelWrapper();
_mainpanel.Initialize(ba,"");
_mainpanel.setColor(Colors.White);
_rootview.AddView((View)(_mainpanel.getObject()),(int) ((g._vars._screenwidth-(100*_scale))/(double)2),(int) (0),(int) (100*_scale),(int) (g._vars._screenheight));
_top = new ImageViewWrapper();
_top.Initialize(ba,"");
_mainpanel.AddView((View)(_top.getObject()),(int) (0),(int) (0),(int) (100*_scale),(int) (25*_scale));
g2._imageview_setbitmap2(ba,_top,"img_frm_top.webp");
_bottom = new ImageViewWrapper();
_bottom.Initialize(ba,"");
// The top of the bottom frame is placed 16.4*_scale above the screen height, so its lower edge
// meets the bottom of the screen.
_mainpanel.AddView((View)(_bottom.getObject()),(int) (0),(int) (g._vars._screenheight-16.4*_scale),(int) (100*_scale),(int) (16.4*_scale));
g2._imageview_setbitmap2(ba,_bottom,"img_frm_bot.webp");
// The event name passed here routes clicks to the matching _btn..._click method.
_button_init(_resumebutton,"btnResumeGame");
g2._button_setfont(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _resumebutton.getObject()),true,Colors.White,(float) (2.7));
_button_init(_newgamebutton,"btnNewGame");
g2._button_setfont(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _newgamebutton.getObject()),true,Colors.White,(float) (2.7));
_button_init(_aboutbutton,"btnAbout");
g2._button_setfont(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _aboutbutton.getObject()),true,Colors.White,(float) (2.7));
_button_init(_settingbutton,"btnSetting");
g2._button_setfont(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _settingbutton.getObject()),true,Colors.White,(float) (2.7));
_button_init(_sharebutton,"btnShare");
// The order of these names fixes the indices used by the background calls below and by
// _b4xpage_appear.
_buttonbitmaps = g._loadbitmaps(ba,g._vars._lbl[(int) (42)],new String[]{"ResumeGray","Resume","NewGame","About","Setting","Share"});
g2._button_setbgimage(ba,_resumebutton,_buttonbitmaps[(int) (1)]);
g2._button_setbgimage(ba,_newgamebutton,_buttonbitmaps[(int) (2)]);
g2._button_setbgimage(ba,_aboutbutton,_buttonbitmaps[(int) (3)]);
g2._button_setbgimage(ba,_settingbutton,_buttonbitmaps[(int) (4)]);
g2._button_setbgimage(ba,_sharebutton,_buttonbitmaps[(int) (5)]);
// Buttons are 17*_scale tall but their tops are only 15*_scale apart, so neighbors overlap by
// 2*_scale.
_mainpanel.AddView((View)(_resumebutton.getObject()),(int) (20*_scale),(int) (32*_scale),(int) (60*_scale),(int) (17*_scale));
_mainpanel.AddView((View)(_newgamebutton.getObject()),(int) (20*_scale),(int) (47*_scale),(int) (60*_scale),(int) (17*_scale));
_mainpanel.AddView((View)(_aboutbutton.getObject()),(int) (20*_scale),(int) (62*_scale),(int) (60*_scale),(int) (17*_scale));
_mainpanel.AddView((View)(_settingbutton.getObject()),(int) (20*_scale),(int) (77*_scale),(int) (60*_scale),(int) (17*_scale));
_mainpanel.AddView((View)(_sharebutton.getObject()),(int) (20*_scale),(int) (92*_scale),(int) (60*_scale),(int) (17*_scale));
// A panel taller than 1.66 times its width gets an offset of 115*_scale; for example 1920/900 is
// about 2.13.
if (_mainpanel.getHeight()/(double)_mainpanel.getWidth()>1.66) { 
g._applylayout(ba,this,_mainpanel,(int) (115*_scale));
 }else {
g._applylayout(ba,this,_mainpanel,(int) (0));
 };
_settingpage._initialize(ba);
// The settings panel is added last, so it sits above the buttons and covers the whole panel.
_mainpanel.AddView((View)(_settingpage._getbasepanel().getObject()),(int) (0),(int) (0),(int) (100*_scale),(int) (g._vars._screenheight));
if (B4XViewWrapper.XUI.getIsB4A()) { 
// On B4A the resize handler is called directly here with zero sizes.
_b4xpage_resize((int) (0),(int) (0));};
return "";
}
/**
 * Ignores its size arguments. A premium user with a store id of at least 8 gets an ad level of 0
 * before the ad manager is initialized and the banner is shown.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
if (g._ispremium(ba) && g._vars._storeid>=8) { 
g._vars._adlevel = (int) (0);
Common.LogImpl("52228227","Ad Disables",Colors.Magenta);
 };
_admanager._initialize(ba,this,"Ad");
_admanager._show_banner(_rootview);
return "";
}
public void _btnabout_click() throws Exception{
// Each click starts a new state machine, and this call returns at its first WaitFor.
new ResumableSub_btnAbout_Click(this).resume(ba, null);
}
public void _btnnewgame_click() throws Exception{
new ResumableSub_btnNewGame_Click(this).resume(ba, null);
}
public void _btnresumegame_click() throws Exception{
new ResumableSub_btnResumeGame_Click(this).resume(ba, null);
}
public String  _btnsetting_click() throws Exception{
_settingpage._showdialog();
return "";
}
public String  _btnshare_click() throws Exception{
g._share_application(ba,_rootview,this);
return "";
}
public String  _button_init(ButtonWrapper _b,String _eventname) throws Exception{
_b.Initialize(ba,_eventname);
return "";
}
public Common.ResumableSubWrapper  _checkupdateneed() throws Exception{
// Runs the check until its first pause and wraps it, so callers can WaitFor its "complete" event.
ResumableSub_CheckUpdateNeed rsub = new ResumableSub_CheckUpdateNeed(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_savedgamevalues = new int[(int) (0)];
;
_newgamemenu = new Prisalix.Mench.newgamemenupage();
_settingpage = new Prisalix.Mench.setting();
_resumebutton = new ButtonWrapper();
_newgamebutton = new ButtonWrapper();
_aboutbutton = new ButtonWrapper();
_settingbutton = new ButtonWrapper();
_sharebutton = new ButtonWrapper();
_buttonbitmaps = new CanvasWrapper.BitmapWrapper[(int) (0)];
{
int d0 = _buttonbitmaps.length;
for (int i0 = 0;i0 < d0;i0++) {
_buttonbitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
// The scale is copied once at construction, so later changes to g._vars._screensizefactor are not
// seen by this page.
_scale = g._vars._screensizefactor;
_admanager = new Prisalix.Mench.ads();
return "";
}
/**
 * Scales the target between 0.95 and 1.05 about its center for 1000 ms per pass, repeating 60
 * times in reverse mode. The new-game button pulses when there is no save, and the resume button
 * otherwise.
 */
public String  _highlight_button() throws Exception{
AnimationPlusWrapper _anim = null;
_anim = new AnimationPlusWrapper();
_anim.InitializeScaleCenter(ba,"",(float) (0.95),(float) (0.95),(float) (1.05),(float) (1.05),(View)(_newgamebutton.getObject()));
_anim.setDuration((long) (1000));
_anim.setRepeatCount((int) (60));
_anim.setRepeatMode((int) (2));
if (_savedgamevalues== null) { 
_anim.Start((View)(_newgamebutton.getObject()));}
else {
_anim.Start((View)(_resumebutton.getObject()));};
return "";
}
/**
 * After the page's own setup it creates the gamepage and registers it as "GamePage", which the
 * resume click depends on.
 */
public Object _initialize(BA ba) throws Exception {
	innerInitialize(ba);
	gamepage _gamepage1 = new gamepage();
	_gamepage1._initialize(this.ba);
	b4xpages._addpage(this.ba, "GamePage", _gamepage1);
	return this;
	}
        @Override
        public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            // Stores the sender before dispatch; only B4XPAGE_CREATED is routed here, and any
            // other name returns SubNotFound.
            BA.senderHolder.set(sender);
            if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
                return _b4xpage_created((B4XViewWrapper) args[0]);
            return  BA.SubDelegator.SubNotFound;
        }
 /**
  * These empty methods carry the complete and msgbox_result event names that the WaitFor calls
  * above wait on.
  */
 public void _complete(boolean _result) throws Exception{}
public void _msgbox_result(int _result) throws Exception{}
}
