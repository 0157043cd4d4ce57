package com.pribevo.igor.equations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquationsActivityTest {

    @Test
    public void launcherStartsTheStartScreenAndItsButtonsOpenTheSolvers() {
        EquationsActivity activity = Robolectric.buildActivity(EquationsActivity.class).setup().get();

        activity.findViewById(R.id.buttonQuadSq).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), next.getComponent().getClassName());
    }
}
