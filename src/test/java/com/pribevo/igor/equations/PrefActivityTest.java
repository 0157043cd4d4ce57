/*
 * Checks that the vibrate setting controls tap feedback. With the setting on, the calculator's
 * menu tap vibrates for VIBR_TIME ms, and the settings screen opened by that tap shows the setting
 * checked. A click on the first row unchecks it, and after that a keypad tap causes no vibration.
 */
package com.pribevo.igor.equations;

import static com.pribevo.igor.equations.Taps.follow;
import static com.pribevo.igor.equations.Taps.screen;
import static com.pribevo.igor.equations.Taps.tap;
import static com.pribevo.igor.equations.Taps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PrefActivityTest {

    @Test
    public void uncheckingVibrateStopsTheVibrationOfTaps() {
        EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) calc.getSystemService(Context.VIBRATOR_SERVICE));
        tapRow(calc, calc.getString(R.string.settings));
        // The setting starts checked, so the menu tap vibrates.
        assertTrue(vibrator.isVibrating());
        assertEquals(EquaCalc.VIBR_TIME, vibrator.getMilliseconds());

        PrefActivity settings = follow(calc, PrefActivity.class);
        assertTrue(((CheckBoxPreference) settings.findPreference("vibrate")).isChecked());
        ListView list = settings.getListView();
        // The first row of the preference list is the vibrate checkbox, and clicking it toggles
        // the setting.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertFalse(((CheckBoxPreference) settings.findPreference("vibrate")).isChecked());

        // Idling the main looper for a second lets the menu tap's vibration run out, so the last
        // check can only fail on a new vibration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(vibrator.isVibrating());
        tap(screen(calc), R.id.button1);
        assertFalse(vibrator.isVibrating());
    }
}
