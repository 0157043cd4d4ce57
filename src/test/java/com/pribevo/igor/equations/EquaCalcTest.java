package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.tapRow;
import static com.pribevo.igor.equations.Taps.text;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquaCalcTest {

    @Test
    public void menuOpensInformationAndAboutProgramWithTheirText() {
        EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();

        tapRow(calc, calc.getString(R.string.information));
        InformationActivity information = follow(calc, InformationActivity.class);
        assertTrue(text(information.findViewById(android.R.id.content), R.id.textInformation).contains("long press on Del"));

        tapRow(calc, calc.getString(R.string.action_settings));
        AboutProgramActivity about = follow(calc, AboutProgramActivity.class);
        assertTrue(text(about.findViewById(android.R.id.content), R.id.textAboutProgram).startsWith("Equations\nVersion 1.0"));
    }
}
