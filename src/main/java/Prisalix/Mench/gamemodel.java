/*
 * Holds the state of a four-seat race board game and applies its rules: it checks legal moves,
 * moves and captures pieces, passes the turn, undoes moves, and saves or restores the whole game
 * as 22 integers. The creation paths shown here (_createnewgame, _creategamewithstatus and
 * _duplicate) all end in _restoregame, and that call must come after _initialize, which resets
 * every field. _getmove builds a gamemove without changing anything. _applymove then commits that
 * move using the stored dice, pushes it onto _movehistory for _undomove, and calls _advanceturn
 * unless a 6 was thrown. Seats are numbered 1 to 4, while _players is indexed 0 to 3.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class gamemodel extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * Shared by all instances: the first instance to initialize fills it from its class's methods,
     * and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.gamemodel");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs _class_globals on every call, not only the first, so calling _initialize again
        // rebuilds the players array and empties both lists.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", Prisalix.Mench.gamemodel.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _owner = null;
public Prisalix.Mench.player[] _players = null;
public int _activecount = 0;
/**
 * Seat number (1 to 4) of the player whose turn it is; index _players with _currentplayer-1.
 */
public byte _currentplayer = 0;
/**
 * Values used in this class: 0 makes _advanceturn do nothing, 1 means no roll is pending, and 3
 * means dice holds a roll still to be played.
 */
public int turnState = 0;
public int dice = 0;
public anywheresoftware.b4a.objects.collections.List _finishedplayers = null;
public anywheresoftware.b4a.objects.collections.List _movehistory = null;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _appglobals = null;
public Prisalix.Mench.g2 _viewhelpers = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_owner = new Object();
// Four seats, each holding a fresh player that _restoregame initializes later.
_players = new Prisalix.Mench.player[((int)(4))];
{
int d0 = _players.length;
for (int i0 = 0;i0 < d0;i0++) {
_players[i0] = new Prisalix.Mench.player();
}
}
;
_activecount = 0;
_currentplayer = (byte) (1);
turnState = 0;
dice = 0;
_finishedplayers = new anywheresoftware.b4a.objects.collections.List();
_movehistory = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Copies the game by passing it through _encodestate and _restoregame on a new model that shares
 * this ba and owner. Move history and finished players are not carried over, so the copy cannot
 * undo earlier moves.
 */
public Prisalix.Mench.gamemodel  _duplicate() throws Exception{
int[] _state = null;
Prisalix.Mench.gamemodel _copy = null;
_state = _encodestate();
_copy = new Prisalix.Mench.gamemodel();
_copy._initialize(ba,_owner);
if (true) return _copy._restoregame(_state);
return null;
}
/**
 * Checks a move for the given piece and dice without changing any state. It returns Null when the
 * move is illegal: the dice is outside 1 to 6, the piece is not the current seat's, the piece is
 * at home (negative position) without a 6, the landing is past 44, or the landing square holds an
 * own piece.
 */
