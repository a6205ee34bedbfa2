/*
 * Drives main under Robolectric the way a player would, so the tests never compute scores
 * themselves. start rebuilds the activity as a new process and runs the work queued on the main
 * looper; tap, background, shown and face click and read the wrapped views. The higher helpers
 * build on one another: deal fixes a round's dice through main._dicevalues, select sets which dice
 * are chosen, score and strike end a round, and playGame fills the whole sheet. deal, throwThrice,
 * score and strike assume the round is at its first throw, since each counts on exactly three
 * throws.
 */
package b4a.yatzy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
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

    // A new app process on the same files folder: the last one's database is closed with it, and main's
    // static state is as at a first start.
    static main start() {
        // The database is null before the first start; otherwise the old connection is closed so
        // the new activity opens the file while no earlier handle is still open.
        if (main._database != null) {
            main._database.getObject().close();
        }
        main.processBA = null;
        main.isFirst = true;
        main app = Robolectric.buildActivity(main.class).setup().get();
        // setup runs the activity through create, start and resume; the 10 ms idle then runs what
        // those steps posted to the main looper, so labels and images are filled before the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return app;
    }

    static void tap(ViewWrapper<?> view) {
        view.getObject().performClick();
    }

    static int background(ViewWrapper<?> view) {
        // Throws ClassCastException when the background is not a plain colour drawable; the tests
        // call it on sheet cells and on the strike button, whose backgrounds are plain colours.
        return ((ColorDrawable) view.getObject().getBackground()).getColor();
    }

    static boolean shown(ViewWrapper<?> view) {
        return view.getObject().isShown();
    }

    // The face whose image the die shows, 0 for a die not yet thrown.
    static int face(ImageViewWrapper die) {
        // One pixel is enough because each die image differs from the others by one colour. The
        // test classes run in native graphics mode, so the decoded bitmap holds real pixels.
        int colour = ((BitmapDrawable) die.getObject().getDrawable()).getBitmap().getPixel(1, 1);
        for (int face = 0; face < FACE_COLOURS.length; face++) {
            if (FACE_COLOURS[face] == colour) {
                return face;
            }
        }
        // An unknown colour fails the test and reports its hex value, rather than returning a
        // default face.
        throw new AssertionError("not a die's image: " + Integer.toHexString(colour));
    }

    /**
     * Index 0 is die 1, so callers use i - 1 for a 1-based die number, while main._dicevalues is
     * read from index 1.
     */
    static ButtonWrapper[] holds(main app) {
        return new ButtonWrapper[]{app._btns1, app._btns2, app._btns3, app._btns4, app._btns5};
    }

    static ButtonWrapper[] selects(main app) {
        return new ButtonWrapper[]{app._btnv1, app._btnv2, app._btnv3, app._btnv4, app._btnv5};
    }

    // Throws once, sets the dice ("12345"), holds them all and throws twice more: they stand, all selected.
    static void deal(main app, String dice) {
        // The first throw must come before the values are written and the dice held, because a
        // hold tapped before any throw leaves its button at Stoppa.
        tap(app._btnsla);
        for (int i = 1; i <= 5; i++) {
            // Subtracting '0' turns the digit into a face, e.g. '4' gives 4. Index 0 of
            // _dicevalues is never written, so dice must hold five digits, for places 1 to 5.
            main._dicevalues[i] = dice.charAt(i - 1) - '0';
            tap(holds(app)[i - 1]);
        }
        // Throws two and three keep every held value, and after the third the held dice come up
        // already selected, which is why all five end up chosen. The images show the written faces
        // only after these throws.
        tap(app._btnsla);
        tap(app._btnsla);
    }

    // Leaves selected only the dice at the given places ("124").
    static void select(main app, String places) {
        for (int i = 1; i <= 5; i++) {
            ButtonWrapper select = selects(app)[i - 1];
            // '0' + i is the code of the place digit, so indexOf finds it. A die is tapped only
            // when "wanted" and "cyan" disagree: with places 124 and die 3 cyan, die 3 is tapped
            // off, and dice 1, 2 and 4 are tapped only if they are not already cyan.
            if ((places.indexOf('0' + i) >= 0) != (select.getTextColor() == Color.CYAN)) {
                tap(select);
            }
        }
    }

    static void score(main app, ViewWrapper<?> row, String dice, String selected) {
        deal(app, dice);
        select(app, selected);
        // The row tap asks the row to take the chosen dice; a row that refuses them stays empty
        // and the round stays open.
        tap(row);
    }

    // The three throws of a round.
    static void throwThrice(main app) {
        for (int i = 0; i < 3; i++) {
            tap(app._btnsla);
        }
    }

    // Throws three times and strikes the row.
    static void strike(main app, ViewWrapper<?> row) {
        throwThrice(app);
        // This tap arms the strike, so the row tap that follows gives the row 0.
        tap(app._btnstryk);
        tap(row);
    }

    // A whole game of fifteen rows, some scored and some struck: the total is 236, with the bonus.
    static void playGame(main app) {
        // The upper rows give 3 + 0 + 9 + 16 + 20 + 24 = 72, past 62, so the bonus adds 50. The
        // lower rows give 12 + 0 + 15 + 8 + 15 + 20 + 19 + 25 + 0 = 114, and 72 + 50 + 114 = 236.
        score(app, app._lbl11, "11123", "123");
        strike(app, app._lbl12);
        score(app, app._lbl13, "33312", "123");
        score(app, app._lbl14, "44441", "1234");
        score(app, app._lbl15, "55551", "1234");
        score(app, app._lbl16, "66661", "1234");
        score(app, app._lbln21, "66123", "12");
        strike(app, app._lbln22);
        score(app, app._lbln23, "55512", "123");
        score(app, app._lbln24, "22221", "1234");
        score(app, app._lbln25, "12345", "12345");
        score(app, app._lbln26, "23456", "12345");
        score(app, app._lbln27, "33355", "12345");
        score(app, app._lbln28, "66553", "12345");
        strike(app, app._lbln29);
    }
}
