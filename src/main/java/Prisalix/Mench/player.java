/*
 * Holds one seat's four pieces in a four-player race game and rates that seat's position.
 * _initialize links the player to a shared gamemodel and a 1-based seat number. _updatescores then
 * derives _total and _score from the pieces' track positions, using _distance to find pieces that
 * enabled opponents' pieces could reach. It also adds the player to the game's finished list once
 * _total reaches 170. _adjustedscore compares the stored _score with the other enabled players'
 * stored scores, so those players should be updated first.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class player extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every player instance shares the sub table that the first instance to initialize
     * fills in.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once and then resets every field through class_globals, by
     * reflection in shell mode and as an event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.player");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", player.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * 1-based seat number: loops over the game's players array match it against index _seat-1.
 */
public byte _seat = (byte)0;
public String _playername = "";
public Prisalix.Mench.piece[] _pieces = null;
public Prisalix.Mench.gamemodel _game = null;
public boolean _iscpu = false;
public short _count = (short)0;
/**
 * Starts true in class_globals; only enabled players are counted as opponents in scoring.
 */
public boolean _enabled = false;
public int _tally = 0;
public int _total = 0;
public double _score = 0;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _g = null;
public Prisalix.Mench.g2 _g2 = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
/**
 * Positions from 1 to 40 earn 10 plus the position, so 40 earns 50; positions past 40 earn half
 * the excess plus 56, so 44 earns 2+56=58; bases and 0 earn nothing.
 */
public String  _updatescores() throws Exception{
int _i = 0;
int _j = 0;
_total = (int) (0);
{
final int step1 = 1;
final int limit1 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
if (_pieces[_i]._trackposition>0) { 
_total = (int) (_total+_pieces[_i]._trackposition);};
 }
};
_score = 0;
{
final int step5 = 1;
final int limit5 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (_pieces[_i]._trackposition>0 && _pieces[_i]._trackposition<=40) { 
_score = _score+(10+_pieces[_i]._trackposition);};
if (_pieces[_i]._trackposition>40) { 
_score = _score+(((double)(_pieces[_i]._trackposition-40)/(double)2)+56);};
// a piece within six fields ahead of an enabled opponent's piece lowers the score
{
final int step9 = 1;
final int limit9 = (int) (3);
_j = (int) (0) ;
for (;_j <= limit9 ;_j = _j + step9 ) {
// Skips this player's own entry (index _seat-1) and any disabled player.
if (_j==_seat-1 || !_game._players[_j]._enabled) { 
continue;};
// Each threatening opponent piece subtracts (10+position)/6; a piece at 12 loses 22/6, about 3.67,
// per threat.
if (_distance(_pieces[_i],_game._players[_j]._pieces[(int) (0)])<=6) { 
_score = _score-(double)((10+_pieces[_i]._trackposition)/(double)6);};
if (_distance(_pieces[_i],_game._players[_j]._pieces[(int) (1)])<=6) { 
_score = _score-(double)((10+_pieces[_i]._trackposition)/(double)6);};
if (_distance(_pieces[_i],_game._players[_j]._pieces[(int) (2)])<=6) { 
_score = _score-(double)((10+_pieces[_i]._trackposition)/(double)6);};
if (_distance(_pieces[_i],_game._players[_j]._pieces[(int) (3)])<=6) { 
_score = _score-(double)((10+_pieces[_i]._trackposition)/(double)6);};
 }
};
 }
};
// The IndexOf check keeps the finished list free of duplicates when scores are updated again.
if (_isfinished() && _game._finishedplayers.IndexOf((Object)(this))==-1) { 
_game._finishedplayers.Add((Object)(this));};
return "";
}
public boolean  _isallhome() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// Positions 0 and 41 and above do not count as being on the track here.
if (_pieces[_i]._trackposition>0 && _pieces[_i]._trackposition<41) { 
return anywheresoftware.b4a.keywords.Common.False;
};
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
public boolean  _haspiecesathome() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// Negative positions are the base slots.
if (_pieces[_i]._trackposition<0) { 
return anywheresoftware.b4a.keywords.Common.True;
};
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
public String  _class_globals() throws Exception{
_seat = (byte)0;
_playername = "";
_pieces = new Prisalix.Mench.piece[(int) (4)];
{
int d0 = _pieces.length;
for (int i0 = 0;i0 < d0;i0++) {
_pieces[i0] = new Prisalix.Mench.piece();
}
}
;
_game = new Prisalix.Mench.gamemodel();
_iscpu = false;
_count = (short) (0);
_enabled = true;
_tally = 0;
_total = (int) (0);
_score = 0;
return "";
}
public boolean  _isfinished() throws Exception{
// 170 is 41+42+43+44, the sum of four pieces at positions 41 to 44.
return _total==170;
}
/**
 * Returns how many fields (1 to 6) _destpiece is behind _ourpiece on the board, or 100 when no
 * such hit is possible.
 */
public int  _distance(Prisalix.Mench.piece _ourpiece,Prisalix.Mench.piece _destpiece) throws Exception{
int _res = 0;
// 100 means the destination piece is out of reach
if (anywheresoftware.b4a.keywords.Common.Not((_ourpiece._trackposition>=0 && _ourpiece._trackposition<=40) && (_destpiece._trackposition>=0 && _destpiece._trackposition<=40))) { 
return (int) (100);
 };
// A negative difference is wrapped by adding 40: our board 3 and theirs 38 gives -35, then 5.
_res = (int) (_ourpiece._getboardposition()-_destpiece._getboardposition());
if (_res<0) { 
_res = (int) (_res+40);};
if (_res>0 && _res<=6) { 
// The reach must not carry the destination piece past 40: track 30 plus 5 is 35, so 5 is returned,
// while 38 plus 5 gives 100.
if (_destpiece._trackposition+_res>40) { 
return (int) (100);}
else {
return _res;}
 };
return (int) (100);
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Prisalix.Mench.gamemodel _parent,byte _number) throws Exception{
// Must run first, because class_globals replaces _game and _pieces with new objects that the
// following lines then set up.
innerInitialize(_ba);
int _i = 0;
_game = _parent;
_seat = _number;
{
final int step2 = 1;
final int limit2 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Pieces are numbered 1 to 4.
_pieces[_i]._initialize(ba,this,(int) (_i+1));
 }
};
return "";
}
/**
 * Reads each other enabled player's stored _score, so it reflects their last _updatescores call.
 */
public double  _adjustedscore() throws Exception{
double _adjusted = 0;
int _i = 0;
// own score minus the scores of the other enabled players
_adjusted = _score;
{
final int step2 = 1;
final int limit2 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_i+1!=_seat && _game._players[_i]._enabled) { 
_adjusted = _adjusted-_game._players[_i]._score;};
 }
};
return _adjusted;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
