/*
 * Builds and runs a settings dialog for game speed and for whether home is safe, placing every
 * view inside a dimmed base panel that callers obtain from _getbasepanel. Choices made in the
 * dialog live only in _selected_gamespeed and _selected_homeissafe until _btnok_click copies them
 * into g._vars and passes each to g._vars._set_setting. _initialize must run once before
 * _showdialog or _hidedialog, because it creates the BA context, resets the fields through
 * class_globals and adds all child views. Each _showdialog call reloads the pending values from
 * g._vars through _updatecontrols, so a choice that was never confirmed with OK does not survive
 * the next opening.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class setting extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance fills it by reflection, and
     * later instances hand the same table to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only when ba is still null, then always reruns class_globals, which
     * replaces every view wrapper and pending value with a fresh default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.setting");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called through reflection; otherwise it is raised as an
        // event by name. Either path must finish before _initialize touches _basepanel or
        // _homebuttons.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", Prisalix.Mench.setting.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
/**
 * Pending game speed taken from the seek bar. It stays local until OK is pressed.
 */
public int _selected_gamespeed = 0;
public boolean _selected_homeissafe = false;
public anywheresoftware.b4a.objects.LabelWrapper _gamespeedlabel = null;
/**
 * Exactly two buttons: index 0 turns safe home on and index 1 turns it off. Each button's tag
 * holds the same index.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] _homebuttons = null;
/**
 * Copied once in class_globals, so every size and offset in this class uses the factor that was
 * current at initialization.
 */
