/*
 * Drives the inverse screen, which offers 2×2 to 4×4 through its spinner and fills one result text
 * for each column of the inverse. solve returns textResult followed by the text of each column,
 * with line breaks turned into spaces, so a whole answer fits in one string. The tests cover each
 * size, cleaning, a zero determinant and the toast for a lone minus. The field arrays are reused
 * from the determinant test.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.MatrixDetActivityTest.FIELDS22;
import static com.pribevo.igor.equations.MatrixDetActivityTest.FIELDS33;
import static com.pribevo.igor.equations.MatrixDetActivityTest.FIELDS44;
import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.pick;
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
public class MatrixInverseActivityTest {

    /**
     * These are the column result texts, and a matrix at spinner position size uses the first size
     * + 2 of them.
     */
    static final int[] RESULTS = {R.id.textResult1, R.id.textResult2, R.id.textResult3, R.id.textResult4};

    MatrixInverseActivity activity;

    /** Picks the size, types the values, taps Solve and returns textResult then each column shown. */
    String solve(int size, int[] fields, String... values) {
        View fragment = pick(activity, size);
        type(fragment, fields, values);
        tap(fragment, R.id.buttonSolve);
        String shown = text(fragment, R.id.textResult);
        // Spinner position size stands for a (size + 2)×(size + 2) matrix, so that many columns
        // are read, for example 2 at position 0.
        for (int i = 0; i < size + 2; i++) {
            shown += "|" + text(fragment, RESULTS[i]).replace('\n', ' ');
        }
        return shown;
    }

    @Test
    public void eachSizeFromTheSpinnerShowsTheInverseInTheLayoutOfTheInput() {
        MatrixActivity matrix = Robolectric.buildActivity(MatrixActivity.class).setup().get();
        tap(screen(matrix), R.id.buttonInverse);
        activity = follow(matrix, MatrixInverseActivity.class);

        // The left column of fields is edit11 over edit12: [[4, 2], [7, 6]] has the inverse [[0.6, -0.2], [-0.7, 0.4]].
        assertEquals("Result = |0.6000 -0.7000|-0.2000 0.4000", solve(0, FIELDS22, "4", "7", "2", "6"));
        // Taking A1 B1 C1 as the first row, the rows are (2, 0, 1), (1, 3, 2), (1, 1, 2) with
        // determinant 6. The inverse's first column is then (4, 0, -2)/6.
        assertEquals("Result = |0.6667 0.0000 -0.3333|0.1667 0.5000 -0.3333|-0.5000 -0.5000 1.0000",
                solve(1, FIELDS33, "2", "0", "1", "1", "3", "2", "1", "1", "2"));
        assertEquals("Result = |0.5049 -0.0097 0.0291 -0.1068|-0.1845 0.3689 -0.1068 0.0583"
                        + "|0.0485 -0.0971 0.2913 -0.0680|-0.0097 0.0194 -0.0583 0.2136",
                solve(2, FIELDS44, "2", "1", "0", "0", "0", "3", "1", "0", "0", "1", "4", "1", "1", "0", "1", "5"));

        // Clean is checked on the 4×4 fragment, the last one picked.
        View fragment = activity.findViewById(R.id.fragment44);
        tap(fragment, R.id.buttonClean);
        assertEquals("", text(fragment, R.id.editD4));
        assertEquals("", text(fragment, R.id.textResult1));
    }

    @Test
    public void zeroDeterminantOrLoneMinusInEverySize() {
        activity = Robolectric.buildActivity(MatrixInverseActivity.class).setup().get();
        int[][] fields = {FIELDS22, FIELDS33, FIELDS44};
        for (int size = 0; size < 3; size++) {
            String[] ones = new String[fields[size].length];
            Arrays.fill(ones, "1");
            // All ones give determinant 0. textResult reports it and every column stays empty,
            // which gives "||" for 2×2 up to "||||" for 4×4.
            assertEquals("Determinant = 0" + "||||".substring(0, size + 2), solve(size, fields[size], ones));

            ones[0] = "-";
            // With a lone minus, the earlier "Determinant = 0" stays shown and only the toast
            // reports the bad input.
            assertEquals("Determinant = 0" + "||||".substring(0, size + 2), solve(size, fields[size], ones));
            assertEquals("Enter all coefficients", toast());
        }
    }
}
