/*
 * Drives the 4×4 linear system screen through twenty fields, four coefficients and a right side
 * per row. The tests cover a system whose roots are 1 to 4, and Clean, which sets every field to
 * "0" so that "No solutions" follows. They also cover the toast for an empty or point-only field,
 * and the NaN that overflowing float products give. The single-field overload of type changes one
 * entry of an otherwise complete system.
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
public class SystemActivityTest {

    static final int[] FIELDS = {
            R.id.editA1, R.id.editB1, R.id.editC1, R.id.editD1, R.id.editQ1,
            R.id.editA2, R.id.editB2, R.id.editC2, R.id.editD2, R.id.editQ2,
            R.id.editA3, R.id.editB3, R.id.editC3, R.id.editD3, R.id.editQ3,
            R.id.editA4, R.id.editB4, R.id.editC4, R.id.editD4, R.id.editQ4};

    // 2x1+x2-x3+3x4=13, x1-2x2+4x3+x4=13, 3x1+x2+2x3-x4=7, -x1+2x2+x3+2x4=14
    static final String[] SYSTEM = {"2", "1", "-1", "3", "13", "1", "-2", "4", "1", "13",
            "3", "1", "2", "-1", "7", "-1", "2", "1", "2", "14"};

    @Test
    public void solvesTheFourByFourSystemAndCleanLeavesZerosWithNoSolutions() {
        View screen = screen(fromStart(R.id.buttonSystem44, SystemActivity.class));
        type(screen, FIELDS, SYSTEM);
        tap(screen, R.id.buttonResolve);
        // With x = (1, 2, 3, 4), the first row gives 2 + 2 - 3 + 12 = 13.
        assertEquals("X1 = 1.000", text(screen, R.id.textX1));
        assertEquals("X2 = 2.000", text(screen, R.id.textX2));
        assertEquals("X3 = 3.000", text(screen, R.id.textX3));
        assertEquals("X4 = 4.000", text(screen, R.id.textX4));

        tap(screen, R.id.buttonClean);
        for (int id : FIELDS) {
            assertEquals("0", text(screen, id));
        }
        tap(screen, R.id.buttonResolve);
        // All-zero coefficients give a zero determinant, so the message goes to X1 and X4 is
        // emptied.
        assertEquals("No solutions", text(screen, R.id.textX1));
        assertEquals("", text(screen, R.id.textX4));
    }

    @Test
    public void emptyFieldShowsTheToast() {
        View screen = screen(Robolectric.buildActivity(SystemActivity.class).setup().get());
        type(screen, FIELDS, SYSTEM);
        // Empties D3 alone, leaving the other nineteen fields as typed.
        type(screen, R.id.editD3, "");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
        assertEquals("", text(screen, R.id.textX1));

        // A lone point is not a number either and gets the same toast.
        type(screen, R.id.editD3, ".");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
    }

    @Test
    public void overflowingDeterminantShowsNaN() {
        View screen = screen(Robolectric.buildActivity(SystemActivity.class).setup().get());
        // Every coefficient 1E20: the products of four overflow float, and Det becomes NaN.
        for (int id : FIELDS) {
            type(screen, id, "100000000000000000000");
        }
        tap(screen, R.id.buttonResolve);
        // Equal rows give a determinant of 0 in exact arithmetic, which with small numbers would
        // show "No solutions". Here the overflow turns it into NaN, which is printed as X1's
        // value.
        assertEquals("X1 = NaN", text(screen, R.id.textX1));
    }
}
