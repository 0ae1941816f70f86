/*
 * Builds the new-game setup screen: a white frame with top and bottom images, four player_segment
 * rows, Start, Back and Statistics buttons, and a statistics overlay. _b4xpage_created lays
 * everything out in units of scale pixels, with the frame 100 units wide. On B4A it then calls
 * _b4xpage_resize, which initializes the ads and shows a banner. Start runs _check_valid_segment,
 * which copies each segment's selection into g._vars._playertypes and the stored settings. If that
 * succeeds, Start shows GamePage, starts a new game there and closes this page.
 */
package Prisalix.Mench;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class newgamemenupage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;

/**
 * Replaced by the page root in _b4xpage_created; the ad banner is attached to it on resize.
 */
public B4XViewWrapper rootView = null;
/**
 * One segment per seat; index i is player i+1.
 */
public player_segment[] playerSegments = null;
public statistics statisticsPage = null;

public float scale =  0; 

public ads adsManager = null;
public main mainModule = null; 
public starter starterModule = null; 
public g gameGlobals = null; 
public g2 viewHelpers = null; 
public b4xpages pagesManager = null; 
public b4xcollections collectionsHelper = null; 
public httputils2service httpService = null; 
	
	private void innerInitialize(BA _ref) throws Exception {
		if (ba == null) {
			ba = new BA(_ref, this, htSubs, "Prisalix.Mench.newgamemenupage");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", newgamemenupage.class).invoke(this, new Object[] {null});
        }
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}
	 public java.lang.String  _class_globals() throws Exception{
rootView = new B4XViewWrapper();
playerSegments = new Prisalix.Mench.player_segment[(int) (4)];
{
int segmentCount = playerSegments.length;
for (int index = 0;index < segmentCount;index++) {
playerSegments[index] = new Prisalix.Mench.player_segment();
}
}
;
statisticsPage = new Prisalix.Mench.statistics();
// scale is read once here, so later changes to _screensizefactor do not affect this layout.
scale = g._vars._screensizefactor;
adsManager = new Prisalix.Mench.ads();
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
PanelWrapper _mainpanel = null;
ImageViewWrapper _top = null;
ImageViewWrapper _bottom = null;
int _i = 0;
ButtonWrapper _btnstart = null;
ButtonWrapper _btnback = null;
ButtonWrapper _btnstatistics = null;
rootView = _root1;
_mainpanel = new PanelWrapper();
_mainpanel.Initialize(ba,"");
_mainpanel.setColor(Colors.White);
// The frame is 100 scale units wide and centered at x = (_screenwidth - 100*scale)/2. Its height is
// _screenheight.
rootView.AddView((View)(_mainpanel.getObject()),(int) ((g._vars._screenwidth-100*scale)/(double)2),(int) (0),(int) (100*scale),(int) (g._vars._screenheight));
_top = new ImageViewWrapper();
_top.Initialize(ba,"");
// The top image covers the first 25 units of the frame.
_mainpanel.AddView((View)(_top.getObject()),(int) (0),(int) (0),(int) (100*scale),(int) (25*scale));
g2._imageview_setbitmap2(ba,_top,"img_frm_top.webp");
_bottom = new ImageViewWrapper();
_bottom.Initialize(ba,"");
// Placed at _screenheight - 16.4 units, so the 16.4-unit image ends exactly at the frame's bottom
// edge.
_mainpanel.AddView((View)(_bottom.getObject()),(int) (0),(int) (g._vars._screenheight-16.4d*scale),(int) (100*scale),(int) (16.4d*scale));
g2._imageview_setbitmap2(ba,_bottom,"img_frm_bot.webp");
{
final double step14 = 1;
final double limit14 = 3;
for (_i = (int) (0) ; (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i += step14) {
// Each row gets seat i+1 and an 80×9-unit size, and is preset from _playertypes so the saved
// choice shows.
playerSegments[_i]._initialize(ba,(int) (_i+1),(int) (80*scale),(int) (9*scale));
playerSegments[_i]._setselected(g._vars._playertypes[_i]);
// Rows start at 33 units and step by 11, giving y = 33, 44, 55 and 66. Each 9-unit row leaves a
// 2-unit gap, and the last ends at 75, above the buttons at 84.
_mainpanel.AddView((View)(playerSegments[_i]._getpanel().getObject()),(int) (10*scale),(int) ((_i*11+33)*scale),(int) (80*scale),(int) (9*scale));
 }
};
_btnstart = new ButtonWrapper();
_button_init(_btnstart,"btnStart");
_btnstart.setText(BA.ObjectToCharSequence(g._vars._lbl[(int) (4)]));
g2._button_setbgimage(ba,_btnstart,Common.LoadBitmap(File.getDirAssets(),"img_button.png"));
g2._button_setfont(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _btnstart.getObject())),Common.True,Colors.White,2.8F);
// Start is 50 units wide and centered, spanning x 25–75 and y 84–98.
_mainpanel.AddView((View)(_btnstart.getObject()),(int) (25*scale),(int) (84*scale),(int) (50*scale),(int) (14*scale));
_btnback = new ButtonWrapper();
_button_init(_btnback,"btnBack");
g2._button_setbgimage(ba,_btnback,Common.LoadBitmap(File.getDirAssets(),"img_btn_back.webp"));
// Back sits at the left (x 10–22) and Statistics mirrors it at the right (x 78–90), both 12 units
// square.
_mainpanel.AddView((View)(_btnback.getObject()),(int) (10*scale),(int) (85*scale),(int) (12*scale),(int) (12*scale));
_btnstatistics = new ButtonWrapper();
_button_init(_btnstatistics,"btnStatistics");
g2._button_setbgimage(ba,_btnstatistics,Common.LoadBitmap(File.getDirAssets(),"img_btn_statistics2.webp"));
_mainpanel.AddView((View)(_btnstatistics.getObject()),(int) (78*scale),(int) (85*scale),(int) (12*scale),(int) (12*scale));
statisticsPage._initialize(ba);
// Added last, so the statistics view covers the whole frame above every other view; btnStatistics
// launches it.
_mainpanel.AddView((View)(statisticsPage._getbase().getObject()),(int) (0),(int) (0),(int) (100*scale),(int) (g._vars._screenheight));
// Only on B4A is resize called here, so the banner is set up as soon as the page is built.
if (B4XViewWrapper.XUI.getIsB4A()) { 
_b4xpage_resize((int) (0),(int) (0));};
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
// Ads are set up again on each resize call, with this page as the target and "Ad" as the event
// prefix.
adsManager._initialize(ba,this,"Ad");
adsManager._show_banner(rootView);
return "";
}
public String  _btnback_click() throws Exception{
b4xpages._closepage(ba,this);
return "";
}
/**
 * Does nothing when validation fails. Otherwise it shows GamePage before starting the game,
 * passing null for the int array, and closes this page last.
 */
