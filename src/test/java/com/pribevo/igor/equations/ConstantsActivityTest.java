/*
 * Checks that a physical constant picked from the constants list lands in the calculator's
 * expression field and can be evaluated. The calculator opens the list, the test follows into that
 * screen and taps a row, then passes the list's result back to the calculator.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.giveResult;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;
import static com.pribevo.igor.equations.Taps.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsActivityTest {

    @Test
    public void tappedConstantGoesIntoTheCalculatorsField() {
        EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();
        View screen = screen(calc);
        tap(screen, R.id.buttonConst);
        ConstantsActivity constants = follow(calc, ConstantsActivity.class);
        // The list holds 19 constants, so adding or removing one changes this count.
        assertEquals(19, ((ListView) constants.findViewById(R.id.listView)).getAdapter().getCount());

        tapRow(constants, "h = 6.626070·10⁻³⁴ J·s");
        giveResult(calc, constants);
        // The row's label is not copied; the field gets only the value, in E notation.
        assertEquals("6.626070E-34", text(screen, R.id.editFotX));

        tap(screen, R.id.buttonResolve);
        // Evaluating drops the trailing zero of 6.626070.
        assertEquals("= 6.62607E-34", text(screen, R.id.textView20));
    }
}
