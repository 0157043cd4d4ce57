/*
 * Robolectric tests of the transcendent-equation screen, driven the way a user would: functions
 * are entered with keypad taps into a focused field, and the interval bounds A and B are typed in.
 * Each test starts from a fresh TranscendentActivity held in screen. The first test replaces it
 * with one opened from the start screen. keys and resolve share that field, so they act on
 * whichever screen was set last.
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
public class TranscendentActivityTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    View screen = screen(Robolectric.buildActivity(TranscendentActivity.class).setup().get());

    /** Focuses the field, as a user's tap does, and types on the on-screen keypad. */
    void keys(int field, int... keys) {
        screen.findViewById(field).requestFocus();
        for (int key : keys) {
            tap(screen, key);
        }
    }

    /**
     * The bounds are typed over whatever the fields held. The result is read even when a toast is
     * shown instead, in which case it is empty.
     */
    String resolve(String a, String b) {
        type(screen, R.id.editIntA, a);
        type(screen, R.id.editIntB, b);
        tap(screen, R.id.buttonResolve);
        return text(screen, R.id.textView20);
    }

    @Test
    public void solvesSinXEqualsHalfXFromTheStartScreenAndCleans() {
        screen = screen(fromStart(R.id.buttonTrans, TranscendentActivity.class));

        // sin(X) = X/2 on [1, 3] has its root near 1.895, shown as 1.90. The root at X = 0 lies
        // outside the interval.
        keys(R.id.editFotX, R.id.buttonSin, R.id.buttonX);
        keys(R.id.editGotX, R.id.buttonX, R.id.buttonDelen, R.id.button2);
        keys(R.id.editIntA, R.id.button1);
        keys(R.id.editIntB, R.id.button3);
        assertEquals("sin(X)", text(screen, R.id.editFotX));
        tap(screen, R.id.buttonResolve);
        assertEquals("X1 = 1.90", text(screen, R.id.textView20));

        tap(screen, R.id.buttonClean);
        // Clean must empty all four inputs and the result line.
        for (int id : new int[]{R.id.editFotX, R.id.editGotX, R.id.editIntA, R.id.editIntB, R.id.textView20}) {
            assertEquals("", text(screen, id));
        }
    }

    @Test
    public void findsEveryRootOrSaysThereIsNone() {
        // X^2 = 2 on [-2, 2] has two roots, ±1.414, printed to two decimals as ±1.41.
        keys(R.id.editFotX, R.id.buttonX, R.id.buttonXy, R.id.button2);
        keys(R.id.editGotX, R.id.button2);
        assertEquals("X1 = -1.41\nX2 = 1.41", resolve("-2", "2"));

        // Del removes the 2 and minus 1 takes its place, giving X^2 = -1, which has no real root.
        keys(R.id.editGotX, R.id.buttonDel, R.id.buttonMinus, R.id.button1);
        assertEquals("No solutions", resolve("-2", "2"));

        // log is the decimal logarithm: log(X) = 1 at X = 10.
        type(screen, R.id.editFotX, "");
        type(screen, R.id.editGotX, "");
        keys(R.id.editFotX, R.id.buttonLog, R.id.buttonX);
        keys(R.id.editGotX, R.id.button1);
        assertEquals("X1 = 10.00", resolve("5", "15"));
    }

    @Test
    public void emptyBoundOrLoneMinusShowsTheToast() {
        keys(R.id.editFotX, R.id.buttonX);
        keys(R.id.editGotX, R.id.button1);
        // An empty bound and a lone minus both fail to parse. Each shows the toast and leaves the
        // result empty.
        assertEquals("", resolve("0", ""));
        assertEquals("Enter all coefficients", toast());
        assertEquals("", resolve("-", "1"));
        assertEquals("Enter all coefficients", toast());
    }
}
