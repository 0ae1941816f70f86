/*
 * Runs the board-game screen: it builds the page's views, starts or restores a game in gamemodel
 * and shows it through gameboardview, and reacts to page lifecycle events, button clicks and game
 * callbacks. _initialize runs _class_globals, which creates the fields. _b4xpage_created lays out
 * the views. _startnewgame then fills the model and the board. Turn state, dice counts and the
 * shared settings map flow between these handlers: disappear saves and pauses, and appear resumes.
 * Longer flows (rating dialogs, play again, closing with interstitials, game end) run as resumable
 * subs, which are state machines that return while waiting and re-enter resume on a dialog result,
 * a sleep or an ad-closed event.
 */
package Prisalix.Mench;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.bitmapcreator;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gamepage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; the first instance fills it through loadHtSubs and
     * later instances pass the filled map to their BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, but the class_globals step below runs on every
        // call, so calling _initialize again resets all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.gamepage");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // "class_globals" event on this instance's BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gamepage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _pageview = null;
public gamemodel _gamemodel = null;
public gameboardview _boardview = null;
public hwaudio _audio = null;
public ButtonWrapper _btnback = null;
public ButtonWrapper _btnvideo = null;
public ButtonWrapper _btnundo = null;
public ButtonWrapper _btntheme = null;
public ButtonWrapper _btnmusic = null;
public ButtonWrapper _btnsound = null;
public ImageViewWrapper _progressimage = null;
public ButtonWrapper _btnplayagain = null;
/**
 * Sized 7 by 7 in _class_globals and indexed [row][dice value], so dice values 1 to 6 fit and
 * column 0 stays unused; rows are filled by seat number and by rows 5 and 6.
 */
public int[][] _dicecounts = null;
/**
 * Holds the turn state taken by _b4xpage_disappear; _b4xpage_appear restores it only when it is
 * above 0.
 */
public int _pausedturnstate = 0;
/**
 * Layout unit taken from the screen size factor; the main panel is 100 units wide, so one unit is
 * one percent of its width.
 */
public float _scale = 0f;
public B4XViewWrapper.XUI _xui = null;
public ads _ad = null;
public main _main = null;
public starter _starter = null;
public g _gamehelper = null;
public g2 _viewhelper = null;
public b4xpages _b4xpages = null;
public b4xcollections _collections = null;
public httputils2service _httpservice = null;
/**
 * Each throw is counted twice, once for the seat and once for the human or CPU group; e.g. a CPU
 * at seat 2 throwing 4 increments [2][4] and [6][4].
 */
public String  _afterdropdice() throws Exception{
int _dicevalue = _gamemodel.dice;
byte _currentplayer = _gamemodel.getCurrentPlayer()._seat;
// row 6 collects CPU throws, row 5 human throws
int _index = _gamemodel.getCurrentPlayer()._iscpu ? 6 : 5;
_dicecounts[_currentplayer][_dicevalue]++;
_dicecounts[_index][_dicevalue]++;
return "";
}
/**
 * Runs the sub until its first wait and returns a wrapper, so a caller can wait for it to end with
 * true.
 */