public Prisalix.Mench.gamemove  _getmove(Prisalix.Mench.piece _pce,int _dicenum) throws Exception{
Prisalix.Mench.gamemove _ret = null;
int _nextpos = 0;
int _nextcode = 0;
Prisalix.Mench.piece _existingpce = null;
Prisalix.Mench.piece _newpce = null;
if (_dicenum<1 || _dicenum>6) { 
if (true) return (Prisalix.Mench.gamemove) (anywheresoftware.b4a.keywords.Common.Null);};
if (_currentplayer!=_pce._owner._seat) { 
if (true) return (Prisalix.Mench.gamemove) (anywheresoftware.b4a.keywords.Common.Null);};
if (_pce._trackposition<0 && _dicenum<6) { 
if (true) return (Prisalix.Mench.gamemove) (anywheresoftware.b4a.keywords.Common.Null);};
_nextpos = (int) (_pce._trackposition+_dicenum);
// one extra step when passing square 11, 21 or 31
if (g._vars._homeissafe) { 
if ((_pce._trackposition<11) && (_nextpos>=11)) { 
_nextpos = (int) (_nextpos+1);
 }else if((_pce._trackposition<21) && (_nextpos>=21)) { 
_nextpos = (int) (_nextpos+1);
 }else if((_pce._trackposition<31) && (_nextpos>=31)) { 
_nextpos = (int) (_nextpos+1);
 };
 };
// Leaving home with a 6 always lands on position 1 and replaces the sum above; for example, -2+6=4
// becomes 1.
if (_pce._trackposition<0 && _dicenum==6) { 
_nextpos = (int) (1);};
if (_nextpos>44) { 
if (true) return (Prisalix.Mench.gamemove) (anywheresoftware.b4a.keywords.Common.Null);};
_nextcode = 0;
// A throwaway piece placed at the target position supplies the board code. It is not in _players,
// so _findpieceat cannot find it.
_newpce = new Prisalix.Mench.piece();
_newpce._initialize(ba,_pce._owner,_pce.Index);
_newpce._trackposition = _nextpos;
_nextcode = _newpce._getboardposition();
_existingpce = _findpieceat(_nextcode);
// A piece of another owner on the target square is captured rather than blocking the move.
if (_existingpce!= null) { 
if (_pce._owner.equals(_existingpce._owner)) { 
if (true) return (Prisalix.Mench.gamemove) (anywheresoftware.b4a.keywords.Common.Null);};
 };
_ret = new Prisalix.Mench.gamemove();
_ret._initialize(ba,_pce,_dicenum,_pce._trackposition,_nextpos,_pce._getboardposition(),_nextcode);
if (_existingpce!= null) { 
_ret._capturedpiece = _existingpce;
_ret._capturedposition = _existingpce._trackposition;
// A captured piece goes to the negative track position -Index, the same form as the -1 to -4
// home values a new game starts with.
_ret._capturedrestorecode = (int) (-_existingpce.Index);
 };
if (true) return _ret;
return null;
}
public Prisalix.Mench.player  getCurrentPlayer() throws Exception{
// Seat numbers are 1-based, so seat 1 is _players[0].
if (true) return _players[(int) (_currentplayer-1)];
return null;
}
public int[]  _encodestate() throws Exception{
int[] _state = null;
int _ppl_seat = 0;
int _i = 0;
// 0-15 piece positions, 16-19 seat states, 20 current seat, 21 pending dice
_state = new int[(int) (22)];
;
{
final int step3 = 1;
final int limit3 = 3;
_ppl_seat = (int) (0) ;
for (;(step3 > 0 && _ppl_seat <= limit3) || (step3 < 0 && _ppl_seat >= limit3) ;_ppl_seat = ((int)(0 + _ppl_seat + step3))  ) {
{
final int step4 = 1;
final int limit4 = 3;
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// Example: the third piece (i 2) of seat 2 (_ppl_seat 1) is stored at index 6.
_state[(int) (_ppl_seat*4+_i)] = _players[_ppl_seat]._pieces[_i]._trackposition;
 }
};
 }
};
{
final int step10 = 1;
final int limit10 = 3;
_ppl_seat = (int) (0) ;
for (;(step10 > 0 && _ppl_seat <= limit10) || (step10 < 0 && _ppl_seat >= limit10) ;_ppl_seat = ((int)(0 + _ppl_seat + step10))  ) {
// Seat codes are 0 for disabled, 2 for CPU and 1 for human; _restoregame reads them back the same
// way.
if (_players[_ppl_seat]._enabled==anywheresoftware.b4a.keywords.Common.False) { 
_state[(int) (_ppl_seat+16)] = 0;}
else {
if (_players[_ppl_seat]._iscpu) { 
_state[(int) (16+_ppl_seat)] = 2;}
else {
_state[(int) (16+_ppl_seat)] = 1;};
 };
 }
};
_state[(int) (20)] = _currentplayer;
// A dice value is saved only while turnState is 3. Otherwise 0 is saved, and restoring that gives
// turnState 1.
_state[(int) (21)] = (int) (BA.ObjectToNumber(((turnState)==(3)) ? (dice) : (0)));
if (true) return _state;
return null;
}
public String  _getstatestring() throws Exception{
int[] _state = null;
int _i = 0;
String _ret = "";
_state = _encodestate();
_ret = "";
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_state.length-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
// Each value gets a leading comma, and the first character is dropped below. For example, -1 and
// -2 give ",-1,-2", which becomes "-1,-2".
_ret = _ret+","+BA.NumberToString(_state[_i]);
 }
};
if (_ret.length()>0) { 
if (true) return _ret.substring((int) (1));
 };
if (true) return _ret;
return "";
}
public Prisalix.Mench.player  _getwinner() throws Exception{
// Returns the first entry of _finishedplayers, or Null when it is empty.
if (_finishedplayers.getSize()>0) { 
if (true) return (Prisalix.Mench.player)(_finishedplayers.Get((int) (0)));
 }else {
if (true) return (Prisalix.Mench.player) (anywheresoftware.b4a.keywords.Common.Null);
 };
return null;
}
/**
 * Returns 0 while no one has finished, 1 once some have, and 2 when at most one active seat is
 * still unfinished. Example: with 3 active seats and 2 finished it returns 2; with 4 active and 2
 * finished it returns 1.
 */
