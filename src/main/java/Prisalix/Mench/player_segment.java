/*
 * Builds one row of a player-setup screen: a square image drawn with a colored edge line, followed
 * by three buttons offering Human, a computer player, or None. _initialize lays out the panel and
 * tags each button with a choice value that differs from its index. Clicks on any button go to
 * _btnmain_click, which reads the tag and passes it to _setselected. _setselected stores the
 * choice and swaps background images to highlight the matching button. Callers read the panel and
 * the choice back through the getters.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class player_segment extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA once and fills the static sub table on first use, then resets all fields
     * through class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.player_segment");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", player_segment.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
/**
 * Holds a choice value (1 Human, 2 computer, 0 None), not a button index.
 */
public int _selected = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
public anywheresoftware.b4a.objects.ButtonWrapper[] _buttons = null;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _g = null;
public Prisalix.Mench.g2 _g2 = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
/**
 * Draws on a square canvas sized by the base view's width: a black outline, with stroke one tenth
 * of the size, and then one thick line in the player's color along one edge.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createbitmap(int _position,anywheresoftware.b4a.objects.B4XViewWrapper _base) throws Exception{
int _size = 0;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
float _x1 = 0f;
float _y1 = 0f;
float _x2 = 0f;
float _y2 = 0f;
_size = (int) (_base.getWidth());
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_c.Initialize(_base);
_r.Initialize((float) (0),(float) (0),(float) (_size),(float) (_size));
// The False argument leaves the rectangle unfilled, so only its outline is drawn.
_c.DrawRect(_r,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False,(float) (_size/(double)10));
// line end points as fractions of the bitmap size
_x1 = 0f;
_y1 = 0f;
_x2 = 0f;
_y2 = 0f;
// Positions 1–4 pick the bottom, left, top or right edge. Any other value draws a zero-length line
// at the origin, but _position still indexes _colorslist, so it must be within that array.
if (_position==1) { 
_x1 = (float) (0.18);
_y1 = (float) (0.82);
_x2 = (float) (0.82);
_y2 = (float) (0.82);
 }else if(_position==2) { 
_x1 = (float) (0.18);
_y1 = (float) (0.18);
_x2 = (float) (0.18);
_y2 = (float) (0.82);
 }else if(_position==3) { 
_x1 = (float) (0.18);
_y1 = (float) (0.18);
_x2 = (float) (0.82);
_y2 = (float) (0.18);
 }else if(_position==4) { 
_x1 = (float) (0.82);
_y1 = (float) (0.18);
_x2 = (float) (0.82);
_y2 = (float) (0.82);
 }else {
_x1 = (float) (0);
_y1 = (float) (0);
_x2 = (float) (0);
_y2 = (float) (0);
 };
// With size 100 and position 1, the line runs from (18,82) to (82,82) with width 18, in the color
// at index 1 of the color list.
_c.DrawLine(_x1*_size,_y1*_size,_x2*_size,_y2*_size,g._vars._colorslist[_position],_size*0.18f);
return (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(_c.CreateBitmap());
}
public String  _btnmain_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// The Sender of the click is the button that raised it, since all three buttons share the btnMain
// event name.
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// the button's tag holds the choice it stands for
_setselected((int) (BA.ObjectToNumber(_b.getTag())));
return "";
}
public String  _button_init(anywheresoftware.b4a.objects.ButtonWrapper _b,String _name) throws Exception{
_b.Initialize(ba,_name);
return "";
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_selected = (int) (0);
_imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (3)];
{
int d0 = _buttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
public int  _getselected() throws Exception{
return _selected;
}
/**
 * Returns this so the call can be chained after construction.
 */
public Prisalix.Mench.player_segment  _initialize(anywheresoftware.b4a.BA _ba,int _color,int _width,int _height) throws Exception{
innerInitialize(_ba);
int _i = 0;
_panel.Initialize(ba,"");
_imageview.Initialize(ba,"");
// The image is a height-by-height square at the left edge.
_panel.AddView((android.view.View)(_imageview.getObject()),(int) (0),(int) (0),_height,_height);
// The player color doubles as the edge selector for _createbitmap, and the image view itself
// serves as the canvas base.
_g2._imageview_setbitmap(ba,_imageview,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_createbitmap(_color,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _imageview.getObject()))).getObject()))));
{
final int step4 = 1;
final int limit4 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// The btnMain event name routes each button's click to _btnmain_click.
_button_init(_buttons[_i],"btnMain");
_buttons[_i].setText(BA.ObjectToCharSequence(_getlabel(_i)));
// Buttons start at 16% of the width and are each 28% wide; for a width of 1000 they sit at 160,
// 440 and 720, and the last one ends at 1000.
_panel.AddView((android.view.View)(_buttons[_i].getObject()),(int) ((_i*0.28+0.16)*_width),(int) (0),(int) (_width*0.28),_height);
_g2._button_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_buttons[_i].getObject()))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.Colors.White,(float) (2.2));
_buttons[_i].setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
 }
};
// Tags map button 0 (Human) to 1, button 1 (computer) to 2 and button 2 (None) to 0; _setselected
// relies on this mapping.
_buttons[(int) (0)].setTag((Object)(1));
_buttons[(int) (1)].setTag((Object)(2));
_buttons[(int) (2)].setTag((Object)(0));
return this;
}
public String  _setselected(int _position) throws Exception{
_selected = _position;
// reset all buttons, then highlight the one for the selected choice
_g2._button_setbgimage(ba,_buttons[(int) (0)],anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_p10.webp"));
_g2._button_setbgimage(ba,_buttons[(int) (1)],anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_p20.webp"));
_g2._button_setbgimage(ba,_buttons[(int) (2)],anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_p30.webp"));
// Choice 0 highlights button 2, choice 1 button 0 and choice 2 button 1, following the tags set in
// _initialize.
switch (BA.switchObjectToInt(_position,(int) (0),(int) (1),(int) (2))) {
case 0: {
_g2._button_setbgimage(ba,_buttons[(int) (2)],anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_p31.webp"));
 break; }
case 1: {
_g2._button_setbgimage(ba,_buttons[(int) (0)],anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_p11.webp"));
 break; }
case 2: {
_g2._button_setbgimage(ba,_buttons[(int) (1)],anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_p21.webp"));
 break; }
}
;
return "";
}
public String  _getlabel(int _toggle) throws Exception{
// The RTL flag picks between the English labels and the alternative set; the toggle is the button
// index.
if (g._vars._isrtl==0) { 
if (_toggle==0) { 
return "Human";};
if (_toggle==1) { 
// The computer option reads CPU on iOS builds and Android elsewhere.
return BA.ObjectToString((anywheresoftware.b4a.objects.B4XViewWrapper.XUI.getIsB4i()?"CPU":"Android"));};
if (_toggle==2) { 
return "None";};
 }else {
if (_toggle==0) { 
return "انسان";};
if (_toggle==1) { 
return "کامپیوتر";};
if (_toggle==2) { 
return "هیچی";};
 };
// Any toggle other than 0 to 2 yields an empty label.
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