public Common.ResumableSubWrapper  _ask5star() throws Exception{
ResumableSub_Ask5Star rsub = new ResumableSub_Ask5Star(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case sets the next state before it acts; a waiting case sets a collector state (21, 22 or
 * 23) and returns, and that collector copies result[0] into an answer field before moving on to
 * the branch.
 */
public static class ResumableSub_Ask5Star extends BA.ResumableSub {
public ResumableSub_Ask5Star(gamepage parent) {
this.parent = parent;
}
gamepage parent;
int _answer1 = 0;
int _answer2 = 0;
int _answer3 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);
return;}
case 0:
{
this.state = 1;
// The arguments go in the order message, title, positive, cancel, negative; with XUI results,
// positive is -1, negative -2 and cancel -3.
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(g._vars._lbl[17]+BA.ObjectToString(Common.Chr(10))+g._vars._lbl[13]),BA.ObjectToCharSequence(g._vars._lbl[11]),g._vars._lbl[7],g._vars._lbl[9],g._vars._lbl[8],(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 21;
return;}
case 1:
// -1 is the positive answer, -2 the negative one
this.state = 20;
if (_answer1 == -1) {
this.state = 3;
continue;
}
if (_answer1 == -2) {
this.state = 11;
continue;
}
// Any other answer to the first dialog only logs the event and leaves _dont5star unchanged, so
// the rating request can come again.
this.state = 19;
continue;

case 3:
{
this.state = 4;
// The empty negative label leaves only the positive and Cancel buttons, so any answer but -1 leads
// to case 8.
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(g._vars._lbl[19]),BA.ObjectToCharSequence(g._vars._lbl[11]),g._vars._lbl[20],"Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 22;
return;}
case 4:
this.state = 9;
if (_answer2 == -1) {
this.state = 6;
continue;
}
this.state = 8;
continue;

case 6:
this.state = 9;
// Accepting here opens the store and sets _dont5star to 1, so GameFinished stops asking.
g._add_event_server(ba,12,1,"");
g._openstore(ba,g._vars._storeid,g._storeinfo(ba),1);
g._vars._dont5star = 1;
continue;

case 8:
this.state = 9;
// Declining at the second dialog keeps _dont5star at 0, so the request can come again after three
// more games.
g._add_event_server(ba,12,3,"");
continue;

case 9:
this.state = 20;
continue;

case 11:
{
this.state = 12;
// "Cancel" sits in the negative slot here, so only the positive button leads to case 14.
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(g._vars._lbl[14]),BA.ObjectToCharSequence(g._vars._lbl[11]),g._vars._lbl[15],"","Cancel",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 23;
return;}
case 12:
this.state = 17;
if (_answer3 == -1) {
this.state = 14;
continue;
}
this.state = 16;
continue;

case 14:
this.state = 17;
g._add_event_server(ba,12,2,"");
g._contactus(ba);
continue;

case 16:
this.state = 17;
g._add_event_server(ba,12,4,"");
continue;

case 17:
this.state = 20;
// Both answers to the third dialog end here, so any answer to it stops later requests.
g._vars._dont5star = 1;
continue;

case 19:
this.state = 20;
g._add_event_server(ba,12,5,"");
continue;

case 20:
this.state = -1;
// Every branch meets here, so the setting is written even when _dont5star did not change.
g._vars._set_setting("DontAsk5Star",g._vars._dont5star);
Common.ReturnFromResumableSub(this,true);
return;

case 21:
this.state = 1;
// The msgbox_result event delivers the button code as an Integer in result[0].
_answer1 = (Integer) result[0];
continue;

case 22:
this.state = 4;
_answer2 = (Integer) result[0];
continue;

case 23:
this.state = 12;
_answer3 = (Integer) result[0];
continue;

default:
continue;
}
}

}
}
/**
 * A paused game resumes only when the turn state is still 0 and a saved state exists. For a CPU
 * player the state is forced to 1 and the dice are dropped, so play restarts by itself. For a
 * human, the restored state waits for input; e.g. pausing in state 3 restores 3.
 */
