/*
 * Shows a settings screen built from the pref XML resource; the values it stores go to the default
 * shared preferences.
 */
package com.pribevo.igor.equations;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PrefActivity extends PreferenceActivity {

    AlertDialog.Builder ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
    }
}
