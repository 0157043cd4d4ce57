package com.pribevo.igor.equations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquaCalcTest {

    static void clickListItem(Activity activity, String text) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            if (item.getText().toString().equals(text)) {
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no list item " + text);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void menuOpensInformationAndAboutProgramWithTheirText() {
        EquaCalc calc = Robolectric.buildActivity(EquaCalc.class).setup().get();

        clickListItem(calc, calc.getString(R.string.information));
        InformationActivity information = open(calc, InformationActivity.class);
        assertTrue(((TextView) information.findViewById(R.id.textInformation)).getText().toString().contains("long press on Del"));

        clickListItem(calc, calc.getString(R.string.action_settings));
        AboutProgramActivity about = open(calc, AboutProgramActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.textAboutProgram)).getText().toString().startsWith("Equations\nVersion 1.0"));
    }
}