public String  _btnstart_click() throws Exception{
gamepage _gp = null;
if (Common.Not(_check_valid_segment())) { 
return "";};
_gp = (gamepage)(b4xpages._getpage(ba,"GamePage"));
b4xpages._showpage(ba,"GamePage");
_gp._startnewgame((int[])(Common.Null));
b4xpages._closepage(ba,this);
return "";
}
public String  _btnstatistics_click() throws Exception{
statisticsPage._launch();
return "";
}
/**
 * The name is the event prefix, so a click on "btnStart" reaches _btnstart_click.
 */
public String  _button_init(ButtonWrapper _btn,String _name) throws Exception{
_btn.Initialize(ba,_name);
return "";
}
/**
 * Scans all four rows for a selection equal to 1 without stopping early; if none is found it shows
 * message _lbl[30] titled "Ludo" and returns false.
 */
public boolean  _check_valid_segment() throws Exception{
int _i = 0;
boolean _hashuman = false;
_i = 0;
_hashuman = Common.False;
{
final double step3 = 1;
final double limit3 = 3;
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i += step3) {
if (playerSegments[_i]._getselected()==1) { 
_hashuman = Common.True;
 };
 }
};
// at least one player has to be selected
if (_hashuman==Common.False) { 
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(g._vars._lbl[(int) (30)]),BA.ObjectToCharSequence("Ludo"));
return Common.False;
 };
{
// Reached only after validation, so a rejected choice leaves _playertypes and the stored settings
// unchanged. The keys run from Player1 to Player4.
final double step13 = 1;
final double limit13 = 3;
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i += step13) {
g._vars._playertypes[_i] = playerSegments[_i]._getselected();
g._vars._set_setting("Player"+BA.NumberToString((_i+1)),g._vars._playertypes[_i]);
 }
};
return Common.True;
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Returns this page so the caller can register it.
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is routed here; other names fall through to SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
