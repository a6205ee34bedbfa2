// Stand-in for the B4A runtime: raises the activity's events by calling its subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static String packageName;
    public static Context applicationContext;

    /** What a process BA shares with the activity BAs made from it. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> htSubs = new HashMap<>();
        boolean isActivityPaused;
    }

    public final Activity activity;
    public final ViewGroup vg;
    public final SharedProcessBA sharedProcessBA;

    // A process BA has no parent; an activity BA shares its parent's subs.
    public BA(Context context, ViewGroup vg, BA processBA, String notUsed, String notUsed2) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            applicationContext = context.getApplicationContext();
            packageName = context.getPackageName();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
        }
    }

    // Indexes the subs: the method _xxx under xxx.
    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                sharedProcessBA.htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    // Calls the sub named by the event; skipped while the activity is paused unless allowed then.
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        // throwErrorIfMissingSub is ignored, so a missing sub always gives null here, whereas B4A
        // throws when that flag is set and the sub is missing.
        Method sub = sharedProcessBA.htSubs.get(event.toLowerCase(cul));
        if (sub == null || (sharedProcessBA.isActivityPaused && !allowDuringPause)) {
            return null;
        }
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        raiseEvent(sender, event, params);
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
                                              boolean throwErrorIfMissingSub, Object[] params) {
        // Calls the sub at once on the calling thread, whereas B4A posts it to run later on the
        // main thread.
        raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
    }

    // Nothing registers hooks here.
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    // There is no debug shell.
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // No one waits for an activity result.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static CharSequence ObjectToCharSequence(Object value) {
        return value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }
}