public String  _b4xpage_appear() throws Exception{
if (g._vars._musicenable) { 
_boardview._togglemusic(true);};
// Paired with the listener removal in ShouldClosePage, which runs when the page closes.
_ad._addadiverylistener();
if (_gamemodel.turnState==0) { 
if (_pausedturnstate>0) { 
_gamemodel.turnState = _pausedturnstate;
if (_gamemodel.getCurrentPlayer()._iscpu) { 
_gamemodel.turnState = 1;
_boardview._dropdice();
 };
 };
 };
return "";
}
/**
 * Starts _shouldclosepage without waiting for it.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(gamepage parent) {
this.parent = parent;
}
gamepage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);
return;}
case 0:
this.state = -1;
parent._shouldclosepage();
// the page is closed by shouldClosePage itself
Common.ReturnFromResumableSub(this,false);
return;
default:
continue;
}
}

}
}
/**
 * Every size is in _scale units. The main panel is 100 units wide and centered: with a screen
 * width of 1080 and a scale of 9, it is 900 wide at left 90. The board is a 98-unit square whose
 * top is the free height divided by 2.25, so it sits above center. With a height of 1920 that is
 * (1920 - 882) / 2.25 = 461, against 519 for exact centering.
 */
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
PanelWrapper _mainpanel = null;
ImageViewWrapper _bottom = null;
ImageViewWrapper _top = null;
_pageview = _root;
_mainpanel = new PanelWrapper();
_mainpanel.Initialize(ba,"");
_mainpanel.setColor(Colors.White);
_pageview.AddView((View)(_mainpanel.getObject()),(int) ((g._vars._screenwidth-_scale*100.0F)/2.0),0,(int) (_scale*100.0F),(int) (g._vars._screenheight));
// The sound list order fixes playSound indices: GameFinished plays index 6 (snd_default_win) and
// index 7 (snd_clapping).
_audio._initialize(ba,new String[]{"snd_tick1.mp3","tick_wood.mp3","snd_dice1.mp3","snd_dice2.mp3","snd_6.mp3","snd_default_hit2.mp3","snd_default_win.mp3","snd_clapping.mp3"});
_top = new ImageViewWrapper();
_top.Initialize(ba,"");
_mainpanel.AddView((View)(_top.getObject()),0,0,(int) (_scale*100.0F),(int) (_scale*25.0F));
g2._imageview_setbitmap2(ba,_top,"img_frm_top.webp");
_bottom = new ImageViewWrapper();
_bottom.Initialize(ba,"");
// The top is the screen height minus the frame height, so the bottom frame sits flush with the
// bottom edge.
_mainpanel.AddView((View)(_bottom.getObject()),0,(int) (g._vars._screenheight-_scale*16.4),(int) (100.0F*_scale),(int) (_scale*16.4));
g2._imageview_setbitmap2(ba,_bottom,"img_frm_bot.webp");
// The board must be initialized before its panel is added and before _set_layouts, and its audio
// is assigned afterwards.
_boardview._initialize(ba,this);
_mainpanel.AddView((View)(_boardview._getboardpanel().getObject()),(int) (_scale),(int) ((g._vars._screenheight-_scale*98.0F)/2.25),(int) (_scale*98.0F),(int) (_scale*98.0F));
_boardview._set_layouts();
_boardview._audio = _audio;
_progressimage.Initialize(ba,"");
_mainpanel.AddView((View)(_progressimage.getObject()),(int) (_scale*2.0F),_boardview._getboardpanel().getTop()+_boardview._getboardpanel().getHeight(),(int) (30.0F*_scale),(int) (_scale*6.0F));
_button_init(_btnplayagain,"btnPlayAgain");
// Placed 50 units below the screen height, so it starts out of view; GameFinished slides it up and
// the PlayAgain flow moves it back.
_mainpanel.AddView((View)(_btnplayagain.getObject()),(int) (_scale*20.0F),(int) (g._vars._screenheight+50.0F*_scale),(int) (60.0F*_scale),(int) (_scale*17.0F));
g2._button_setbgimage(ba,_btnplayagain,Common.LoadBitmap(File.getDirAssets(),"img_button.png"));
g2._button_setfont(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _btnplayagain.getObject()),true,Colors.White,2.5F);
_button_init(_btnback,"btnBack");
g2._button_setbgimage(ba,_btnback,Common.LoadBitmap(File.getDirAssets(),"img_btn_back.webp"));
// The other top-row buttons copy this top value; their left edges at 44, 55, 66, 77 and 88 units
// leave one unit between 10-unit buttons.
_mainpanel.AddView((View)(_btnback.getObject()),(int) (_scale*2.0F),(int) (_boardview._getboardpanel().getTop()-12.0F*_scale),(int) (_scale*10.0F),(int) (_scale*10.0F));
_button_init(_btnundo,"btnUndo");
g2._button_setbgimage(ba,_btnundo,Common.LoadBitmap(File.getDirAssets(),"img_btn_undo.webp"));
_mainpanel.AddView((View)(_btnundo.getObject()),(int) (_scale*44.0F),_btnback.getTop(),(int) (_scale*10.0F),(int) (_scale*10.0F));
_button_init(_btnvideo,"btnVideo");
g2._button_setbgimage(ba,_btnvideo,Common.LoadBitmap(File.getDirAssets(),"img_btn_video.webp"));
_mainpanel.AddView((View)(_btnvideo.getObject()),(int) (_scale*55.0F),_btnback.getTop(),(int) (_scale*10.0F),(int) (_scale*10.0F));
_button_init(_btntheme,"btnTheme");
g2._button_setbgimage(ba,_btntheme,Common.LoadBitmap(File.getDirAssets(),"img_btn_theme.webp"));
_mainpanel.AddView((View)(_btntheme.getObject()),(int) (_scale*66.0F),_btnback.getTop(),(int) (_scale*10.0F),(int) (_scale*10.0F));
_button_init(_btnmusic,"btnMusic");
g2._button_setbgimage(ba,_btnmusic,Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString((g._vars._musicenable?"img_btn_music1.webp":"img_btn_music2.webp"))));
_mainpanel.AddView((View)(_btnmusic.getObject()),(int) (_scale*77.0F),_btnback.getTop(),(int) (_scale*10.0F),(int) (_scale*10.0F));
_button_init(_btnsound,"btnSound");
g2._button_setbgimage(ba,_btnsound,Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString((g._vars._sfxenable?"img_btn_sound1.webp":"img_btn_sound2.webp"))));
_mainpanel.AddView((View)(_btnsound.getObject()),(int) (_scale*88.0F),_btnback.getTop(),(int) (_scale*10.0F),(int) (_scale*10.0F));
_btnundo.setVisible(false);
// Store ids above 10 hide the rewarded-video button.
if (g._vars._storeid>10) { 
_btnvideo.setVisible(false);
 };
