/*
 * Works as the start menu: it loads a banner ad, then wires a two-item list and six buttons so
 * that each tap may vibrate and then opens another screen. Every handler reads the "vibrate"
 * preference at the moment of the tap, with on as the default, so a changed setting takes effect
 * on the next tap without recreating this screen. Screens are opened with startActivity, so
 * nothing is returned to this one.
 */
package com.pribevo.igor.equations;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EquationsActivity extends AppCompatActivity {
	
	/**
	 * Each button opens one screen, and buttonSystem44 opens SystemActivity rather than a class
	 * with 44 in its name.
	 */
	Button buttonQuadSq, buttonCubeSq, buttonSystem22, 
		   buttonSystem33, buttonSystem44, buttonTrans;
	Vibrator vibrator;
	
	SharedPreferences settings;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		buttonQuadSq = (Button) findViewById(R.id.buttonQuadSq);
		buttonCubeSq = (Button) findViewById(R.id.buttonCubeSq);
		buttonSystem22 = (Button) findViewById(R.id.buttonSystem22);
		buttonSystem33 = (Button) findViewById(R.id.buttonSystem33);
		buttonSystem44 = (Button) findViewById(R.id.buttonSystem44);	
		buttonTrans = (Button) findViewById(R.id.buttonTrans);
		
		// The AdView comes from the layout and is sent a default request built with no extra
		// targeting.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		ListView listView = (ListView) findViewById(R.id.listView);
		// The labels are fixed in code, not read from resources, and only the row position decides
		// which screen opens.
		String[] maSt = {"Calculator", "About program"};
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, maSt));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				// Position 0 opens EquaCalc and any other position opens AboutProgramActivity, so
				// tapping "About program" (position 1) opens AboutProgramActivity.
				Intent intent = new Intent (EquationsActivity.this, position == 0 ? EquaCalc.class : AboutProgramActivity.class);
				startActivity(intent);
			}
		});
		
		buttonQuadSq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				Intent intent = new Intent (EquationsActivity.this, SquareActivity.class);
				startActivity(intent);
			}
		});

		buttonCubeSq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				Intent intent = new Intent (EquationsActivity.this, CubeActivity.class);
				startActivity(intent);
			}
		});

		// buttonSystem33 and buttonSystem22 below open System33Activity and System22Activity.
		buttonSystem44.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				Intent intent = new Intent (EquationsActivity.this, SystemActivity.class);
				startActivity(intent);
			}
		});

		buttonSystem33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				Intent intent = new Intent (EquationsActivity.this, System33Activity.class);
				startActivity(intent);
			}
		});

		buttonSystem22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}				
				
				Intent intent = new Intent (EquationsActivity.this, System22Activity.class);
				startActivity(intent);
			}
		});

		// buttonTrans opens TranscendentActivity, with the same vibrate check as the other
		// buttons.
		buttonTrans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				Intent intent = new Intent (EquationsActivity.this, TranscendentActivity.class);
				startActivity(intent);
			}
		});

	}
	
}
