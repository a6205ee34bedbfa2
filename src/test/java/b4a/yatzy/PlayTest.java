/*
 * Plays rounds through main's buttons and checks the sheet by its texts and background colours.
 * JUnit builds a new PlayTest for each test, so the app field gives every test a freshly started
 * game. Yellow marks an empty row the dice could score, green a scored row and red a struck one;
 * all other rows are white, and cyan text marks a selected die. Most tests fix the dice with deal
 * so that the scores are known in advance, while the rest read main._dicevalues after random
 * throws.
 */
package b4a.yatzy;

import static b4a.yatzy.App.background;
import static b4a.yatzy.App.deal;
import static b4a.yatzy.App.face;
import static b4a.yatzy.App.holds;
import static b4a.yatzy.App.score;
import static b4a.yatzy.App.select;
import static b4a.yatzy.App.selects;
import static b4a.yatzy.App.shown;
import static b4a.yatzy.App.tap;
import static b4a.yatzy.App.throwThrice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import java.util.Arrays;

import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    private final main app = App.start();

    private ImageViewWrapper[] dice() {
        return new ImageViewWrapper[]{app._iv1, app._iv2, app._iv3, app._iv4, app._iv5};
    }

    // The fifteen rows: ones to sixes, then pair to yatzy.
    private LabelWrapper[] rows() {
        // Index face - 1 is the upper row for that face, and indices 6 to 14 are the lower rows,
        // which lowerRowsScoreByTheirRules takes with copyOfRange(6, 15).
        return new LabelWrapper[]{app._lbl11, app._lbl12, app._lbl13, app._lbl14, app._lbl15, app._lbl16,
                app._lbln21, app._lbln22, app._lbln23, app._lbln24, app._lbln25, app._lbln26, app._lbln27,
                app._lbln28, app._lbln29};
    }

    private void assertNewRound() {
        // Checks the state every round returns to after a row is scored or struck: the dice show
        // the unthrown image, the select buttons are hidden and reset to black, all holds are
        // released, the throw button is back and strike is hidden.
        for (int i = 0; i < 5; i++) {
            assertEquals(0, face(dice()[i]));
            assertFalse(shown(selects(app)[i]));
            assertEquals(Color.BLACK, selects(app)[i].getTextColor());
            assertTrue(shown(holds(app)[i]));
            assertEquals("Stoppa", holds(app)[i].getText());
        }
        assertTrue(shown(app._btnsla));
        assertFalse(shown(app._btnstryk));
    }

    @Test
    public void threeThrowsShowTheDiceMarkTheirRowsThenOfferSelection() {
        tap(app._btnsla);
        // The button names the next throw, so after throw 1 it reads Kast 2.
        assertEquals("Kast 2", app._btnsla.getText());
        for (int i = 1; i <= 5; i++) {
            assertEquals(main._dicevalues[i], face(dice()[i - 1]));
        }
        // An upper row is yellow exactly when its face is among the dice; thrown is set if any of
        // the five dice shows that face. For example, 1 3 3 5 6 leaves the twos and fours rows
        // white.
        for (int face = 1; face <= 6; face++) {
            boolean thrown = false;
            for (int i = 1; i <= 5; i++) {
                thrown |= main._dicevalues[i] == face;
            }
            assertEquals(thrown ? Color.YELLOW : Color.WHITE, background(rows()[face - 1]));
        }
        // lbln28 is yellow after any throw.
        assertEquals(Color.YELLOW, background(app._lbln28));
        // Die 2 is held before throw 2, so after throw 3 it comes up already selected (cyan),
        // while die 1 stays black.
        tap(app._btns2);
        tap(app._btnsla);
        assertEquals("Kast 3", app._btnsla.getText());
        tap(app._btnsla);
        // After the third throw, the throw and hold buttons give way to strike and the select
        // buttons.
        assertFalse(shown(app._btnsla));
        assertTrue(shown(app._btnstryk));
        assertFalse(shown(app._btns1));
        assertTrue(shown(app._btnv1));
        assertEquals(Color.BLACK, app._btnv1.getTextColor());
        assertEquals(Color.CYAN, app._btnv2.getTextColor());
    }

    @Test
    public void holdKeepsTheDieUntilReleased() {
        // A hold tapped before the first throw changes nothing: the text stays Stoppa.
        tap(app._btns1);
        assertEquals("Stoppa", app._btns1.getText());
        tap(app._btnsla);
        int value = main._dicevalues[1];
        // A die held after a throw shows Frisläpp in red, and the next throw keeps both its value
        // and its image; a second tap releases it.
        tap(app._btns1);
        assertEquals("Frisl\u00e4pp", app._btns1.getText());
        assertEquals(Color.RED, app._btns1.getTextColor());
        tap(app._btnsla);
        assertEquals(value, main._dicevalues[1]);
        assertEquals(value, face(app._iv1));
        tap(app._btns1);
        assertEquals("Stoppa", app._btns1.getText());
        assertEquals(Color.BLACK, app._btns1.getTextColor());
    }

    @Test
    public void selectButtonTurnsCyanAndBack() {
        throwThrice(app);
        tap(app._btnv2);
        assertEquals(Color.CYAN, app._btnv2.getTextColor());
        tap(app._btnv2);
        assertEquals(Color.BLACK, app._btnv2.getTextColor());
    }

    @Test
    public void upperRowScoresTheSelectedDiceOfItsFace() {
        throwThrice(app);
        // Die 1's face picks the row, and every die of that face is selected. For example, 4 1 4 6
        // 2 selects dice 1 and 3 and expects 8 in the fours row.
        int face = main._dicevalues[1];
        int count = 0;
        for (int i = 1; i <= 5; i++) {
            if (main._dicevalues[i] == face) {
                tap(selects(app)[i - 1]);
                count++;
            }
        }
        LabelWrapper row = rows()[face - 1];
        tap(row);
        String score = String.valueOf(face * count);
        assertEquals(score, row.getText());
        assertEquals(Color.GREEN, background(row));
        // label16 sums the upper rows and label17 holds the bonus, which is 0 here because one
        // upper row gives at most 30. lbln30 is the grand total.
        assertEquals(score, app._label16.getText());
        assertEquals("0", app._label17.getText());
        assertEquals(score, app._lbln30.getText());
        assertNewRound();
    }

    @Test
    public void upperBonusOnlyPast62() {
        // 30 + 25 + 4 + 3 = 62. Selecting only place 1 of 41111 scores just the single 4 in fours,
        // which leaves the sum one short of the bonus.
        score(app, app._lbl16, "66666", "12345");
        score(app, app._lbl15, "55555", "12345");
        score(app, app._lbl14, "41111", "1");
        score(app, app._lbl13, "31111", "1");
        assertEquals("62", app._label16.getText());
        assertEquals("0", app._label17.getText());
        // The single 1 of 12222 in ones adds one point, making 63, which earns the 50 bonus: 63 +
        // 50 = 113.
        score(app, app._lbl11, "12222", "1");
        assertEquals("63", app._label16.getText());
        assertEquals("50", app._label17.getText());
        assertEquals("113", app._lbln30.getText());
    }

    @Test
    public void lowerRowsScoreByTheirRules() {
        LabelWrapper[] rows = Arrays.copyOfRange(rows(), 6, 15);
        // Each hand is its dice, the selected places and the expected score, in row order. For
        // example, 22566 with places 1245 gives 2 + 2 + 6 + 6 = 16 in the second lower row, and
        // 12346 in lbln28 gives 16.
        String[][] hands = {{"55123", "12", "10"}, {"22566", "1245", "16"}, {"44412", "123", "12"},
                {"33331", "1234", "12"}, {"12345", "12345", "15"}, {"23456", "12345", "20"},
                {"33355", "12345", "19"}, {"12346", "12345", "16"}, {"44444", "12345", "50"}};
        for (int i = 0; i < rows.length; i++) {
            score(app, rows[i], hands[i][0], hands[i][1]);
            assertEquals(hands[i][2], rows[i].getText());
            assertEquals(Color.GREEN, background(rows[i]));
        }
        // No upper row is scored, so there is no bonus, and the total is the lower sum: 10 + 16 +
        // 12 + 12 + 15 + 20 + 19 + 16 + 50 = 170.
        assertEquals("170", app._lbln30.getText());
    }

    @Test
    public void aSelectionThatBreaksTheRuleLeavesTheRowEmptyAndTheRoundOpen() {
        // Each hand: its dice and the row struck to end its round, then the selections tried on it. On the last
        // two hands each selection has its row's count of dice, or its sum, in other faces.
        String[][][] hands = {
                {{"55543", "lbln28"}, {"14", "lbln21"}, {"123", "lbln21"}, {"124", "lbln22"}, {"124", "lbln23"},
                        {"1234", "lbln24"}, {"12345", "lbln25"}, {"12345", "lbln26"}, {"1234", "lbln27"},
                        {"1234", "lbln28"}, {"12345", "lbln29"}, {"12", "lbl15"}},
                {{"31533", "lbln21"}, {"3", "lbl11"}, {"1234", "lbln22"}, {"123", "lbln23"}, {"1234", "lbln24"},
                        {"12345", "lbln25"}, {"12345", "lbln27"}, {"12345", "lbln29"}},
                {{"26444", "lbln22"}, {"12345", "lbln26"}}};
        // Every try must leave its row empty and the round open, so all the tries on a hand share
        // one deal. Some tries would pass a check that looked only at counts or sums: 26444 sums
        // to 20 like 23456, and 31533 sums to 15 like 12345, yet neither may score a straight.
        // Selecting places 1 and 2 of 55543 in fives is also refused, while the third five is left
        // unselected.
        for (String[][] hand : hands) {
            deal(app, hand[0][0]);
            for (int i = 1; i < hand.length; i++) {
                select(app, hand[i][0]);
                TextView row = app.layout.findViewWithTag(hand[i][1]);
                row.performClick();
                // The message names the dice, places and row, so a failing try can be identified.
                assertEquals(hand[0][0] + " " + hand[i][0] + " " + hand[i][1], "", row.getText().toString());
            }
            assertTrue(shown(app._btnstryk));
            assertTrue(shown(app._btnv1));
            // Striking the hand's first-named row ends the round. That row is then filled, which
            // is why no later hand tries it.
            tap(app._btnstryk);
            app.layout.findViewWithTag(hand[0][1]).performClick();
        }
    }

    @Test
    public void aFilledRowTakesNothingMore() {
        // The first score fills lbln28 with 1 + 2 + 3 + 4 + 6 = 16. Neither 66666 nor a strike can
        // then change the filled row, so the round stays open.
        score(app, app._lbln28, "12346", "12345");
        score(app, app._lbln28, "66666", "12345");
        tap(app._btnstryk);
        tap(app._lbln28);
        assertEquals("16", app._lbln28.getText());
        assertEquals(Color.GREEN, background(app._lbln28));
        assertTrue(shown(app._btnv1));
    }

    @Test
    public void highlightMarksOnlyEmptyRowsTheDiceCanScore() {
        // 23456 lights the large straight row but not the small one.
        deal(app, "23456");
        assertEquals(Color.YELLOW, background(app._lbln26));
        assertEquals(Color.WHITE, background(app._lbln25));
        tap(app._lbln26);
        // Once lbln26 is filled, the same dice leave it green rather than yellow. Scoring lbln28
        // then ends the round, so the next deal starts from throw 1.
        deal(app, "23456");
        assertEquals(Color.GREEN, background(app._lbln26));
        tap(app._lbln28);
        // 44444 lights yatzy but neither full house nor two pairs.
        deal(app, "44444");
        assertEquals(Color.YELLOW, background(app._lbln29));
        assertEquals(Color.WHITE, background(app._lbln27));
        assertEquals(Color.WHITE, background(app._lbln22));
        tap(app._lbln29);
        // 33355 lights full house, and the four-of-a-kind row stays white because there are only
        // three threes.
        deal(app, "33355");
        assertEquals(Color.YELLOW, background(app._lbln27));
        assertEquals(Color.WHITE, background(app._lbln24));
    }

    @Test
    public void strikeGivesTheNextEmptyRowTappedZero() {
        // The strike button toggles: one tap arms it (red), a second disarms it (light grey), and
        // a row tapped while it is disarmed stays empty.
        throwThrice(app);
        tap(app._btnstryk);
        assertEquals(Color.RED, background(app._btnstryk));
        tap(app._btnstryk);
        assertEquals(Color.LTGRAY, background(app._btnstryk));
        tap(app._lbln29);
        assertEquals("", app._lbln29.getText());
        tap(app._btnstryk);
        // With the strike armed, the tap gives the row 0 on red and starts a new round.
        tap(app._lbln29);
        assertEquals("0", app._lbln29.getText());
        assertEquals(Color.RED, background(app._lbln29));
        assertNewRound();
    }

    @Test
    public void fifteenRowsEndTheGameWithTheTotal() {
        // playGame fills the fifteenth row, which ends the game at 236 including the 50 bonus.
        App.playGame(app);
        assertEquals("50", app._label17.getText());
        assertEquals("236", app._lbln30.getText());
        assertTrue(shown(app._lblsp3));
        assertEquals("Spelet klart = ", app._lblsp3.getText());
        assertTrue(shown(app._label15));
        assertEquals("236", app._label15.getText());
        assertTrue(shown(app._label5));
        assertFalse(shown(app._btnsla));
        assertTrue(shown(app._btnnyttspel));
    }

    @Test
    public void newGameClearsTheSheet() {
        App.playGame(app);
        // After a finished game, the new-game button clears every row and sum to empty, whereas a
        // first start shows 0 in lbln30.
        tap(app._btnnyttspel);
        for (LabelWrapper row : rows()) {
            assertEquals("", row.getText());
            assertEquals(Color.WHITE, background(row));
        }
        assertEquals("", app._label16.getText());
        assertEquals("", app._label17.getText());
        assertEquals("", app._lbln30.getText());
        assertTrue(shown(app._btnsla));
        assertFalse(shown(app._btnnyttspel) || shown(app._lblsp3) || shown(app._label15) || shown(app._label5)
                || shown(app._ivhighscore1));
        // The throw counter restarts too: the first throw relabels the button Kast 2.
        tap(app._btnsla);
        assertEquals("Kast 2", app._btnsla.getText());
    }
}