// On B4A resize is called here by hand, so the ad setup in _b4xpage_resize runs at creation.
if (B4XViewWrapper.XUI.getIsB4A()) { 
_b4xpage_resize(0,0);
 };
return "";
}
public String  _b4xpage_disappear() throws Exception{
// _pausedturnstate must be read before the turn state is set to 0. The 0 pauses the game until
// _b4xpage_appear restores it.
_audio._pauseplayer(0);
// The state is saved before the turn state is read, while the game is still in its live state.
_savegamestate();
_pausedturnstate = _gamemodel.turnState;
_gamemodel.turnState = 0;
return "";
}
/**
 * The width and height are ignored; each call re-initializes the ads object, shows the banner on
 * the page and requests an interstitial.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
_ad._initialize(ba,this,"Ad");
_ad._show_banner(_pageview);
_ad._request_interstitial();
return "";
}
/**
 * Each enabled player among seats 0 to 3 gets a bar at height/5 times (seat + 1) with a stroke of
 * height/10; for a height of 60 the bars lie at 12, 24, 36 and 48 with a stroke of 6. The colored
 * length is total times width divided by 170, so a total of 85 fills half the track. Disabled
 * players leave their slot empty.
 */
public CanvasWrapper.BitmapWrapper  _createprogressbitmap(int _width,int _height) throws Exception{
bitmapcreator _bmp = new bitmapcreator();
_bmp._initialize(ba,_width,_height);
for (int _id = 0; _id <= 3; _id++) {
if (_gamemodel._players[_id]._enabled) { 
// one horizontal bar per player: full light track, then the progress part
float _y = (int) (_height/5.0*(_id+1));
int _stroke = (int) (_height/10.0);
_bmp._drawline(0.0F,_y,_width,_y,g._vars._lightcolors[_id+1],_stroke);
double _progresswidth = _gamemodel._players[_id]._total*_width;
_bmp._drawline(0.0F,_y,(float) (_progresswidth/170.0),_y,g._vars._colorslist[_id+1],_stroke);
 };
}
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_bmp._getbitmap().getObject()));
}
public String  _btnback_click() throws Exception{
_shouldclosepage();
return "";
}
/**
 * The flag is stored as 1 or 0; the icon and the board music follow the new value.
 */
