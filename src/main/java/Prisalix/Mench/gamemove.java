/*
 * Records one move built by gamemodel._getmove: the piece moved, the dice used, its track
 * positions and board codes before and after, and, for a capture, the piece taken together with
 * its old position and the home position it is sent to. gamemodel._applymove uses the record to
 * commit the move and keeps it in its history, and gamemodel._undomove reads it back to restore
 * both pieces.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class gamemove extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.gamemove");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", Prisalix.Mench.gamemove.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Prisalix.Mench.piece _movedpiece = null;
/**
 * Held as a byte; _getmove only passes values from 1 to 6.
 */
public byte _dice = 0;
public int _fromposition = 0;
public int _toposition = 0;
public int _fromcode = 0;
public int _tocode = 0;
public Prisalix.Mench.piece _capturedpiece = null;
/**
 * Without a capture, this and _capturedrestorecode keep the 0 set in _class_globals.
 */
public int _capturedposition = 0;
public int _capturedrestorecode = 0;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _appglobals = null;
public Prisalix.Mench.g2 _viewhelpers = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_movedpiece = new Prisalix.Mench.piece();
_dice = 0;
_fromposition = 0;
_toposition = 0;
_fromcode = 0;
_tocode = 0;
_capturedpiece = new Prisalix.Mench.piece();
_capturedposition = 0;
_capturedrestorecode = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Prisalix.Mench.piece _pce,int _dicenum,int _frompos,int _topos,int _fromcde,int _tocde) throws Exception{
innerInitialize(_ba);
_movedpiece = _pce;
_dice = (byte) (_dicenum);
_fromposition = _frompos;
_toposition = _topos;
_fromcode = _fromcde;
_tocode = _tocde;
// Clearing this means a move counts as a capture only if the caller sets _capturedpiece
// afterwards, as _getmove does; _applymove and _undomove test it for null.
_capturedpiece = (Prisalix.Mench.piece) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// This class exposes no subs that can be called by name.
return BA.SubDelegator.SubNotFound;
}
}
