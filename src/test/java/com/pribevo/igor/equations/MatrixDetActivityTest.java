/*
 * Drives the determinant screen, whose spinner picks a size from 2×2 to 5×5 and shows a fragment
 * with that many fields. The FIELDS arrays list each size's fields row by row. solve types into
 * the fragment the spinner shows, so it picks the size first. The tests cover a determinant for
 * each size, cleaning, and the toast for an empty field or a lone minus.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.pick;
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
public class MatrixDetActivityTest {

    /**
     * The 2×2 fragment names its fields by index pairs, the larger ones by letter and row number.
     */
    static final int[] FIELDS22 = {R.id.edit11, R.id.edit12, R.id.edit21, R.id.edit22};
    static final int[] FIELDS33 = {R.id.editA1, R.id.editB1, R.id.editC1, R.id.editA2, R.id.editB2, R.id.editC2,
            R.id.editA3, R.id.editB3, R.id.editC3};
    static final int[] FIELDS44 = {R.id.editA1, R.id.editB1, R.id.editC1, R.id.editD1, R.id.editA2, R.id.editB2,
            R.id.editC2, R.id.editD2, R.id.editA3, R.id.editB3, R.id.editC3, R.id.editD3, R.id.editA4, R.id.editB4,
            R.id.editC4, R.id.editD4};
    /**
     * The fifth column uses F, skipping E.
     */
    static final int[] FIELDS55 = {R.id.editA1, R.id.editB1, R.id.editC1, R.id.editD1, R.id.editF1,
            R.id.editA2, R.id.editB2, R.id.editC2, R.id.editD2, R.id.editF2,
            R.id.editA3, R.id.editB3, R.id.editC3, R.id.editD3, R.id.editF3,
            R.id.editA4, R.id.editB4, R.id.editC4, R.id.editD4, R.id.editF4,
            R.id.editA5, R.id.editB5, R.id.editC5, R.id.editD5, R.id.editF5};

    MatrixDetActivity activity;

    /** Picks the size in the spinner, types the matrix into the fragment it shows and taps Solve. */
    String solve(int size, int[] fields, String... values) {
        // pick returns the fragment's root view. The fields and the result are looked up inside
        // it, because the fragments reuse the same ids.
        View fragment = pick(activity, size);
        type(fragment, fields, values);
        tap(fragment, R.id.buttonSolve);
        return text(fragment, R.id.textResult);
    }

    @Test
    public void eachSizeFromTheSpinnerGivesItsDeterminant() {
        MatrixActivity matrix = Robolectric.buildActivity(MatrixActivity.class).setup().get();
        tap(screen(matrix), R.id.buttonDeterminant);
        activity = follow(matrix, MatrixDetActivity.class);

        // 4·6 - 7·2 = 24 - 14 = 10, shown as a double with ".0".
        assertEquals("Determinant = 10.0", solve(0, FIELDS22, "4", "7", "2", "6"));
        // Rows (2, 0, 1), (1, 3, 2), (1, 1, 2): 2·(3·2 - 2·1) - 0 + 1·(1·1 - 3·1) = 8 - 2 = 6.
        assertEquals("Determinant = 6.0", solve(1, FIELDS33, "2", "0", "1", "1", "3", "2", "1", "1", "2"));
        assertEquals("Determinant = 72.0", solve(2, FIELDS44,
                "1", "2", "3", "4", "5", "6", "7", "8", "2", "6", "4", "8", "3", "1", "1", "2"));
        assertEquals("Determinant = 192.0", solve(3, FIELDS55,
                "2", "1", "0", "3", "1", "1", "3", "2", "0", "1", "0", "2", "4", "1", "3",
                "3", "0", "1", "2", "2", "1", "1", "3", "2", "0"));

        // Clean is checked on the 5×5 fragment, the last one picked.
        View fragment = activity.findViewById(R.id.fragment55);
        tap(fragment, R.id.buttonClean);
        assertEquals("", text(fragment, R.id.editA1));
        assertEquals("", text(fragment, R.id.textResult));
    }

    @Test
    public void emptyFieldOrLoneMinusShowsTheToastInEverySize() {
        activity = Robolectric.buildActivity(MatrixDetActivity.class).setup().get();
        // Spinner positions 0 to 3 are the four sizes, smallest first.
        for (int size = 0; size < 4; size++) {
            // With no field typed every input is empty, so the result text stays empty and the
            // toast appears.
            assertEquals("", solve(size, new int[0]));
            assertEquals("Enter all coefficients", toast());
            // A minus alone is not a number and gets the same toast. The field is editA1, except
            // in the 2×2 fragment, where it is edit11.
            assertEquals("", solve(size, new int[]{size == 0 ? R.id.edit11 : R.id.editA1}, "-"));
            assertEquals("Enter all coefficients", toast());
        }
    }
}