public String  _btnmusic_click() throws Exception{
g._vars._musicenable = Common.Not(g._vars._musicenable);
g._vars._set_setting("Music_Enable",g._vars._musicenable ? 1 : 0);
g2._button_setbgimage(ba,_btnmusic,Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString((g._vars._musicenable?"img_btn_music1.webp":"img_btn_music2.webp"))));
_boardview._togglemusic(g._vars._musicenable);
return "";
}
/**
 * Returns void, so callers cannot wait for the flow to finish.
 */
public void  _btnplayagain_click() throws Exception{
ResumableSub_btnPlayAgain_Click rsub = new ResumableSub_btnPlayAgain_Click(this);
rsub.resume(ba, null);
}
/**
 * Resets the game, fades the button out over 300 ms and sleeps for the same time. State 17 then
 * moves the button back below the screen. Last comes the interstitial check. The -1 case breaks
 * out of the switch to the final return, which ends the sub.
 */
public static class ResumableSub_btnPlayAgain_Click extends BA.ResumableSub {
public ResumableSub_btnPlayAgain_Click(gamepage parent) {
this.parent = parent;
}
gamepage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
{
this.state = 1;
parent._boardview._resetgame();
g2._setvisibleanimated(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._btnplayagain.getObject()),300,false);
Common.Sleep(ba,this,300);
this.state = 17;
break;}
case 1:
// an interstitial is shown only after 240 seconds or when forced
this.state = 16;
// When the condition holds, state 16 ends the sub with no ad.
if (parent._ad._secondssinceinterstitial()<=240L && !g._forceinterstitial) { 
continue;
}
this.state = 3;
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 15;
// Only status 2 shows the ad; any other status logs and goes to case 9, which requests a new
// interstitial unless the status is 1.
if (parent._ad._interstitial_status==2) { 
this.state = 6;
continue;
}
this.state = 8;
continue;

case 6:
this.state = 15;
parent._ad._show_interstitial();
g._add_event_server(ba,21,parent._ad._interstitial_sdk_id,"");
continue;

case 8:
this.state = 9;
Common.LogImpl("53604493","Try to show Interstitial but isnot exist.",0);
g._add_event_server(ba,22,parent._ad._interstitial_sdk_id,"");
continue;

case 9:
this.state = 14;
if (parent._ad._interstitial_status!=1) { 
this.state = 11;
}
continue;

case 11:
this.state = 14;
parent._ad._request_interstitial();
continue;

case 14:
this.state = 15;
continue;

case 15:
this.state = 16;
continue;

case 16:
this.state = -1;
continue;

case 17:
this.state = 1;
// Parks the button below the screen again so the next GameFinished slide starts from the same
// place.
parent._btnplayagain.setTop((int) (g._vars._screenheight+parent._scale*50.0F));
g._add_event_server(ba,2,g._vars._totalgame,BA.NumberToString(3));
continue;

default:
continue;
}
return;
}

}
}
/**
 * Only the flag and the icon change; code that reads _sfxenable, such as GameFinished, picks up
 * the new value the next time it runs.
 */
public String  _btnsound_click() throws Exception{
g._vars._sfxenable = Common.Not(g._vars._sfxenable);
g._vars._set_setting("SFX_Enable",g._vars._sfxenable ? 1 : 0);
g2._button_setbgimage(ba,_btnsound,Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString((g._vars._sfxenable?"img_btn_sound1.webp":"img_btn_sound2.webp"))));
return "";
}
/**
 * Cycles through themes 0 to 5: after 5 the value becomes 6 and wraps to 0. Music is restarted
 * after the new theme loads when it is enabled.
 */
