/*
 * Shows a list of named entries, each with a description, and hands a fixed numeric string back to
 * the screen that opened it when a row is tapped. onCreate pairs each item of R.array.constants
 * with the item at the same index of R.array.about_constants in a map keyed by the two attribute
 * names. A SimpleAdapter binds those keys to the two text views of the item layout. The click
 * listener picks the value to return only by list position, so the order of the resource array and
 * the position checks must stay aligned.
 */
package com.pribevo.igor.equations;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConstantsActivity extends Activity {

	ListView listView;
	Vibrator vibrator;

	/**
	 * These keys are shared by the row maps and the adapter's from array, so renaming only one
	 * side leaves that text view empty in every row.
	 */
	final String ATTRIBUTE_NAME_TEXT = "text";
	final String ATTRIBUTE_NAME_SUBTEXT = "subText";

	SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constants);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The loop below reads aboutConstants with the same index as constants, so about_constants
		// needs at least as many items as constants or onCreate throws
		// ArrayIndexOutOfBoundsException.
		String[] constants = getResources().getStringArray(R.array.constants);
		String[] aboutConstants = getResources().getStringArray(
				R.array.about_constants);

		settings = PreferenceManager.getDefaultSharedPreferences(this);

		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				constants.length);
		Map<String, Object> m;
		for (int i = 0; i < constants.length; i++) {
			m = new HashMap<String, Object>();
			m.put(ATTRIBUTE_NAME_TEXT, constants[i]);
			m.put(ATTRIBUTE_NAME_SUBTEXT, aboutConstants[i]);
			data.add(m);
		}

		// from[i] is shown in to[i]: the name goes to textMainInfo and the description to
		// textDopInfo.
		String[] from = { ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_SUBTEXT };
		int[] to = { R.id.textMainInfo, R.id.textDopInfo };
		SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.item,
				from, to);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(sAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View itemClicked,
									int position, long id) {

				// An unset "vibrate" preference counts as on, because of the true default.
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}

				TextView textView = (TextView) itemClicked
						.findViewById(R.id.textMainInfo);
				String itemValue = textView.getText().toString();

				// Each branch puts its value as a String under the extra "const", sets RESULT_OK
				// and finishes, and the caller reads it from the result Intent. The checks are not
				// in position order, but each position matches at most one branch, so their order
				// does not change the outcome. For example, tapping the third row (position 2)
				// returns "1.602176E-19". A position above 18 matches no branch, so no result is
				// set and the screen stays open.
				if (position == 1) {
					Intent intent = new Intent();
					intent.putExtra("const", "6.626070E-34");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 0) {
					Intent intent = new Intent();
					intent.putExtra("const", "6.673848E-11");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 2) {
					Intent intent = new Intent();
					intent.putExtra("const", "1.602176E-19");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 3) {
					Intent intent = new Intent();
					intent.putExtra("const", "9.109382E-31");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 4) {
					Intent intent = new Intent();
					intent.putExtra("const", "1.672621E-27");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 5) {
					Intent intent = new Intent();
					// Some values are plain decimals and others use E notation; both forms parse
					// with Double.parseDouble.
					intent.putExtra("const", "299792458");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 6) {
					Intent intent = new Intent();
					intent.putExtra("const", "1.256637E-6");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 7) {
					Intent intent = new Intent();
					intent.putExtra("const", "8.854187E-12");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 8) {
					Intent intent = new Intent();
					intent.putExtra("const", "9.274009E-24");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 9) {
					Intent intent = new Intent();
					intent.putExtra("const", "5.291772E-11");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 10) {
					Intent intent = new Intent();
					intent.putExtra("const", "6.022141E23");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 11) {
					Intent intent = new Intent();
					intent.putExtra("const", "1.380648E-23");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 12) {
					Intent intent = new Intent();
					intent.putExtra("const", "96485.3365");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 13) {
					Intent intent = new Intent();
					intent.putExtra("const", "8.314462");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 14) {
					Intent intent = new Intent();
					intent.putExtra("const", "2.241396E-2");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 15) {
					Intent intent = new Intent();
					intent.putExtra("const", "5.670373E-8");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 16) {
					Intent intent = new Intent();
					intent.putExtra("const", "10973731.568");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 17) {
					Intent intent = new Intent();
					intent.putExtra("const", "101325");
					setResult(RESULT_OK, intent);
					finish();
				}
				if (position == 18) {
					Intent intent = new Intent();
					// Position 18 returns the same string as position 2.
					intent.putExtra("const", "1.602176E-19");
					setResult(RESULT_OK, intent);
					finish();
				}
				
			}
		});
	}

}