public int  _gamefinished() throws Exception{
// With a single active seat, the game ends as soon as that seat finishes.
if (_activecount==1) { 
if (true) return (int) (BA.ObjectToNumber((_finishedplayers.getSize()>0)?(2):(0)));
 };
// With _activecount 0 this test always holds, and 2 is returned.
if (_finishedplayers.getSize()>=(_activecount-1)) { 
if (true) return (int) (2);};
if (_finishedplayers.getSize()>0) { 
if (true) return (int) (1);
 }else {
if (true) return (int) (0);
 };
return 0;
}
public Prisalix.Mench.gamemodel  _initialize(anywheresoftware.b4a.BA _ba,Object _owner_p) throws Exception{
// Must run before any other method, since it sets ba and recreates the players and lists.
innerInitialize(_ba);
_owner = _owner_p;
return this;
}
/**
 * Seat 1 is a human, seat 3 the CPU, seats 2 and 4 are disabled, and seat 1 starts.
 */
public Prisalix.Mench.gamemodel  _createnewgame() throws Exception{
int[] _playeroptions = null;
_playeroptions = new int[]{(int) (1),(int) (0),(int) (2),(int) (0)};
if (true) return _creategamewithstatus(_playeroptions,(int) (1));
return null;
}
public Prisalix.Mench.gamemodel  _creategamewithstatus(int[] _playeroptions,int _currentplayer_p) throws Exception{
// All sixteen pieces start at home positions -1 to -4 by piece index, and the pending dice of 0
// makes the restored turnState 1.
if (true) return _restoregame(new int[]{(int) (-1),(int) (-2),(int) (-3),(int) (-4),(int) (-1),(int) (-2),(int) (-3),(int) (-4),(int) (-1),(int) (-2),(int) (-3),(int) (-4),(int) (-1),(int) (-2),(int) (-3),(int) (-4),(int) (_playeroptions[(int) (0)]),(int) (_playeroptions[(int) (1)]),(int) (_playeroptions[(int) (2)]),(int) (_playeroptions[(int) (3)]),(int) (_currentplayer_p),(int) (0)});
return null;
}
/**
 * Rebuilds the whole game from an array in _encodestate's layout; the array must hold at least 22
 * entries.
 */
public Prisalix.Mench.gamemodel  _restoregame(int[] _state) throws Exception{
int _p = 0;
Prisalix.Mench.player _ppl = null;
int _i = 0;
int _i2 = 0;
_finishedplayers.Initialize();
_movehistory.Initialize();
{
final int step4 = 1;
final int limit4 = 3;
_p = (int) (0) ;
for (;(step4 > 0 && _p <= limit4) || (step4 < 0 && _p >= limit4) ;_p = ((int)(0 + _p + step4))  ) {
_ppl = _players[_p];
// Re-initializing each player binds it to this model and gives it seat p+1.
_ppl._initialize(ba,this,(byte) (_p+1));
_ppl._iscpu = (_state[(int) (16+_p)]==2);
_ppl._enabled = (_state[(int) (16+_p)]>0);
// _tally is -1 for CPU seats and 1 for the other seats.
_ppl._tally = (int) (BA.ObjectToNumber((_ppl._iscpu)?(-1):(1)));
_ppl._playername = g._vars._colorname[(int) (_p+1)];
{
final int step14 = 1;
final int limit14 = 3;
_i = (int) (0) ;
for (;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14) ;_i = ((int)(0 + _i + step14))  ) {
_ppl._pieces[_i]._trackposition = _state[(int) (_p*4+_i)];
 }
};
 }
};
// Only enabled seats are counted and have their scores updated.
_activecount = (int) (0);
{
final int step21 = 1;
final int limit21 = 3;
_p = (int) (0) ;
for (;(step21 > 0 && _p <= limit21) || (step21 < 0 && _p >= limit21) ;_p = ((int)(0 + _p + step21))  ) {
if (_players[_p]._enabled==anywheresoftware.b4a.keywords.Common.True) { 
_activecount = (int) (_activecount+1);
_players[_p]._updatescores();
 };
 }
};
_currentplayer = (byte) (_state[(int) (20)]);
dice = _state[(int) (21)];
// The range checks come first so that an out-of-range seat is rejected before _players is indexed.
if (_currentplayer<1 || _currentplayer>4 || _players[(int) (_currentplayer-1)]._enabled==anywheresoftware.b4a.keywords.Common.False) { 
{
final int step31 = 1;
final int limit31 = 3;
_i2 = (int) (0) ;
// There is no break, so the last enabled seat wins. For example, with seats 1 and 3 enabled and a
// stored seat 2, play resumes with seat 3. If no seat is enabled, the stored value stays.
for (;(step31 > 0 && _i2 <= limit31) || (step31 < 0 && _i2 >= limit31) ;_i2 = ((int)(0 + _i2 + step31))  ) {
if (_players[_i2]._enabled==anywheresoftware.b4a.keywords.Common.True) { 
_currentplayer = (byte) (_i2+1);};
 }
};
 };
