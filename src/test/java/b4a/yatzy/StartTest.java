/*
 * Checks the first screen of a fresh install and how the layout fits a larger screen. The first
 * test also draws the whole window into a bitmap and saves it as a PNG. A fresh start is expected
 * to create yatzy.db with one HighScore row, show zero bests and today's date in four formats, and
 * offer only the first throw and the holds.
 */
package b4a.yatzy;

import static b4a.yatzy.App.background;
import static b4a.yatzy.App.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    // The README's start command: main starts as Android starts it, and its screen is saved in target/yatzy1.png.
    @Test
    public void startsOnAnEmptyScoreSheet() throws Exception {
        main app = App.start();
        // The decor view has its laid-out size because start has already idled the looper.
        // FileOutputStream needs the target folder to exist, as it does in a Maven build.
        View screen = app.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/yatzy1.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The tag and parent show that the views sit in app.layout with their names as tags, which
        // the findViewWithTag calls in the other tests rely on.
        assertEquals("lbl11", app._lbl11.getObject().getTag());
        assertSame(app.layout, app._lbl11.getObject().getParent());
        // label16 and label17 are empty at start, while the total lbln30 starts at 0, as checked
        // below.
        for (LabelWrapper cell : new LabelWrapper[]{app._lbl11, app._lbl12, app._lbl13, app._lbl14, app._lbl15,
                app._lbl16, app._label16, app._label17, app._lbln21, app._lbln22, app._lbln23, app._lbln24,
                app._lbln25, app._lbln26, app._lbln27, app._lbln28, app._lbln29}) {
            assertEquals("", cell.getText());
            assertEquals(Color.WHITE, background(cell));
        }
        assertEquals("Kast 1", app._btnsla.getText());
        assertTrue(shown(app._btnsla) && shown(app._btns1) && shown(app._iv1));
        assertFalse(shown(app._btnv1) || shown(app._btnstryk) || shown(app._btnnyttspel) || shown(app._lblsp3));
        assertEquals("Stoppa", app._btns1.getText());

        File database = new File(app.getFilesDir(), "yatzy.db");
        assertTrue(database.exists());
        // A count of 1 means main creates the table with a single row, which HighScoreTest updates
        // and reads without a WHERE clause.
        assertEquals(1, DatabaseUtils.longForQuery(main._database.getObject(), "SELECT count(*) FROM HighScore", null));
        assertEquals("0", app._lblhsd.getText());
        assertEquals("0", app._lblhse.getText());
        assertEquals("0", app._lbln30.getText());
        Date now = new Date();
        // All four date labels are compared with SimpleDateFormat in the default locale and time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now), app._lbldatum.getText());
        assertEquals(new SimpleDateFormat("w").format(now), app._lblweeknr.getText());
        assertEquals(new SimpleDateFormat("M").format(now), app._lblmonth.getText());
        assertEquals(new SimpleDateFormat("yyyy").format(now), app._lblyear.getText());
    }

    // On a larger screen LS_yatzy1 scales the design (320 x 414) by 1 + 0.3 x (diagonals' ratio - 1) = 1.087,
    // and _positionviews then places the dice from the scaled title's width.
    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void largerScreenScalesTheLayoutThenPlacesTheViews() {
        main app = App.start();
        assertEquals(348, app._l10.getWidth());
        assertEquals(248, app._iv1.getLeft());
        assertEquals(75, app._lbl11.getLeft());
        assertEquals(28, ((BALayout.LayoutParams) app._lbl11.getObject().getLayoutParams()).top);
        // getTextSize is in pixels, and the 0.01 delta absorbs float rounding of 11 x 1.087 =
        // 11.957.
        assertEquals(11 * 1.087, app._lbl11.getObject().getTextSize(), 0.01);
    }
}
