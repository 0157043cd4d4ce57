package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;
import static com.pribevo.igor.equations.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquaCalcTest {

    EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();
    View screen = calc.findViewById(android.R.id.content);

    /** Taps the keys into the cleaned field, then Resolve, and returns what textView20 shows. */
    String resolve(int... keys) {
        calc.findViewById(R.id.editFotX).requestFocus();
        tap(screen, R.id.buttonClean);
        for (int key : keys) {
            tap(screen, key);
        }
        tap(screen, R.id.buttonResolve);
        return text(screen, R.id.textView20);
    }

    @Test
    public void factorialKeepsTheDigitsAfterItsPoint() {
        // 16! = 20922789888000 = 2.0922789888E13
        String sixteen = resolve(R.id.button1, R.id.button6, R.id.buttonFactor);
        assertEquals(2.0922789888E13, Double.parseDouble(sixteen.substring(2)), 1E7);
    }

    @Test
    public void rootOfANegativeZeroGivesAResult() throws Exception {
        // "√(-0)" reaches the evaluator as "√-0"; on a thread of its own, so that a loop fails the test.
        FutureTask<String> root = new FutureTask<String>(new Callable<String>() {
            public String call() {
                return calc.mainRasschet("√-0");
            }
        });
        Thread thread = new Thread(root);
        thread.setDaemon(true);
        thread.start();
        assertEquals("-0.0", root.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void minusBeforeAnotherOperatorIsAnErrorOfExpression() {
        assertEquals("Error of expression", resolve(R.id.button1, R.id.buttonMinus, R.id.buttonMult, R.id.button2));
    }

    @Test
    public void menuOpensInformationAndAboutProgramWithTheirText() {
        tapRow(calc, calc.getString(R.string.information));
        InformationActivity information = follow(calc, InformationActivity.class);
        assertTrue(text(information.findViewById(android.R.id.content), R.id.textInformation).contains("long press on Del"));

        tapRow(calc, calc.getString(R.string.action_settings));
        AboutProgramActivity about = follow(calc, AboutProgramActivity.class);
        assertTrue(text(about.findViewById(android.R.id.content), R.id.textAboutProgram).startsWith("Equations\nVersion 1.0"));
    }
}