// A nonzero saved dice resumes in turnState 3 with that roll still to play.
turnState = (int) (BA.ObjectToNumber((dice>0)?(3):(1)));
if (true) return this;
return null;
}
public Prisalix.Mench.gamemove  _applymove(Prisalix.Mench.piece _pce) throws Exception{
Prisalix.Mench.gamemove _move = null;
// The move always uses the stored dice.
_move = _getmove(_pce,dice);
// On an illegal move nothing changes, and Null is returned.
if (_move!= null) { 
_pce._trackposition = _move._toposition;
_pce._owner._updatescores();
if (_move._capturedpiece!= null) { 
// The restore code sends the captured piece back to a home position.
_move._capturedpiece._trackposition = _move._capturedrestorecode;
_move._capturedpiece._owner._updatescores();
 };
_movehistory.Add((Object)(_move));
// A 6 keeps the turn, unless the mover has just finished.
if (dice<6 || _pce._owner._isfinished()) { 
_advanceturn();
 };
 };
if (true) return _move;
return null;
}
public String  _advanceturn() throws Exception{
int _t = 0;
if (turnState==0) { 
if (true) return "";};
_t = 0;
{
final int step3 = 1;
final int limit3 = 4;
_t = (int) (1) ;
// Steps through at most four seats, wrapping from 4 to 1, and stops at the first enabled seat that
// has not finished. If no seat qualifies, four steps bring it back to the starting seat. Example:
// from seat 4, with seat 1 finished and seat 2 disabled, it stops at seat 3.
for (;(step3 > 0 && _t <= limit3) || (step3 < 0 && _t >= limit3) ;_t = ((int)(0 + _t + step3))  ) {
_currentplayer = (byte) (_currentplayer+1);
if (_currentplayer==5) { 
_currentplayer = (byte) (1);};
if (getCurrentPlayer()._enabled==anywheresoftware.b4a.keywords.Common.True && getCurrentPlayer()._isfinished()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) break;};
 }
};
return "";
}
/**
 * Searches enabled seats in order 1 to 4 and returns the first piece whose board code equals pos,
 * or Null if there is none.
 */
public Prisalix.Mench.piece  _findpieceat(int _pos) throws Exception{
int _p = 0;
int _i = 0;
{
final int step2 = 1;
final int limit2 = 3;
_p = (int) (0) ;
for (;(step2 > 0 && _p <= limit2) || (step2 < 0 && _p >= limit2) ;_p = ((int)(0 + _p + step2))  ) {
if (_players[_p]._enabled==anywheresoftware.b4a.keywords.Common.False) { 
if (true) continue;};
{
final int step4 = 1;
final int limit4 = 3;
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
if (_players[_p]._pieces[_i]._getboardposition()==_pos) { 
if (true) return _players[_p]._pieces[_i];
 };
 }
};
 }
};
if (true) return (Prisalix.Mench.piece) (anywheresoftware.b4a.keywords.Common.Null);
return null;
}
/**
 * Reverts the most recent move and its capture. The turn goes back to the mover with no roll
 * pending (turnState 1, dice 0), so that player must roll again. Returns Null when the history is
 * empty.
 */
public Prisalix.Mench.gamemove  _undomove() throws Exception{
Prisalix.Mench.gamemove _lastmove = null;
if (_movehistory.getSize()==0) { 
if (true) return (Prisalix.Mench.gamemove) (anywheresoftware.b4a.keywords.Common.Null);};
_lastmove = (Prisalix.Mench.gamemove)(_movehistory.Get((int) (_movehistory.getSize()-1)));
_movehistory.RemoveAt((int) (_movehistory.getSize()-1));
_lastmove._movedpiece._trackposition = _lastmove._fromposition;
_lastmove._movedpiece._owner._updatescores();
if (_lastmove._capturedpiece!= null) { 
_lastmove._capturedpiece._trackposition = _lastmove._capturedposition;
_lastmove._capturedpiece._owner._updatescores();
 };
turnState = (int) (1);
dice = (int) (0);
_currentplayer = _lastmove._movedpiece._owner._seat;
if (true) return _lastmove;
return null;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only _gamefinished can be called by name; any other name gets SubNotFound.
if (BA.fastSubCompare(sub, "GAMEFINISHED"))
	return _gamefinished();
return BA.SubDelegator.SubNotFound;
}
}
