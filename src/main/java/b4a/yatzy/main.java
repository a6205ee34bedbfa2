/*
 * Runs a single-player Yatzy game inside the B4A runtime and keeps day, week, month, year and
 * overall best totals in one SQLite row. Activity callbacks forward to a process-wide BA object,
 * which raises named events into the static underscore subs; those subs share static game arrays
 * and reach views through mostCurrent. A round goes from _btnsla_click, which rerolls unheld dice
 * and tallies faces, through the _btnv selection toggles to one row-label handler that checks the
 * pick with _sumselecteddice and stores points. Each score or strike ends in _resetround, which
 * rebuilds totals and calls _checkgameover. At fifteen filled rows the final total goes to
 * _updatehighscores.
 */
package b4a.yatzy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only one instance is meant to be live at a time, and the static subs reach it through
 * mostCurrent. Game and high-score state is static, so every handler reads and writes the same
 * arrays whichever instance raised the event.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Opened by _skapa_bas on yatzy.db in the internal directory. Its HighScore table holds a
     * single row, which _loadhighscores reads and _updatehighscores overwrites.
     */
    public static SQL _database;
    public static String _databasedir = "";
    public static String _databasefilename = "";
    /**
     * Points per scoring row in slots 1 to 15, in label order: 1 to 6 are the face rows and 7 to
     * 15 the combination rows; slot 0 is unused. _resetround sums slots 1 to 6 for the upper total
     * and 1 to 15 for the grand total.
     */
    public static int[] _scores;
    /**
     * Recomputed by _checkgameover as the sum of the _rowfilled flags and only read there.
     */
    public static int _filledrows;
    /**
     * One flag per row, 0 for open and 1 for scored or struck, in slots 1 to 16 with the same
     * numbering as _scores. Slot 16 pairs with the total label _lbln30 in the repaint loops, and
     * no handler shown sets it.
     */
    public static int[] _rowfilled;
    /**
     * Slot 1 holds the sum of rows 1 to 6, slot 2 the bonus (0 or 50) and slot 3 the sum of rows 1
     * to 15; slot 0 is unused. All three are rebuilt from _scores on every _resetround.
     */
    public static int[] _subtotals;
    /**
     * Number text appended to "Kast " on the throw button, derived from _throwcount.
     */
    public static String _throwcounttext = "";
    /**
     * Face of each die in slots 1 to 5, holding 1 to 6 after a throw. _resetround sets them to 0,
     * and a 0 makes the hold buttons ignore taps until the next throw.
     */
    public static int[] _dicevalues;
    /**
     * Per-die prefix joined with the face number and ".png" to name the die image in the assets;
     * slots 1 to 5 are used.
     */
    public static String[] _diceimageprefixes;
    /**
     * Number of dice showing each face, indexed by face 1 to 6 and rebuilt on every throw. It
     * drives _highlightoptions and the face-row checks.
     */
    public static int[] _facecounts;
    /**
     * Face value times its count for each face. For example, two fives give slot 5 the value 10.
     * Rebuilt on every throw.
     */
    public static int[] _facesums;
    /**
     * Counts throws within a round. _globals starts it at 1, and _btnsla_click wraps it back to 1
     * after the third throw.
     */
    public static int _throwcount;
    /**
     * Set to 1 once the third throw of the round is done, which switches the dice from hold
     * buttons to selection buttons; 0 otherwise.
     */
    public static int _rollfinished;
    /**
     * Sum of the five dice after the latest throw.
     */
    public static int _dicetotal;
    public static String _lastdievalue = "";
    public static String _lastdieimage = "";
    /**
     * 1 while the strike button is armed, so the next tap on an open row writes 0 into it. Cleared
     * by that tap, by a second press and by _resetround.
     */
    public static int _strikemode;
    /**
     * Output of _sumselecteddice: the total of the dice whose selection button text is cyan.
     */
    public static int _selectedsum;
    /**
     * Output of _sumselecteddice: how many selected dice show each face, indexed by face 1 to 6.
     */
    public static int[] _selectedfacecounts;
    /**
     * Scratch counter shared by _highlightoptions and the row handlers. The row handlers first
     * count selected dice into it, then set it to 6 to mean the selection is accepted.
     */
    public static int _matchcount;
    /**
     * Scratch counter for the two-pairs and full-house checks.
     */
    public static int _facecounttemp;
    /**
     * Used by the pair, three-, four- and five-of-a-kind handlers. Slot 0 holds the first selected
     * die times the required count, and slots 1 to 5 hold each selected die (0 if unselected).
     * Slot 0 minus the rest is therefore 0 when the selected dice add up to that product.
     */
    public static int[] _combosums;
    public static B4XViewWrapper.XUI _xui;
    /**
     * Set by WaitForLayout once the root layout has a real width, so afterFirstLayout runs only
     * once per creation. onCreate clears it.
     */
    static boolean afterFirstLayout;
    /**
     * Cache of byte keys used by decodeString. Slots 0 to 2 are filled on the first call, and slot
     * 3 is replaced on every call.
     */
    private static byte[][] keyBytes;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True until the first activity_create of the process has been raised; it is passed to that
     * event as FirstTime.
     */
    static boolean isFirst = true;
    /**
     * The instance now in front, set in onCreate and onResume and cleared by a real pause. Every
     * static sub reaches views through it, so they rely on it being non-null while they run.
     */
    public static main mostCurrent;
    /**
     * A paused instance that was not finishing. The next onCreate finishes it if it is still alive
     * and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime object, built on the first onCreate and reused by later instances. It
     * dispatches events and hooks.
     */
    public static BA processBA;
    /**
     * Guards initializeProcessGlobals so the process globals of this module and the two others are
     * set up once per process.
     */
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    /**
     * Menu items registered through addMenuItem during activity_create. onCreateOptionsMenu turns
     * them into real menu entries.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of looking up an activity_keypress handler, filled on the first key press.
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Throw button. Its caption shows "Kast" and the number of the next throw, and it hides after
     * the third throw of a round.
     */
    public ButtonWrapper _btnsla = null;
    public LabelWrapper _lbltestdisplay = null;
    public LabelWrapper _lbltestdisplay2 = null;
    public ImageViewWrapper _iv1 = null;
    public ImageViewWrapper _iv2 = null;
    public ImageViewWrapper _iv3 = null;
    public ImageViewWrapper _iv4 = null;
    public ImageViewWrapper _iv5 = null;
    /**
     * Hold toggles for dice 1 to 5 during throws. The caption "Stoppa" means the die is rolled on
     * the next throw; "Frisläpp" in red means it is held.
     */
    public ButtonWrapper _btns1 = null;
    public ButtonWrapper _btns2 = null;
    public ButtonWrapper _btns3 = null;
    public ButtonWrapper _btns4 = null;
    public ButtonWrapper _btns5 = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _label7 = null;
    public LabelWrapper _label8 = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _label25 = null;
    public LabelWrapper _label6 = null;
    public LabelWrapper _label9 = null;
    /**
     * Face-row labels _lbl11 to _lbl16 map to _scores and _rowfilled slots 1 to 6. A row accepts a
     * score only while its label text is empty.
     */
    public LabelWrapper _lbl11 = null;
    public LabelWrapper _lbl12 = null;
    public LabelWrapper _lbl13 = null;
    public LabelWrapper _lbl14 = null;
    public LabelWrapper _lbl15 = null;
    public LabelWrapper _lbl16 = null;
    public LabelWrapper _lbln7 = null;
    public LabelWrapper _lbln8 = null;
    public LabelWrapper _lbln9 = null;
    /**
     * _label16 shows the upper-section sum and _label17 the bonus; both are written by
     * _resetround.
     */
    public LabelWrapper _label16 = null;
    public LabelWrapper _label17 = null;
    public LabelWrapper _lbln1 = null;
    public LabelWrapper _lbln2 = null;
    public LabelWrapper _lbln3 = null;
    public LabelWrapper _lbln4 = null;
    public LabelWrapper _lbln5 = null;
    public LabelWrapper _lbln6 = null;
    public LabelWrapper _lbln10 = null;
    /**
     * Combination-row labels _lbln21 to _lbln29 map to slots 7 to 15 in order. _lbln30 shows the
     * grand total and pairs with slot 16.
     */
    public LabelWrapper _lbln21 = null;
    public LabelWrapper _lbln22 = null;
    public LabelWrapper _lbln23 = null;
    public LabelWrapper _lbln24 = null;
    public LabelWrapper _lbln25 = null;
    public LabelWrapper _lbln26 = null;
    public LabelWrapper _lbln27 = null;
    public LabelWrapper _lbln28 = null;
    public LabelWrapper _lbln29 = null;
    public LabelWrapper _lbln30 = null;
    public LabelWrapper _label15 = null;
    /**
     * Selection toggles shown after the third throw. Cyan text marks a die as chosen for scoring
     * and black as not chosen; _sumselecteddice and the row handlers read only the text color.
     */
    public ButtonWrapper _btnv1 = null;
    public ButtonWrapper _btnv2 = null;
    public ButtonWrapper _btnv3 = null;
    public ButtonWrapper _btnv4 = null;
    public ButtonWrapper _btnv5 = null;
    /**
     * Strike button, visible after the third throw. It toggles _strikemode and turns red while
     * armed.
     */
    public ButtonWrapper _btnstryk = null;
    public LabelWrapper _label5 = null;
    /**
     * New-game button, shown only when _checkgameover finds every row filled.
     */
    public ButtonWrapper _btnnyttspel = null;
    /**
     * High-score values stored in the Dag, Vecka, Manad, Year and Ever columns, in that field
     * order. Each must hold digits, because _updatehighscores parses them as numbers.
     */
    public LabelWrapper _lblhsd = null;
    public LabelWrapper _lblhsv = null;
    public LabelWrapper _lblhsm = null;
    public LabelWrapper _lblhsy = null;
    public LabelWrapper _lblhse = null;
    public LabelWrapper _lblhstxtd = null;
    public LabelWrapper _lblhstxtv = null;
    public LabelWrapper _lblhstxtm = null;
    public LabelWrapper _lblhstxty = null;
    public LabelWrapper _lblhstxte = null;
    /**
     * Date, week number, month and year saved with the high scores. They are compared with the
     * _lbldatum2 group to detect a new period.
     */
    public LabelWrapper _lbldatum = null;
    public LabelWrapper _lblweeknr = null;
    public LabelWrapper _lblmonth = null;
    public LabelWrapper _lblyear = null;
    /**
     * Today's date, week, month and year, written by _activity_create on the first creation in the
     * process.
     */
    public LabelWrapper _lbldatum2 = null;
    public LabelWrapper _lblweeknr2 = null;
    public LabelWrapper _lblmonth2 = null;
    public LabelWrapper _lblyear2 = null;
    /**
     * Image shown when a total beats the stored day record on the same date.
     */
    public ImageViewWrapper _ivhighscore1 = null;
    /**
     * Reference label. _positionviews places the score sheet relative to its left edge and the
     * dice column relative to its width.
     */
    public LabelWrapper _l10 = null;
    public WebViewWrapper _w1 = null;
    public ButtonWrapper _btnpolicy = null;
    public ImageViewWrapper _spareimageview = null;
    /**
     * Shows the throw count during play and the "Spelet klart" caption when the game ends.
     */
    public LabelWrapper _lblsp3 = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds the shared BA and records the screen density
        // for layout scaling. A later creation instead finishes any earlier instance kept in
        // previousOne, so only one instance stays alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "", "");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Events are held as paused until afterFirstLayout clears the flag. The link to the
        // activity BA is dropped because the new one is built only after layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        // The root layout has no size yet, so creation is split and WaitForLayout completes it
        // once the view is measured.
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper receives the poll runnable. When the helper returns true, the poll is
        // posted here with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Polls every 5 ms on the main handler until the root layout has a nonzero width, then runs
     * afterFirstLayout once. It stops quietly if layout is already done or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Copies the measured height and width into the layout params, so the root keeps that
            // fixed size from here on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Completes creation once the layout has a size: builds the activity BA, sets up globals,
     * raises activity_create and then activity_resume. It returns early if another instance has
     * become current in the meantime.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        // The activity BA is tied to this layout. Only a weak reference is shared with the process
        // BA, so the activity can still be collected.
        activityBA = new BA(this, layout, processBA, "", "");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the SHELL event is raised for the first creation only, then CREATE with
        // the BA objects, and the activity wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process. _globals, through the "globals" event, runs on
        // every creation, so each new instance gets fresh view wrappers and freshly allocated game
        // arrays, which starts any game over. Both must run before activity_create, whose subs use
        // those wrappers and arrays.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is passed as FirstTime and then cleared, so only the first creation in the
        // process opens the database and loads the high scores.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have started another activity, so resume runs only if this instance
        // is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the options menu is invalidated through reflection so it is rebuilt
        // with the items added during activity_create. Failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects items in call order. The list is created on first use and read by
     * onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are logged and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu}))
            return true;
        // With no registered items, the menu is not shown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem mi : menuItems) {
            MenuItem menuItem = menu.add(mi.title);
            if (mi.drawable != null)
                menuItem.setIcon(mi.drawable);
            // Items flagged addToBar go into the action bar when there is room, only on API 11 and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (mi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A click raises the item's event name, lowercased with the runtime's culture,
            // followed by "_click".
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-button presses become activity_actionbarhomeclick; anything else gets the platform
        // default.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook may change the menu before it is shown. The method always returns true, so the
        // menu is displayed.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only if a handler exists, carrying the new focus state.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises eventName_click on the UI thread with the item title as sender, and always reports
     * the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
        // The handler lookup is done once per instance and cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, the back key is posted to the handler and consumed at once, so
            // activity_keypress runs after onKeyDown returns. Other keys are handled synchronously
            // below.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // The platform default runs only when no handler exists or the handler lets the key
            // through.
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress for one key code, either later with the stored kc or directly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A true or missing result consumes the key. A false result finishes the activity on
            // the back key and lets the default run for other keys.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key release follows the same pattern: hook first, then a cached lookup of
        // activity_keyup, whose true or missing result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the activity pauses before afterFirstLayout ran, and then
        // there is nothing to pause.
        if (_activity == null)
            return;
        // An instance that is no longer current must not raise pause events that belong to the new
        // one.
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // UserClosed is passed as true when the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // A real pause marks the process paused and clears mostCurrent, so static subs that read
        // views must not run until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so the next onCreate can finish this instance if it still lingers.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later onCreate finds no instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becomes current again before the resume event is posted, so ResumeMessage can match it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Posted by onResume so activity_resume is raised on a later pass of the message loop. The
     * event is skipped if the instance that posted it is no longer the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            // The process is unpaused before the event is raised, so handlers run as for an active
            // activity.
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the runtime first, then to the hook with only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which runs _globals.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with its name and whether it
        // was granted. grantResults must be at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            Object[] res = new Object[]{permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, res);
        }
    }

    /**
     * True while some instance is current, which is from resume until a real pause.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * Loads the yatzy1 layout and positions the views. On the first creation in the process it
     * also opens the database, loads the stored records and writes today's date, week, month and
     * year into the comparison labels. It then lets _updatehighscores reset any period that has
     * changed.
     */
    public static String _activity_create(boolean _firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("yatzy1", mostCurrent.activityBA);
        _positionviews();
        // DateTime's date format is global state. Each label below needs its own pattern, so the
        // format is switched before each call and set back at the end.
        DateTime.setDateFormat("yyyy-MM-dd");
        if (_firstTime) {
            _skapa_bas();
            _loadhighscores();
            mostCurrent._lbldatum2.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
            // Pattern w gives the week of the year, M the month number without a leading zero, and
            // yyyy the four-digit year.
            DateTime.setDateFormat("w");
            mostCurrent._lblweeknr2.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
            DateTime.setDateFormat("M");
            mostCurrent._lblmonth2.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
            DateTime.setDateFormat("yyyy");
            mostCurrent._lblyear2.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
            // Restored because _updatehighscores compares _lbldatum with DateTime.Date(now), which
            // must use the same pattern as the stored date.
            DateTime.setDateFormat("yyyy-MM-dd");
            _refreshscreen();
            // Runs before any game ends, so a new day, week, month or year already resets those
            // records at start-up.
            _updatehighscores();
        }
        return "";
    }

    // Ends the game once 15 rows have been filled.
    public static String _checkgameover() throws Exception {
        // Sums all sixteen flags. Rows 1 to 15 are set by their label handlers and slot 16 by
        // none, so a sum of 15 means every row has a score or a strike.
        _filledrows = 0;
        for (int i = 1; i <= 16; i++) {
            _filledrows += _rowfilled[i];
        }
        if (_filledrows == 15) {
            // Shows the end caption with the final total copied from the total label, swaps the
            // throw button for the new-game button, and saves that total through
            // _updatehighscores.
            mostCurrent._lblsp3.setVisible(true);
            mostCurrent._label15.setVisible(true);
            mostCurrent._label5.setVisible(true);
            mostCurrent._lblsp3.setText(BA.ObjectToCharSequence("Spelet klart = "));
            mostCurrent._label15.setText(BA.ObjectToCharSequence(mostCurrent._lbln30.getText()));
            mostCurrent._btnsla.setVisible(false);
            mostCurrent._btnnyttspel.setVisible(true);
            _updatehighscores();
            // Subtotals are cleared only after the save. _btnnyttspel_click clears them again when
            // a new game starts.
            for (int i = 1; i <= 3; i++) {
                _subtotals[i] = 0;
            }
        }
        return "";
    }

    /**
     * Starts a new game: hides the end-of-game views, clears row flags, subtotals and scores, runs
     * _resetround to restore the dice controls, then blanks every score label.
     */
    public static String _btnnyttspel_click() throws Exception {
        mostCurrent._lblsp3.setVisible(false);
        mostCurrent._label15.setVisible(false);
        mostCurrent._label15.setVisible(false);
        mostCurrent._btnsla.setVisible(true);
        mostCurrent._label5.setVisible(false);
        mostCurrent._btnnyttspel.setVisible(false);
        for (int r = 1; r <= 15; r++) {
            _rowfilled[r] = 0;
        }
        for (int rn = 1; rn <= 3; rn++) {
            _subtotals[rn] = 0;
        }
        for (int sn = 1; sn <= 15; sn++) {
            _scores[sn] = 0;
        }
        // With all scores at zero, _resetround writes 0 into the subtotal, bonus and total labels,
        // and its _checkgameover call finds no rows filled.
        _resetround();
        // Blanking must come after _resetround, which just wrote those zeros. Each row handler
        // also requires an empty label before it accepts a score.
        mostCurrent._lbl11.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbl12.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbl13.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbl14.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbl15.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbl16.setText(BA.ObjectToCharSequence(""));
        mostCurrent._label16.setText(BA.ObjectToCharSequence(""));
        mostCurrent._label17.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln21.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln22.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln23.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln24.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln25.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln26.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln27.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln28.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln29.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbln30.setText(BA.ObjectToCharSequence(""));
        // Hides the high-score image left visible by a record in the previous game.
        mostCurrent._ivhighscore1.setVisible(false);
        return "";
    }

    public static String _btnpolicy_click() throws Exception {
        _openpolicy();
        return "";
    }

    /**
     * Toggles hold for die 1, only after a throw this round has given it a value; 0 means not
     * thrown. "Stoppa" switches to "Frisläpp" in red, and _btnsla_click then skips rolling the
     * die. Tapping again restores "Stoppa" in black so the die rolls again. The die image is
     * reloaded from its current face either way.
     */
    public static String _btns1_click() throws Exception {
        if (_dicevalues[1] > 0) {
            if (mostCurrent._btns1.getText().equals("Stoppa")) {
                mostCurrent._btns1.setText(BA.ObjectToCharSequence("Frisl\u00e4pp"));
                mostCurrent._btns1.setTextColor(Colors.Red);
                _diceimageprefixes[1] = "";
                mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[1] + BA.NumberToString(_dicevalues[1]) + ".png").getObject());
            } else {
                mostCurrent._btns1.setText(BA.ObjectToCharSequence("Stoppa"));
                mostCurrent._btns1.setTextColor(Colors.Black);
                _diceimageprefixes[1] = "";
                mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[1] + BA.NumberToString(_dicevalues[1]) + ".png").getObject());
            }
        }
        return "";
    }

    /**
     * Same as _btns1_click, for die 2 and its image.
     */
    public static String _btns2_click() throws Exception {
        if (_dicevalues[2] > 0) {
            if (mostCurrent._btns2.getText().equals("Stoppa")) {
                mostCurrent._btns2.setText(BA.ObjectToCharSequence("Frisl\u00e4pp"));
                mostCurrent._btns2.setTextColor(Colors.Red);
                _diceimageprefixes[2] = "";
                mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[2] + BA.NumberToString(_dicevalues[2]) + ".png").getObject());
            } else {
                mostCurrent._btns2.setText(BA.ObjectToCharSequence("Stoppa"));
                mostCurrent._btns2.setTextColor(Colors.Black);
                _diceimageprefixes[2] = "";
                mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[2] + BA.NumberToString(_dicevalues[2]) + ".png").getObject());
            }
        }
        return "";
    }

    /**
     * Same as _btns1_click, for die 3 and its image.
     */
    public static String _btns3_click() throws Exception {
        if (_dicevalues[3] > 0) {
            if (mostCurrent._btns3.getText().equals("Stoppa")) {
                mostCurrent._btns3.setText(BA.ObjectToCharSequence("Frisl\u00e4pp"));
                mostCurrent._btns3.setTextColor(Colors.Red);
                _diceimageprefixes[3] = "";
                mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[3] + BA.NumberToString(_dicevalues[3]) + ".png").getObject());
            } else {
                mostCurrent._btns3.setText(BA.ObjectToCharSequence("Stoppa"));
                mostCurrent._btns3.setTextColor(Colors.Black);
                _diceimageprefixes[3] = "";
                mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[3] + BA.NumberToString(_dicevalues[3]) + ".png").getObject());
            }
        }
        return "";
    }

    /**
     * Same as _btns1_click, for die 4 and its image.
     */
    public static String _btns4_click() throws Exception {
        if (_dicevalues[4] > 0) {
            if (mostCurrent._btns4.getText().equals("Stoppa")) {
                mostCurrent._btns4.setText(BA.ObjectToCharSequence("Frisl\u00e4pp"));
                mostCurrent._btns4.setTextColor(Colors.Red);
                _diceimageprefixes[4] = "";
                mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[4] + BA.NumberToString(_dicevalues[4]) + ".png").getObject());
            } else {
                mostCurrent._btns4.setText(BA.ObjectToCharSequence("Stoppa"));
                mostCurrent._btns4.setTextColor(Colors.Black);
                _diceimageprefixes[4] = "";
                mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[4] + BA.NumberToString(_dicevalues[4]) + ".png").getObject());
            }
        }
        return "";
    }

    /**
     * Same as _btns1_click, for die 5 and its image.
     */
    public static String _btns5_click() throws Exception {
        if (_dicevalues[5] > 0) {
            if (mostCurrent._btns5.getText().equals("Stoppa")) {
                mostCurrent._btns5.setText(BA.ObjectToCharSequence("Frisl\u00e4pp"));
                mostCurrent._btns5.setTextColor(Colors.Red);
                _diceimageprefixes[5] = "";
                mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[5] + BA.NumberToString(_dicevalues[5]) + ".png").getObject());
            } else {
                mostCurrent._btns5.setText(BA.ObjectToCharSequence("Stoppa"));
                mostCurrent._btns5.setTextColor(Colors.Black);
                _diceimageprefixes[5] = "";
                mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[5] + BA.NumberToString(_dicevalues[5]) + ".png").getObject());
            }
        }
        return "";
    }

    /**
     * Runs one throw: advances the counter, rerolls each die whose hold button still reads
     * "Stoppa", tallies faces and marks the rows the dice could score. After the third throw, the
     * throw button hides, the strike button appears and the hold buttons give way to the selection
     * buttons.
     */
    public static String _btnsla_click() throws Exception {
        // Tallies restart at zero on each throw because they are rebuilt from all the dice below.
        for (int i = 1; i <= 6; i++) {
            _facecounts[i] = 0;
            _facesums[i] = 0;
        }
        // Shows the counter as it was before it is advanced.
        mostCurrent._lblsp3.setText(BA.ObjectToCharSequence(_throwcount));
        // Trace from _throwcount 1: the first tap sets 2 and the caption "Kast 2", and the second
        // sets 3 and "Kast 3". The third tap finds 3, wraps to 1, sets _rollfinished and ends
        // throwing for the round.
        if (_throwcount < 3) {
            _throwcounttext = BA.NumberToString(_throwcount + 1);
            _throwcount = _throwcount + 1;
            _rollfinished = 0;
        } else {
            _throwcount = 1;
            _throwcounttext = BA.NumberToString(1);
            _rollfinished = 1;
            mostCurrent._btnsla.setVisible(false);
            mostCurrent._btnstryk.setVisible(true);
        }
        mostCurrent._btnsla.setText(BA.ObjectToCharSequence("Kast " + _throwcounttext));
        // Open rows go back to white so highlights from the previous throw are cleared before
        // _highlightoptions repaints them. Filled rows keep their green or red.
        if (_rowfilled[1] == 0) {
            mostCurrent._lbl11.setColor(Colors.White);
        }
        if (_rowfilled[2] == 0) {
            mostCurrent._lbl12.setColor(Colors.White);
        }
        if (_rowfilled[3] == 0) {
            mostCurrent._lbl13.setColor(Colors.White);
        }
        if (_rowfilled[4] == 0) {
            mostCurrent._lbl14.setColor(Colors.White);
        }
        if (_rowfilled[5] == 0) {
            mostCurrent._lbl15.setColor(Colors.White);
        }
        if (_rowfilled[6] == 0) {
            mostCurrent._lbl16.setColor(Colors.White);
        }
        if (_rowfilled[7] == 0) {
            mostCurrent._lbln21.setColor(Colors.White);
        }
        if (_rowfilled[8] == 0) {
            mostCurrent._lbln22.setColor(Colors.White);
        }
        if (_rowfilled[9] == 0) {
            mostCurrent._lbln23.setColor(Colors.White);
        }
        if (_rowfilled[10] == 0) {
            mostCurrent._lbln24.setColor(Colors.White);
        }
        if (_rowfilled[11] == 0) {
            mostCurrent._lbln25.setColor(Colors.White);
        }
        if (_rowfilled[12] == 0) {
            mostCurrent._lbln26.setColor(Colors.White);
        }
        if (_rowfilled[13] == 0) {
            mostCurrent._lbln27.setColor(Colors.White);
        }
        if (_rowfilled[14] == 0) {
            mostCurrent._lbln28.setColor(Colors.White);
        }
        if (_rowfilled[15] == 0) {
            mostCurrent._lbln29.setColor(Colors.White);
        }
        if (_rowfilled[16] == 0) {
            mostCurrent._lbln30.setColor(Colors.White);
        }
        _dicetotal = 0;

        if (mostCurrent._btns1.getText().equals("Stoppa")) {
            // Rnd's upper bound is exclusive, so a rerolled die shows 1 to 6. The image asset is
            // the face number followed by .png.
            int value = Common.Rnd(1, 7);
            _lastdievalue = BA.NumberToString(value);
            _lastdieimage = _lastdievalue + ".png";
            mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), _lastdieimage).getObject());
            _dicevalues[1] = value;
        } else if (_diceimageprefixes[1].equals("") && _rollfinished == 1) {
            _diceimageprefixes[1] = "";
            mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[1] + BA.NumberToString(_dicevalues[1]) + ".png").getObject());
            mostCurrent._btnv1.setTextColor(Colors.Cyan);
        }
        _dicetotal += _dicevalues[1];

        if (mostCurrent._btns2.getText().equals("Stoppa")) {
            int value = Common.Rnd(1, 7);
            _lastdievalue = BA.NumberToString(value);
            _lastdieimage = _lastdievalue + ".png";
            mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), _lastdieimage).getObject());
            _dicevalues[2] = value;
        } else if (_diceimageprefixes[2].equals("") && _rollfinished == 1) {
            _diceimageprefixes[2] = "";
            mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[2] + BA.NumberToString(_dicevalues[2]) + ".png").getObject());
            mostCurrent._btnv2.setTextColor(Colors.Cyan);
        }
        _dicetotal += _dicevalues[2];

        if (mostCurrent._btns3.getText().equals("Stoppa")) {
            int value = Common.Rnd(1, 7);
            _lastdievalue = BA.NumberToString(value);
            _lastdieimage = _lastdievalue + ".png";
            mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), _lastdieimage).getObject());
            _dicevalues[3] = value;
        } else if (_diceimageprefixes[3].equals("") && _rollfinished == 1) {
            _diceimageprefixes[3] = "";
            mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[3] + BA.NumberToString(_dicevalues[3]) + ".png").getObject());
            mostCurrent._btnv3.setTextColor(Colors.Cyan);
        }
        _dicetotal += _dicevalues[3];

        if (mostCurrent._btns4.getText().equals("Stoppa")) {
            int value = Common.Rnd(1, 7);
            _lastdievalue = BA.NumberToString(value);
            _lastdieimage = _lastdievalue + ".png";
            mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), _lastdieimage).getObject());
            _dicevalues[4] = value;
        } else if (_diceimageprefixes[4].equals("") && _rollfinished == 1) {
            _diceimageprefixes[4] = "";
            mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[4] + BA.NumberToString(_dicevalues[4]) + ".png").getObject());
            mostCurrent._btnv4.setTextColor(Colors.Cyan);
        }
        _dicetotal += _dicevalues[4];

        if (mostCurrent._btns5.getText().equals("Stoppa")) {
            int value = Common.Rnd(1, 7);
            _lastdievalue = BA.NumberToString(value);
            _lastdieimage = _lastdievalue + ".png";
            mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), _lastdieimage).getObject());
            _dicevalues[5] = value;
        } else if (_diceimageprefixes[5].equals("") && _rollfinished == 1) {
            _diceimageprefixes[5] = "";
            mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[5] + BA.NumberToString(_dicevalues[5]) + ".png").getObject());
            mostCurrent._btnv5.setTextColor(Colors.Cyan);
        }
        _dicetotal += _dicevalues[5];

        // Example with dice 3, 3, 5, 1, 6: the counts become 1 for faces 1, 5 and 6 and 2 for face
        // 3. The sums become 1 for face 1, 6 for face 3, 5 for face 5 and 6 for face 6.
        for (int i = 1; i <= 6; i++) {
            if (_dicevalues[i] == 1) {
                _facecounts[1]++;
            }
            if (_dicevalues[i] == 2) {
                _facecounts[2]++;
            }
            if (_dicevalues[i] == 3) {
                _facecounts[3]++;
            }
            if (_dicevalues[i] == 4) {
                _facecounts[4]++;
            }
            if (_dicevalues[i] == 5) {
                _facecounts[5]++;
            }
            if (_dicevalues[i] == 6) {
                _facecounts[6]++;
            }
            if (_dicevalues[i] == 1) {
                _facesums[1]++;
            }
            if (_dicevalues[i] == 2) {
                _facesums[2] += 2;
            }
            if (_dicevalues[i] == 3) {
                _facesums[3] += 3;
            }
            if (_dicevalues[i] == 4) {
                _facesums[4] += 4;
            }
            if (_dicevalues[i] == 5) {
                _facesums[5] += 5;
            }
            if (_dicevalues[i] == 6) {
                _facesums[6] += 6;
            }
        }
        // Repaints in yellow the rows these dice could fill, on every throw, not only the last.
        _highlightoptions();
        // After the last throw, dice are picked with the selection buttons. _positionviews gives
        // them the same left edge as the hold buttons, so only visibility is swapped.
        if (_rollfinished == 1) {
            mostCurrent._btnv1.setVisible(true);
            mostCurrent._btnv2.setVisible(true);
            mostCurrent._btnv3.setVisible(true);
            mostCurrent._btnv4.setVisible(true);
            mostCurrent._btnv5.setVisible(true);
            mostCurrent._btns1.setVisible(false);
            mostCurrent._btns2.setVisible(false);
            mostCurrent._btns3.setVisible(false);
            mostCurrent._btns4.setVisible(false);
            mostCurrent._btns5.setVisible(false);
        }
        return "";
    }

    /**
     * Arms or disarms striking: red when armed, light gray when not. An armed strike is used up by
     * the next tap on an open row label.
     */
    public static String _btnstryk_click() throws Exception {
        if (_strikemode == 0) {
            _strikemode = 1;
            mostCurrent._btnstryk.setColor(Colors.Red);
        } else {
            _strikemode = 0;
            mostCurrent._btnstryk.setColor(Colors.LightGray);
        }
        return "";
    }

    /**
     * Passes the current total to _updatehighscores through the same checks as at game end.
     */
    public static String _btntestupdate_click() throws Exception {
        _updatehighscores();
        return "";
    }

    /**
     * Toggles whether die 1 counts for scoring: black to cyan selects it, cyan to black deselects
     * it. Only the text color holds this state, and _sumselecteddice and the row handlers compare
     * it with Colors.Cyan.
     */
    public static String _btnv1_click() throws Exception {
        if (mostCurrent._btnv1.getTextColor() == Colors.Black) {
            mostCurrent._btnv1.setTextColor(Colors.Cyan);
            _diceimageprefixes[1] = "";
            mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[1] + BA.NumberToString(_dicevalues[1]) + ".png").getObject());
        } else {
            mostCurrent._btnv1.setTextColor(Colors.Black);
            _diceimageprefixes[1] = "";
            mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[1] + BA.NumberToString(_dicevalues[1]) + ".png").getObject());
        }
        return "";
    }

    /**
     * Same as _btnv1_click, for die 2.
     */
    public static String _btnv2_click() throws Exception {
        if (mostCurrent._btnv2.getTextColor() == Colors.Black) {
            mostCurrent._btnv2.setTextColor(Colors.Cyan);
            _diceimageprefixes[2] = "";
            mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[2] + BA.NumberToString(_dicevalues[2]) + ".png").getObject());
        } else {
            mostCurrent._btnv2.setTextColor(Colors.Black);
            _diceimageprefixes[2] = "";
            mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[2] + BA.NumberToString(_dicevalues[2]) + ".png").getObject());
        }
        return "";
    }

    /**
     * Same as _btnv1_click, for die 3.
     */
    public static String _btnv3_click() throws Exception {
        if (mostCurrent._btnv3.getTextColor() == Colors.Black) {
            mostCurrent._btnv3.setTextColor(Colors.Cyan);
            _diceimageprefixes[3] = "";
            mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[3] + BA.NumberToString(_dicevalues[3]) + ".png").getObject());
        } else {
            mostCurrent._btnv3.setTextColor(Colors.Black);
            _diceimageprefixes[3] = "";
            mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[3] + BA.NumberToString(_dicevalues[3]) + ".png").getObject());
        }
        return "";
    }

    /**
     * Same as _btnv1_click, for die 4.
     */
    public static String _btnv4_click() throws Exception {
        if (mostCurrent._btnv4.getTextColor() == Colors.Black) {
            mostCurrent._btnv4.setTextColor(Colors.Cyan);
            _diceimageprefixes[4] = "";
            mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[4] + BA.NumberToString(_dicevalues[4]) + ".png").getObject());
        } else {
            mostCurrent._btnv4.setTextColor(Colors.Black);
            _diceimageprefixes[4] = "";
            mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[4] + BA.NumberToString(_dicevalues[4]) + ".png").getObject());
        }
        return "";
    }

    /**
     * Same as _btnv1_click, for die 5.
     */
    public static String _btnv5_click() throws Exception {
        if (mostCurrent._btnv5.getTextColor() == Colors.Black) {
            mostCurrent._btnv5.setTextColor(Colors.Cyan);
            _diceimageprefixes[5] = "";
            mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[5] + BA.NumberToString(_dicevalues[5]) + ".png").getObject());
        } else {
            mostCurrent._btnv5.setTextColor(Colors.Black);
            _diceimageprefixes[5] = "";
            mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), _diceimageprefixes[5] + BA.NumberToString(_dicevalues[5]) + ".png").getObject());
        }
        return "";
    }

    /**
     * Builds the HighScore table and seeds its single row with zeros. It is called only when the
     * database file did not exist, so the row is inserted once; later reads take the first row,
     * and the update has no WHERE clause.
     */
    public static String _createtable() throws Exception {
        _database.ExecNonQuery("CREATE TABLE HighScore (Dag int, Datum text,WeekNr int,month int,Year2 int, Vecka int, Manad int, Year int, Ever int)");
        _database.ExecNonQuery2("INSERT INTO HighScore VALUES (?, ?, ?,?,?,?,?,?,?)",
                Common.ArrayToList(new String[]{"0", "0", "00", "0", "0", "0", "0", "0", "0"}));
        return "";
    }

    /**
     * Runs on every activity creation through the "globals" event. It gives each view field a
     * fresh wrapper for the layout to fill and allocates the game arrays, so any game in progress
     * starts over.
     */
    public static String _globals() throws Exception {
        mostCurrent._btnsla = new ButtonWrapper();
        mostCurrent._lbltestdisplay = new LabelWrapper();
        mostCurrent._lbltestdisplay2 = new LabelWrapper();
        mostCurrent._iv1 = new ImageViewWrapper();
        mostCurrent._iv2 = new ImageViewWrapper();
        mostCurrent._iv3 = new ImageViewWrapper();
        mostCurrent._iv4 = new ImageViewWrapper();
        mostCurrent._iv5 = new ImageViewWrapper();
        _lastdieimage = "";
        mostCurrent._btns1 = new ButtonWrapper();
        mostCurrent._btns2 = new ButtonWrapper();
        mostCurrent._btns3 = new ButtonWrapper();
        mostCurrent._btns4 = new ButtonWrapper();
        mostCurrent._btns5 = new ButtonWrapper();
        mostCurrent._btnsla = new ButtonWrapper();
        _facesums = new int[7];
        _dicetotal = 0;
        _dicevalues = new int[7];
        _facecounts = new int[7];
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label4 = new LabelWrapper();
        mostCurrent._label7 = new LabelWrapper();
        mostCurrent._label8 = new LabelWrapper();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._label25 = new LabelWrapper();
        mostCurrent._label6 = new LabelWrapper();
        mostCurrent._label9 = new LabelWrapper();
        mostCurrent._lbl11 = new LabelWrapper();
        mostCurrent._lbl12 = new LabelWrapper();
        mostCurrent._lbl13 = new LabelWrapper();
        mostCurrent._lbl14 = new LabelWrapper();
        mostCurrent._lbl15 = new LabelWrapper();
        mostCurrent._lbl16 = new LabelWrapper();
        mostCurrent._lbln7 = new LabelWrapper();
        mostCurrent._lbln8 = new LabelWrapper();
        mostCurrent._lbln9 = new LabelWrapper();
        mostCurrent._label16 = new LabelWrapper();
        mostCurrent._label17 = new LabelWrapper();
        mostCurrent._lbln1 = new LabelWrapper();
        mostCurrent._lbln2 = new LabelWrapper();
        mostCurrent._lbln3 = new LabelWrapper();
        mostCurrent._lbln4 = new LabelWrapper();
        mostCurrent._lbln5 = new LabelWrapper();
        mostCurrent._lbln6 = new LabelWrapper();
        mostCurrent._lbln10 = new LabelWrapper();
        mostCurrent._lbln21 = new LabelWrapper();
        mostCurrent._lbln22 = new LabelWrapper();
        mostCurrent._lbln23 = new LabelWrapper();
        mostCurrent._lbln24 = new LabelWrapper();
        mostCurrent._lbln25 = new LabelWrapper();
        mostCurrent._lbln26 = new LabelWrapper();
        mostCurrent._lbln27 = new LabelWrapper();
        mostCurrent._lbln28 = new LabelWrapper();
        mostCurrent._lbln29 = new LabelWrapper();
        mostCurrent._lbln30 = new LabelWrapper();
        mostCurrent._label15 = new LabelWrapper();
        mostCurrent._btnv1 = new ButtonWrapper();
        mostCurrent._btnv2 = new ButtonWrapper();
        mostCurrent._btnv3 = new ButtonWrapper();
        mostCurrent._btnv4 = new ButtonWrapper();
        mostCurrent._btnv5 = new ButtonWrapper();
        mostCurrent._btnstryk = new ButtonWrapper();
        mostCurrent._label5 = new LabelWrapper();
        mostCurrent._btnnyttspel = new ButtonWrapper();
        mostCurrent._lblhsd = new LabelWrapper();
        mostCurrent._lblhsv = new LabelWrapper();
        mostCurrent._lblhsm = new LabelWrapper();
        mostCurrent._lblhsy = new LabelWrapper();
        mostCurrent._lblhse = new LabelWrapper();
        mostCurrent._lblhstxtd = new LabelWrapper();
        mostCurrent._lblhstxtv = new LabelWrapper();
        mostCurrent._lblhstxtm = new LabelWrapper();
        mostCurrent._lblhstxty = new LabelWrapper();
        mostCurrent._lblhstxte = new LabelWrapper();
        mostCurrent._lbldatum = new LabelWrapper();
        mostCurrent._lblweeknr = new LabelWrapper();
        mostCurrent._lblmonth = new LabelWrapper();
        mostCurrent._lblyear = new LabelWrapper();
        mostCurrent._lbldatum2 = new LabelWrapper();
        mostCurrent._lblweeknr2 = new LabelWrapper();
        mostCurrent._lblmonth2 = new LabelWrapper();
        mostCurrent._lblyear2 = new LabelWrapper();
        mostCurrent._ivhighscore1 = new ImageViewWrapper();
        mostCurrent._l10 = new LabelWrapper();
        mostCurrent._w1 = new WebViewWrapper();
        mostCurrent._btnpolicy = new ButtonWrapper();
        mostCurrent._spareimageview = new ImageViewWrapper();
        // Throw numbering starts at 1, so the first tap on the throw button advances it to 2 and
        // shows "Kast 2" as the next throw.
        _throwcount = 1;
        _throwcounttext = "";
        _rollfinished = 0;
        mostCurrent._lblsp3 = new LabelWrapper();
        _selectedsum = 0;
        _selectedfacecounts = new int[7];
        // Array sizes leave slot 0 unused: 16 for rows 1 to 15, 4 for subtotals 1 to 3, 17 for row
        // flags 1 to 16, and 7 for faces 1 to 6.
        _scores = new int[16];
        _subtotals = new int[4];
        _rowfilled = new int[17];
        _strikemode = 0;
        _filledrows = 0;
        _matchcount = 0;
        _facecounttemp = 0;
        // Filled so that joining a prefix with a face number never meets a null element, and the
        // prefix comparisons in _btnsla_click never call equals on null.
        _diceimageprefixes = new String[6];
        Arrays.fill(_diceimageprefixes, "");
        _lastdievalue = "";
        _combosums = new int[7];
        return "";
    }

    /**
     * Compares the shown total with the stored records and rolls periods over. The day record
     * follows the date, while the week, month and year records reset to 0 when their period
     * changes and take the day record when it is higher. The overall record only grows. Every
     * value is then written back to the database row.
     */
    public static String _updatehighscores() throws Exception {
        // An empty total would make parseDouble throw, so it is treated as 0.
        if (mostCurrent._lbln30.getText().equals("")) {
            mostCurrent._lbln30.setText(BA.ObjectToCharSequence("0"));
        }
        // A higher total on the stored date becomes the new day record and shows the high-score
        // image. Example: with a day record of 120 and a total of 150 on the same date, the day
        // record becomes 150.
        if (mostCurrent._lbldatum.getText().equals(mostCurrent._lbldatum2.getText())
                && Double.parseDouble(mostCurrent._lbln30.getText()) > Double.parseDouble(mostCurrent._lblhsd.getText())) {
            mostCurrent._lblhsd.setText(BA.ObjectToCharSequence(mostCurrent._lbln30.getText()));
            mostCurrent._ivhighscore1.setVisible(true);
        }
        // When the stored date differs from today's label, the day record is reset to 0 and the
        // stored date moves to today's, without comparing the total.
        if (!mostCurrent._lbldatum.getText().equals(mostCurrent._lbldatum2.getText())) {
            mostCurrent._lblhsd.setText(BA.ObjectToCharSequence(0));
            mostCurrent._lbldatum.setText(BA.ObjectToCharSequence(mostCurrent._lbldatum2.getText()));
        }
        // Today is read again with the yyyy-MM-dd pattern. If the day has turned since start-up,
        // _lbldatum2 no longer matches, and the day record is zeroed here.
        String today = DateTime.Date(DateTime.getNow());
        if (!mostCurrent._lbldatum.getText().equals(today)) {
            mostCurrent._lblhsd.setText(BA.ObjectToCharSequence("0"));
        }
        // A changed week resets the week record, and then the stored week moves to the current
        // one.
        if (!mostCurrent._lblweeknr.getText().equals(mostCurrent._lblweeknr2.getText())) {
            mostCurrent._lblhsv.setText(BA.ObjectToCharSequence("0"));
        }
        if (!mostCurrent._lblweeknr.getText().equals(mostCurrent._lblweeknr2.getText())) {
            mostCurrent._lblweeknr.setText(BA.ObjectToCharSequence(mostCurrent._lblweeknr2.getText()));
        }
        // The week record rises to the day record when it is lower. Example: day 180 and week 150
        // give week 180. Month and year below follow the same reset-then-raise steps.
        if (Double.parseDouble(mostCurrent._lblhsd.getText()) > Double.parseDouble(mostCurrent._lblhsv.getText())) {
            mostCurrent._lblhsv.setText(BA.ObjectToCharSequence(mostCurrent._lblhsd.getText()));
        }
        if (!mostCurrent._lblmonth.getText().equals(mostCurrent._lblmonth2.getText())) {
            mostCurrent._lblhsm.setText(BA.ObjectToCharSequence("0"));
        }
        if (!mostCurrent._lblmonth.getText().equals(mostCurrent._lblmonth2.getText())) {
            mostCurrent._lblmonth.setText(BA.ObjectToCharSequence(mostCurrent._lblmonth2.getText()));
        }
        if (Double.parseDouble(mostCurrent._lblhsd.getText()) > Double.parseDouble(mostCurrent._lblhsm.getText())) {
            mostCurrent._lblhsm.setText(BA.ObjectToCharSequence(mostCurrent._lblhsd.getText()));
        }
        if (!mostCurrent._lblyear.getText().equals(mostCurrent._lblyear2.getText())) {
            mostCurrent._lblhsy.setText(BA.ObjectToCharSequence("0"));
        }
        if (!mostCurrent._lblyear.getText().equals(mostCurrent._lblyear2.getText())) {
            mostCurrent._lblyear.setText(BA.ObjectToCharSequence(mostCurrent._lblyear2.getText()));
        }
        if (Double.parseDouble(mostCurrent._lblhsd.getText()) > Double.parseDouble(mostCurrent._lblhsy.getText())) {
            mostCurrent._lblhsy.setText(BA.ObjectToCharSequence(mostCurrent._lblhsd.getText()));
        }
        // The overall record is never reset, only raised to the day record.
        if (Double.parseDouble(mostCurrent._lblhsd.getText()) > Double.parseDouble(mostCurrent._lblhse.getText())) {
            mostCurrent._lblhse.setText(BA.ObjectToCharSequence(mostCurrent._lblhsd.getText()));
        }
        // With no WHERE clause, this UPDATE rewrites every row, which is the single seeded row.
        // Parameters pair in order: dag with the day record, Datum with the stored date, vecka
        // with the week record, and weekNr, Month and Year2 with the stored period numbers. Manad,
        // Year and Ever take the month, year and overall records.
        _database.ExecNonQuery2("UPDATE highscore Set dag = ?, Datum = ?, vecka = ?,weekNr = ?, Month =?,Year2 = ?, Manad = ?, Year = ?, Ever = ?",
                Common.ArrayToList(new String[]{mostCurrent._lblhsd.getText(), mostCurrent._lbldatum.getText(),
                        mostCurrent._lblhsv.getText(), mostCurrent._lblweeknr.getText(), mostCurrent._lblmonth.getText(),
                        mostCurrent._lblyear.getText(), mostCurrent._lblhsm.getText(), mostCurrent._lblhsy.getText(),
                        mostCurrent._lblhse.getText()}));
        return "";
    }

    /**
     * Scores the ones row (slot 1), or strikes it if striking is armed. A score is accepted when
     * at least one die is selected, every selected die is a one, and the number selected equals
     * the ones thrown; _matchcount is then set to 6 and the row gets the sum. Example: dice 1, 1,
     * 4, 1, 6 with all three ones selected give 3, while selecting only two ones is rejected.
     */
    public static String _lbl11_click() throws Exception {
        // Striking writes 0 in red, marks the row filled and ends the round. _resetround clears
        // every selection, so the scoring checks below then find nothing selected and the row
        // already filled.
        if (_strikemode == 1 && _rowfilled[1] == 0) {
            mostCurrent._lbl11.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbl11.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[1] = 1;
            _resetround();
        }
        _facecounttemp = 0;
        _matchcount = 0;
        // Selected dice are counted by their cyan selection buttons.
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _facecounttemp = _facecounts[1];
        // Refreshes _selectedfacecounts for the check on the next line.
        _sumselecteddice();
        if (_matchcount == _facecounts[1] && _selectedfacecounts[1] == _matchcount && _matchcount > 0) {
            _matchcount = 6;
        }
        // The label must still be empty and the row open, so a row is scored at most once per
        // game. The green color stays, because _resetround repaints only open rows.
        if (_matchcount == 6 && mostCurrent._lbl11.getText().equals("") && _rowfilled[1] == 0) {
            mostCurrent._lbl11.setColor(Colors.Green);
            _rowfilled[1] = 1;
            // Called again so the written score matches the current selection.
            _sumselecteddice();
            mostCurrent._lbl11.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[1] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the twos row (slot 2) with the same strike and acceptance steps as _lbl11_click,
     * checking face 2. Example: two twos thrown and both selected give 4.
     */
    public static String _lbl12_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[2] == 0) {
            mostCurrent._lbl12.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbl12.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[2] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == _facecounts[2] && _selectedfacecounts[2] == _matchcount && _matchcount > 0) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbl12.getText().equals("") && _rowfilled[2] == 0) {
            mostCurrent._lbl12.setColor(Colors.Green);
            _rowfilled[2] = 1;
            _sumselecteddice();
            mostCurrent._lbl12.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[2] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the threes row (slot 3) like _lbl11_click, checking face 3. Example: three threes
     * thrown and all selected give 9.
     */
    public static String _lbl13_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[3] == 0) {
            mostCurrent._lbl13.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbl13.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[3] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == _facecounts[3] && _selectedfacecounts[3] == _matchcount && _matchcount > 0) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbl13.getText().equals("") && _rowfilled[3] == 0) {
            mostCurrent._lbl13.setColor(Colors.Green);
            _rowfilled[3] = 1;
            _sumselecteddice();
            mostCurrent._lbl13.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[3] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the fours row (slot 4) like _lbl11_click, checking face 4. Example: one four thrown
     * and selected gives 4.
     */
    public static String _lbl14_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[4] == 0) {
            mostCurrent._lbl14.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbl14.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[4] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == _facecounts[4] && _selectedfacecounts[4] == _matchcount && _matchcount > 0) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbl14.getText().equals("") && _rowfilled[4] == 0) {
            mostCurrent._lbl14.setColor(Colors.Green);
            _rowfilled[4] = 1;
            _sumselecteddice();
            mostCurrent._lbl14.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[4] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the fives row (slot 5) like _lbl11_click, checking face 5. Example: two fives thrown
     * and both selected give 10.
     */
    public static String _lbl15_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[5] == 0) {
            mostCurrent._lbl15.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbl15.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[5] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == _facecounts[5] && _selectedfacecounts[5] == _matchcount && _matchcount > 0) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbl15.getText().equals("") && _rowfilled[5] == 0) {
            mostCurrent._lbl15.setColor(Colors.Green);
            _rowfilled[5] = 1;
            _sumselecteddice();
            mostCurrent._lbl15.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[5] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the sixes row (slot 6) like _lbl11_click, checking face 6. Example: two sixes thrown
     * and both selected give 12.
     */
    public static String _lbl16_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[6] == 0) {
            mostCurrent._lbl16.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbl16.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[6] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == _facecounts[6] && _selectedfacecounts[6] == _matchcount && _matchcount > 0) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbl16.getText().equals("") && _rowfilled[6] == 0) {
            mostCurrent._lbl16.setColor(Colors.Green);
            _rowfilled[6] = 1;
            _sumselecteddice();
            mostCurrent._lbl16.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[6] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the pair row (slot 7). Exactly two dice must be selected and they must be equal:
     * _combosums[0] is the first selected die times 2, and the check subtracts both selected dice.
     * Example: 4 and 4 give 8 minus 8 = 0, accepted with score 8, while 4 and 5 give 8 minus 9 =
     * -1, rejected.
     */
    public static String _lbln21_click() throws Exception {
        // A fresh array on each tap; slot 0 is written only by the first selected die in die
        // order.
        _combosums = new int[6];
        if (_strikemode == 1 && _rowfilled[7] == 0) {
            mostCurrent._lbln21.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln21.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[7] = 1;
            _resetround();
        }
        _matchcount = 0;
        for (int i = 1; i <= 5; i++) {
            _combosums[i] = 0;
        }
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[1] = _dicevalues[1];
            // Only the first selected die, counting from die 1, sets the target product.
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[1] * 2;
            }
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[2] = _dicevalues[2];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[2] * 2;
            }
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[3] = _dicevalues[3];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[3] * 2;
            }
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[4] = _dicevalues[4];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[4] * 2;
            }
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[5] = _dicevalues[5];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[5] * 2;
            }
        }
        _sumselecteddice();
        // With any count other than two selected, the pick is rejected without a sum test.
        if (_matchcount == 2) {
            if (_combosums[0] - _combosums[1] - _combosums[2] - _combosums[3] - _combosums[4] - _combosums[5] == 0) {
                _matchcount = 6;
            }
        }
        if (_matchcount == 6 && mostCurrent._lbln21.getText().equals("") && _rowfilled[7] == 0) {
            mostCurrent._lbln21.setColor(Colors.Green);
            _rowfilled[7] = 1;
            _sumselecteddice();
            mostCurrent._lbln21.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[7] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the two-pairs row (slot 8): exactly four selected dice, made up of two faces that
     * each appear exactly twice. Example: 2, 2, 5, 5 give 14, while 5, 5, 5, 5 have no face
     * counted twice and are rejected.
     */
    public static String _lbln22_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[8] == 0) {
            mostCurrent._lbln22.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln22.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[8] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        // _facecounttemp counts the faces that appear exactly twice among the selected dice.
        _facecounttemp = 0;
        for (int i = 1; i <= 6; i++) {
            if (_selectedfacecounts[i] == 2) {
                _facecounttemp++;
            }
        }
        if (_matchcount == 4 && _facecounttemp == 2 && mostCurrent._lbln22.getText().equals("") && _rowfilled[8] == 0) {
            mostCurrent._lbln22.setColor(Colors.Green);
            _rowfilled[8] = 1;
            _sumselecteddice();
            mostCurrent._lbln22.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[8] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores three of a kind (slot 9) with exactly three selected dice. The sum test alone would
     * pass 3, 1, 5 (9 minus 9 = 0), so the pick is also required to contain the first die's face
     * three times. For 3, 1, 5, _selectedfacecounts[3] is 1 and the pick is rejected, while 4, 4,
     * 4 score 12.
     */
    public static String _lbln23_click() throws Exception {
        _combosums = new int[6];
        if (_strikemode == 1 && _rowfilled[9] == 0) {
            mostCurrent._lbln23.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln23.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[9] = 1;
            _resetround();
        }
        _matchcount = 0;
        for (int i = 1; i <= 5; i++) {
            _combosums[i] = 0;
        }
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[1] = _dicevalues[1];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[1] * 3;
            }
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[2] = _dicevalues[2];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[2] * 3;
            }
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[3] = _dicevalues[3];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[3] * 3;
            }
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[4] = _dicevalues[4];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[4] * 3;
            }
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[5] = _dicevalues[5];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[5] * 3;
            }
        }
        _sumselecteddice();
        if (_matchcount == 3) {
            // Dividing _combosums[0] by 3 recovers the first selected die's face, used as the
            // index into _selectedfacecounts.
            if (_combosums[0] - _combosums[1] - _combosums[2] - _combosums[3] - _combosums[4] - _combosums[5] == 0
                    && _selectedfacecounts[_combosums[0] / 3] == 3) {
                _matchcount = 6;
            }
        }
        if (_matchcount == 6 && mostCurrent._lbln23.getText().equals("") && _rowfilled[9] == 0) {
            mostCurrent._lbln23.setColor(Colors.Green);
            _rowfilled[9] = 1;
            _sumselecteddice();
            mostCurrent._lbln23.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[9] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores four of a kind (slot 10) the same way, with four dice and a factor of 4. Example: 6,
     * 6, 6, 6 give 24 minus 24 = 0 with _selectedfacecounts[6] = 4, so the score is 24.
     */
    public static String _lbln24_click() throws Exception {
        _combosums = new int[6];
        if (_strikemode == 1 && _rowfilled[10] == 0) {
            mostCurrent._lbln24.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln24.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[10] = 1;
            _resetround();
        }
        _matchcount = 0;
        for (int i = 1; i <= 5; i++) {
            _combosums[i] = 0;
        }
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[1] = _dicevalues[1];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[1] * 4;
            }
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[2] = _dicevalues[2];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[2] * 4;
            }
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[3] = _dicevalues[3];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[3] * 4;
            }
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[4] = _dicevalues[4];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[4] * 4;
            }
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[5] = _dicevalues[5];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[5] * 4;
            }
        }
        _sumselecteddice();
        if (_matchcount == 4) {
            if (_combosums[0] - _combosums[1] - _combosums[2] - _combosums[3] - _combosums[4] - _combosums[5] == 0
                    && _selectedfacecounts[_combosums[0] / 4] == 4) {
                _matchcount = 6;
            }
        }
        if (_matchcount == 6 && mostCurrent._lbln24.getText().equals("") && _rowfilled[10] == 0) {
            mostCurrent._lbln24.setColor(Colors.Green);
            _rowfilled[10] = 1;
            _sumselecteddice();
            mostCurrent._lbln24.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[10] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the straight of faces 1 to 5 (slot 11): all five dice selected and each of faces 1 to
     * 5 seen once, so an accepted score is always 15.
     */
    public static String _lbln25_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[11] == 0) {
            mostCurrent._lbln25.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln25.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[11] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == 5 && _selectedsum == 15 && _selectedfacecounts[1] == 1 && _selectedfacecounts[2] == 1
                && _selectedfacecounts[3] == 1 && _selectedfacecounts[4] == 1 && _selectedfacecounts[5] == 1) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbln25.getText().equals("") && _rowfilled[11] == 0) {
            mostCurrent._lbln25.setColor(Colors.Green);
            _rowfilled[11] = 1;
            _sumselecteddice();
            mostCurrent._lbln25.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[11] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the straight of faces 2 to 6 (slot 12): all five dice selected and each of faces 2 to
     * 6 seen once, so an accepted score is always 20.
     */
    public static String _lbln26_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[12] == 0) {
            mostCurrent._lbln26.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln26.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[12] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        if (_matchcount == 5 && _selectedsum == 20 && _selectedfacecounts[2] == 1 && _selectedfacecounts[3] == 1
                && _selectedfacecounts[4] == 1 && _selectedfacecounts[5] == 1 && _selectedfacecounts[6] == 1) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbln26.getText().equals("") && _rowfilled[12] == 0) {
            mostCurrent._lbln26.setColor(Colors.Green);
            _rowfilled[12] = 1;
            _sumselecteddice();
            mostCurrent._lbln26.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[12] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores the full house (slot 13): all five dice selected, and the counts of faces seen
     * exactly two or three times add up to 5, which with five dice only a pair plus a triple
     * reaches. Example: 3, 3, 3, 6, 6 give 3 + 2 = 5 and score 21. 2, 2, 4, 4, 6 give 4 and five
     * equal dice give 0, so both are rejected.
     */
    public static String _lbln27_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[13] == 0) {
            mostCurrent._lbln27.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln27.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[13] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        _sumselecteddice();
        _facecounttemp = 0;
        for (int i = 1; i <= 6; i++) {
            if (_selectedfacecounts[i] == 2 || _selectedfacecounts[i] == 3) {
                _facecounttemp += _selectedfacecounts[i];
            }
        }
        if (_matchcount == 5 && _facecounttemp == 5 && mostCurrent._lbln27.getText().equals("") && _rowfilled[13] == 0) {
            mostCurrent._lbln27.setColor(Colors.Green);
            _rowfilled[13] = 1;
            _sumselecteddice();
            mostCurrent._lbln27.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[13] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores chance (slot 14): any five selected dice, worth their sum. Example: 6, 5, 4, 2, 1
     * give 18.
     */
    public static String _lbln28_click() throws Exception {
        if (_strikemode == 1 && _rowfilled[14] == 0) {
            mostCurrent._lbln28.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln28.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[14] = 1;
            _resetround();
        }
        _matchcount = 0;
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
        }
        // Chance has no face test, so five selected dice are enough.
        if (_matchcount == 5) {
            _matchcount = 6;
        }
        if (_matchcount == 6 && mostCurrent._lbln28.getText().equals("") && _rowfilled[14] == 0) {
            mostCurrent._lbln28.setColor(Colors.Green);
            _rowfilled[14] = 1;
            _sumselecteddice();
            mostCurrent._lbln28.setText(BA.ObjectToCharSequence(_selectedsum));
            _scores[14] = _selectedsum;
            _resetround();
        }
        return "";
    }

    /**
     * Scores five of a kind (slot 15): five selected dice that are equal, checked as in the
     * three-of-a-kind handler with a factor of 5.
     */
    public static String _lbln29_click() throws Exception {
        _combosums = new int[6];
        if (_strikemode == 1 && _rowfilled[15] == 0) {
            mostCurrent._lbln29.setText(BA.ObjectToCharSequence("0"));
            mostCurrent._lbln29.setColor(Colors.Red);
            _strikemode = 0;
            _rowfilled[15] = 1;
            _resetround();
        }
        _matchcount = 0;
        for (int i = 1; i <= 5; i++) {
            _combosums[i] = 0;
        }
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[1] = _dicevalues[1];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[1] * 5;
            }
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[2] = _dicevalues[2];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[2] * 5;
            }
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[3] = _dicevalues[3];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[3] * 5;
            }
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[4] = _dicevalues[4];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[4] * 5;
            }
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _matchcount++;
            _combosums[5] = _dicevalues[5];
            if (_matchcount == 1) {
                _combosums[0] = _dicevalues[5] * 5;
            }
        }
        _sumselecteddice();
        if (_matchcount == 5) {
            if (_combosums[0] - _combosums[1] - _combosums[2] - _combosums[3] - _combosums[4] - _combosums[5] == 0
                    && _selectedfacecounts[_combosums[0] / 5] == 5) {
                _matchcount = 6;
            }
        }
        if (_matchcount == 6 && mostCurrent._lbln29.getText().equals("") && _rowfilled[15] == 0) {
            mostCurrent._lbln29.setColor(Colors.Green);
            _rowfilled[15] = 1;
            _sumselecteddice();
            // The row is worth a fixed 50 in both the label and _scores, whatever the face.
            mostCurrent._lbln29.setText(BA.ObjectToCharSequence(50));
            _scores[15] = 50;
            _resetround();
        }
        return "";
    }

    // Prepares the next round: clears highlights, resets dice buttons and images, and recomputes the totals.
    public static String _resetround() throws Exception {
        // Open rows go back to white, while filled rows keep their green or red.
        if (_rowfilled[1] == 0) {
            mostCurrent._lbl11.setColor(Colors.White);
        }
        if (_rowfilled[2] == 0) {
            mostCurrent._lbl12.setColor(Colors.White);
        }
        if (_rowfilled[3] == 0) {
            mostCurrent._lbl13.setColor(Colors.White);
        }
        if (_rowfilled[4] == 0) {
            mostCurrent._lbl14.setColor(Colors.White);
        }
        if (_rowfilled[5] == 0) {
            mostCurrent._lbl15.setColor(Colors.White);
        }
        if (_rowfilled[6] == 0) {
            mostCurrent._lbl16.setColor(Colors.White);
        }
        if (_rowfilled[7] == 0) {
            mostCurrent._lbln21.setColor(Colors.White);
        }
        if (_rowfilled[8] == 0) {
            mostCurrent._lbln22.setColor(Colors.White);
        }
        if (_rowfilled[9] == 0) {
            mostCurrent._lbln23.setColor(Colors.White);
        }
        if (_rowfilled[10] == 0) {
            mostCurrent._lbln24.setColor(Colors.White);
        }
        if (_rowfilled[11] == 0) {
            mostCurrent._lbln25.setColor(Colors.White);
        }
        if (_rowfilled[12] == 0) {
            mostCurrent._lbln26.setColor(Colors.White);
        }
        if (_rowfilled[13] == 0) {
            mostCurrent._lbln27.setColor(Colors.White);
        }
        if (_rowfilled[14] == 0) {
            mostCurrent._lbln28.setColor(Colors.White);
        }
        if (_rowfilled[15] == 0) {
            mostCurrent._lbln29.setColor(Colors.White);
        }
        if (_rowfilled[16] == 0) {
            mostCurrent._lbln30.setColor(Colors.White);
        }
        // Selection buttons hide and lose their cyan state. Hold buttons return as "Stoppa", so
        // the next throw rolls all five dice.
        mostCurrent._btnv1.setVisible(false);
        mostCurrent._btnv2.setVisible(false);
        mostCurrent._btnv3.setVisible(false);
        mostCurrent._btnv4.setVisible(false);
        mostCurrent._btnv5.setVisible(false);
        mostCurrent._btnv1.setTextColor(Colors.Black);
        mostCurrent._btnv2.setTextColor(Colors.Black);
        mostCurrent._btnv3.setTextColor(Colors.Black);
        mostCurrent._btnv4.setTextColor(Colors.Black);
        mostCurrent._btnv5.setTextColor(Colors.Black);
        mostCurrent._btns1.setVisible(true);
        mostCurrent._btns2.setVisible(true);
        mostCurrent._btns3.setVisible(true);
        mostCurrent._btns4.setVisible(true);
        mostCurrent._btns5.setVisible(true);
        mostCurrent._btns1.setTextColor(Colors.Black);
        mostCurrent._btns2.setTextColor(Colors.Black);
        mostCurrent._btns3.setTextColor(Colors.Black);
        mostCurrent._btns4.setTextColor(Colors.Black);
        mostCurrent._btns5.setTextColor(Colors.Black);
        mostCurrent._btns1.setText(BA.ObjectToCharSequence("Stoppa"));
        mostCurrent._btns2.setText(BA.ObjectToCharSequence("Stoppa"));
        mostCurrent._btns3.setText(BA.ObjectToCharSequence("Stoppa"));
        mostCurrent._btns4.setText(BA.ObjectToCharSequence("Stoppa"));
        mostCurrent._btns5.setText(BA.ObjectToCharSequence("Stoppa"));
        mostCurrent._btnsla.setVisible(true);
        // Every die image shows the t0.png asset until the next throw.
        mostCurrent._iv1.setBitmap(Common.LoadBitmap(File.getDirAssets(), "t0.png").getObject());
        mostCurrent._iv2.setBitmap(Common.LoadBitmap(File.getDirAssets(), "t0.png").getObject());
        mostCurrent._iv3.setBitmap(Common.LoadBitmap(File.getDirAssets(), "t0.png").getObject());
        mostCurrent._iv4.setBitmap(Common.LoadBitmap(File.getDirAssets(), "t0.png").getObject());
        mostCurrent._iv5.setBitmap(Common.LoadBitmap(File.getDirAssets(), "t0.png").getObject());
        _strikemode = 0;
        mostCurrent._btnstryk.setVisible(false);
        mostCurrent._btnstryk.setColor(Colors.LightGray);
        // Subtotals are rebuilt from _scores on every call, so struck rows count as 0.
        _subtotals[1] = 0;
        _subtotals[2] = 0;
        _subtotals[3] = 0;
        for (int i = 1; i <= 6; i++) {
            _subtotals[1] += _scores[i];
        }
        mostCurrent._label16.setText(BA.ObjectToCharSequence(_subtotals[1]));
        // bonus for the upper section
        if (_subtotals[1] > 62) {
            // Example: upper rows 3, 8, 12, 16, 10 and 18 sum to 67, over 62, so the bonus is 50.
            // A sum of 62 gives no bonus.
            _subtotals[2] = 50;
        }
        mostCurrent._label17.setText(BA.ObjectToCharSequence(_subtotals[2]));
        for (int i = 1; i <= 15; i++) {
            _subtotals[3] += _scores[i];
        }
        // The total shown is all fifteen rows plus the bonus. With the upper 67 above and 120 from
        // the other rows, it reads 237.
        mostCurrent._lbln30.setText(BA.ObjectToCharSequence(_subtotals[3] + _subtotals[2]));
        // Zeroed faces block the hold buttons until the next throw gives the dice values.
        for (int i = 1; i <= 5; i++) {
            _dicevalues[i] = 0;
        }
        // Checked here because every score or strike ends by calling _resetround.
        _checkgameover();
        return "";
    }

    public static String _openpolicy() throws Exception {
        // Starts a browser activity for a fixed web page.
        Common.StartActivity(processBA,
                Phone.PhoneIntents.OpenBrowser("https://www.yatzyapp.example/appar/bilder/sekretess.html"));
        return "";
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a failure is not retried; any exception is rethrown
        // unchecked.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                starter._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XORs the bytes with the package name, version name, version code and a key derived from the given value.
    public static String decodeString(byte[] _b, int i) throws Exception {
        // The work runs in the instance initializer of an anonymous Runnable while the object is
        // built. run() is empty, and the object is discarded.
        new Runnable() {
            {
                // The seed depends only on i: integer division by 4 plus a fixed offset.
                int seed = i / 4 + 35537;
                // Slots 0 to 2 are built once per process from the package name and version name
                // as UTF-8 bytes, and from the low byte of the version code.
                if (main.keyBytes == null) {
                    main.keyBytes = new byte[4][];
                    main.keyBytes[0] = BA.packageName.getBytes("UTF8");
                    main.keyBytes[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.keyBytes[1].length == 0) {
                        main.keyBytes[1] = "".getBytes("UTF8");
                    }
                    main.keyBytes[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // Slot 3 holds the seed's four bytes, most significant first, and is rebuilt on
                // every call.
                main.keyBytes[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
                // Each of the four keys is applied in turn as a repeating XOR over the whole
                // array: byte pos uses key byte pos modulo the key length. The caller's array is
                // changed in place.
                for (int k = 0; k < 4; k++) {
                    int pos = 0;
                    try {
                        for (; pos < _b.length; pos++) {
                            _b[pos] ^= main.keyBytes[k][pos % main.keyBytes[k].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {
            }
        };
        // The XORed bytes are read as UTF-8.
        return new String(_b, "UTF8");
    }

    public static String _process_globals() throws Exception {
        // Creates the SQL handle and clears the path fields. This runs once per process, before
        // _skapa_bas opens the file.
        _xui = new B4XViewWrapper.XUI();
        _database = new SQL();
        _databasedir = "";
        _databasefilename = "";
        return "";
    }

    /**
     * Rebuilds the sum and per-face counts of the dice whose selection button text is cyan.
     * Example: selected 2, 2, 5 give a sum of 9, a count of 2 for face 2 and 1 for face 5. Each
     * die's face is used as an array index, so faces must stay within 0 to 6.
     */
    public static String _sumselecteddice() throws Exception {
        _selectedsum = 0;
        // A new array on each call, so counts from an earlier selection never remain.
        _selectedfacecounts = new int[7];
        if (mostCurrent._btnv1.getTextColor() == Colors.Cyan) {
            _selectedsum += _dicevalues[1];
            _selectedfacecounts[_dicevalues[1]]++;
        }
        if (mostCurrent._btnv2.getTextColor() == Colors.Cyan) {
            _selectedsum += _dicevalues[2];
            _selectedfacecounts[_dicevalues[2]]++;
        }
        if (mostCurrent._btnv3.getTextColor() == Colors.Cyan) {
            _selectedsum += _dicevalues[3];
            _selectedfacecounts[_dicevalues[3]]++;
        }
        if (mostCurrent._btnv4.getTextColor() == Colors.Cyan) {
            _selectedsum += _dicevalues[4];
            _selectedfacecounts[_dicevalues[4]]++;
        }
        if (mostCurrent._btnv5.getTextColor() == Colors.Cyan) {
            _selectedsum += _dicevalues[5];
            _selectedfacecounts[_dicevalues[5]]++;
        }
        return "";
    }

    // Places the views relative to the l10 label.
    public static String _positionviews() throws Exception {
        // Offsets are scaled by DipToCurrent to the device density: names sit 15 dip right of
        // l10's left edge and scores 75 dip right of it. Example: with l10 at left 0 on a
        // density-2 screen, the score column lands at 150 px.
        mostCurrent._label1.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label4.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label2.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label7.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label3.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label8.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label6.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._label9.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln1.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln2.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln3.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln4.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln5.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln6.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln7.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln8.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln9.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbln10.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(15));
        mostCurrent._lbl11.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbl12.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbl13.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbl14.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbl15.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbl16.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._label16.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._label17.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln21.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln22.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln23.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln24.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln25.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln26.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln27.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln28.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln29.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        mostCurrent._lbln30.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(75));
        // The dice column is measured from l10's width rather than its left edge. Images sit at
        // width minus 100 dip, and hold and selection buttons share width minus 162 dip, so they
        // occupy the same place.
        mostCurrent._iv1.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(100));
        mostCurrent._iv2.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(100));
        mostCurrent._iv3.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(100));
        mostCurrent._iv4.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(100));
        mostCurrent._iv5.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(100));
        mostCurrent._btns1.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btns2.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btns3.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btns4.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btns5.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btnv1.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btnv2.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btnv3.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btnv4.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btnv5.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(162));
        mostCurrent._btnsla.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(145));
        mostCurrent._btnstryk.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(220));
        mostCurrent._btnnyttspel.setLeft(mostCurrent._l10.getWidth() - Common.DipToCurrent(145));
        // High-score columns are 40 dip apart, from 128 to 288 dip, for the day, week, month, year
        // and overall values and their captions.
        mostCurrent._ivhighscore1.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(110));
        mostCurrent._imageview1.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(130));
        mostCurrent._label25.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(128));
        mostCurrent._lblhstxtd.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(128));
        mostCurrent._lblhsd.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(128));
        mostCurrent._lblhstxtv.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(168));
        mostCurrent._lblhsv.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(168));
        mostCurrent._lblhstxtm.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(208));
        mostCurrent._lblhsm.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(208));
        mostCurrent._lblhstxty.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(248));
        mostCurrent._lblhsy.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(248));
        mostCurrent._lblhstxte.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(288));
        mostCurrent._lblhse.setLeft(mostCurrent._l10.getLeft() + Common.DipToCurrent(288));
        return "";
    }

    /**
     * Opens yatzy.db in the internal files directory, creating it if needed. The table is created
     * and seeded only when the file did not exist beforehand, so an existing database keeps its
     * row.
     */
    public static String _skapa_bas() throws Exception {
        _databasedir = File.getDirInternal();
        _databasefilename = "yatzy.db";
        // Existence is checked before Initialize, because opening with the create flag true makes
        // the file.
        if (!File.Exists(_databasedir, _databasefilename)) {
            _database.Initialize(_databasedir, _databasefilename, true);
            _createtable();
        } else {
            _database.Initialize(_databasedir, _databasefilename, true);
        }
        return "";
    }

    // Marks in yellow the rows that the current dice can score.
    public static String _highlightoptions() throws Exception {
        // Face rows turn yellow when at least one die shows that face.
        if (_facecounts[1] > 0 && _rowfilled[1] == 0) {
            mostCurrent._lbl11.setColor(Colors.Yellow);
        }
        if (_facecounts[2] > 0 && _rowfilled[2] == 0) {
            mostCurrent._lbl12.setColor(Colors.Yellow);
        }
        if (_facecounts[3] > 0 && _rowfilled[3] == 0) {
            mostCurrent._lbl13.setColor(Colors.Yellow);
        }
        if (_facecounts[4] > 0 && _rowfilled[4] == 0) {
            mostCurrent._lbl14.setColor(Colors.Yellow);
        }
        if (_facecounts[5] > 0 && _rowfilled[5] == 0) {
            mostCurrent._lbl15.setColor(Colors.Yellow);
        }
        if (_facecounts[6] > 0 && _rowfilled[6] == 0) {
            mostCurrent._lbl16.setColor(Colors.Yellow);
        }
        // Pair: any face on two or more dice.
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] > 1 && _rowfilled[7] == 0) {
                mostCurrent._lbln21.setColor(Colors.Yellow);
            }
        }
        _matchcount = 0;
        _matchcount = 0;
        // Two pairs: _matchcount counts faces on two or more dice, and the row turns yellow when
        // the second one is found. Because && short-circuits, the counter rises only for faces
        // with a count above 1.
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] > 1 && ++_matchcount == 2 && _rowfilled[8] == 0) {
                mostCurrent._lbln22.setColor(Colors.Yellow);
            }
        }
        // Three of a kind: any face on three or more dice; the next loop does the same for four.
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] > 2 && _rowfilled[9] == 0) {
                mostCurrent._lbln23.setColor(Colors.Yellow);
            }
        }
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] > 3 && _rowfilled[10] == 0) {
                mostCurrent._lbln24.setColor(Colors.Yellow);
            }
        }
        // Straight 1 to 5: five faces seen once each with no six.
        _matchcount = 0;
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] == 1) {
                _matchcount++;
            }
        }
        if (_matchcount == 5 && _facecounts[6] == 0 && _rowfilled[11] == 0) {
            mostCurrent._lbln25.setColor(Colors.Yellow);
        }
        // Straight 2 to 6: five faces seen once each with no one.
        _matchcount = 0;
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] == 1) {
                _matchcount++;
            }
        }
        if (_matchcount == 5 && _facecounts[1] == 0 && _rowfilled[12] == 0) {
            mostCurrent._lbln26.setColor(Colors.Yellow);
        }
        // _matchcount is not reset here, so it still holds the number of single faces. Adding the
        // pairs, the test passes only with no single faces, one pair and one triple. Example: 3,
        // 3, 3, 6, 6 give 0 + 1 and one triple, so the row lights up; 3, 3, 3, 6, 2 have two
        // single faces and stay white.
        _facecounttemp = 0;
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] == 2) {
                _matchcount++;
            }
            if (_facecounts[i] == 3) {
                _facecounttemp++;
            }
        }
        if (_matchcount == 1 && _facecounttemp == 1 && _rowfilled[13] == 0) {
            mostCurrent._lbln27.setColor(Colors.Yellow);
        }
        // Chance is always possible while its row is open.
        if (_rowfilled[14] == 0) {
            mostCurrent._lbln28.setColor(Colors.Yellow);
        }
        // Five of a kind: one face on all five dice.
        for (int i = 1; i <= 6; i++) {
            if (_facecounts[i] == 5 && _rowfilled[15] == 0) {
                mostCurrent._lbln29.setColor(Colors.Yellow);
            }
        }
        return "";
    }

    /**
     * Reads the first row of HighScore into the labels: the stored period numbers and the five
     * records. The date comes back as text and the rest as integers. It relies on the row seeded
     * by _createtable.
     */
    public static String _loadhighscores() throws Exception {
        SQL.ResultSetWrapper cursor = AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                _database.ExecQuery("SELECT Dag as Dag,Datum as Datum,WeekNr as WeekNr,Month as Month,Year2 as Year2, Vecka as Vecka,Manad as Manad,Year as Year,Ever as Ever FROM highscore"));
        // A single NextRow call, because the table holds one row.
        cursor.NextRow();
        mostCurrent._lblhsd.setText(BA.ObjectToCharSequence(cursor.GetInt("Dag")));
        mostCurrent._lbldatum.setText(BA.ObjectToCharSequence(cursor.GetString("Datum")));
        mostCurrent._lblweeknr.setText(BA.ObjectToCharSequence(cursor.GetInt("WeekNr")));
        mostCurrent._lblmonth.setText(BA.ObjectToCharSequence(cursor.GetInt("Month")));
        mostCurrent._lblyear.setText(BA.ObjectToCharSequence(cursor.GetInt("Year2")));
        mostCurrent._lblhsv.setText(BA.ObjectToCharSequence(cursor.GetInt("Vecka")));
        mostCurrent._lblhsm.setText(BA.ObjectToCharSequence(cursor.GetInt("Manad")));
        mostCurrent._lblhsy.setText(BA.ObjectToCharSequence(cursor.GetInt("Year")));
        mostCurrent._lblhse.setText(BA.ObjectToCharSequence(cursor.GetInt("Ever")));
        cursor.Close();
        return "";
    }

    /**
     * Nothing is saved on pause; the database row is written only by _createtable and
     * _updatehighscores.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btnsprak_click() throws Exception {
        return "";
    }

    public static String _refreshscreen() throws Exception {
        return "";
    }
}
