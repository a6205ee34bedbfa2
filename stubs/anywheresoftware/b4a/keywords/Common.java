// Stand-in for the B4A runtime: the keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    private static final Random random = new Random();
    public static float Density = 1;

    // A random number from min up to, not including, max.
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws Exception {
        if (!dir.equals(File.getDirAssets())) {
            return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<>(), BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath()));
        }
        try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
            return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<>(), BitmapFactory.decodeStream(in));
        }
    }

    // Starts the intent from the activity in front.
    public static void StartActivity(BA ba, Object intent) {
        // Only an Intent is accepted, and it starts at once; B4A's StartActivity also takes an
        // activity or its name and starts it once the message queue is free.
        Activity front = ba.sharedProcessBA.activityBA.get().activity;
        front.startActivity((Intent) intent);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(Arrays.asList(array));
        return list;
    }
}
