/*
 * Drives the 3×3 linear system screen, whose FIELDS run row by row: three coefficients, then the
 * right side. The tests cover one solved system and Clean, which sets every field to "0" and so
 * leads to "No solutions" in X1 with X3 emptied. They also cover the toast when a field is empty
 * or holds only a minus. After the toast the roots keep the empty text of a fresh screen.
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
public class System33ActivityTest {

    static final int[] FIELDS = {R.id.editA1, R.id.editB1, R.id.editC1, R.id.editQ1, R.id.editA2, R.id.editB2,
            R.id.editC2, R.id.editQ2, R.id.editA3, R.id.editB3, R.id.editC3, R.id.editQ3};

    @Test
    public void solvesTheSystemAndCleanLeavesZerosWithNoSolutions() {
        View screen = screen(fromStart(R.id.buttonSystem33, System33Activity.class));
        // x1 + 2x2 - x3 = 2, 2x1 - x2 + x3 = 3, x1 + x2 + 2x3 = 9
        type(screen, FIELDS, "1", "2", "-1", "2", "2", "-1", "1", "3", "1", "1", "2", "9");
        tap(screen, R.id.buttonResolve);
        // As a check on the first row: 1 + 2·2 - 3 = 2.
        assertEquals("X1 = 1.000", text(screen, R.id.textX1));
        assertEquals("X2 = 2.000", text(screen, R.id.textX2));
        assertEquals("X3 = 3.000", text(screen, R.id.textX3));

        tap(screen, R.id.buttonClean);
        for (int id : FIELDS) {
            assertEquals("0", text(screen, id));
        }
        tap(screen, R.id.buttonResolve);
        assertEquals("No solutions", text(screen, R.id.textX1));
        // X3 is emptied while X1 holds the message.
        assertEquals("", text(screen, R.id.textX3));
    }

    @Test
    public void emptyFieldShowsTheToast() {
        View screen = screen(Robolectric.buildActivity(System33Activity.class).setup().get());
        type(screen, FIELDS, "1", "2", "-1", "2", "2", "-1", "1", "3", "1", "1", "", "9");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
        assertEquals("", text(screen, R.id.textX1));

        // The same system, with the minus in C3 instead of an empty text.
        type(screen, FIELDS, "1", "2", "-1", "2", "2", "-1", "1", "3", "1", "1", "-", "9");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
    }
}
