/*
 * Checks the route from the calculator menu to the matrix menu, and from there to the determinant
 * and inverse screens. Both buttons are tapped on the same matrix activity. After each tap, follow
 * is asked for the screen that tap should have started.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixActivityTest {

    @Test
    public void calculatorMenuOpensTheMatrixMenuAndItsTwoScreens() {
        EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();
        tapRow(calc, calc.getString(R.string.matrix));
        MatrixActivity matrix = follow(calc, MatrixActivity.class);

        tap(screen(matrix), R.id.buttonDeterminant);
        follow(matrix, MatrixDetActivity.class);
        tap(screen(matrix), R.id.buttonInverse);
        follow(matrix, MatrixInverseActivity.class);
    }
}
