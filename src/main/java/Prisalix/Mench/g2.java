/*
 * Static helpers that style and place views. Each takes a BA first, though many ignore it. The
 * font and text-size helpers read shared fonts and a size factor from g._vars, so those must be
 * set before they are called. The scroll helpers rewrap a generic view as a HorizontalScrollView
 * to reach its inner panel or scroll position. _imageview_setbitmap, which dice uses for every
 * frame and face, forces FILL gravity so that the bitmap stretches to the view's bounds.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class g2 {
	/**
	 * The single instance is created at class load; the helpers are all static and work without
	 * it.
	 */
	private static g2 mostCurrent = new g2();
public Common __c = null;
public main _main = null;
public starter _starter = null;
public g _g = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public static Object  getObject() {
		// The module has no wrapped object, so getObject throws on every call.
		throw new RuntimeException("Code module does not support this method.");
}
public static String  _button_setbgimage(BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _b,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_b.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));
return "";
}
public static String  _button_setfont(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _b,boolean _bold,int _color,float _scaleby) throws Exception{
if (_bold) { 
// _bold chooses between the two shared fonts in g._vars.
_b.setFont(g._vars._boldfont);
 }else {
_b.setFont(g._vars._mainfont);
 };
_b.setTextColor(_color);
// Example: if _textsizefactor were 10, a _scaleby of 1.5 gives a text size of 15.
_b.setTextSize((float) (_scaleby*g._vars._textsizefactor));
return "";
}
public static String  _hscrollview_setpanelwidth(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _width) throws Exception{
anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hs = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
// The view passed in must really be a HorizontalScrollView, or the cast throws.
_hs = (anywheresoftware.b4a.objects.HorizontalScrollViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper(), (android.widget.HorizontalScrollView)(_v.getObject()));
// The inner panel's width sets how far the content can scroll horizontally.
_hs.getPanel().setWidth(_width);
return "";
}
public static int  _hscrollview_getposition(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hs = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_hs = (anywheresoftware.b4a.objects.HorizontalScrollViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper(), (android.widget.HorizontalScrollView)(_v.getObject()));
if (true) return _hs.getScrollPosition();
return 0;
}
public static String  _hscrollview_setposition(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _position) throws Exception{
anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hs = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_hs = (anywheresoftware.b4a.objects.HorizontalScrollViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper(), (android.widget.HorizontalScrollView)(_v.getObject()));
_hs.setScrollPosition(_position);
return "";
}
public static String  _imageview_setbitmap(BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// FILL is set only when the gravity differs, so the bitmap is stretched to the view's full bounds.
if (_iv.getGravity()!=anywheresoftware.b4a.keywords.Common.Gravity.FILL) { 
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 };
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
return "";
}
public static String  _imageview_setbitmap2(BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,String _file) throws Exception{
// The asset is loaded at the view's current width and height, with the keep-ratio flag set.
_imageview_setbitmap(_ba,_iv,anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_file,_iv.getWidth(),_iv.getHeight(),true));
return "";
}
public static String  _label_setalignment(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _l,int _a) throws Exception{
// 0 is left, 1 is centered and 2 is right, all vertically centered; any other value leaves the
// gravity unchanged.
if (_a==0) { 
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));};
if (_a==1) { 
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));};
if (_a==2) { 
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));};
return "";
}
public static String  _label_setfont(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _l,boolean _bold,int _color,float _scaleby) throws Exception{
if (_bold) { 
_l.setFont(g._vars._boldfont);
 }else {
_l.setFont(g._vars._mainfont);
 };
_l.setTextColor(_color);
_l.setTextSize((float) (_scaleby*g._vars._textsizefactor));
return "";
}
public static String  _label_settextsize(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _l,float _textsize) throws Exception{
_l.setTextSize(_textsize);
return "";
}
public static String  _label_settextsize2(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _l,float _scaleby) throws Exception{
// Applies the same scaling as _label_setfont but keeps the font and color.
_label_settextsize(_ba,_l,(float) (_scaleby*g._vars._textsizefactor));
return "";
}
public static String  _panel_setbgimage(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_p.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _progressdialoghide_(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _progressdialogshow_(BA _ba,String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence(_message));
return "";
}
public static int  _scrollview_getposition(BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _sv) throws Exception{
if (true) return _sv.getScrollPosition();
return 0;
}
public static String  _scrollview_init(BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _sv,String _eventsname,int _width,int _height) throws Exception{
// _width is not passed on; Initialize2 takes only the inner panel height and the event name.
_sv.Initialize2(_ba,_height,_eventsname);
return "";
}
public static String  _scrollview_setpanelheight(BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _sv,int _height) throws Exception{
// The inner panel's height sets how far the content can scroll vertically.
_sv.getPanel().setHeight(_height);
return "";
}
public static String  _setbackgroundstyle(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _color,int _strokecolor,float _strokewidth,float _cornerradius) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The float radius and stroke width are truncated to int, so 2.7 becomes 2.
_cd.Initialize2(_color,(int) (_cornerradius),(int) (_strokewidth),_strokecolor);
_v.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// All four padding values are reset to 0 after the new background is set.
_v.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
return "";
}
public static String  _setboundsanimated(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _duration,int _left,int _top,int _width,int _height) throws Exception{
_v.SetLayoutAnimated(_duration,_left,_top,_width,_height);
return "";
}
public static String  _setpositionanimated(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _duration,int _left,int _top) throws Exception{
// Moves the view but keeps its current width and height.
_setboundsanimated(_ba,_v,_duration,_left,_top,_v.getWidth(),_v.getHeight());
return "";
}
public static String  _setvisibleanimated(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,int _duration,boolean _visible) throws Exception{
_v.SetVisibleAnimated(_duration,_visible);
return "";
}
public static String  _toastmessageshow_(BA _ba,String _message,boolean _longduration) throws Exception{
// _longduration selects the long toast over the short one.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),_longduration);
return "";
}
public static String  _view_removeview(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
// Detaches the view from its parent.
_v.RemoveView();
return "";
}
}
