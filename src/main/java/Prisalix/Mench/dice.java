/*
 * Drives an on-screen die: a panel holding one image view that shows one bitmap from a preloaded
 * set. _initialize must run first, because it binds the runtime, builds the panel and image view,
 * and loads seven face bitmaps (indices 0 to 6) and nine animation frames. _setsize must run once
 * the panel has its real width, since it computes the two square rects that both it and _rolldice
 * place the image into. _rolldice runs as a resumable sub: it enlarges the image, cycles frames
 * every 80 ms until the duration passes, shrinks it back, then shows the final face through
 * _showface, which records it in _number.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates the BA once per instance, while the sub table htSubs is static and loaded only by
	 * the first instance. It then runs class_globals, which resets every field, so it must come
	 * before any field is assigned in _initialize.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "Prisalix.Mench.dice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", dice.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public Object _caller = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
/**
 * Empty until _initialize; afterwards indexed directly by face number, so valid faces are 0 to 6.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _dicebitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _dicebitmaps_loopanim = null;
/**
 * Both rects stay uninitialized until _setsize fills them from the panel width.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect_small = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect_big = null;
public int _number = 0;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _g = null;
public Prisalix.Mench.g2 _viewhelpers = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_caller = new Object();
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Zero-length arrays, so both fill loops do nothing; _initialize replaces them.
_dicebitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (0)];
{
int d0 = _dicebitmaps.length;
for (int i0 = 0;i0 < d0;i0++) {
_dicebitmaps[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_dicebitmaps_loopanim = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (0)];
{
int d0 = _dicebitmaps_loopanim.length;
for (int i0 = 0;i0 < d0;i0++) {
_dicebitmaps_loopanim[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_rect_small = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rect_big = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_number = 0;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
if (true) return _base;
return null;
}
public int  _getnumber() throws Exception{
if (true) return _number;
return 0;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callerba) throws Exception{
innerInitialize(_ba);
_caller = _callerba;
// The event prefix "mBase" routes panel clicks to _mbase_click.
_base.Initialize(ba,"mBase");
_img.Initialize(ba,"");
// A 1x1 placeholder; _setsize later moves and resizes the image through _setimagerect.
_base.AddView((android.view.View)(_img.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_dicebitmaps_loopanim = g._loadbitmaps(ba,"dice_anim.webp",new String[]{"dice_anim_1","dice_anim_2","dice_anim_3","dice_anim_4","dice_anim_5","dice_anim_6","dice_anim_7","dice_anim_8","dice_anim_9"});
_dicebitmaps = g._loadbitmaps(ba,"dice.webp",new String[]{"dice_0","dice_1","dice_2","dice_3","dice_4","dice_5","dice_6"});
return "";
}
public String  _mbase_click() throws Exception{
// The caller object must define a sub named Dice1_Click to receive the click.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_caller,"Dice1_Click");
return "";
}
/**
 * _duration is compared with DateTime.getNow, so it is in milliseconds; a negative _finalnumber
 * asks for a random face. The returned wrapper lets the caller wait until the roll ends, and the
 * result is true.
 */
public Common.ResumableSubWrapper  _rolldice(long _duration,int _finalnumber) throws Exception{
ResumableSub_RollDice rsub = new ResumableSub_RollDice(this,_duration,_finalnumber);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RollDice extends BA.ResumableSub {
public ResumableSub_RollDice(Prisalix.Mench.dice parent,long _duration,int _finalnumber) {
this.parent = parent;
this._duration = _duration;
this._finalnumber = _finalnumber;
}
Prisalix.Mench.dice parent;
long _duration;
int _finalnumber;
long _startsecond = 0L;
int _counter = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
// A duration of zero or less skips the animation and goes straight to choosing the face.
if (_duration>0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._setimagerect(parent._img,parent._rect_big);
_startsecond = DateTime.getNow();
_counter = 0;
break;

case 4:
// keep animating until the duration has passed
this.state = 7;
// Example: with a duration of 500, frames start at about 0, 80, 160 … 480 ms, giving roughly seven
// frames before state 7 shrinks the image.
if (DateTime.getNow()-_startsecond<_duration) {
this.state = 6;
}
break;

case 6:
this.state = 4;
// The modulo wraps the nine frames, so counter 9 shows frame 0 again.
g2._imageview_setbitmap(ba,parent._img,parent._dicebitmaps_loopanim[_counter%9]);
_counter = (int) (_counter+1);
// Sleep stores the continuation and returns; the next resume enters state 14, which loops back to
// the time check in state 4.
Common.Sleep(ba,this,(int) (80));
this.state = 14;
return;
case 14:
this.state = 4;
break;

case 7:
this.state = 8;
parent._setimagerect(parent._img,parent._rect_small);
break;

case 8:
this.state = 13;
if (_finalnumber<0) { 
this.state = 10;
}
break;

case 10:
// a negative number means roll a random face
this.state = 13;
// The upper bound of Rnd is exclusive, so the result is 1 to 6.
_finalnumber = Common.Rnd((int) (1),(int) (7));
break;

case 13:
this.state = -1;
// The face must be 0 to 6, because _showface indexes _dicebitmaps directly.
parent._showface(_finalnumber);
Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
public String  _setimagerect(anywheresoftware.b4a.objects.ImageViewWrapper _imgview,anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect) throws Exception{
_imgview.setLeft(_rect.getLeft());
_imgview.setTop(_rect.getTop());
_imgview.setWidth(_rect.getWidth());
_imgview.setHeight(_rect.getHeight());
return "";
}
public String  _setdisabled(boolean _state) throws Exception{
if (_state) { 
// ARGB(100,255,0,0) gives a translucent red tint behind the die.
_base.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (255),(int) (0),(int) (0)));
 }else {
_base.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 };
return "";
}
public String  _setsize() throws Exception{
int _width = _base.getWidth();
// square rects relative to the panel width
_rect_small.Initialize((int) (0.22*_width),(int) (0.22*_width),(int) (0.78*_width),(int) (0.78*_width));
_rect_big.Initialize((int) (0.15*_width),(int) (0.15*_width),(int) (0.85*_width),(int) (0.85*_width));
_setimagerect(_img,_rect_small);
// Redraws the current face inside the new small rect.
_showface(_number);
return "";
}
public String  _showface(int _facenumber) throws Exception{
_number = _facenumber;
g2._imageview_setbitmap(ba,_img,_dicebitmaps[_number]);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only records the sender; it returns SubNotFound for every name.
return BA.SubDelegator.SubNotFound;
}
}
