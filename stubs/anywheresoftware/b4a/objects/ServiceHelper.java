// Stand-in for the B4A runtime: the starter module here is no service, so an activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        // True: the activity itself posts its wait for the layout.
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                                                boolean isListener) {
            // Ignores every argument; no service is ever started.
            return true;
        }
    }
}
