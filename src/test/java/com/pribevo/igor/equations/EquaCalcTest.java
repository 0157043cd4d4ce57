/*
 * Exercises the calculator activity through its keypad. It covers typing, deleting and cleaning
 * the expression, the error texts the evaluator returns, factorials, percent and Ans, and a degree
 * mode that outlives the activity. It also covers the menu entries that open the help screens.
 * Each test gets a fresh controller and activity, and resolve taps the given keys and returns the
 * result text of whatever calc holds at that moment.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.calculate;
import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.launch;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;
import static com.pribevo.igor.equations.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EquaCalcTest {

    ActivityController<EquaCalc> controller = Robolectric.buildActivity(EquaCalc.class).setup();
    EquaCalc calc = controller.get();
    View screen = screen(calc);

    /**
     * This goes through the field calc, so a test that swaps calc for another activity must do so
     * before calling this.
     */
    String resolve(int... keys) {
        return calculate(calc, keys);
    }

    @Test
    public void evaluatesWhatTheKeypadTypesDeletesAndCleans() {
        EquationsActivity start = launch();
        tapRow(start, "Calculator");
        calc = follow(start, EquaCalc.class);
        screen = screen(calc);

        // 2+3×4 with the operators' precedence
        assertEquals("= 14", resolve(R.id.button2, R.id.buttonPlus, R.id.button3, R.id.buttonMult, R.id.button4));
        assertEquals("2+3×4", text(screen, R.id.editFotX));

        // Del removes only the last character.
        tap(screen, R.id.buttonDel);
        assertEquals("2+3×", text(screen, R.id.editFotX));
        ((EditText) calc.findViewById(R.id.editFotX)).setSelection(2);
        // A long press on Del removes everything before the cursor: with the cursor after "2+",
        // the text "2+3×" becomes "3×".
        calc.findViewById(R.id.buttonDel).performLongClick();
        assertEquals("3×", text(screen, R.id.editFotX));

        tap(screen, R.id.buttonClean);
        assertEquals("", text(screen, R.id.editFotX));
        assertEquals("", text(screen, R.id.textView20));
    }

    @Test
    public void errorTexts() {
        // The opening bracket is never closed.
        assertEquals("Error of brackets", resolve(R.id.buttonScobLeft, R.id.button1, R.id.buttonPlus, R.id.button2));
        // The expression starts with an operator that has no left operand.
        assertEquals("Error of expression", resolve(R.id.buttonMult, R.id.button2));
        // 2 lies outside the domain of asin, which is -1 to 1.
        assertEquals("Error of asin", resolve(R.id.buttonAsin, R.id.button2));
        // 171! is larger than the largest double, about 1.8E308, while 170! still fits.
        assertEquals("Error of factorial", resolve(R.id.button1, R.id.button7, R.id.button1, R.id.buttonFactor));
        // 10000000000 is past the int range
        assertEquals("Error of factorial", resolve(R.id.button1, R.id.button0, R.id.button0, R.id.button0, R.id.button0,
                R.id.button0, R.id.button0, R.id.button0, R.id.button0, R.id.button0, R.id.button0, R.id.buttonFactor));
    }

    @Test
    public void factorialKeepsTheDigitsAfterItsPoint() {
        // 16! = 20922789888000 = 2.0922789888E13
        String sixteen = resolve(R.id.button1, R.id.button6, R.id.buttonFactor);
        // substring(2) drops the leading "= ". The delta of 1E7 lets the check pass whether or not
        // the display rounds the last digits.
        assertEquals(2.0922789888E13, Double.parseDouble(sixteen.substring(2)), 1E7);
    }

    @Test
    public void factorialOfABracket() {
        // (2+3)! = 5! = 120, so the postfix factorial applies to the whole bracket.
        assertEquals("= 120", resolve(R.id.buttonScobLeft, R.id.button2, R.id.buttonPlus, R.id.button3,
                R.id.buttonScobRight, R.id.buttonFactor));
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
        // The thread is a daemon. If the evaluation never returns, it then does not keep the test
        // JVM alive after get times out.
        thread.setDaemon(true);
        thread.start();
        // Math.sqrt(-0.0) is -0.0 under IEEE 754, so the sign survives.
        assertEquals("-0.0", root.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void minusBeforeAnotherOperatorIsAnErrorOfExpression() {
        assertEquals("Error of expression", resolve(R.id.button1, R.id.buttonMinus, R.id.buttonMult, R.id.button2));
    }

    @Test
    public void degreeModeIsUsedAndKeptAcrossPauseAndResume() {
        tap(screen, R.id.buttonRadGrad);
        // The button's label shows the current mode.
        assertEquals("deg", text(screen, R.id.buttonRadGrad));
        // sin 30° = 0.5, while in radians the same keys would give about -0.988.
        assertEquals("= 0.5", resolve(R.id.buttonSin, R.id.button3, R.id.button0));

        // Tears the first activity down fully, so the new one below must read the mode back from
        // something that outlives the instance.
        controller.pause().stop().destroy();
        EquaCalc again = Robolectric.buildActivity(EquaCalc.class).setup().get();
        assertEquals("deg", text(screen(again), R.id.buttonRadGrad));
        assertEquals(1, again.RadGrad);
    }

    @Test
    public void percentOfTheLeftOperandAndAns() {
        // 200+10% = 200 + 10% of 200
        assertEquals("= 220", resolve(R.id.button2, R.id.button0, R.id.button0, R.id.buttonPlus, R.id.button1,
                R.id.button0, R.id.buttonProcent));
        // Ans is the previous result, 220, so 220×2 = 440.
        assertEquals("= 440", resolve(R.id.buttonAns, R.id.buttonMult, R.id.button2));
        // Ans goes into the field as the number itself, not as a name.
        assertEquals("220×2", text(screen, R.id.editFotX));
    }

    @Test
    public void menuOpensInformationAndAboutProgramWithTheirText() {
        // tapRow picks the entry whose text is the given string. The string is read from the app's
        // resources, so the test follows any change of wording.
        tapRow(calc, calc.getString(R.string.information));
        InformationActivity information = follow(calc, InformationActivity.class);
        assertTrue(text(screen(information), R.id.textInformation).contains("long press on Del"));

        tapRow(calc, calc.getString(R.string.action_settings));
        AboutProgramActivity about = follow(calc, AboutProgramActivity.class);
        // The text comes from the about screen's layout, so a new version number there breaks this
        // check.
        assertTrue(text(screen(about), R.id.textAboutProgram).startsWith("Equations\nVersion 1.0"));
    }
}