public String  _btntheme_click() throws Exception{
g._vars._themeid = g._vars._themeid+1;
if (g._vars._themeid==6) { 
g._vars._themeid = 0;};
g._vars._set_setting("ThemeID",g._vars._themeid);
_boardview._loadtheme(g._vars._themeid);
if (g._vars._musicenable) { 
_boardview._togglemusic(true);};
return "";
}
public String  _btnundo_click() throws Exception{
_boardview._undolastmove();
return "";
}
public String  _btnvideo_click() throws Exception{
// Status 2 shows the video at once. Otherwise, with no connection a message is shown and the
// method returns early, skipping the event at the end. With a connection it shows a progress
// dialog, marks it on the ads object and requests a video unless the status is 1.
if (_ad._rewarded_status==2) { 
_ad._show_rewardedvideo();
 }else {
if (!g._isinternetavailable(ba)) { 
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(g._vars._lbl[31]),BA.ObjectToCharSequence(""));
return "";
 };
_ad._progressdialogshown = true;
g2._progressdialogshow_(ba,g._vars._lbl[32]);
if (_ad._rewarded_status!=1) { 
_ad._request_videoreward();};
 };
g._add_event_server(ba,23,_ad._rewarded_sdk_id,"");
return "";
}
/**
 * The event name prefix ties clicks to the _<name>_click methods; e.g. "btnBack" reaches
 * _btnback_click.
 */
public String  _button_init(ButtonWrapper _btn,String _eventname) throws Exception{
_btn.Initialize(ba,_eventname);
return "";
}
public String  _class_globals() throws Exception{
_pageview = new B4XViewWrapper();
_gamemodel = new gamemodel();
_boardview = new gameboardview();
_audio = new hwaudio();
_btnback = new ButtonWrapper();
_btnvideo = new ButtonWrapper();
_btnundo = new ButtonWrapper();
_btntheme = new ButtonWrapper();
_btnmusic = new ButtonWrapper();
_btnsound = new ButtonWrapper();
_progressimage = new ImageViewWrapper();
_btnplayagain = new ButtonWrapper();
// Creates 7 rows, each a fresh array of 7 zeros.
_dicecounts = new int[7][];
{
int d0 = _dicecounts.length;
for (int i0 = 0;i0 < d0;i0++) {
_dicecounts[i0] = new int[7];
}
}
_pausedturnstate = 0;
// Read once here, so a later change to the factor does not move views that are already laid out.
_scale = g._vars._screensizefactor;
_xui = new B4XViewWrapper.XUI();
_ad = new ads();
return "";
}
public String  _gamechanged() throws Exception{
_refresh_imgprogress();
return "";
}
public void  _gamefinished() throws Exception{
ResumableSub_GameFinished rsub = new ResumableSub_GameFinished(this);
rsub.resume(ba, null);
}
/**
 * Shows the winner on the play-again button and slides it over 1200 ms to 2 units below the board.
 * It then records the result, which increments the total game count, and decides between the
 * rating request and the finish message.
 */
public static class ResumableSub_GameFinished extends BA.ResumableSub {
public ResumableSub_GameFinished(gamepage parent) {
this.parent = parent;
}
gamepage parent;
int _lastrequest5star = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._btnplayagain.setText(BA.ObjectToCharSequence(parent._gamemodel._getwinner()._playername+" Won - Play Again"));
parent._btnplayagain.setVisible(true);
g2._setpositionanimated(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(parent._btnplayagain.getObject())),1200,parent._btnplayagain.getLeft(),(int) (parent._boardview._getboardpanel().getTop()+parent._boardview._getboardpanel().getHeight()+parent._scale*2.0F));
parent._recordgameresult();
g._add_event_server(ba,3,parent._gamemodel._getwinner()._seat,parent._gamemodel._getstatestring());
_lastrequest5star = (int) (BA.ObjectToNumber(g._vars._get_setting("Last_Request_5Star",0)));
continue;

