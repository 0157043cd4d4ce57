/*
 * Drives the cubic solver screen, where coefficients a to d go into four fields and Solve fills
 * three root texts. The cases cover three distinct real roots, one real root with a complex pair,
 * repeated roots shown once, and the toasts for a zero leading coefficient or a missing one. JUnit
 * builds a fresh instance for each test, so the screen field starts as a new CubeActivity every
 * time. The first test replaces it with one reached from the start screen.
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

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CubeActivityTest {

    static final int[] FIELDS = {R.id.editA, R.id.editB, R.id.editC, R.id.editD};

    View screen = screen(Robolectric.buildActivity(CubeActivity.class).setup().get());

    /**
     * Types the coefficients in the order a, b, c, d, taps Solve and returns the three root texts,
     * so a test can compare them as one array string.
     */
    String[] solve(String... coefficients) {
        type(screen, FIELDS, coefficients);
        tap(screen, R.id.buttonResolve);
        return new String[]{text(screen, R.id.textX1), text(screen, R.id.textX2), text(screen, R.id.textX3)};
    }

    @Test
    public void solvesThreeRealRootsAndCleans() {
        screen = screen(fromStart(R.id.buttonCubeSq, CubeActivity.class));
        // x^3 - 6x^2 + 11x - 6 = (x - 1)(x - 2)(x - 3)
        assertEquals("[X1 = 3.000, X2 = 1.000, X3 = 2.000]", Arrays.toString(solve("1", "-6", "11", "-6")));

        tap(screen, R.id.buttonClean);
        // Clean empties the inputs and the results alike.
        for (int id : new int[]{R.id.editA, R.id.editB, R.id.editC, R.id.editD, R.id.textX1, R.id.textX2, R.id.textX3}) {
            assertEquals("", text(screen, id));
        }
    }

    @Test
    public void oneRealRootGivesTwoComplexOnes() {
        // x^3 - 1 = 0
        assertEquals("[X1 = 1.000, X2 = -0.500 + i0.866, X3 = -0.500 - i0.866]",
                Arrays.toString(solve("1", "0", "0", "-1")));
    }

    @Test
    public void repeatedRootsAreShownOnce() {
        // x^3 - 3x + 2 = (x - 1)^2 (x + 2)
        assertEquals("[X1 = -2.000, X2 = 1.000, ]", Arrays.toString(solve("1", "0", "-3", "2")));
        // x^3 - 3x^2 + 3x - 1 = (x - 1)^3
        assertEquals("[X = 1.000, , ]", Arrays.toString(solve("1", "-3", "3", "-1")));
    }

    @Test
    public void zeroOrEmptyCoefficientShowsItsToast() {
        solve("0", "1", "1", "1");
        assertEquals("The coefficient a must not be 0", toast());
        // A lone point counts as a missing coefficient, just like the empty field below.
        solve("1", ".", "1", "1");
        assertEquals("Enter all coefficients", toast());
        solve("1", "1", "", "1");
        assertEquals("Enter all coefficients", toast());
    }
}
