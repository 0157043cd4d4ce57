/*
 * Checks the calculation history. Results computed in the calculator show up in the history screen
 * newest first, and a tapped entry returns its expression to the calculator. The clear button asks
 * for confirmation before it removes the stored history. Each test starts a fresh calculator,
 * computes through the keypad, then opens the history with openHistory.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.calculate;
import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.giveResult;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;
import static com.pribevo.igor.equations.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();
    View screen = screen(calc);

    /**
     * Cleans the expression field, taps the history key and returns the history activity the
     * calculator started.
     */
    HistoryActivity openHistory() {
        tap(screen, R.id.buttonClean);
        tap(screen, R.id.buttonHist);
        return follow(calc, HistoryActivity.class);
    }

    @Test
    public void listsNewResultsNewestFirstAndATappedOneGoesBackIntoTheCalculator() {
        calculate(calc, R.id.button1, R.id.buttonPlus, R.id.button2);
        // The same calculation runs twice in a row, and the count of 2 below shows that it is
        // stored once.
        calculate(calc, R.id.button1, R.id.buttonPlus, R.id.button2);
        calculate(calc, R.id.button2, R.id.buttonMult, R.id.button2);

        HistoryActivity history = openHistory();
        ListView list = (ListView) history.findViewById(R.id.listView);
        assertEquals("2×2", text(list.getChildAt(0), R.id.textMainHist));
        // The result line shows "=" with no space, unlike the calculator's "= 4".
        assertEquals("=4", text(list.getChildAt(0), R.id.histAfter));
        assertEquals("1+2", text(list.getChildAt(1), R.id.textMainHist));
        assertEquals("=3", text(list.getChildAt(1), R.id.histAfter));
        assertEquals(2, list.getCount());

        tapRow(history, "1+2");
        // The history screen's result is handed back to the calculator, which puts the tapped
        // expression into its field.
        giveResult(calc, history);
        assertEquals("1+2", text(screen, R.id.editFotX));
    }

    @Test
    public void clearButtonAsksAndEmptiesTheHistory() {
        calculate(calc, R.id.button1, R.id.buttonPlus, R.id.button2);
        HistoryActivity history = openHistory();

        tap(screen(history), R.id.imageButtonClear);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shadow = Shadow.extract(dialog);
        assertEquals("Clear history", shadow.getTitle().toString());
        assertEquals("The whole history will be cleared.", shadow.getMessage().toString());
        // Confirming runs the clear, and idleMainLooper then runs the work posted to the main
        // thread so the checks see the end state.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After clearing, the "History" key is gone from the "mysettings" preferences, not merely
        // emptied.
        assertFalse(calc.getSharedPreferences("mysettings", Context.MODE_PRIVATE).contains("History"));
        // The list is left with no adapter at all, rather than an empty one.
        assertNull(((ListView) history.findViewById(R.id.listView)).getAdapter());
    }
}
