/*
 * Drives the 2×2 linear system screen, where each row holds two coefficients and a right side and
 * Solve fills X1 and X2. The tests cover a solved system and the Clean button, which sets every
 * field to "0" instead of emptying it. They also cover the all-zero system that gives "No
 * solutions" and the toast for an empty field or a lone minus.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.fromStart;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.text;
import static com.pribevo.igor.equations.Taps.toast;
import static com.pribevo.igor.equations.Taps.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class System22ActivityTest {

    static final int[] FIELDS = {R.id.editA1, R.id.editB1, R.id.editQ1, R.id.editA2, R.id.editB2, R.id.editQ2};

    @Test
    public void solvesTheSystemAndCleanLeavesZerosWithNoSolutions() {
        View screen = screen(fromStart(R.id.buttonSystem22, System22Activity.class));
        // 2x1 + x2 = 5, x1 + 3x2 = 10
        type(screen, FIELDS, "2", "1", "5", "1", "3", "10");
        tap(screen, R.id.buttonResolve);
        // The determinant is 2·3 - 1·1 = 5, so X1 = (5·3 - 1·10)/5 = 1 and X2 = (2·20/2 - 5·1)/5 =
        // (2·10 - 5·1)/5 = 3.
        assertEquals("X1 = 1.000", text(screen, R.id.textX1));
        assertEquals("X2 = 3.000", text(screen, R.id.textX2));

        tap(screen, R.id.buttonClean);
        for (int id : FIELDS) {
            assertEquals("0", text(screen, id));
        }
        tap(screen, R.id.buttonResolve);
        // With every coefficient 0 the determinant is 0, so X1 reports it and X2 is emptied.
        assertEquals("No solutions", text(screen, R.id.textX1));
        assertEquals("", text(screen, R.id.textX2));
    }

    @Test
    public void emptyFieldShowsTheToast() {
        View screen = screen(Robolectric.buildActivity(System22Activity.class).setup().get());
        type(screen, FIELDS, "2", "1", "5", "1", "3", "");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
        // Nothing is solved, so the result keeps its empty text.
        assertEquals("", text(screen, R.id.textX1));

        type(screen, FIELDS, "2", "1", "5", "1", "3", "-");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
    }
}