case 1:
// ask for a rating every third game after a human win, unless declined
this.state = 18;
// For example, with a total of 9 after this game and a last request at 6, the difference is 3 and
// a human winner triggers the request; a CPU win never does.
if (g._vars._totalgame-_lastrequest5star>=3 && g._vars._dont5star==0 && !parent._gamemodel._getwinner()._iscpu) { 
this.state = 3;
continue;
}
this.state = 11;
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 9;
if (g._vars._sfxenable) { 
this.state = 6;
}
continue;

case 6:
this.state = 9;
parent._audio.playSound(7);
continue;

case 9:
this.state = 18;
// The game count is stored before the one-second sleep, so the three-game gap restarts even if the
// dialogs are dismissed; the clapping sound replaces the finish message box on this path.
g._vars._set_setting("Last_Request_5Star",g._vars._totalgame);
Common.Sleep(ba,this,1000);
this.state = 19;
return;

case 11:
this.state = 12;
continue;

case 12:
this.state = 17;
if (g._vars._sfxenable) { 
this.state = 14;
}
continue;

case 14:
this.state = 17;
// Only the path without a rating request plays the win sound and shows the finish message.
parent._audio.playSound(6);
continue;

case 17:
this.state = 18;
Common.LogImpl("53407888",parent._gamemodel._getwinner()._playername,0);
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence("Game Finished, "+parent._gamemodel._getwinner()._playername+" Won"),BA.ObjectToCharSequence("Ludo"));
continue;

case 18:
this.state = -1;
continue;

case 19:
this.state = 18;
// _ask5star runs on its own; this sub ends without waiting for it.
parent._ask5star();
continue;

default:
continue;
}
}

}
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Empty; Ask5Star waits for events of this name and reads their result itself.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty; ShouldClosePage waits for this event on B4A before it closes the page.
 */
public void  _ad_interstitialclosed() throws Exception{
}
public String  _refresh_imgprogress() throws Exception{
// Uses the image view's current size, so the bitmap matches the layout from _b4xpage_created.
g2._imageview_setbitmap(ba,_progressimage,_createprogressbitmap(_progressimage.getWidth(),_progressimage.getHeight()));
return "";
}
/**
 * A null state creates a new game from the stored player types; an array restores a saved game.
 * Both use _boardview and _progressimage, which _b4xpage_created sets up. The last argument is 1
 * for a new game and 2 for a restored one.
 */
public String  _startnewgame(int[] _gamestate) throws Exception{
_gamemodel._initialize(ba,this);
if (_gamestate== null) { 
_gamemodel._creategamewithstatus(g._vars._playertypes,1);
 }else {
_gamemodel._restoregame(_gamestate);
 };
_boardview._set_gamemodel(_gamemodel);
_boardview._animationspeed = g._vars._gamespeed;
_boardview._loadtheme(g._vars._themeid);
_btnplayagain.setVisible(false);
_refresh_imgprogress();
if (_gamemodel.getCurrentPlayer()._iscpu) { 
_boardview._dropdice();};
g._add_event_server(ba,2,g._vars._totalgame,BA.ObjectToString((_gamestate == null ? (Object)(1) : (Object)(2))));
return "";
}
/**
 * Adds the counts for rows 1 to 6 and dice values 1 to 6 to the stored totals under keys like
 * "DiceNo53" (row 5, value 3). Each count is zeroed once it is stored, so a later call does not
 * add it twice. The whole settings map is then written to Setting.txt.
 */
