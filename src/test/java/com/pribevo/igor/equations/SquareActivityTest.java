/*
 * Drives the quadratic solver screen, where coefficients a, b, c go into three fields and Solve
 * fills two root texts. The cases cover two real roots, a complex pair from a negative
 * discriminant, NaN when float arithmetic overflows, and the toasts for a zero or missing
 * coefficient. The first test also reaches the screen from the start screen and checks cleaning.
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
public class SquareActivityTest {

    static final int[] FIELDS = {R.id.editA, R.id.editB, R.id.editC};

    @Test
    public void solvesRealRootsAndCleans() {
        View screen = screen(fromStart(R.id.buttonQuadSq, SquareActivity.class));
        // x^2 - 3x + 2 = (x - 1)(x - 2).
        type(screen, FIELDS, "1", "-3", "2");
        tap(screen, R.id.buttonResolve);
        assertEquals("X1 = 1.000", text(screen, R.id.textX1));
        assertEquals("X2 = 2.000", text(screen, R.id.textX2));

        tap(screen, R.id.buttonClean);
        for (int id : new int[]{R.id.editA, R.id.editB, R.id.editC, R.id.textX1, R.id.textX2}) {
            assertEquals("", text(screen, id));
        }
    }

    @Test
    public void negativeDiscriminantGivesComplexRoots() {
        View screen = screen(Robolectric.buildActivity(SquareActivity.class).setup().get());
        // D = 2^2 - 4·1·5 = -16, so the roots are -1 ± 2i, shown with the imaginary part after
        // "i".
        type(screen, FIELDS, "1", "2", "5");
        tap(screen, R.id.buttonResolve);
        assertEquals("X1 = -1.000 + i2.000", text(screen, R.id.textX1));
        assertEquals("X2 = -1.000 - i2.000", text(screen, R.id.textX2));
    }

    @Test
    public void overflowingDiscriminantShowsNaN() {
        View screen = screen(Robolectric.buildActivity(SquareActivity.class).setup().get());
        // b*b and 4ac both overflow float to Infinity, and Infinity - Infinity is NaN.
        type(screen, FIELDS, "100000000000000000000", "100000000000000000000", "100000000000000000000");
        tap(screen, R.id.buttonResolve);
        // NaN is printed as the root rather than reported as an error.
        assertEquals("X1 = NaN", text(screen, R.id.textX1));
    }

    @Test
    public void zeroOrEmptyCoefficientShowsItsToast() {
        View screen = screen(Robolectric.buildActivity(SquareActivity.class).setup().get());
        type(screen, FIELDS, "0", "2", "5");
        tap(screen, R.id.buttonResolve);
        assertEquals("The coefficient a must not be 0", toast());
        // When a is 0, the roots stay empty, so no result is shown.
        assertEquals("", text(screen, R.id.textX1));

        // A lone minus in a counts as missing, not as zero.
        type(screen, FIELDS, "-", "2", "5");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());

        type(screen, FIELDS, "1", "2", "");
        tap(screen, R.id.buttonResolve);
        assertEquals("Enter all coefficients", toast());
    }
}
