/*
 * Checks how main keeps best totals in the single row of its HighScore table and shows them in the
 * lblhs labels. Each test starts the app once so the table exists, writes the row directly with
 * store, then starts the app again so main reads it. Datum, WeekNr, Month and Year2 record the
 * periods the Dag, Vecka, Manad and Year bests belong to. A start whose date no longer matches
 * them sets those bests to 0 and stores the current values, while Ever is never reset.
 */
package b4a.yatzy;

import static b4a.yatzy.App.score;
import static b4a.yatzy.App.shown;
import static b4a.yatzy.App.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighScoreTest {
    private static void store(String assignments, Object... values) {
        // The assignments are pasted into the SQL and the values bound to its placeholders. With
        // no WHERE clause every row changes, and a fresh database holds exactly one row.
        main._database.getObject().execSQL("UPDATE HighScore SET " + assignments, values);
    }

    private static String stored(String column) {
        // stringForQuery returns the first column of the first row as text, so numbers come back
        // as strings such as 236.
        return DatabaseUtils.stringForQuery(main._database.getObject(), "SELECT " + column + " FROM HighScore", null);
    }

    private static String today(String pattern) {
        // Formats in the default locale and time zone, so the week number from w follows that
        // locale's week rules.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void aFinishedGameLiftsTheBestsItBeats() {
        // This first start only creates the database, so that store has a row to change.
        App.start();
        store("Dag = ?, Vecka = ?, Manad = ?, Year = ?, Ever = ?", 200, 200, 200, 300, 300);
        main app = App.start();
        // playGame totals 236, which beats the stored 200 for day, week and month but not the 300
        // for year and ever.
        App.playGame(app);
        assertEquals("236", app._lblhsd.getText());
        assertTrue(shown(app._ivhighscore1));
        assertEquals("236", app._lblhsv.getText());
        assertEquals("236", app._lblhsm.getText());
        assertEquals("300", app._lblhsy.getText());
        assertEquals("300", app._lblhse.getText());
        // Both the labels and the stored row are checked, so a best that is shown but not written
        // fails the test.
        assertEquals("236", stored("Dag"));
        assertEquals("236", stored("Manad"));
        assertEquals("300", stored("Ever"));
    }

    @Test
    public void highScoresSurviveARestart() {
        // Starting from the zero bests of a new database, the 236 becomes every best, and the
        // second start must read them back from the file.
        App.playGame(App.start());
        main app = App.start();
        assertEquals("236", app._lblhsd.getText());
        assertEquals("236", app._lblhsv.getText());
        assertEquals("236", app._lblhse.getText());
    }

    @Test
    public void eachNewPeriodStartsItsBestFrom0() {
        App.start();
        // An old Datum resets only the day best. Vecka, Manad and Year keep their values because
        // WeekNr, Month and Year2 still hold today's period from the first start.
        store("Datum = ?, Dag = ?, Vecka = ?, Manad = ?, Year = ?, Ever = ?", "1999-01-01", 70, 80, 90, 100, 110);
        main app = App.start();
        assertEquals("0", app._lblhsd.getText());
        assertEquals("80", app._lblhsv.getText());
        assertEquals("90", app._lblhsm.getText());
        assertEquals("100", app._lblhsy.getText());
        assertEquals(today("yyyy-MM-dd"), stored("Datum"));

        // The w and M patterns start at 1, so week 0 and month 0 never match, and 1999 is not the
        // current year. All three periods therefore read as new, while Ever keeps 110.
        store("WeekNr = ?, Month = ?, Year2 = ?", 0, 0, 1999);
        app = App.start();
        assertEquals("0", app._lblhsv.getText());
        assertEquals("0", app._lblhsm.getText());
        assertEquals("0", app._lblhsy.getText());
        assertEquals("110", app._lblhse.getText());
        assertEquals(today("w"), stored("WeekNr"));
        assertEquals(today("M"), stored("Month"));
        assertEquals(today("yyyy"), stored("Year2"));
    }

    @Test
    public void testUpdateButtonTakesTheSheetsTotal() {
        main app = App.start();
        // The chance row with 66655 scores 6 + 6 + 6 + 5 + 5 = 28. The test button then records
        // the sheet's total as the day best, although the game is not finished.
        score(app, app._lbln28, "66655", "12345");
        // The button is found through its tag in the layout.
        app.layout.findViewWithTag("btntestupdate").performClick();
        assertEquals("28", app._lblhsd.getText());
        assertEquals("28", stored("Dag"));
    }

    @Test
    public void policyButtonAsksToViewThePrivacyPage() {
        main app = App.start();
        tap(app._btnpolicy);
        // getNextStartedActivity returns the intent passed to startActivity without launching
        // anything.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.yatzyapp.example/appar/bilder/sekretess.html", intent.getDataString());
    }
}
