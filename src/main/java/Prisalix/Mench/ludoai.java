/*
 * Picks dice values and pieces for a computer-controlled player by trying moves on copies of the
 * game model. _choosediceroll tries each face 1–6 on the live model, overwriting dice and
 * turnState each time, and calls _choosebestpiece for each face. It collects the gain from each
 * face and passes the gains to a weighted random draw, biased by the current player's _tally. It
 * then restores dice and turnState. _initialize must be given the shared gamemodel first,
 * replacing the one built in _class_globals.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ludoai extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;

public gamemodel gameModel = null;

/**
 * Carries _choosebestpiece's result to _choosediceroll; holds -1e300 when no piece could move.
 */
public double bestGain =  0; 
public main mainModule = null; 
public starter starterModule = null; 
public g gameGlobals = null; 
public g2 viewHelpers = null; 
public b4xpages pagesManager = null; 
public b4xcollections collectionsHelper = null; 
public httputils2service httpService = null; 
	
	private void innerInitialize(BA _ref) throws Exception {
		if (ba == null) {
			ba = new BA(_ref, this, htSubs, "Prisalix.Mench.ludoai");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", ludoai.class).invoke(this, new Object[] {null});
        }
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}
	 public java.lang.String  _class_globals() throws Exception{
		gameModel = new gamemodel();
		bestGain = (double) (0);
		return "";
	}
public int  _choosediceroll() throws Exception{
int _saveddice = 0;
int _savedturnstate = 0;
double[] _rollgains = null;
int _bestrollvalue = 0;
int _i = 0;
// Saved because the loop below writes trial values into the shared model; without restoring them
// the caller's real dice would end up as 6.
_saveddice = gameModel.dice;
_savedturnstate = gameModel.turnState;
// Seven slots so a face value indexes directly; slot 0 stays 0 and the weighting routines read
// only 1..6.
_rollgains = new double[(int) (7)];
// score every possible dice value by the best move it would allow
{
final double step8 = 1;
final double limit8 = 6;
for (_i = (int) (1) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i += step8) {
gameModel.dice = _i;
gameModel.turnState = 3;
_choosebestpiece();
_rollgains[_i] = bestGain;
 }
};
// The sign of _tally chooses whether higher or lower gains get more weight, and its magnitude sets
// how strong the bias is.
_bestrollvalue = _weight_random2(_rollgains,gameModel.getCurrentPlayer()._tally);
gameModel.dice = _saveddice;
gameModel.turnState = _savedturnstate;
return _bestrollvalue;
}
/**
 * Returns null and sets g.aiMoveResult to 1 when dice is 0, or to 2 when no piece yields a move.
 */
public piece  _choosebestpiece() throws Exception{
int _i = 0;
double _currentscore = 0;
double _maxgain = 0;
int _bestindex = 0;
gamemodel _trialmodel = null;
double _gain = 0;
// aiMoveResult: 1 = no dice, 2 = no movable piece, 100 + index = chosen piece
g.aiMoveResult = 0;
if (gameModel.dice==0) { 
g.aiMoveResult = 1;
 };
if (gameModel.dice==0) { 
return (piece) Common.Null;
 };
_currentscore = gameModel.getCurrentPlayer()._adjustedscore();
// Starting far below any real gain lets the first legal move win; with strict > a tie keeps the
// lower piece index.
_maxgain = -1e300;
_bestindex = -1;
{
final double step6 = 1;
final double limit6 = 3;
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i += step6) {
// A fresh duplicate per piece keeps trials independent and leaves the live model untouched.
_trialmodel = gameModel._duplicate();
if (_trialmodel._applymove(_trialmodel.getCurrentPlayer()._pieces[_i]) != null) { 
// Uses the live model's 1-based _currentplayer, so the score read is that of the player who moved,
// whatever the trial's current player is afterwards.
_gain = _trialmodel._players[gameModel._currentplayer-1]._adjustedscore()-_currentscore;
if (_gain>_maxgain) { 
_bestindex = _i;
_maxgain = _gain;
 };
 };
 }
};
bestGain = _maxgain;
if (_bestindex==-1) { 
g.aiMoveResult = 2;
 };
if (_bestindex==-1) { 
return (piece) Common.Null;
 };
// For example, piece index 2 gives 102.
g.aiMoveResult = _bestindex+100;
return gameModel.getCurrentPlayer()._pieces[_bestindex];
}
/**
 * Clears _moves, picks the dice (a forced 6 or _choosediceroll), adds each piece's non-null
 * gamemove, and returns the dice used.
 */
