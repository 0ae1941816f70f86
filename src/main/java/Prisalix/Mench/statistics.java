/*
 * Shows a statistics dialog drawn on a canvas: a dimmed full-screen panel _mbase holds a smaller
 * panel _mdialog, which has a title, an OK button and a Reset button. _initialize must run first
 * to build the panels and bind the canvas. _launch then fades the base in, paints the win and dice
 * table, and slides the dialog in from the left. All text drawing goes through the shared fields
 * _x, _y, _font, _textcolor and _textalign, which are set before each _drawtext call. Reset asks
 * for confirmation asynchronously, zeroes every counter, saves Setting.txt and repaints the table.
 */
package Prisalix.Mench;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Lookup of sub names to methods, static so it is shared by all instances; only the first
     * instance fills it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, then runs _class_globals, by reflection in shell mode
     * and otherwise through raiseEvent2.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.statistics");

            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Mench.statistics.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public PanelWrapper _mbase = null;
public PanelWrapper _mdialog = null;
public B4XCanvas _cvs = null;
/**
 * Current text position and style, read by _drawtext; callers set them before each draw.
 */
public int _x = 0;
public int _y = 0;
public int _textcolor = 0;
public String _textalign = "";
public B4XViewWrapper.B4XFont _font = null;
public float _scale = 0f;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _g = null;
public Prisalix.Mench.g2 _g2 = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_mbase = new PanelWrapper();
_mdialog = new PanelWrapper();
_cvs = new B4XCanvas();
_x = 0;
_y = 0;
_textcolor = 0;
_textalign = "";
_font = new B4XViewWrapper.B4XFont();
// The screen factor is read once here, so every later scaled coordinate uses this captured value.
_scale = g._vars._screensizefactor;
return "";
}
public String  _draw_table() throws Exception{
int[] _playerwins = null;
int _humws = 0;
int _cpuws = 0;
B4XCanvas.B4XRect _r = null;
B4XCanvas.B4XRect _r2 = null;
double _txtsize = 0;
int _txttop = 0;
int _txtwidth = 0;
int _left = 0;
float _fontsize = 0f;
int _rowheight = 0;
int _column = 0;
double _halfrow = 0;
int _row = 0;
String _txt = "";
int _colx = 0;
int _col = 0;
int _i = 0;
double _firstcol = 0;
CanvasWrapper.BitmapWrapper[] _dice = null;
B4XCanvas.B4XRect _diceicon = null;
int _iconsize = 0;
double _icony = 0;
int _i2 = 0;
// Slot 0 is never used, so the player wins sit at 1..4 and line up with loop index _i and
// _colorname[_i].
_playerwins = new int[5];
_playerwins[1] = (int) (BA.ObjectToNumber(g._vars._get_setting("Player1_Win",(Object)(0))));
_playerwins[2] = (int) (BA.ObjectToNumber(g._vars._get_setting("Player2_Win",(Object)(0))));
_playerwins[3] = (int) (BA.ObjectToNumber(g._vars._get_setting("Player3_Win",(Object)(0))));
_playerwins[4] = (int) (BA.ObjectToNumber(g._vars._get_setting("Player4_Win",(Object)(0))));
_humws = (int) (BA.ObjectToNumber(g._vars._get_setting("Human_Win",(Object)(0))));
_cpuws = (int) (BA.ObjectToNumber(g._vars._get_setting("CPU_Win",(Object)(0))));
_r = new B4XCanvas.B4XRect();
// The dark fill ends at height-17*scale, which is where the buttons' top edge sits. Each redraw
// repaints this area, so the old numbers are covered.
_r.Initialize(15f*_scale,27f*_scale,_mdialog.getWidth()-2f*_scale,_mdialog.getHeight()-17f*_scale);
_cvs.DrawRect(_r,Common.Colors.RGB((int) (23),(int) (45),(int) (83)),Common.True,(float) (0));
_r2 = new B4XCanvas.B4XRect();
// Accent band from 18 to 26 scaled units, just below the title label (3 to 13).
_r2.Initialize(2f*_scale,18f*_scale,_mdialog.getWidth()-2f*_scale,26f*_scale);
_cvs.DrawRect(_r2,g._vars._accentcolor,Common.True,(float) (0));
_x = (int) (3f*_scale);
_y = (int) (23f*_scale);
_txtsize = g._vars._textsizefactor;
_textalign = "CENTER";
_txttop = (int) (18f*_scale);
_txtwidth = (int) (85f*_scale);
// Centres the 85-unit table; with a dialog width of 90*scale, left is 2.5*scale.
_left = (int) ((_mdialog.getWidth()-_txtwidth)/(double)2);
_fontsize = (float) (_txtsize*2.5);
_rowheight = (int) (_scale*8.5d);
// Seven columns: index 0 holds labels and dice icons, and 1 to 6 hold players 1 to 4, human and
// CPU. With scale 10, txtwidth is 850 and column is 121.
_column = (int) (_txtwidth/(double)7);
_halfrow = _rowheight/(double)2;
// Vertical offset for text rows. With scale 10, rowheight is 85, halfrow is 42.5 and row is
// (int)(13.89+42.5) = 56.
_row = (int) (_scale*100f/(double)72+_halfrow);
// one column per player plus human and CPU totals
{
final int step59 = 1;
final int limit59 = (int) (6);
_i = (int) (1) ;
for (;_i <= limit59 ;_i = _i + step59 ) {
_txt = "";
_textcolor = (int) (0);
if (_i<=4) { 
_txt = g._vars._colorname[_i];};
if (_i==5) { 
_txt = g._vars._lbl[(int) (25)];};
if (_i==6) { 
_txt = g._vars._lbl[(int) (26)];};
if (_i<=4) { 
_textcolor = g._vars._colorslist[_i];}
else {
_textcolor = Common.Colors.White;};
// Player 3 always gets light blue text, replacing colorslist[3].
if (_i==3) { 
_textcolor = Common.Colors.RGB((int) (100),(int) (100),(int) (255));};
_font = g._xui.CreateDefaultBoldFont((float) (_fontsize*0.9));
// Column centre, used with CENTER alignment; for _i=1 with the numbers above, 2+60.5+121 = 183.
_colx = (int) (_left+_column/(double)2+_column*_i);
_x = _colx;
// Header text sits at txttop+row, the total one rowheight lower, and the dice counts (col+1)
// rowheights lower for faces 1 to 6.
_y = _txttop+_row;
_drawtext(_txt,(int) (0),(int) (0));
if (_i<=4) { 
_txt = BA.NumberToString(_playerwins[_i]);};
if (_i==5) { 
_txt = BA.NumberToString(_humws);};
if (_i==6) { 
_txt = BA.NumberToString(_cpuws);};
_font = g._xui.CreateDefaultFont(_fontsize);
_x = _colx;
_y = _txttop+_rowheight+_row;
_drawtext(_txt,(int) (0),(int) (0));
{
final int step74 = 1;
final int limit74 = (int) (6);
_col = (int) (1) ;
for (;_col <= limit74 ;_col = _col + step74 ) {
_x = _colx;
_y = _txttop+(_col+1)*_rowheight+_row;
// Key built from column and face, e.g. player 2, face 5 gives "DiceNo25". The human and CPU
// columns read DiceNo5x and DiceNo6x, and a missing key shows 0.
_drawtext(BA.ObjectToString(g._vars._get_setting("DiceNo"+BA.NumberToString(_i)+BA.NumberToString(_col),(Object)(0))),(int) (0),(int) (0));
 }
};
 }
};
_font = g._xui.CreateDefaultFont(_fontsize);
_firstcol = _left+_column/(double)2;
_x = (int) (_firstcol);
_y = _txttop+_rowheight+_row;
// The label goes in column 0 on the totals row.
_drawtext(g._vars._lbl[(int) (37)],(int) (0),(int) (0));
_diceicon = new B4XCanvas.B4XRect();
// Seven faces are loaded, but the loop below uses indices 1 to 6, so the icon index equals the
// face value of its row.
_dice = g._loadbitmaps(ba,"dice.webp",new String[]{"dice_0","dice_1","dice_2","dice_3","dice_4","dice_5","dice_6"});
_iconsize = (int) (_halfrow);
// dice faces in the first column, one per row
{
final int step81 = 1;
final int limit81 = (int) (6);
_i2 = (int) (1) ;
for (;_i2 <= limit81 ;_i2 = _i2 + step81 ) {
// The icon centre is txttop+(i2+1.5)*rowheight. Since row is about halfrow+1.39*scale, the icon
// sits just above the baseline of its count text. Each icon is a square with side 2*halfrow.
_icony = _txttop+(_i2+1.5)*_rowheight;
_diceicon.Initialize((float) (_firstcol-_iconsize),(float) (_icony-_iconsize),(float) (_firstcol+_iconsize),(float) (_icony+_iconsize));
_cvs.DrawBitmap(_dice[_i2].getObject(),_diceicon);
 }
};
// Without Invalidate the new drawing would not be shown.
_cvs.Invalidate();
return "";
}
public PanelWrapper  _getbase() throws Exception{
return _mbase;
}
public String  _drawtext(String _txt,int _offsetx,int _offsety) throws Exception{
// Alignment comes from the string in _textalign. After drawing, the position advances by the
// offsets; every call here passes 0.
_cvs.DrawText(ba,_txt,_x,_y,_font,_textcolor,BA.getEnumFromString(Paint.Align.class,_textalign));
_x = (int) (_x+_offsetx);
_y = (int) (_y+_offsety);
return "";
}
public String  _hidedialog() throws Exception{
// Slides the dialog off-screen to x=-100*scale over 300 ms while the base fades out over 500 ms.
g2._setpositionanimated(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_mdialog.getObject()))),(int) (300),(int) (-100f*_scale),_mdialog.getTop());
g2._setvisibleanimated(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mbase.getObject())),(int) (500),Common.False);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
LabelWrapper _lbltitle = null;
ButtonWrapper _btnok = null;
ButtonWrapper _btnreset = null;
_mbase.Initialize(ba,"mBase");
// Alpha 160 gives a translucent dim; the elevation of 24 dip raises it above sibling views, and it
// stays hidden until _launch.
_mbase.setColor(Common.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (10)));
_mbase.setElevation((float) (Common.DipToCurrent((int) (24))));
_mbase.setVisible(Common.False);
_mdialog.Initialize(ba,"");
// The dialog is 90x104 scaled units at x=5*scale and sits at a third of the leftover height. With
// screenheight 1920 and scale 10, the top is (1920-1040)/3 = 293.
_mbase.AddView((View)(_mdialog.getObject()),(int) (5f*_scale),(int) ((g._vars._screenheight-104f*_scale)/(double)3),(int) (90f*_scale),(int) (104f*_scale));
g2._setbackgroundstyle(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_mdialog.getObject()))),Common.Colors.RGB((int) (23),(int) (45),(int) (83)),Common.Colors.Gray,_scale,4f*_scale);
_cvs.Initialize((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mdialog.getObject())));
_lbltitle = new LabelWrapper();
_lbltitle.Initialize(ba,"");
_lbltitle.setText(BA.ObjectToCharSequence(g._vars._lbl[(int) (24)]));
g2._label_setfont(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbltitle.getObject())),Common.True,g._vars._accentcolor,(float) (4));
g2._label_setalignment(ba,_lbltitle,(int) (1));
_mdialog.AddView((View)(_lbltitle.getObject()),(int) (0),(int) (3f*_scale),_mdialog.getWidth(),(int) (10f*_scale));
_btnok = new ButtonWrapper();
// The event names make the clicks reach _btnok_click and _btnreset_click.
_button_init(_btnok,"btnOK");
_btnok.setText(BA.ObjectToCharSequence("OK"));
g2._button_setfont(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _btnok.getObject())),Common.True,Common.Colors.White,2.8f);
g2._button_setbgimage(ba,_btnok,g._load_bitmap(ba,"dialog_button.webp",(int) (168),(int) (72)));
_mdialog.AddView((View)(_btnok.getObject()),(int) (6f*_scale),(int) (_mdialog.getHeight()-17f*_scale),(int) (36f*_scale),(int) (15f*_scale));
_btnreset = new ButtonWrapper();
_button_init(_btnreset,"btnReset");
_btnreset.setText(BA.ObjectToCharSequence(g._vars._lbl[(int) (38)]));
g2._button_setfont(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _btnreset.getObject())),Common.True,Common.Colors.White,2.8f);
g2._button_setbgimage(ba,_btnreset,g._load_bitmap(ba,"dialog_button.webp",(int) (168),(int) (72)));
// Reset reuses OK's top, so both buttons stay on one line.
_mdialog.AddView((View)(_btnreset.getObject()),(int) (48f*_scale),_btnok.getTop(),(int) (36f*_scale),(int) (15f*_scale));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and always returns SubNotFound, so this method handles no sub itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _launch() throws Exception{
_cvs.Initialize((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mdialog.getObject())));
_mdialog.setLeft((int) (-100f*_scale));
g2._setvisibleanimated(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mbase.getObject())),(int) (200),Common.True);
_draw_table();
g2._setpositionanimated(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_mdialog.getObject()))),(int) (300),(int) (5f*_scale),_mdialog.getTop());
return "";
}
/**
 * Empty target named in WaitFor; the answer reaches the resumable sub through its result array.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public String  _btnok_click() throws Exception{
_hidedialog();
return "";
}
public void  _btnreset_click() throws Exception{
// A state machine that starts in state 0; each resume continues from the saved state.
ResumableSub_btnReset_Click rsub = new ResumableSub_btnReset_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnReset_Click extends BA.ResumableSub {
public ResumableSub_btnReset_Click(Prisalix.Mench.statistics parent) {
this.parent = parent;
}
Prisalix.Mench.statistics parent;
int _ret = 0;
int _ii = 0;
int _jj = 0;
int step10;
int limit10;
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{


        while (true) {
            switch (state) {
                case -1:
return;

default:
 break;
case 0:
//C
this.state = 1;
// ask for confirmation before clearing the records
g._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(g._vars._lbl[(int) (39)]),BA.ObjectToCharSequence("Reset records"),g._vars._lbl[(int) (7)],g._vars._lbl[(int) (8)],"",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
// State 15 is saved before returning, so the msgbox_result event resumes here with the button code
// in result[0].
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;
case 15:
//C
this.state = 1;
_ret = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
// -1 is DialogResponse_Positive
if (_ret!=-1) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
return;

case 6:
//C
this.state = 7;
// These are written straight into the settings map, then saved together at state 14.
g._vars._settings.Put((Object)("Player1_Win"),(Object)(0));
g._vars._settings.Put((Object)("Player2_Win"),(Object)(0));
g._vars._settings.Put((Object)("Player3_Win"),(Object)(0));
g._vars._settings.Put((Object)("Player4_Win"),(Object)(0));
g._vars._settings.Put((Object)("Human_Win"),(Object)(0));
g._vars._settings.Put((Object)("CPU_Win"),(Object)(0));
if (true) break;

case 7:
//for
this.state = 14;
// Nested loop as states: 16 tests ii, 10 starts jj, 18 tests jj, 12 writes, 19 steps jj, 13 and 17
// step ii, and 14 finishes. This clears the 36 keys DiceNo11 to DiceNo66.
step10 = 1;
limit10 = (int) (6);
_ii = (int) (1) ;
this.state = 16;
if (true) break;

case 16:
//C
this.state = 14;
if ((step10 > 0 && _ii <= limit10) || (step10 < 0 && _ii >= limit10)) this.state = 9;
if (true) break;

case 17:
//C
this.state = 16;
_ii = _ii + step10 ;
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//for
this.state = 13;
step11 = 1;
limit11 = (int) (6);
_jj = (int) (1) ;
this.state = 18;
if (true) break;

case 18:
//C
this.state = 13;
if ((step11 > 0 && _jj <= limit11) || (step11 < 0 && _jj >= limit11)) this.state = 12;
if (true) break;

case 19:
//C
this.state = 18;
_jj = _jj + step11 ;
if (true) break;

case 12:
//C
this.state = 19;
g._vars._settings.Put((Object)("DiceNo"+BA.NumberToString(_ii)+BA.NumberToString(_jj)),(Object)(0));
if (true) break;

case 13:
//C
this.state = 17;
;
if (true) break;

case 14:
//C
this.state = -1;
;
// Saves the whole map, then repaints so the zeros appear at once.
Common.File.WriteMap(g._vars._dirinternal,"Setting.txt",g._vars._settings);
parent._draw_table();
if (true) break;
}
}
}
}
public String  _button_init(anywheresoftware.b4a.objects.ButtonWrapper _b,String _eventname) throws Exception{
// The event name links the button's clicks to the matching _<name>_click sub.
_b.Initialize(ba,_eventname);
return "";
}
}