public String  _savedicestats() throws Exception{
for (int _x = 1; _x <= 6; _x++) {
for (int _y = 1; _y <= 6; _y++) {
long _diceno = BA.ObjectToLongNumber(g._vars._get_setting("DiceNo"+BA.NumberToString(_x)+BA.NumberToString(_y),0));
_dicecounts[_x][_y] = (int) (_dicecounts[_x][_y]+_diceno);
g._vars._settings.Put("DiceNo"+BA.NumberToString(_x)+BA.NumberToString(_y),_dicecounts[_x][_y]);
_dicecounts[_x][_y] = 0;
 }
 }
File.WriteMap(g._vars._dirinternal,"Setting.txt",g._vars._settings);
return "";
}
public String  _savegamestate() throws Exception{
// A finished game clears "GM"; an unfinished game with at least one move stores its state string;
// with no moves the previous "GM" value stays.
if (_gamemodel._gamefinished()>0) { 
g._vars._set_setting("GM","");
 }else if(_gamemodel._movehistory.getSize()>0 && _gamemodel._gamefinished()==0) { 
g._vars._set_setting("GM",_gamemodel._getstatestring());};
_savedicestats();
return "";
}
public Common.ResumableSubWrapper  _shouldclosepage() throws Exception{
ResumableSub_ShouldClosePage rsub = new ResumableSub_ShouldClosePage(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * After the same 240-second gate as PlayAgain, a ready interstitial is shown, and on B4A the sub
 * waits for it to close. Every path ends in case 14, which closes the page and removes the ad
 * listener before returning true.
 */
public static class ResumableSub_ShouldClosePage extends BA.ResumableSub {
public ResumableSub_ShouldClosePage(gamepage parent) {
this.parent = parent;
}
gamepage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);
return;}
case 0:
this.state = 1;
continue;

case 1:
// an interstitial is shown only after 240 seconds or when forced
this.state = 14;
if (parent._ad._secondssinceinterstitial()<=240L && !g._forceinterstitial) { 
continue;
}
this.state = 3;
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 13;
if (parent._ad._interstitial_status==2) { 
this.state = 6;
continue;
}
this.state = 12;
continue;

case 6:
this.state = 7;
parent._ad._show_interstitial();
g._add_event_server(ba,21,parent._ad._interstitial_sdk_id,"");
continue;

case 7:
this.state = 10;
if (B4XViewWrapper.XUI.getIsB4A()) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.WaitFor("ad_interstitialclosed", ba, this, null);
this.state = 15;
return;

case 10:
this.state = 13;
continue;

case 12:
this.state = 13;
g._add_event_server(ba,22,parent._ad._interstitial_sdk_id,"");
Common.LogImpl("54194312","Try to show Interstitial but isnot exist."+BA.NumberToString(parent._ad._interstitial_status),0);
continue;

case 13:
this.state = 14;
continue;

case 14:
this.state = -1;
b4xpages._closepage(ba,parent);
parent._ad._removeadiverylistener();
Common.ReturnFromResumableSub(this,true);
return;

case 15:
// Resumed after the interstitial closes, and joins the closing path through states 10, 13 and 14.
this.state = 10;
continue;

default:
continue;
}
}
}
}
/**
 * Stored counts default to 0 and rise by one for the winner's seat and for the CPU or human group;
 * e.g. a human at seat 2 with 4 and 10 stored wins and gets 5 and 11. Values go straight into the
 * map, and _savedicestats writes them.
 */
public String  _recordgameresult() throws Exception{
g._vars._totalgame = g._vars._totalgame+1;
g._vars._set_setting("TotalGame",g._vars._totalgame);
byte _winnerseat = _gamemodel._getwinner()._seat;
int _cwin = (int) (BA.ObjectToNumber(g._vars._get_setting("Player"+BA.NumberToString(_winnerseat)+"_Win",0)));
int _cpuwin = (int) (BA.ObjectToNumber(g._vars._get_setting("CPU_Win",0)));
int _hwin = (int) (BA.ObjectToNumber(g._vars._get_setting("Human_Win",0)));
_cwin = _cwin+1;
if (_gamemodel._getwinner()._iscpu) { 
_cpuwin = _cpuwin+1;}
else {
_hwin = _hwin+1;};
g._vars._settings.Put("Player"+BA.NumberToString(_winnerseat)+"_Win",_cwin);
g._vars._settings.Put("CPU_Win",_cpuwin);
g._vars._settings.Put("Human_Win",_hwin);
// _savedicestats also writes the settings file
_savedicestats();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "AFTERDROPDICE"))
	return _afterdropdice();
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GAMECHANGED"))
	return _gamechanged();
return BA.SubDelegator.SubNotFound;
}
}