public float _scale = 0f;
public anywheresoftware.b4a.objects.SeekBarWrapper _gamespeedseekbar = null;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _appglobals = null;
public Prisalix.Mench.g2 _viewhelpers = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
public String  _btnok_click() throws Exception{
// The g._vars fields are assigned before they are persisted, so the saved values are read back
// from those fields rather than from the pending ones.
g._vars._gamespeed = _selected_gamespeed;
g._vars._homeissafe = _selected_homeissafe;
// HomeIsSafe is stored as 0/1
g._vars._set_setting("GameSpeed",g._vars._gamespeed);
g._vars._set_setting("HomeIsSafe",g._vars._homeissafe ? 1 : 0);
_hidedialog();
return "";
}
public String  _btnsafehome_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
int _index = 0;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// Both home buttons raise the same btnSafeHome event, so Sender is the only way to tell which one
// was tapped.
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// the tag holds the button index: 0 = safe home on, 1 = off
_index = (int)(BA.ObjectToNumber(_b.getTag()));
// Example: a tap on the second button gives tag 1, so _selected_homeissafe becomes false, button 1
// is styled active and button 1-1 = 0 is styled inactive.
_selected_homeissafe = _index==0;
_styleactivebutton(_homebuttons[_index]);
_styleinactivebutton(_homebuttons[(int) (1-_index)]);
return "";
}
public String  _button_init(anywheresoftware.b4a.objects.ButtonWrapper _b,String _eventname) throws Exception{
// The event name ties clicks to the handler of the same name plus _click, for example btnOK to
// _btnok_click.
_b.Initialize(ba,_eventname);
return "";
}
public String  _class_globals() throws Exception{
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_selected_gamespeed = (int) (0);
_selected_homeissafe = anywheresoftware.b4a.keywords.Common.False;
_gamespeedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
// The length is fixed at 2 because the click handler picks the other button with 1-_index.
_homebuttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (2)];
{
int length = _homebuttons.length;
for (int i = 0;i < length;i++) {
_homebuttons[i] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
_scale = g._vars._screensizefactor;
_gamespeedseekbar = new anywheresoftware.b4a.objects.SeekBarWrapper();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
// _initialize never adds this panel to a parent, so the caller must place it in its own layout
// before the dialog can appear.
return _basepanel;
}
public String  _hidedialog() throws Exception{
// slide the dialog out to the left and fade the base panel
g2._setpositionanimated(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dialogpanel.getObject()))),(int) (300),(int) (_scale*-100),_dialogpanel.getTop());
// At 500 ms the base panel takes longer than the 300 ms dialog move.
g2._setvisibleanimated(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_basepanel.getObject()))),(int) (500),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must come first, because it sets ba and recreates the wrappers that the following Initialize
// calls act on.
innerInitialize(_ba);
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lblspeedtitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lblhometitle = null;
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
_basepanel.Initialize(ba,"mBase");
// Alpha 160 out of 255 leaves the screen behind partly visible under the dark backdrop.
_basepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (10)));
_basepanel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))));
// The panel stays hidden until _showdialog makes it visible.
_basepanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_dialogpanel.Initialize(ba,"");
// The dialog is 80*scale wide and 90*scale high, with its left edge at 10*scale. Its top is a
// third of the leftover height: with screen height 1000 and scale 5 that is (1000-450)/3 = 183
// after truncation.
_basepanel.AddView((android.view.View)(_dialogpanel.getObject()),(int) (10*_scale),(int) ((g._vars._screenheight-90*_scale)/(double)3),(int) (80*_scale),(int) (90*_scale));
g2._setbackgroundstyle(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dialogpanel.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (23),(int) (45),(int) (83)),anywheresoftware.b4a.keywords.Common.Colors.Gray,_scale,(float) (_scale*4));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(ba,"");
_lbltitle.setText(BA.ObjectToCharSequence(g._vars._lbl[33]));
g2._label_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbltitle.getObject()))),anywheresoftware.b4a.keywords.Common.True,g._vars._accentcolor,4f);
g2._label_setalignment(ba,_lbltitle,1);
// The title spans the full dialog width, which is read back from the panel just added.
_dialogpanel.AddView((android.view.View)(_lbltitle.getObject()),(int) (0),(int) (3*_scale),_dialogpanel.getWidth(),(int) (10*_scale));
_lblspeedtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblspeedtitle.Initialize(ba,"");
_lblspeedtitle.setText(BA.ObjectToCharSequence(g._vars._lbl[34]));
g2._label_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lblspeedtitle.getObject()))),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.Colors.White,2.4f);
// A 5*scale left offset and a width of the dialog width minus 10*scale leave equal margins on both
// sides.
_dialogpanel.AddView((android.view.View)(_lblspeedtitle.getObject()),(int) (5*_scale),(int) (19*_scale),(int) (_dialogpanel.getWidth()-10*_scale),(int) (10*_scale));
_gamespeedlabel.Initialize(ba,"");
g2._label_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_gamespeedlabel.getObject()))),anywheresoftware.b4a.keywords.Common.True,g._vars._accentcolor,3f);
g2._label_setalignment(ba,_gamespeedlabel,1);
_dialogpanel.AddView((android.view.View)(_gamespeedlabel.getObject()),(int) (5*_scale),(int) (25*_scale),(int) (_dialogpanel.getWidth()-10*_scale),(int) (10*_scale));
_gamespeedseekbar.Initialize(ba,"skbGameSpeed");
// The seek bar is later limited to 0..10. A 0 from the bar becomes 1 in
// _skbgamespeed_valuechanged.
_gamespeedseekbar.setValue(g._vars._gamespeed);
_dialogpanel.AddView((android.view.View)(_gamespeedseekbar.getObject()),(int) (15*_scale),(int) (35*_scale),(int) (50*_scale),(int) (8*_scale));
_gamespeedseekbar.setMax((int) (10));
_lblhometitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblhometitle.Initialize(ba,"");
_lblhometitle.setText(BA.ObjectToCharSequence(g._vars._lbl[35]));
g2._label_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lblhometitle.getObject()))),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.Colors.White,2.4f);
_dialogpanel.AddView((android.view.View)(_lblhometitle.getObject()),(int) (5*_scale),(int) (47*_scale),(int) (_dialogpanel.getWidth()-10*_scale),(int) (10*_scale));
// Button i sits at left (8+33*i)*scale and is 31*scale wide, so i=0 covers 8..39 and i=1 covers
// 41..72, inside the 80*scale dialog.
for (_i = 0;_i <= 1;_i++) {
_button_init(_homebuttons[_i],"btnSafeHome");
_dialogpanel.AddView((android.view.View)(_homebuttons[_i].getObject()),(int) ((8+33*_i)*_scale),(int) (57*_scale),(int) (31*_scale),(int) (8*_scale));
_homebuttons[_i].setTag((Object)(_i));
 }
