/*
 * Plays short sound effects through a SoundPool and looping background tracks through an array of
 * MediaPlayers, both chosen by index. Initialize must run first: it builds the runtime context,
 * runs class_globals to reset every field to empty arrays, then loads each named asset into the
 * pool. Loadplayers fills the player array separately, and the play, pause and stop methods ignore
 * any index outside their array.
 */
package Prisalix.Mench;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class hwaudio extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance; the sub table is static, so it is loaded by the first
     * instance and shared by later ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Mench.hwaudio");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", hwaudio.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _soundpool = null;
public long[] _soundids = null;
public int[] _streamids = null;
public anywheresoftware.b4a.objects.MediaPlayerWrapper[] _players = null;
public Prisalix.Mench.main _main = null;
public Prisalix.Mench.starter _starter = null;
public Prisalix.Mench.g _apphelper = null;
public Prisalix.Mench.g2 _uihelper = null;
public Prisalix.Mench.b4xpages _b4xpages = null;
public Prisalix.Mench.b4xcollections _b4xcollections = null;
public Prisalix.Mench.httputils2service _httputils2service = null;
/**
 * Every array starts at length zero, so the player loop here runs no iterations.
 */
public String  _class_globals() throws Exception{
_soundpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_soundids = new long[(int) (0)];
;
_streamids = new int[(int) (0)];
;
_players = new anywheresoftware.b4a.objects.MediaPlayerWrapper[(int) (0)];
;
{
final int step4 = 1;
final int limit4 = (int) (_players.length-1);
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))  ) {
_players[i] = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
 }
};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String[] _sounds) throws Exception{
innerInitialize(_ba);
// The pool allows at most 5 sounds playing at the same time.
_soundpool.Initialize((int) (5));
// Both arrays follow the sounds list; with an empty list they stay at length zero and every sound
// call does nothing.
_soundids = new long[_sounds.length];
_streamids = new int[_sounds.length];
;
{
final int step2 = 1;
final int limit2 = (int) (_sounds.length-1);
for (int i = (int) (0); (step2 > 0 && i <= limit2) || (step2 < 0 && i >= limit2); i = ((int)(0 + i + step2))  ) {
// The id at position i belongs to sounds[i], so callers play a sound by its position in the list
// passed in.
_soundids[i] = _soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_sounds[i]);
 }
};
return "";
}
public String  _loadplayers(String[] _fileplayers) throws Exception{
// Player i is tied to fileplayers[i]; calling this again replaces the whole array.
_players = new anywheresoftware.b4a.objects.MediaPlayerWrapper[_fileplayers.length];
;
{
final int step2 = 1;
final int limit2 = (int) (_players.length-1);
for (int i = (int) (0); (step2 > 0 && i <= limit2) || (step2 < 0 && i >= limit2); i = ((int)(0 + i + step2))  ) {
_players[i] = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
 }
};
{
final int step4 = 1;
final int limit4 = (int) (_fileplayers.length-1);
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))  ) {
// Each player is initialized before loading, and looping keeps it playing until pausepayer or
// stopplayer is called.
_players[i].Initialize();
_players[i].Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_fileplayers[i]);
_players[i].setLooping(anywheresoftware.b4a.keywords.Common.True);
 }
};
return "";
}
public String  _pauseplayer(int _index) throws Exception{
if (_index>=0 && _index<_players.length) { 
if (_players[_index].IsPlaying()) { 
_players[_index].Pause();
 };
 };
return "";
}
public String  playSound(int _index) throws Exception{
if (_index>=0 && _index<_soundids.length) { 
// Volumes 1 and 1, priority 1, loop 0 (play once), rate 1; storing the stream id overwrites the
// earlier one, so only the latest play of this index can be stopped.
_streamids[_index] = _soundpool.Play((int) (_soundids[_index]),(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
 };
return "";
}
public String  _playplayer(int _index) throws Exception{
if (_index>=0 && _index<_players.length) { 
_players[_index].Play();
 };
return "";
}
public String  _stopsound(int _index) throws Exception{
// Stop takes the stream that playsound started for this index.
if (_index>=0 && _index<_streamids.length) { 
_soundpool.Stop(_streamids[_index]);
 };
return "";
}
public String  _stopplayer(int _index) throws Exception{
if (_index>=0 && _index<_players.length) { 
if (_players[_index].IsPlaying()) { 
_players[_index].Stop();
 };
 };
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			// Records the sender, then reports SubNotFound for every sub name.
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
	}
}
