package com.pribevo.igor.equations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a user does on a screen: type into fields, tap buttons and list rows, follow a started screen. */
final class Taps {

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(View root, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            type(root, ids[i], texts[i]);
        }
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Focuses the calculator's field, cleans it, taps the keys, then Resolve; returns what textView20 shows. */
    static String calculate(EquaCalc calc, int... keys) {
        View screen = screen(calc);
        calc.findViewById(R.id.editFotX).requestFocus();
        tap(screen, R.id.buttonClean);
        for (int key : keys) {
            tap(screen, key);
        }
        tap(screen, R.id.buttonResolve);
        return text(screen, R.id.textView20);
    }

    static void tapRow(Activity activity, String text) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0);
            if (label.getText().toString().equals(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View screen(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Starts the app through its launcher intent, as the launcher does. */
    static EquationsActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(EquationsActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(EquationsActivity.class, launcher).setup().get();
    }

    /** Taps a button of the start screen and returns the screen it opens. */
    static <T extends Activity> T fromStart(int button, Class<T> type) {
        EquationsActivity start = launch();
        tap(screen(start), button);
        return follow(start, type);
    }

    /** Picks a size in the spinner and returns the root of the fragment that it shows. */
    static View pick(Activity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        activity.getFragmentManager().executePendingTransactions();
        return ((ViewGroup) activity.findViewById(R.id.layoutForMatrices)).getChildAt(0);
    }

    /** The latest toast's text; the toasts are then forgotten, so the next call sees only newer ones. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Hands the result that `to` set back to `from`, which started it for a result. */
    static void giveResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(to);
        shadowOf(from).receiveResult(to.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