_homebuttons[(int) (0)].setText(BA.ObjectToCharSequence(g._vars._lbl[7]));
_homebuttons[(int) (1)].setText(BA.ObjectToCharSequence(g._vars._lbl[8]));
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
_button_init(_btnok,"btnOK");
_btnok.setText(BA.ObjectToCharSequence("OK"));
g2._button_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_btnok.getObject()))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.Colors.White,2.8f);
g2._button_setbgimage(ba,_btnok,g._load_bitmap(ba,"dialog_button.webp",(int) (168),(int) (72)));
// With height 90*scale the OK button's top is 71*scale and its height is 16*scale, leaving a
// 3*scale margin at the bottom.
_dialogpanel.AddView((android.view.View)(_btnok.getObject()),(int) (20*_scale),(int) (_dialogpanel.getHeight()-19*_scale),(int) (39*_scale),(int) (16*_scale));
// Gives the new controls the stored values before the first showing.
_updatecontrols();
return "";
}
public String  _mbase_click() throws Exception{
return "";
}
public String  _updatecontrols() throws Exception{
// Overwrites any pending value with the stored one, which discards choices that were not confirmed
// with OK.
_selected_gamespeed = g._vars._gamespeed;
// Unlike the seek bar handler, this applies no 0-to-1 clamp, so the stored speed is shown as it
// is.
_gamespeedlabel.setText(BA.ObjectToCharSequence(_selected_gamespeed));
_gamespeedseekbar.setValue(_selected_gamespeed);
_selected_homeissafe = g._vars._homeissafe;
// Exactly one of the two buttons is styled active, and it always agrees with the stored flag.
if (_selected_homeissafe) { 
_styleactivebutton(_homebuttons[(int) (0)]);
_styleinactivebutton(_homebuttons[(int) (1)]);
 }else {
_styleactivebutton(_homebuttons[(int) (1)]);
_styleinactivebutton(_homebuttons[(int) (0)]);
 };
return "";
}
public String  _showdialog() throws Exception{
// start off-screen on the left, then slide in
_dialogpanel.setLeft((int) (-100*_scale));
g2._setvisibleanimated(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_basepanel.getObject()))),(int) (200),anywheresoftware.b4a.keywords.Common.True);
// Runs before the slide so the dialog already shows the stored values while it moves in.
_updatecontrols();
// The slide ends at left 10*scale, the same left that _initialize gave the dialog.
g2._setpositionanimated(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dialogpanel.getObject()))),(int) (300),(int) (_scale*10),_dialogpanel.getTop());
return "";
}
public String  _skbgamespeed_valuechanged(int _value,boolean _userchanged) throws Exception{
// game speed is never 0
if (_value==0) { 
// Example: dragging to 0 sets the label and the pending value to 1, while the bar itself stays at
// 0. _userchanged is ignored, so changes made in code take the same path.
_value = (int) (1);};
_selected_gamespeed = _value;
_gamespeedlabel.setText(BA.ObjectToCharSequence(_value));
return "";
}
public String  _styleactivebutton(anywheresoftware.b4a.objects.ButtonWrapper _b) throws Exception{
// The active style passes the accent color and white, a bold font and text size 2.4. The inactive
// style passes gray twice, a normal font and text size 2.2.
g2._setbackgroundstyle(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject()))),g._vars._accentcolor,anywheresoftware.b4a.keywords.Common.Colors.White,(float) (_scale/(double)2),2*_scale);
g2._button_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_b.getObject()))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.Colors.White,2.4f);
return "";
}
public String  _styleinactivebutton(anywheresoftware.b4a.objects.ButtonWrapper _b) throws Exception{
// Both styles pass the same last two arguments, scale/2 and 2*scale, so only the colors and the
// font differ between them.
g2._setbackgroundstyle(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (_scale/(double)2),_scale*2);
g2._button_setfont(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_b.getObject()))),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.Colors.White,2.2f);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and then reports that no sub was found, so no handler in this class runs
// through this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
