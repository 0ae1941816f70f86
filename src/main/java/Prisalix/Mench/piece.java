/*
 * Holds one piece: its owner, its index within the owner and a track position. _getboardposition
 * maps the track position to a board cell using the owner's seat. _initialize sets the starting
 * position to -Index, so the four pieces start at 0, -1, -2 and -3.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class piece extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;

public byte Index =  0; 
public int _trackposition =  0; 
public player _owner = null;
public ImageViewWrapper pieceImage = null;
public main mainModule = null; 
public starter starterModule = null; 
public g gameGlobals = null; 
public g2 viewHelpers = null; 
public b4xpages pagesManager = null; 
public b4xcollections collectionsHelper = null; 
public httputils2service httpService = null; 
	
	private void innerInitialize(BA _ref) throws Exception {
		if (ba == null) {
			ba = new BA(_ref, this, htSubs, "Prisalix.Mench.piece");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", piece.class).invoke(this, new Object[] {null});
        }
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}
	 public java.lang.String  _class_globals() throws Exception{
Index = 0;
_trackposition = 0;
_owner = new Prisalix.Mench.player();
pieceImage = new ImageViewWrapper();
return "";
}
/**
 * Uses start = seat-1. For example, at seat 3 (start 2), track 25 gives 25+20=45, which wraps to
 * 5, and track 41 gives 49. Track 0 returns 0 for any seat, and track -2 gives 61+8-2=67.
 */
public int  _getboardposition() throws Exception{
int _startposition = 0;
_startposition = (int) (_owner._seat-1);
// positions 1..40 are the shared ring, shifted by the owner's seat
if (_trackposition>0 && _trackposition<=40) { 
if ((_trackposition+_startposition*10)>40) { 
return ((_trackposition+_startposition*10))-40;
 }else {
return (_trackposition+_startposition*10);
 }
 }else if(_trackposition>40) { 
return (_trackposition+_startposition*4);
 }else if(_trackposition>=0) { 
return (_trackposition);
 }else {
return (int) (61+_startposition*4+_trackposition);
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba,player _o,int _i) throws Exception{
innerInitialize(_ba);
_owner = _o;
Index = (byte) (_i);
// Index 0..3 gives distinct starting slots 0, -1, -2 and -3.
_trackposition = (int) (-Index);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
