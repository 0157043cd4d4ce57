/*
 * Checks the start screen's navigation: each of its six solver buttons and its two list rows must
 * open the matching activity. Every tap goes to the same start activity. After each tap, follow is
 * asked for the screen that tap should have started.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.launch;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquationsActivityTest {

    @Test
    public void launcherStartsTheStartScreenAndItsButtonsOpenTheSolvers() {
        EquationsActivity start = launch();
        // The two arrays pair up by index, so a button and its screen must stay at the same
        // position.
        int[] buttons = {R.id.buttonQuadSq, R.id.buttonCubeSq, R.id.buttonSystem22, R.id.buttonSystem33,
                R.id.buttonSystem44, R.id.buttonTrans};
        Class<?>[] screens = {SquareActivity.class, CubeActivity.class, System22Activity.class,
                System33Activity.class, SystemActivity.class, TranscendentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(screen(start), buttons[i]);
            // The cast is unchecked, and every entry of screens is an activity class.
            follow(start, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void listOpensTheCalculatorAndAboutProgram() {
        EquationsActivity start = launch();
        tapRow(start, "Calculator");
        follow(start, EquaCalc.class);
        tapRow(start, "About program");
        follow(start, AboutProgramActivity.class);
    }
}
