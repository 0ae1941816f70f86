/*
 * Draws a four-player race board game on one panel and animates every turn. The board is 72
 * _ludocell circles on a 12x12 grid, and each piece is an image view whose tag is its piece
 * object. The shared _gamemodel holds positions, the current player and turnState. A turn runs
 * from a dice tap or an AI call through DropDice, RollDice, the movable-piece highlight and
 * PieceClick to MovePiece, while MoveDice2 and MoveDice hand the dice on and restart DropDice for
 * a CPU player. Setup must run _initialize, then _set_layouts once the panel has its size, then
 * _set_gamemodel, then _loadtheme, because each step reads what the one before built; turnState
 * and _highlighttoken let running subs stop once a reset, new roll or move makes them stale.
 */
package Prisalix.Mench;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.bitmapcreator;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gameboardview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Map of sub names to methods. It is static, so every instance shares it; the first
     * innerInitialize fills it and later instances reuse the filled map.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _boardpanel = null;
    public Object _callbackmodule = null;
    public gamemodel _gamemodel = null;
    public ludoai _ludoai = null;
    public dice _diceview = null;
    /**
     * Board cells in the order _game_init adds them: 0 to 39 the loop track, 40 to 55 four runs of
     * four cells, 56 to 71 four groups of four corner slots. Board positions from
     * piece._getboardposition() are 1-based, so every lookup reads index position - 1.
     */
    public List _cells = null;
    /**
     * Side in pixels of a piece view, 1.15 times a track cell's diameter. It stays zero until
     * _set_layouts runs, so piece views created before then would have no size.
     */
    public double _cellsize = 0.0;
    /**
     * Dice parking areas indexed by _gamemodel._currentplayer; only entries 1 to 4 receive bounds,
     * in _set_layouts.
     */
    public CanvasWrapper.RectWrapper[] _quadrantrects = null;
    /**
     * Speed level that shortens every animation. At the default 5 the derived times are: dice
     * travel 1650 - 5*130 = 1000 ms, dice roll 1200 - 5*80 = 800 ms, piece step 550 - 5*43 = 335
     * ms and CPU pause (10 - 5)*100 = 500 ms.
     */
    public int _animationspeed = 0;
    /**
     * Full-panel view that shows the board bitmap; it is added first in _set_layouts, so it lies
     * behind pieces and dice.
     */
    public ImageViewWrapper _boardimage = null;
    /**
     * Native views currently pulsing. _highlightmovablepieces_stop shrinks each one back to
     * _cellsize and then clears the list.
     */
    public List _highlightedviews = null;
    /**
     * Counter that HighLight and the delayed highlight start compare against the value they
     * captured at launch. _highlightmovablepieces_stop and every new start increment it, which
     * makes older pulses exit at their next check.
     */
    public int _highlighttoken = 0;
    public hwaudio _audio = null;
    /**
     * Sound index played for each step of a walking piece; _loadtheme sets it to 0 for theme 1 and
     * to 1 for every other theme.
     */
    public int _snd_tick = 0;
    /**
     * Sound index played when the dice rolls; _loadtheme sets it to 3 for theme 1 and to 2 for
     * every other theme.
     */
    public int _snd_dice = 0;
    public main _main = null;
    public starter _starter = null;
    public g _appglobals = null;
    public g2 _viewhelpers = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates this instance's BA once and fills the shared sub map on first use. It then runs
     * _class_globals, by reflection in shell mode and as the class_globals event otherwise. Every
     * field is rebuilt there, so _initialize calls this before touching any field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "Prisalix.Mench.gameboardview");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", gameboardview.class).invoke(this, new Object[]{null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    // Adds a board cell at grid position (col, row) on a 12x12 grid
    public String _addcell(int col, int row, int playerIndex) throws Exception {
        // Places the cell centre on the grid. With a 600 px panel, column 5 gives X = 5/12*600 =
        // 250, and the radius is 600/30 = 20. Y is scaled by the width as well, so the layout is a
        // square.
        _ludocell cell = new _ludocell();
        cell.Initialize();
        cell.X = (float) (col / 12.0 * _boardpanel.getWidth());
        cell.Y = (float) (row / 12.0 * _boardpanel.getWidth());
        cell.R = (float) (_boardpanel.getWidth() * 0.03333333333333333);
        cell.PlayerIndex = playerIndex;
        // Home stretch and base cells are drawn smaller
        if (_cells.getSize() >= 40 && _cells.getSize() <= 55) {
            cell.R = (float) (cell.R * 0.7);
        }
        _cells.Add(cell);
        return "";
    }

    /**
     * Builds fresh wrappers for every field, including all five quadrant rectangles so no element
     * is null, and sets the animation speed to 5. innerInitialize runs this before _initialize
     * initializes the panel, the board image and the highlight list.
     */
    public String _class_globals() throws Exception {
        _boardpanel = new PanelWrapper();
        _callbackmodule = new Object();
        _gamemodel = new gamemodel();
        _ludoai = new ludoai();
        _diceview = new dice();
        _cells = new List();
        _cellsize = 0.0;
        _quadrantrects = new CanvasWrapper.RectWrapper[5];
        for (int i = 0; i < _quadrantrects.length; i++) {
            _quadrantrects[i] = new CanvasWrapper.RectWrapper();
        }
        _animationspeed = 5;
        _boardimage = new ImageViewWrapper();
        _highlightedviews = new List();
        _highlighttoken = 0;
        _audio = new hwaudio();
        _snd_tick = 0;
        _snd_dice = 0;
        return "";
    }

    /**
     * Dice tap handler, reached through callSub. Taps during a CPU player's turn are ignored,
     * because that player's rolls are started from DropDice, MoveDice2 and PieceClick.
     */
    public String _dice1_click() throws Exception {
        if (_gamemodel.getCurrentPlayer()._iscpu) {
            return "";
        }
        _dropdice();
        return "";
    }

    /**
     * Starts DropDice without waiting. The sub returns at its first Sleep or Wait For, so the
     * caller carries on while the roll plays.
     */
    public void _dropdice() throws Exception {
        new ResumableSub_DropDice(this).resume(ba, null);
    }

    /**
     * Rebuilds _cells from scratch. The call order fixes each cell's index, and both piece
     * positions and the outline in _createboardbitmap depend on it. On the track only cells 0, 10,
     * 20 and 30 carry a player (1 to 4); all other track cells get 0.
     */
    public String _game_init() throws Exception {
        // Initialize empties the list, so calling this again rebuilds the board rather than
        // appending a second one.
        _cells.Initialize();
        _addcell(5, 11, 1);
        _addcell(5, 10, 0);
        _addcell(5, 9, 0);
        _addcell(5, 8, 0);
        _addcell(5, 7, 0);
        _addcell(4, 7, 0);
        _addcell(3, 7, 0);
        _addcell(2, 7, 0);
        _addcell(1, 7, 0);
        _addcell(1, 6, 0);
        _addcell(1, 5, 2);
        _addcell(2, 5, 0);
        _addcell(3, 5, 0);
        _addcell(4, 5, 0);
        _addcell(5, 5, 0);
        _addcell(5, 4, 0);
        _addcell(5, 3, 0);
        _addcell(5, 2, 0);
        _addcell(5, 1, 0);
        _addcell(6, 1, 0);
        _addcell(7, 1, 3);
        _addcell(7, 2, 0);
        _addcell(7, 3, 0);
        _addcell(7, 4, 0);
        _addcell(7, 5, 0);
        _addcell(8, 5, 0);
        _addcell(9, 5, 0);
        _addcell(10, 5, 0);
        _addcell(11, 5, 0);
        _addcell(11, 6, 0);
        _addcell(11, 7, 4);
        _addcell(10, 7, 0);
        _addcell(9, 7, 0);
        _addcell(8, 7, 0);
        _addcell(7, 7, 0);
        _addcell(7, 8, 0);
        _addcell(7, 9, 0);
        _addcell(7, 10, 0);
        _addcell(7, 11, 0);
        _addcell(6, 11, 0);
        // Indices 40 to 55: four cells per player running from the track towards the centre, for
        // players 1, 2, 3 and 4 in that order. These are the cells _addcell draws smaller.
        _addcell(6, 10, 1);
        _addcell(6, 9, 1);
        _addcell(6, 8, 1);
        _addcell(6, 7, 1);
        _addcell(2, 6, 2);
        _addcell(3, 6, 2);
        _addcell(4, 6, 2);
        _addcell(5, 6, 2);
        _addcell(6, 2, 3);
        _addcell(6, 3, 3);
        _addcell(6, 4, 3);
        _addcell(6, 5, 3);
        _addcell(10, 6, 4);
        _addcell(9, 6, 4);
        _addcell(8, 6, 4);
        _addcell(7, 6, 4);
        // Indices 56 to 71: a 2x2 group in each player's corner, for players 1 to 4 in turn:
        // bottom-left, top-left, top-right and bottom-right. These match the quadrant rectangles
        // of the same players.
        _addcell(1, 10, 1);
        _addcell(2, 10, 1);
        _addcell(1, 11, 1);
        _addcell(2, 11, 1);
        _addcell(1, 1, 2);
        _addcell(2, 1, 2);
        _addcell(1, 2, 2);
        _addcell(2, 2, 2);
        _addcell(10, 1, 3);
        _addcell(11, 1, 3);
        _addcell(10, 2, 3);
        _addcell(11, 2, 3);
        _addcell(10, 10, 4);
        _addcell(11, 10, 4);
        _addcell(10, 11, 4);
        _addcell(11, 11, 4);
        return "";
    }

    public PanelWrapper _getboardpanel() throws Exception {
        return _boardpanel;
    }

    /**
     * Starts an endless pulse of one piece view, which ends only when _highlighttoken changes.
     */
    public void _highlight(ImageViewWrapper img) throws Exception {
        new ResumableSub_HighLight(this, img).resume(ba, null);
    }

    /**
     * Starts the delayed highlight without waiting. The call returns after the sub has taken its
     * token and begun its 5 s sleep.
     */
    public void _highlightmovablepieces_start(List gmoves) throws Exception {
        new ResumableSub_HighLightMovablePieces_Start(this, gmoves).resume(ba, null);
    }

    public String _highlightmovablepieces_stop() throws Exception {
        // Each stored entry is a native view, so it is wrapped again before its bounds are read.
        BA.IterableList views = _highlightedviews;
        int size = views.getSize();
        for (int i = 0; i < size; i++) {
            ImageViewWrapper img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) views.Get(i));
            double left = img.getLeft();
            double width = img.getWidth();
            double top = img.getTop();
            double height = img.getHeight();
            ConcreteViewWrapper view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) img.getObject());
            // The centre comes from the view's present bounds, which may be partway through a
            // pulse. Example: left 100, width 55 and _cellsize 46 give centre 127 and new left
            // 104, so the piece returns to normal size in place with no animation.
            double centerX = (int) (left + width / 2.0);
            double centerY = (int) (top + height / 2.0);
            // Restore the piece to its normal size around its center
            g2._setboundsanimated(ba, view, 0, (int) (centerX - _cellsize / 2.0), (int) (centerY - _cellsize / 2.0),
                    (int) _cellsize, (int) _cellsize);
        }
        // Clearing the list and then incrementing the token makes every running pulse exit at its
        // next check instead of resizing the piece again.
        _highlightedviews.Clear();
        _highlighttoken++;
        return "";
    }

    public String _imgpiece_click() throws Exception {
        // turnState 1 means a roll is awaited, so tapping a piece then shows the roll hint. Only
        // turnState 3, which DropDice sets once legal moves exist, lets a tap choose a piece.
        if (_gamemodel.turnState == 1) {
            g2._toastmessageshow_(ba, _gethinttext(2), true);
        }
        if (_gamemodel.turnState != 3) {
            return "";
        }
        // The sender's tag is the piece object stored by _set_gamemodel, so the tapped view leads
        // directly to its model piece.
        _onpiececlicked((piece) ((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                (ImageView) Common.Sender(ba))).getTag());
        return "";
    }

    /**
     * Must be called before any other method. The callback module receives AfterDropDice,
     * GameChanged and GameFinished. The empty event names mean the panel and the board image raise
     * no events.
     */
    public String _initialize(BA _ba, Object callbackModule) throws Exception {
        innerInitialize(_ba);
        _callbackmodule = callbackModule;
        _boardpanel.Initialize(this.ba, "");
        _boardimage.Initialize(this.ba, "");
        _highlightedviews.Initialize();
        return "";
    }

    /**
     * Returns a wrapper for the running sub so callers can Wait For its completion. The other
     * methods returning ResumableSubWrapper work the same way.
     */
    public Common.ResumableSubWrapper _movedice() throws Exception {
        ResumableSub_MoveDice sub = new ResumableSub_MoveDice(this);
        sub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Starts the hand-over without waiting; no caller waits for it to finish.
     */
    public void _movedice2() throws Exception {
        new ResumableSub_MoveDice2(this).resume(ba, null);
    }

    /**
     * Moves and resizes a view to the rectangle over duration ms without waiting. BringToFront
     * keeps the moved view above the piece views.
     */
    public String _moveobject2rect(ConcreteViewWrapper elm, double duration, CanvasWrapper.RectWrapper rect)
            throws Exception {
        elm.BringToFront();
        g2._setboundsanimated(ba, elm, (int) duration, rect.getLeft(), rect.getTop(), rect.getWidth(),
                rect.getHeight());
        return "";
    }

    /**
     * Starts the slide and returns a wrapper at once. Callers that discard the wrapper let several
     * slides run together, as ResetGame and the capture branch of UndoMovePiece do.
     */
    public Common.ResumableSubWrapper _moveobject2cell(ConcreteViewWrapper elm, double duration,
            _ludocell newLocation) throws Exception {
        ResumableSub_MoveObject2Cell sub = new ResumableSub_MoveObject2Cell(this, elm, duration, newLocation);
        sub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * PieceClick applies the move to the model before calling this. The animation then reads the
     * captured piece's new board position from the model.
     */
    public Common.ResumableSubWrapper _movepiece(gamemove gmove) throws Exception {
        ResumableSub_MovePiece sub = new ResumableSub_MovePiece(this, gmove);
        sub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Single entry point for choosing a piece, used both by taps and by the AI. It returns a
     * wrapper so callers can wait.
     */
    public Common.ResumableSubWrapper _onpiececlicked(piece ipiece) throws Exception {
        ResumableSub_PieceClick sub = new ResumableSub_PieceClick(this, ipiece);
        sub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Snaps all 16 piece views to their cells with no animation, centring each view of side
     * _cellsize on its cell. Example: centre (250, 550) with size 46 gives left 227 and top 527.
     * The views must already exist from _set_gamemodel.
     */
    public String _positionpieces() throws Exception {
        for (int i = 0; i <= 3; i++) {
            for (int j = 0; j <= 3; j++) {
                piece p = _gamemodel._players[i]._pieces[j];
                _ludocell lc = (_ludocell) _cells.Get(p._getboardposition() - 1);
                p.pieceImage.setLeft((int) (lc.X - _cellsize / 2.0));
                p.pieceImage.setTop((int) (lc.Y - _cellsize / 2.0));
            }
        }
        // The dice panel's top-left goes to the current player's quadrant corner, and the panel
        // shows the model's current dice value.
        _diceview._getbasepanel().setLeft(_quadrantrects[_gamemodel._currentplayer].getLeft());
        _diceview._getbasepanel().setTop(_quadrantrects[_gamemodel._currentplayer].getTop());
        _diceview._showface(_gamemodel.dice);
        return "";
    }

    /**
     * Starts ResetGame without waiting.
     */
    public void _resetgame() throws Exception {
        new ResumableSub_ResetGame(this).resume(ba, null);
    }

    /**
     * Returns a wrapper so DropDice can wait until the roll animation ends before acting on the
     * result.
     */
    public Common.ResumableSubWrapper _rolldice(int diceValue) throws Exception {
        ResumableSub_RollDice sub = new ResumableSub_RollDice(this, diceValue);
        sub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Swaps in a new model and rebuilds the piece views. It needs _set_layouts first for
     * _cellsize, and _loadtheme afterwards to give the new views their bitmaps.
     */
    public String _set_gamemodel(gamemodel model) throws Exception {
        _gamemodel = model;
        // Remove the piece views of a previous model
        BA.IterableList views = _boardpanel.GetAllViewsRecursive();
        int size = views.getSize();
        for (int i = 0; i < size; i++) {
            B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    views.Get(i));
            // Only views tagged with a piece are removed, so the board image and the dice panel
            // stay in place.
            if (view.getTag() instanceof piece) {
                view.RemoveViewFromParent();
            }
        }
        for (int i = 0; i <= 3; i++) {
            for (int j = 0; j <= 3; j++) {
                piece temp = _gamemodel._players[i]._pieces[j];
                ImageViewWrapper pieceView = new ImageViewWrapper();
                // The event prefix imgPiece routes taps on this view to _imgpiece_click.
                pieceView.Initialize(ba, "imgPiece");
                _boardpanel.AddView(pieceView.getObject(), 0, 0, (int) _cellsize, (int) _cellsize);
                // Pieces of disabled players are created but hidden. All 16 views therefore exist,
                // and the 4-by-4 loops elsewhere find a view for every piece.
                pieceView.setVisible(_gamemodel._players[i]._enabled);
                // Links both ways: the piece holds its view, and the view's tag holds the piece.
                temp.pieceImage = pieceView;
                pieceView.setTag(temp);
            }
        }
        _positionpieces();
        return "";
    }

    /**
     * Reads the panel width, so the panel must already have its size. Example for width 600: cell
     * radius 20 gives diameter 40 and _cellsize 46, and d = 50 gives near 125, nearEnd 225, far
     * 375 and farEnd 475.
     */
    public String _set_layouts() throws Exception {
        _game_init();
        // Added first, so every view added later is drawn above the board image.
        _boardpanel.AddView(_boardimage.getObject(), 0, 0, _boardpanel.getWidth(), _boardpanel.getHeight());
        double diameter = ((_ludocell) _cells.Get(0)).R * 2.0F;
        _cellsize = diameter * 1.15;
        double d = _boardpanel.getWidth() / 12.0;
        int near = (int) (2.5 * d);
        int far = (int) (7.5 * d);
        int nearEnd = (int) (4.5 * d);
        int farEnd = (int) (9.5 * d);
        // Initialize takes left, top, right and bottom, so each quadrant is a square of side 2d.
        // Quadrant 1 is bottom-left, 2 top-left, 3 top-right and 4 bottom-right, matching the
        // corner slots of players 1 to 4.
        _quadrantrects[1].Initialize(near, far, nearEnd, farEnd);
        _quadrantrects[2].Initialize(near, near, nearEnd, nearEnd);
        _quadrantrects[3].Initialize(far, near, farEnd, nearEnd);
        _quadrantrects[4].Initialize(far, far, farEnd, farEnd);
        _diceview._initialize(ba, this);
        // The dice panel is 2d wide, the same as a quadrant, so it fills its parking spot. It sits
        // at 0,0 until _positionpieces or MoveDice moves it.
        int diceSize = (int) (d * 2.0);
        _boardpanel.AddView(_diceview._getbasepanel().getObject(), 0, 0, diceSize, diceSize);
        _diceview._setsize();
        return "";
    }

    /**
     * Uses player 0 only; _loadtheme loads the single music file into it.
     */
    public String _togglemusic(boolean play) throws Exception {
        if (play) {
            _audio._playplayer(0);
        } else {
            _audio._pauseplayer(0);
        }
        return "";
    }

    public String _loadtheme(int themeId) throws Exception {
        // One bitmap per player: index 0 for player 1 through index 3 for player 4.
        CanvasWrapper.BitmapWrapper[] pieces = new CanvasWrapper.BitmapWrapper[4];
        for (int i = 0; i < 4; i++) {
            pieces[i] = new CanvasWrapper.BitmapWrapper();
        }
        String prefix;
        // Themes 1 to 5 load image assets. Any other id leaves the prefix empty and falls through
        // to bitmaps drawn at runtime.
        if (themeId == 1) {
            prefix = "tem_metal";
        } else if (themeId == 2) {
            prefix = "tem_leather";
        } else if (themeId == 3) {
            prefix = "tem_fabric";
        } else if (themeId == 4) {
            prefix = "tem_wooden";
        } else if (themeId == 5) {
            prefix = "tem_plane";
        } else {
            prefix = "";
        }
        CanvasWrapper.BitmapWrapper bg;
        if (!prefix.equals("")) {
            // Asset names are the prefix plus _bg.webp for the board and _b1.webp to _b4.webp for
            // the pieces, loaded at 600x600 and 256x256.
            bg = g._load_bitmap(this.ba, prefix.concat("_bg.webp"), 600, 600);
            for (int i = 0; i <= 3; i++) {
                pieces[i] = g._load_bitmap(this.ba, prefix + "_b" + BA.NumberToString(i + 1) + ".webp", 256, 256);
            }
        } else {
            // Default theme is drawn at runtime
            bg = _createboardbitmap(_boardimage.getWidth(),
                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _boardimage.getObject()));
            for (int i = 0; i <= 3; i++) {
                pieces[i] = _createpiecebitmap(i + 1, (int) _cellsize);
            }
        }
        _setboardbitmaps(bg, pieces);
        _snd_tick = themeId == 1 ? 0 : 1;
        _snd_dice = themeId == 1 ? 3 : 2;
        // -1 means no track has been chosen yet, so a random start from 0 to 5 is picked; Rnd
        // excludes its upper bound.
        if (g._vars._musictrack == -1) {
            g._vars._musictrack = Common.Rnd(0, 6);
        }
        // Every theme load moves to the next track and wraps after 5. A stored 5 becomes 0, and a
        // first random 3 becomes 4.
        g._vars._musictrack = (g._vars._musictrack + 1) % 6;
        String file;
        switch (BA.switchObjectToInt(g._vars._musictrack, 0, 1, 2, 3, 4, 5)) {
            case 0:
                file = "snd_music_OnTheHappySide.mp3";
                break;
            case 1:
                file = "snd_music_BedtimeStory.mp3";
                break;
            case 2:
                file = "snd_music_Can'tLose.mp3";
                break;
            case 3:
                file = "snd_music_DreamsComeTrue.mp3";
                break;
            case 4:
                file = "snd_music_Smile.mp3";
                break;
            case 5:
                file = "snd_music_Spirit.mp3";
                break;
            default:
                file = "";
                break;
        }
        // The current track is stopped before the new file replaces it, and playback restarts only
        // when music is enabled.
        _audio._stopplayer(0);
        _audio._loadplayers(new String[]{file});
        if (g._vars._musicenable) {
            _togglemusic(true);
        }
        return "";
    }

    /**
     * Puts bg on the board image and pieces[i] on all four pieces of player i. The piece views
     * must already exist from _set_gamemodel.
     */
    public String _setboardbitmaps(CanvasWrapper.BitmapWrapper bg, CanvasWrapper.BitmapWrapper[] pieces)
            throws Exception {
        g2._imageview_setbitmap(ba, _boardimage, bg);
        for (int i = 0; i <= 3; i++) {
            for (int j = 0; j <= 3; j++) {
                g2._imageview_setbitmap(ba, _gamemodel._players[i]._pieces[j].pieceImage, pieces[i]);
            }
        }
        return "";
    }

    /**
     * Draws the default board on a canvas over base and returns the bitmap. Stroke widths scale
     * with the view width divided by 500. A 600 px view gives scale 1.2, a 6 px frame, a 3.6 px
     * track outline and cell rims of 2.4 or 4.8 px.
     */
    public CanvasWrapper.BitmapWrapper _createboardbitmap(int biWidth, B4XViewWrapper base) throws Exception {
        int boardColor = Colors.RGB(209, 182, 137);
        B4XCanvas cv = new B4XCanvas();
        cv.Initialize(base);
        int width = base.getWidth();
        double scale = width / 500.0;
        B4XCanvas.B4XRect r = new B4XCanvas.B4XRect();
        r.Initialize(0.0F, 0.0F, (float) width, (float) width);
        cv.DrawRect(r, boardColor, true, 0.0F);
        cv.DrawRect(r, Colors.Gray, false, (float) (5.0 * scale));
        // Outline of the track
        B4XCanvas.B4XPath cp = new B4XCanvas.B4XPath();
        _ludocell first = (_ludocell) _cells.Get(0);
        cp.Initialize(first.X, first.Y);
        // Starting at cell 0, the path visits the cells where the track changes direction and so
        // traces the cross-shaped loop through the cell centres. The cells midway along each outer
        // edge lie on straight segments and are not listed.
        int[] corners = {4, 8, 10, 14, 18, 20, 24, 28, 30, 34, 38};
        for (int i = 0; i < 11; i++) {
            _ludocell lc = (_ludocell) _cells.Get(corners[i]);
            cp.LineTo(lc.X, lc.Y);
        }
        // The fill uses the background colour, so it is the white stroke that marks the outline of
        // the track.
        cv.DrawPath(cp, boardColor, true, 0.0F);
        cv.DrawPath(cp, Colors.White, false, (float) (3.0 * scale));
        BA.IterableList cells = _cells;
        int size = cells.getSize();
        for (int i = 0; i < size; i++) {
            _ludocell lc = (_ludocell) cells.Get(i);
            float border = (float) (2.0 * scale);
            int clr;
            if (lc.PlayerIndex > 0) {
                // Player cells use _colorslist[1..4] and a thicker border; all other cells have a
                // black rim.
                clr = g._vars._colorslist[lc.PlayerIndex];
                border = (float) (4.0 * scale);
            } else {
                clr = Colors.Black;
            }
            // Each cell is drawn as a white disc first and its rim second, so the rim stays on
            // top.
            cv.DrawCircle(lc.X, lc.Y, lc.R, Colors.White, true, 0.0F);
            cv.DrawCircle(lc.X, lc.Y, lc.R, clr, false, border);
        }
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) cv.CreateBitmap().getObject());
    }

    /**
     * Draws a piece as a w by w bitmap. pIdx is the player number 1 to 4, so _darkcolors is read
     * at 1 to 4. Example: w = 46 gives centre and radius 23, so the circle touches all four edges.
     */
    public CanvasWrapper.BitmapWrapper _createpiecebitmap(int pIdx, int w) throws Exception {
        bitmapcreator b = new bitmapcreator();
        b._initialize(ba, w, w);
        // The piece is a filled circle filling the w x w bitmap, coloured from _darkcolors[pIdx].
        float half = (float) (w / 2.0);
        b._drawcircle(half, half, half, g._vars._darkcolors[pIdx], true, 0);
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) b._getbitmap().getObject());
    }

    /**
     * Tag 1 asks the player to pick a piece, 2 asks for a roll and 3 says the chosen piece cannot
     * move. _isrtl 0 selects the English texts and any other value the right-to-left set; an
     * unknown tag returns an empty string.
     */
    public String _gethinttext(int tag) throws Exception {
        if (g._vars._isrtl == 0) {
            if (tag == 1) {
                return "Select a Piece to Move!";
            }
            if (tag == 2) {
                return "Roll the Dice!";
            }
            if (tag == 3) {
                return "You Can`t Move! This Piece";
            }
        } else {
            if (tag == 1) {
                return "\u0631\u0648\u06cc \u0645\u0647\u0631\u0647 \u0628\u0632\u0646 \u062a\u0627 \u062d\u0631\u06a9\u062a \u06a9\u0646\u0647";
            }
            if (tag == 2) {
                return "\u0631\u0648\u06cc \u062a\u0627\u0633 \u0628\u0632\u0646";
            }
            if (tag == 3) {
                return "\u0627\u06cc\u0646 \u0645\u0647\u0631\u0647 \u062d\u0631\u06a9\u062a \u0646\u0645\u06cc\u06a9\u0646\u0647";
            }
        }
        return "";
    }

    /**
     * Starts the undo without waiting.
     */
    public void _undolastmove() throws Exception {
        new ResumableSub_Undo(this).resume(ba, null);
    }

    /**
     * Returns a wrapper so Undo can wait for each reversed move before it checks whose turn it is.
     */
    public Common.ResumableSubWrapper _undomovepiece(gamemove gmove) throws Exception {
        ResumableSub_UndoMovePiece sub = new ResumableSub_UndoMovePiece(this, gmove);
        sub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Dispatches only the dice tap by name, storing the sender first so Sender works inside it.
     * Any other name returns the SubNotFound marker.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "DICE1_CLICK")) {
            return _dice1_click();
        }
        return BA.SubDelegator.SubNotFound;
    }

    public void _complete(boolean ret) throws Exception {}

    /**
     * One board circle: X and Y are its centre in panel pixels, R its radius, and PlayerIndex is 0
     * for a plain cell or the player number 1 to 4 whose colour rims it.
     */
    public static class _ludocell {
        public boolean IsInitialized;
        public int PlayerIndex;
        public float R;
        public float X;
        public float Y;

        public void Initialize() {
            IsInitialized = true;
            X = 0.0F;
            Y = 0.0F;
            R = 0.0F;
            PlayerIndex = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Rolls the dice, then either passes the turn or lets the player (or AI) pick a piece
    public static class ResumableSub_DropDice extends BA.ResumableSub {
        /**
         * Legal moves for this roll, filled by the AI. The same list is handed to the highlight.
         */
        List _gmoves = null;
        boolean _ret = false;
        /**
         * The AI's pick for the current roll, or null when it found none.
         */
        piece _chosenpiece = null;
        gameboardview parent;

        public ResumableSub_DropDice(gameboardview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // Each resume runs states until it reaches a return. Sleep and Wait For record the
            // state to continue from when the sub is resumed.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // A roll requested while a piece choice is pending only shows the
                        // pick-a-piece hint. The next check then returns, because turnState is not
                        // 1.
                        if (parent._gamemodel.turnState == 3) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        g2._toastmessageshow_(ba, parent._gethinttext(1), true);
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // Rolls only from turnState 1, and not when _gamefinished() reports 2, so
                        // taps during a roll, a walk or a hand-over do nothing.
                        if (parent._gamemodel.turnState != 1 || parent._gamemodel._gamefinished() == 2) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        return;
                    case 12:
                        state = 13;
                        // The AI is bound to the model on every roll. It draws the dice value and
                        // gathers the legal moves before any animation, so the outcome is fixed
                        // before the dice is shown rolling.
                        parent._ludoai._initialize(ba, parent._gamemodel);
                        _gmoves = new List();
                        parent._gamemodel.dice = parent._ludoai._rollandcollectmoves(_gmoves);
                        Common.WaitFor("complete", ba, this, parent._rolldice(parent._gamemodel.dice));
                        state = 52;
                        return;
                    case 13:
                        state = 18;
                        // A reset during the roll animation sets turnState 0. The roll is then
                        // dropped without a callback and without moving anything.
                        if (parent._gamemodel.turnState == 0) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        return;
                    case 18:
                        state = 19;
                        Common.CallSubNew(ba, parent._callbackmodule, "AfterDropDice");
                        continue;
                    case 19:
                        state = 51;
                        // With no legal move the dice is disabled for 500 ms. Below 6 the turn
                        // passes to the next player; a 6 keeps the turn, restores turnState 1 and,
                        // for a CPU player, rolls again at once.
                        if (_gmoves.getSize() == 0) {
                            state = 21;
                            continue;
                        }
                        state = 35;
                        continue;
                    case 21:
                        state = 22;
                        parent._diceview._setdisabled(true);
                        Common.Sleep(ba, this, 500);
                        state = 53;
                        return;
                    case 22:
                        state = 33;
                        if (parent._gamemodel.dice < 6) {
                            state = 24;
                            continue;
                        }
                        state = 26;
                        continue;
                    case 24:
                        state = 33;
                        // _advanceturn changes the current player before MoveDice2 reads it, so
                        // the dice travels to the next player's quadrant.
                        parent._gamemodel._advanceturn();
                        parent._movedice2();
                        continue;
                    case 26:
                        state = 27;
                        parent._gamemodel.turnState = 1;
                        continue;
                    case 27:
                        state = 32;
                        if (parent._gamemodel.getCurrentPlayer()._iscpu) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 32;
                        parent._dropdice();
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 51;
                        parent._diceview._setdisabled(false);
                        continue;
                    case 35:
                        state = 36;
                        parent._highlightmovablepieces_start(_gmoves);
                        continue;
                    case 36:
                        state = 41;
                        // A 6 while pieces still wait at home plays sound 4, when sound effects
                        // are on.
                        if (g._vars._sfxenable && parent._gamemodel.dice == 6
                                && parent._gamemodel.getCurrentPlayer()._haspiecesathome()) {
                            state = 38;
                        }
                        continue;
                    case 38:
                        state = 41;
                        parent._audio.playSound(4);
                        continue;
                    case 41:
                        state = 42;
                        // From this point taps on pieces are handled, since _imgpiece_click
                        // accepts only turnState 3.
                        parent._gamemodel.turnState = 3;
                        // The AI chooses for human players too; for them the pick is used only by
                        // the null check below.
                        _chosenpiece = parent._ludoai._choosebestpiece();
                        continue;
                    case 42:
                        state = 45;
                        if (_chosenpiece == null) {
                            state = 44;
                        }
                        continue;
                    case 44:
                        state = 45;
                        // A null pick despite a non-empty move list is reported to the server
                        // together with the game id and the model's state string.
                        g._add_event_server(ba, 129, g._gameid, parent._gamemodel._getstatestring());
                        continue;
                    case 45:
                        state = 50;
                        if (parent._gamemodel.getCurrentPlayer()._iscpu) {
                            state = 47;
                        }
                        continue;
                    case 47:
                        state = 50;
                        // An AI plays its choice immediately. The resulting stop bumps _highlighttoken,
                        // so the 5 s highlight for this roll never appears.
                        parent._onpiececlicked(_chosenpiece);
                        continue;
                    case 50:
                        state = 51;
                        continue;
                    case 51:
                        state = -1;
                        continue;
                    case 52:
                        state = 13;
                        _ret = (Boolean) os[0];
                        continue;
                    case 53:
                        state = 22;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // Pulses a piece until the highlight token changes
    public static class ResumableSub_HighLight extends BA.ResumableSub {
        piece _p = null;
        _ludocell _lc = null;
        int _animduration = 0;
        int _token = 0;
        double _newsize = 0.0;
        gameboardview parent;
        ImageViewWrapper _img;

        public ResumableSub_HighLight(gameboardview parent, ImageViewWrapper img) {
            this.parent = parent;
            _img = img;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The target cell is fixed at launch from the piece's board position, and
                        // every resize of this pulse is centred on it.
                        _p = (piece) _img.getTag();
                        _lc = (_ludocell) parent._cells.Get(_p._getboardposition() - 1);
                        // Resizing animates over 700 ms on B4A and is instant elsewhere. Each
                        // phase then sleeps 800 ms, so one grow-and-shrink cycle lasts 1.6 s.
                        _animduration = B4XViewWrapper.XUI.getIsB4A() ? 700 : 0;
                        _token = parent._highlighttoken;
                        continue;
                    case 1:
                        state = 3;
                        continue;
                    case 3:
                        {
                            state = 4;
                            // Grows to 1.2 times _cellsize around the cell centre; for example 46
                            // px becomes 55 px.
                            _newsize = parent._cellsize * 1.2;
                            ConcreteViewWrapper view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                    (View) _img.getObject());
                            g2._setboundsanimated(ba, view, _animduration, (int) (_lc.X - _newsize / 2.0),
                                    (int) (_lc.Y - _newsize / 2.0), (int) _newsize, (int) _newsize);
                            Common.Sleep(ba, this, 800);
                            state = 17;
                            return;
                        }
                    case 4:
                        state = 9;
                        // A changed token exits here without another resize;
                        // _highlightmovablepieces_stop has already restored the size.
                        if (_token != parent._highlighttoken) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 16;
                        continue;
                    case 9:
                        {
                            state = 10;
                            // Shrinks to 0.9 times _cellsize, for example 46 px becomes 41 px, so
                            // the piece pulses around its normal size.
                            _newsize = parent._cellsize * 0.9;
                            ConcreteViewWrapper view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                    (View) _img.getObject());
                            g2._setboundsanimated(ba, view, _animduration, (int) (_lc.X - _newsize / 2.0),
                                    (int) (_lc.Y - _newsize / 2.0), (int) _newsize, (int) _newsize);
                            Common.Sleep(ba, this, 800);
                            state = 18;
                            return;
                        }
                    case 10:
                        state = 15;
                        if (_token != parent._highlighttoken) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 16;
                        continue;
                    case 15:
                        state = 1;
                        continue;
                    case 16:
                        state = -1;
                        continue;
                    case 17:
                        state = 4;
                        continue;
                    case 18:
                        state = 10;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // Waits a while and then highlights the pieces that can move
    public static class ResumableSub_HighLightMovablePieces_Start extends BA.ResumableSub {
        BA.IterableList group6;
        int groupLen6;
        int index6;
        int _token = 0;
        gamemove _gmove = null;
        gameboardview parent;
        List _gmoves;

        public ResumableSub_HighLightMovablePieces_Start(gameboardview parent, List gmoves) {
            this.parent = parent;
            _gmoves = gmoves;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Each start takes a new token. Any later start or stop changes
                        // _highlighttoken, which cancels this call and the pulses it launches.
                        parent._highlighttoken++;
                        _token = parent._highlighttoken;
                        // The pieces are highlighted only after the player has hesitated for 5 s.
                        // A move that starts sooner calls stop, which bumps _highlighttoken, so nothing
                        // is highlighted.
                        Common.Sleep(ba, this, 5000);
                        state = 11;
                        return;
                    case 1:
                        state = 6;
                        // A stop or a newer start during the 5 s sleep makes this call leave
                        // without highlighting anything.
                        if (_token != parent._highlighttoken) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        // Initialize gives a fresh empty list before the views of this roll are
                        // recorded.
                        parent._highlightedviews.Initialize();
                        continue;
                    case 7:
                        state = 10;
                        group6 = _gmoves;
                        index6 = 0;
                        groupLen6 = group6.getSize();
                        state = 12;
                        continue;
                    case 9:
                        state = 13;
                        // The view is stored first so that stop can restore it, then its pulse
                        // begins. Each move in the list adds its moved piece.
                        parent._highlightedviews.Add(_gmove._movedpiece.pieceImage.getObject());
                        parent._highlight(_gmove._movedpiece.pieceImage);
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        continue;
                    case 12:
                        state = 10;
                        if (index6 < groupLen6) {
                            state = 9;
                            _gmove = (gamemove) group6.Get(index6);
                        }
                        continue;
                    case 13:
                        state = 12;
                        index6++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // Moves the dice into the current player's quadrant
    public static class ResumableSub_MoveDice extends BA.ResumableSub {
        double _duration = 0.0;
        gameboardview parent;

        public ResumableSub_MoveDice(gameboardview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        // Travel time derived from _animationspeed: 1650 - 5*130 = 1000 ms at the
                        // default, and shorter at higher levels.
                        _duration = 1650 - parent._animationspeed * 130;
                        parent._moveobject2rect((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) parent._diceview._getbasepanel().getObject()), _duration,
                                parent._quadrantrects[parent._gamemodel._currentplayer]);
                        // After 80% of the travel (800 ms at the default) the face is reset with
                        // 0. The sub completes after the remaining 20%, so waiters resume once the
                        // dice has arrived.
                        Common.Sleep(ba, this, (int) (_duration * 0.8));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._diceview._showface(0);
                        Common.Sleep(ba, this, (int) (_duration * 0.2));
                        state = 2;
                        return;
                    case 2:
                        state = -1;
                        // Completing with true raises complete for any caller waiting on this sub.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    // Waits depending on the last move, passes the dice on and lets an AI player roll
    public static class ResumableSub_MoveDice2 extends BA.ResumableSub {
        /**
         * Pips of the most recent recorded move, which scale the hand-over delay.
         */
        int _lastdice = 0;
        boolean _ret = false;
        gameboardview parent;

        public ResumableSub_MoveDice2(gameboardview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // After a reset, while turnState is 0, no hand-over happens.
                        if (parent._gamemodel.turnState == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        // Defaults to 1 when no move is recorded, for example right after a reset,
                        // which gives the shortest delay.
                        _lastdice = 1;
                        continue;
                    case 7:
                        state = 12;
                        if (parent._gamemodel._movehistory.getSize() > 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _lastdice = ((gamemove) parent._gamemodel._movehistory.Get(parent._gamemodel._movehistory.getSize()
                                - 1))._dice;
                        continue;
                    case 12:
                        {
                            state = 13;
                            // turnState 5 marks the hand-over. MovePiece leaves it in place rather
                            // than setting 4, and DropDice refuses to roll until it becomes 1
                            // again.
                            parent._gamemodel.turnState = 5;
                            double delay = _lastdice * 250;
                            // The delay is 250 ms per pip of the last move, scaled by 2^((5 -
                            // _gamespeed)/5). For example, a 4 gives 1000 ms at level 5, 2000 ms
                            // at level 0 and 500 ms at level 10.
                            double speedFactor = Common.Power(2.0, (5 - g._vars._gamespeed) / 5.0);
                            Common.Sleep(ba, this, (int) (delay * speedFactor));
                            state = 23;
                            return;
                        }
                    case 13:
                        state = 18;
                        // Set back to 1 only while turnState is still positive, so a reset's 0
                        // during the wait is not overwritten.
                        if (parent._gamemodel.turnState > 0) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        parent._gamemodel.turnState = 1;
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 22;
                        // A CPU player rolls by itself after (10 - _animationspeed) * 100 ms,
                        // which is 500 ms at the default; a human must tap the dice.
                        if (parent._gamemodel.getCurrentPlayer()._iscpu) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        Common.Sleep(ba, this, (10 - parent._animationspeed) * 100);
                        state = 25;
                        return;
                    case 22:
                        state = -1;
                        continue;
                    case 23:
                        state = 13;
                        Common.WaitFor("complete", ba, this, parent._movedice());
                        state = 24;
                        return;
                    case 24:
                        state = 13;
                        _ret = (Boolean) os[0];
                        continue;
                    case 25:
                        state = 22;
                        parent._dropdice();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Slides a view so it is centred on a cell, changing its position but not its size, and
     * completes after the same duration so a waiting caller resumes when the slide ends. Example:
     * cell centre (250, 550) with _cellsize 46 moves the top-left to (227, 527).
     */
    public static class ResumableSub_MoveObject2Cell extends BA.ResumableSub {
        gameboardview parent;
        ConcreteViewWrapper _elm;
        double _duration;
        _ludocell _newlocation;

        public ResumableSub_MoveObject2Cell(gameboardview parent, ConcreteViewWrapper elm, double duration,
                _ludocell newLocation) {
            this.parent = parent;
            _elm = elm;
            _duration = duration;
            _newlocation = newLocation;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        _elm.BringToFront();
                        g2._setpositionanimated(ba, _elm, (int) _duration,
                                (int) (_newlocation.X - parent._cellsize / 2.0),
                                (int) (_newlocation.Y - parent._cellsize / 2.0));
                        Common.Sleep(ba, this, (int) _duration);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    // Walks a piece cell by cell and sends a captured piece home
    public static class ResumableSub_MovePiece extends BA.ResumableSub {
        int limit10;
        int step10;
        double _duration = 0.0;
        piece _steppiece = null;
        int _i = 0;
        _ludocell _newlocation = null;
        boolean _ret = false;
        gameboardview parent;
        gamemove _gmove;

        public ResumableSub_MovePiece(gameboardview parent, gamemove gmove) {
            this.parent = parent;
            _gmove = gmove;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // A null move means the model refused the piece. The player sees the
                        // cannot-move hint, and waiters receive false.
                        if (_gmove == null) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        g2._toastmessageshow_(ba, parent._gethinttext(3), true);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 4:
                        state = 5;
                        // Stopping the highlight first returns any pulsed piece to _cellsize
                        // before it starts walking.
                        parent._highlightmovablepieces_stop();
                        // Per-step time: 550 - 5*43 = 335 ms at the default speed.
                        _duration = 550 - parent._animationspeed * 43;
                        continue;
                    case 5:
                        state = 10;
                        // If PieceClick has already started the hand-over, turnState is 5 and
                        // stays so; otherwise 4 marks a piece in motion.
                        if (parent._gamemodel.turnState != 5) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 10;
                        parent._gamemodel.turnState = 4;
                        continue;
                    case 10:
                        state = 11;
                        // Helper piece used to compute the board cell of each step
                        _steppiece = new piece();
                        // Only owner and Index are copied. Setting _trackposition on this
                        // helper converts track to board positions without touching the real
                        // piece, whose model position applyMove has already changed.
                        _steppiece._initialize(ba, _gmove._movedpiece._owner, _gmove._movedpiece.Index);
                        continue;
                    case 11:
                        state = 32;
                        step10 = 1;
                        // The walk covers track positions from _fromposition + 1 through
                        // _toposition inclusive, one cell per step.
                        limit10 = _gmove._toposition;
                        _i = _gmove._fromposition + 1;
                        state = 47;
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 19;
                        // A piece leaving its base has a negative position, so its first step is
                        // clamped to track position 1. Example: from -2 to 3 the walk is 1, 2, 3.
                        if (_i <= 0) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 19;
                        _i = 1;
                        continue;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 25;
                        // With _homeissafe, positions 11, 21 and 31 are skipped by advancing the
                        // loop variable itself, so the walk takes one step fewer. Example: from 9
                        // to 13 it visits 10, 12 and 13.
                        if (g._vars._homeissafe && (_i == 11 || _i == 21 || _i == 31)) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 25;
                        _i++;
                        continue;
                    case 25:
                        state = 26;
                        _steppiece._trackposition = _i;
                        // The helper's board position gives a 1-based cell, which is read at index
                        // minus 1.
                        _newlocation = (_ludocell) parent._cells.Get(_steppiece._getboardposition() - 1);
                        Common.WaitFor("complete", ba, this,
                                parent._moveobject2cell((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) _gmove._movedpiece.pieceImage.getObject()), _duration, _newlocation));
                        state = 49;
                        return;
                    case 26:
                        state = 31;
                        if (g._vars._sfxenable) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        parent._audio.playSound(parent._snd_tick);
                        continue;
                    case 31:
                        state = 48;
                        // A pause of 20% of the step time (67 ms at the default) follows the tick
                        // sound before the next step.
                        Common.Sleep(ba, this, (int) (_duration * 0.2));
                        state = 50;
                        return;
                    case 32:
                        state = 41;
                        // A capture is animated after the walk. The captured piece slides 1.4
                        // times slower (469 ms at the default) straight to the cell the model now
                        // gives it, with sound 5 when effects are on.
                        if (_gmove._capturedpiece != null) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        _duration *= 1.4;
                        _newlocation = (_ludocell) parent._cells.Get(_gmove._capturedpiece._getboardposition() - 1);
                        continue;
                    case 35:
                        state = 40;
                        if (g._vars._sfxenable) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 40;
                        parent._audio.playSound(5);
                        continue;
                    case 40:
                        state = 41;
                        Common.WaitFor("complete", ba, this,
                                parent._moveobject2cell((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) _gmove._capturedpiece.pieceImage.getObject()), _duration, _newlocation));
                        state = 51;
                        return;
                    case 41:
                        state = 46;
                        // Only the 4 set above is returned to 1, so a hand-over's 5 is left alone.
                        if (parent._gamemodel.turnState == 4) {
                            state = 43;
                        }
                        continue;
                    case 43:
                        state = 46;
                        parent._gamemodel.turnState = 1;
                        continue;
                    case 46:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 47:
                        state = 32;
                        if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
                            state = 13;
                        }
                        continue;
                    case 48:
                        state = 47;
                        _i += step10;
                        continue;
                    case 49:
                        state = 26;
                        _ret = (Boolean) os[0];
                        continue;
                    case 50:
                        state = 48;
                        continue;
                    case 51:
                        state = 41;
                        _ret = (Boolean) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Applies a chosen piece to the model, animates it and then handles the results: passing the
     * dice, a CPU re-roll on a 6, the finish message and the game-over callback. It completes with
     * false when the model returns no move and with true otherwise.
     */
    public static class ResumableSub_PieceClick extends BA.ResumableSub {
        boolean _beforegamefinished = false;
        gamemove _gmove = null;
        boolean _ret = false;
        gameboardview parent;
        piece _ipiece;

        public ResumableSub_PieceClick(gameboardview parent, piece ipiece) {
            this.parent = parent;
            _ipiece = ipiece;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // Recorded before the move, so GameFinished fires only on the move that
                        // ends the game and not on later moves.
                        _beforegamefinished = parent._gamemodel._gamefinished() == 0;
                        _gmove = parent._gamemodel._applymove(_ipiece);
                        continue;
                    case 1:
                        state = 6;
                        // For a roll below 6, or when _isfinished() holds for the mover, the
                        // hand-over starts now and runs alongside the walk. MoveDice2 sets
                        // turnState 5 before its first sleep, so MovePiece leaves that state
                        // alone. A 6 otherwise keeps the turn.
                        if (_gmove != null && (_gmove._dice < 6 || _ipiece._owner._isfinished())) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._movedice2();
                        continue;
                    case 6:
                        state = 7;
                        // Called even with a null move. MovePiece then shows the hint and
                        // completes, and the null check below returns false.
                        Common.WaitFor("complete", ba, this, parent._movepiece(_gmove));
                        state = 31;
                        return;
                    case 7:
                        state = 12;
                        if (_gmove == null) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 12:
                        state = 13;
                        Common.CallSubNew(ba, parent._callbackmodule, "GameChanged");
                        continue;
                    case 13:
                        state = 18;
                        // After a 6, a CPU player keeps the turn and rolls again at once; a human
                        // must tap the dice.
                        if (parent._gamemodel.getCurrentPlayer()._iscpu && _gmove._dice == 6) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        parent._dropdice();
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 24;
                        if (_ipiece._owner._isfinished()) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 24;
                        // The message names the owner by its seat number.
                        g2._toastmessageshow_(ba, "Player " + BA.NumberToString(_ipiece._owner._seat)
                                + " Finished", true);
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 30;
                        if (parent._gamemodel._gamefinished() > 0 && _beforegamefinished) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 30;
                        Common.CallSubNew(ba, parent._callbackmodule, "GameFinished");
                        continue;
                    case 30:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 31:
                        state = 7;
                        _ret = (Boolean) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // Sends every piece back to its base and restarts the turn of the current player
    public static class ResumableSub_ResetGame extends BA.ResumableSub {
        int limit3;
        int limit4;
        int step3;
        int step4;
        int _cpid = 0;
        int _i = 0;
        int _j = 0;
        piece _p = null;
        gameboardview parent;

        public ResumableSub_ResetGame(gameboardview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // turnState 0 is set first, so a pending roll or hand-over stops at its
                        // next check instead of acting on pieces that are being reset.
                        parent._gamemodel.turnState = 0;
                        // The current player is saved here and written back at the end, so the
                        // same player starts again.
                        _cpid = parent._gamemodel._currentplayer;
                        continue;
                    case 1:
                        state = 8;
                        step3 = 1;
                        limit3 = 3;
                        _i = 0;
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        step4 = 1;
                        limit4 = 3;
                        _j = 0;
                        state = 11;
                        continue;
                    case 6:
                        state = 12;
                        // Track positions -1 to -4 are the base slots, one for each piece index 0
                        // to 3.
                        parent._gamemodel._players[_i]._pieces[_j]._trackposition = -(_j + 1);
                        _p = parent._gamemodel._players[_i]._pieces[_j];
                        // Each 800 ms slide is not awaited; the 100 ms sleep staggers the 16
                        // pieces, so the last one starts 1.5 s after the first.
                        parent._moveobject2cell((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) _p.pieceImage.getObject()), 800.0,
                                (_ludocell) parent._cells.Get(_p._getboardposition() - 1));
                        Common.Sleep(ba, this, 100);
                        state = 13;
                        return;
                    case 7:
                        state = 10;
                        // _updatescores() runs after the four pieces of this player have been given
                        // their base slots.
                        parent._gamemodel._players[_i]._updatescores();
                        continue;
                    case 8:
                        state = -1;
                        // After all pieces are home the model gets a fresh turn: no dice, an empty
                        // history and no finished players. The callback is then notified, and the
                        // dice is handed to the saved player; the empty history gives MoveDice2
                        // its shortest delay.
                        parent._gamemodel.turnState = 1;
                        parent._gamemodel.dice = 0;
                        parent._gamemodel._currentplayer = (byte) _cpid;
                        parent._gamemodel._movehistory.Clear();
                        parent._gamemodel._finishedplayers.Clear();
                        Common.CallSubNew(ba, parent._callbackmodule, "GameChanged");
                        parent._movedice2();
                        continue;
                    case 9:
                        state = 8;
                        if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                            state = 3;
                        }
                        continue;
                    case 10:
                        state = 9;
                        _i += step3;
                        continue;
                    case 11:
                        state = 7;
                        if (step4 > 0 && _j <= limit4 || step4 < 0 && _j >= limit4) {
                            state = 6;
                        }
                        continue;
                    case 12:
                        state = 11;
                        _j += step4;
                        continue;
                    case 13:
                        state = 12;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Plays the dice sound when effects are on, sets turnState 2 while the dice view animates, and
     * completes with true when the animation ends. The roll lasts 1200 - _animationspeed * 80 ms,
     * 800 ms at the default; the value shown was already chosen by the AI in DropDice.
     */
    public static class ResumableSub_RollDice extends BA.ResumableSub {
        boolean _ret = false;
        gameboardview parent;
        int _dicevalue;

        public ResumableSub_RollDice(gameboardview parent, int diceValue) {
            this.parent = parent;
            _dicevalue = diceValue;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (g._vars._sfxenable) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._audio.playSound(parent._snd_dice);
                        continue;
                    case 6:
                        state = -1;
                        parent._gamemodel.turnState = 2;
                        Common.WaitFor("complete", ba, this,
                                parent._diceview._rolldice(1200 - parent._animationspeed * 80, _dicevalue));
                        state = 7;
                        return;
                    case 7:
                        state = -1;
                        _ret = (Boolean) os[0];
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    // Undoes moves until a human player is to move again (at most 10)
    public static class ResumableSub_Undo extends BA.ResumableSub {
        int limit9;
        int step9;
        int _i = 0;
        gamemove _gmove = null;
        boolean _ret = false;
        gameboardview parent;

        public ResumableSub_Undo(gameboardview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Undo is refused once the game has ended.
                        if (parent._gamemodel._gamefinished() > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        g2._toastmessageshow_(ba, "Undo is unavaiable after the game ends!", true);
                        return;
                    case 4:
                        {
                            state = 7;
                            boolean isAi = parent._gamemodel.getCurrentPlayer()._iscpu;
                            // Allowed only on a human's turn while a roll is awaited (turnState
                            // 1). During a CPU turn or any animation the hint is shown instead.
                            if (!(!isAi && parent._gamemodel.turnState == 1)) {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        state = 7;
                        g2._toastmessageshow_(ba, "Undo is unavaiable, Try later!", true);
                        return;
                    case 7:
                        state = 16;
                        step9 = 1;
                        // At most 10 moves are undone in one call.
                        limit9 = 10;
                        _i = 1;
                        state = 17;
                        continue;
                    case 9:
                        state = 10;
                        // The model reverts its last move and returns it, and the pieces are
                        // animated back before the current player is checked.
                        _gmove = parent._gamemodel._undomove();
                        Common.WaitFor("complete", ba, this, parent._undomovepiece(_gmove));
                        state = 19;
                        return;
                    case 10:
                        state = 15;
                        // The loop stops once the current player is human; while it is a CPU
                        // player, the next move is undone as well.
                        if (!parent._gamemodel.getCurrentPlayer()._iscpu) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 16;
                        continue;
                    case 15:
                        state = 18;
                        continue;
                    case 16:
                        state = -1;
                        Common.CallSubNew(ba, parent._callbackmodule, "GameChanged");
                        // Uses MoveDice rather than MoveDice2, so the dice only travels to the
                        // current player's quadrant. turnState is not changed here, and no CPU
                        // roll is started.
                        parent._movedice();
                        continue;
                    case 17:
                        state = 16;
                        if (step9 > 0 && _i <= limit9 || step9 < 0 && _i >= limit9) {
                            state = 9;
                        }
                        continue;
                    case 18:
                        state = 17;
                        _i += step9;
                        continue;
                    case 19:
                        state = 10;
                        _ret = (Boolean) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Animates a reversed move. A captured piece slides back to cell _tocode while the moved piece
     * slides straight to cell _fromcode, not step by step; both codes are 1-based. Only the moved
     * piece's slide is awaited, and both use the step time (335 ms at the default), so they end
     * together. With nothing to undo it shows a hint and completes with false.
     */
    public static class ResumableSub_UndoMovePiece extends BA.ResumableSub {
        double _duration = 0.0;
        boolean _ret = false;
        gameboardview parent;
        gamemove _gmove;

        public ResumableSub_UndoMovePiece(gameboardview parent, gamemove gmove) {
            this.parent = parent;
            _gmove = gmove;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (_gmove == null) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        g2._toastmessageshow_(ba, "There is no Undo!", true);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 4:
                        state = 5;
                        parent._highlightmovablepieces_stop();
                        _duration = 550 - parent._animationspeed * 43;
                        continue;
                    case 5:
                        state = 8;
                        if (_gmove._capturedpiece != null) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        parent._moveobject2cell((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) _gmove._capturedpiece.pieceImage.getObject()), _duration,
                                (_ludocell) parent._cells.Get(_gmove._tocode - 1));
                        continue;
                    case 8:
                        state = -1;
                        Common.WaitFor("complete", ba, this,
                                parent._moveobject2cell((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) _gmove._movedpiece.pieceImage.getObject()), _duration,
                                (_ludocell) parent._cells.Get(_gmove._fromcode - 1)));
                        state = 9;
                        return;
                    case 9:
                        state = -1;
                        _ret = (Boolean) os[0];
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }
}
