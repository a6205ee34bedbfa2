package b4a.yatzy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;

import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.robolectric.Robolectric;

/** Starts the app as Android does, and taps and reads its views as a user does. */
final class App {
    // The colour of t0.png (a die not yet thrown), then of 1.png to 6.png.
    private static final int[] FACE_COLOURS = {0xFFBDBDBD, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    // A new app process on the same files folder: main's static state is as at a first start.
    static main start() {
        main.processBA = null;
        main.isFirst = true;
        main app = Robolectric.buildActivity(main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return app;
    }

    static void tap(ViewWrapper<?> view) {
        view.getObject().performClick();
    }

    static int background(ViewWrapper<?> view) {
        return ((ColorDrawable) view.getObject().getBackground()).getColor();
    }

    static boolean shown(ViewWrapper<?> view) {
        return view.getObject().isShown();
    }

    // The face whose image the die shows, 0 for a die not yet thrown.
    static int face(ImageViewWrapper die) {
        int colour = ((BitmapDrawable) die.getObject().getDrawable()).getBitmap().getPixel(1, 1);
        for (int face = 0; face < FACE_COLOURS.length; face++) {
            if (FACE_COLOURS[face] == colour) {
                return face;
            }
        }
        throw new AssertionError("not a die's image: " + Integer.toHexString(colour));
    }

    static ButtonWrapper[] holds(main app) {
        return new ButtonWrapper[]{app._btns1, app._btns2, app._btns3, app._btns4, app._btns5};
    }

    static ButtonWrapper[] selects(main app) {
        return new ButtonWrapper[]{app._btnv1, app._btnv2, app._btnv3, app._btnv4, app._btnv5};
    }

    // Throws once, sets the dice ("12345"), holds them all and throws twice more: they stand, all selected.
    static void deal(main app, String dice) {
        tap(app._btnsla);
        for (int i = 1; i <= 5; i++) {
            main._dicevalues[i] = dice.charAt(i - 1) - '0';
            tap(holds(app)[i - 1]);
        }
        tap(app._btnsla);
        tap(app._btnsla);
    }

    // Deals the dice, leaves selected only the dice at the given places ("124") and taps the row.
    static void score(main app, ViewWrapper<?> row, String dice, String selected) {
        deal(app, dice);
        for (int i = 1; i <= 5; i++) {
            if (selected.indexOf('0' + i) < 0) {
                tap(selects(app)[i - 1]);
            }
        }
        tap(row);
    }

    // Throws three times and strikes the row.
    static void strike(main app, ViewWrapper<?> row) {
        for (int i = 0; i < 3; i++) {
            tap(app._btnsla);
        }
        tap(app._btnstryk);
        tap(row);
    }
}