public int  _rollandcollectmoves(List _moves) throws Exception{
boolean _forcesix = false;
int _i = 0;
int _dice = 0;
gamemove _move = null;
_forcesix = _countallhomeandcheckforcesix(gameModel.getCurrentPlayer());
if (_forcesix) { 
g2._toastmessageshow_(ba,"..",false);
// Resetting the counter keeps the forced six from repeating on the next turn.
gameModel.getCurrentPlayer()._count = 0;
_dice = 6;
 }else {
_dice = _choosediceroll();
 };
_moves.Initialize();
{
final double step10 = 1;
final double limit10 = 3;
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i += step10) {
_move = gameModel._getmove(gameModel.getCurrentPlayer()._pieces[_i],_dice);
if (_move != null) { 
_moves.Add(_move);
 };
 }
};
return _dice;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,gamemodel _gm) throws Exception{
innerInitialize(_ba);
gameModel = _gm;
return "";
}
/**
 * Adds one each call while all pieces are home; only the forced-six branch above resets _count, so
 * four such calls give true.
 */
public boolean  _countallhomeandcheckforcesix(player _player) throws Exception{
if (_player._isallhome()==Common.True) { 
_player._count++;
 };
return (_player._count>=4);
}
/**
 * Rnd(0,total) gives 0..total-1, and the loop subtracts weights until one exceeds the remainder.
 * With weights 100,150,200,250,100,100 (total 900), a draw of 120 leaves 20 after face 1, and
 * 20<150 returns 2. If the loop ends without a pick, 3 is returned.
 */
public int  _weight_random(double[] _weight) throws Exception{
double _totalweight = 0;
int _i = 0;
int _randvalue = 0;
_totalweight = 0;
{
final double step2 = 1;
final double limit2 = 6;
for (_i = (int) (1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i += step2) {
_totalweight = _totalweight+_weight[_i];
 }
};
_randvalue = (int) (0+Common.Rnd((int) (0),(int) (_totalweight)));
{
final double step5 = 1;
final double limit5 = 6;
for (_i = (int) (1) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
if ((_randvalue<_weight[_i])) { 
return _i;
 }else {
_randvalue = (int) (_randvalue-_weight[_i]);
 };
 }
};
return 3;
}
/**
 * Rescales the caller's array in place to 0..1 using min and max. It inverts the values when mode
 * is negative, then maps them to 100+w·50·|mode|. For example, gains 0,2,4,4,4,4 with mode 2
 * become 100,150,200,200,200,200. Mode 0 makes every weight 100. An |mode| above 5 matches no case
 * and keeps the 0..1 values.
 */
public int  _weight_random2(double[] _weight,int _mode) throws Exception{
double _minimumvalue = 0;
double _maximumvalue = 0;
int _i = 0;
double _value = 0;
_minimumvalue = (1e300);
_maximumvalue = (-1e300);
{
final double step12 = 1;
final double limit12 = 6;
for (_i = (int) (1) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i += step12) {
_value = _weight[_i];
if (_value>_maximumvalue) { 
_maximumvalue = _value;
 };
if (_value<_minimumvalue) { 
_minimumvalue = _value;
 };
 }
};
// all rolls score the same: pick one at random
if (_minimumvalue==_maximumvalue) { 
// Rnd's upper bound is exclusive, so this yields 1..6.
return Common.Rnd((int) (1),(int) (7));
 };
{
final double step22 = 1;
final double limit22 = 6;
for (_i = (int) (1) ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i += step22) {
// Min equals max returned earlier, so this division never divides by zero.
_weight[_i] = ((_weight[_i]-_minimumvalue)/(_maximumvalue-_minimumvalue));
if (_mode<0) { 
_weight[_i] = 1-_weight[_i];
 };
switch (BA.switchObjectToInt(Common.Abs(_mode),0,1,2,3,4,5)) {
case 0: {
_weight[_i] = 100;
break; }
case 1: {
_weight[_i] = (100+ _weight[_i]*50);
break; }
case 2: {
_weight[_i] = (100+ _weight[_i]*100);
break; }
case 3: {
_weight[_i] = (100+ _weight[_i]*150);
break; }
case 4: {
_weight[_i] = (100+ _weight[_i]*200);
break; }
case 5: {
_weight[_i] = (100+ _weight[_i]*250);
break; }
}
;
 }
};
return _weight_random(_weight);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No sub is dispatched by name here, so every call gets SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
