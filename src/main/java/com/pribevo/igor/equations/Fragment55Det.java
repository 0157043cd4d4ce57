/*
 * Computes the determinant of a 5×5 matrix typed into twenty-five text fields and shows it in a
 * result label. onCreateView inflates the layout, binds every field and both buttons, and then
 * installs two click listeners that share those bound views, the vibrator and the preferences. The
 * solve listener reads the fields in a fixed order and stops at the first empty one with a toast.
 * When all are filled, it parses them as float and expands the determinant by cofactors. The clear
 * listener empties every field and the label. Both listeners depend on onCreateView having
 * assigned every field before any click arrives.
 */
package com.pribevo.igor.equations;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Fragment55Det extends Fragment {
	
	/**
	 * Obtained once in onCreateView and shared by both listeners; whether it actually buzzes is
	 * decided on each click from the preferences.
	 */
	Vibrator vibrator;
	TextView textResult; Button buttonClean; Button buttonSolve;
	SharedPreferences settings;
	/**
	 * Letters A, B, C, D and F pick one of five groups and the digit 1–5 picks the position within
	 * a group; the solve listener expands along position 1 across the five letters.
	 */
	EditText editA1, editA2, editA3, editA4, editA5;
	EditText editB1, editB2, editB3, editB4, editB5;
	EditText editC1, editC2, editC3, editC4, editC5;
	EditText editD1, editD2, editD3, editD4, editD5;
	EditText editF1, editF2, editF3, editF4, editF5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself; attaching it here as well would give the view two parents.
		View v = inflater.inflate(R.layout.fragment_fragment55_det, container, false);
		
		textResult = (TextView) v.findViewById(R.id.textResult);
		buttonClean = (Button) v.findViewById(R.id.buttonClean);
		buttonSolve = (Button) v.findViewById(R.id.buttonSolve);
		
		// VIBRATOR_SERVICE is a static Context constant reached through the activity instance;
		// getActivity() is non-null here because onCreateView runs while the fragment is attached.
		vibrator=(Vibrator)getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		editA1 = (EditText) v.findViewById(R.id.editA1); 
		editA2 = (EditText) v.findViewById(R.id.editA2); 
		editA3 = (EditText) v.findViewById(R.id.editA3); 
		editA4 = (EditText) v.findViewById(R.id.editA4); 
		editA5 = (EditText) v.findViewById(R.id.editA5); 
		
		editB1 = (EditText) v.findViewById(R.id.editB1);
		editB2 = (EditText) v.findViewById(R.id.editB2); 
		editB3 = (EditText) v.findViewById(R.id.editB3);
		editB4 = (EditText) v.findViewById(R.id.editB4); 
		editB5 = (EditText) v.findViewById(R.id.editB5); 
		
		editC1 = (EditText) v.findViewById(R.id.editC1); 
		editC2 = (EditText) v.findViewById(R.id.editC2); 
		editC3 = (EditText) v.findViewById(R.id.editC3);
		editC4 = (EditText) v.findViewById(R.id.editC4); 
		editC5 = (EditText) v.findViewById(R.id.editC5);
		
		editD1 = (EditText) v.findViewById(R.id.editD1); 
		editD2 = (EditText) v.findViewById(R.id.editD2); 
		editD3 = (EditText) v.findViewById(R.id.editD3);
		editD4 = (EditText) v.findViewById(R.id.editD4);
		editD5 = (EditText) v.findViewById(R.id.editD5);
		
		editF1 = (EditText) v.findViewById(R.id.editF1); 
		editF2 = (EditText) v.findViewById(R.id.editF2);
		editF3 = (EditText) v.findViewById(R.id.editF3); 
		editF4 = (EditText) v.findViewById(R.id.editF4); 
		editF5 = (EditText) v.findViewById(R.id.editF5);
		
		buttonSolve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The preference is read on every click rather than cached, so changing the
				// "vibrate" key takes effect without recreating the view, and a missing key counts
				// as true. The buzz comes before validation, so a click with missing input still
				// vibrates.
				if (settings.getBoolean("vibrate", true))
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				
				// Each field is checked and parsed before the next is looked at, in the order
				// A1..A5, B1..B5, C1..C5, D1..D5, F1..F5. The first empty field ends the chain at
				// its matching else, and fields after it are never parsed, so a malformed later
				// entry only surfaces once the empty one is filled. A field holding only spaces
				// passes isEmpty, but Float.parseFloat trims it to nothing and throws into the
				// catch.
				try {
					// Float.parseFloat also accepts forms such as "1e3", "-2.5", "NaN" or
					// "Infinity", and these reach the arithmetic as ordinary float values.
					if (!TextUtils.isEmpty(editA1.getText().toString())) 
					{float a1=Float.parseFloat(editA1.getText().toString());
					if (!TextUtils.isEmpty(editA2.getText().toString())) 
						{float a2=Float.parseFloat(editA2.getText().toString());
						if (!TextUtils.isEmpty(editA3.getText().toString())) 
							{float a3=Float.parseFloat(editA3.getText().toString());
							if (!TextUtils.isEmpty(editA4.getText().toString())) 
								{float a4=Float.parseFloat(editA4.getText().toString());
								if (!TextUtils.isEmpty(editA5.getText().toString())) 
									{float a5=Float.parseFloat(editA5.getText().toString());
									if (!TextUtils.isEmpty(editB1.getText().toString())) 
									{float b1=Float.parseFloat(editB1.getText().toString());
									if (!TextUtils.isEmpty(editB2.getText().toString())) 
										{float b2=Float.parseFloat(editB2.getText().toString());
										if (!TextUtils.isEmpty(editB3.getText().toString())) 
											{float b3=Float.parseFloat(editB3.getText().toString());
											if (!TextUtils.isEmpty(editB4.getText().toString())) 
												{float b4=Float.parseFloat(editB4.getText().toString());
												if (!TextUtils.isEmpty(editB5.getText().toString())) 
													{float b5=Float.parseFloat(editB5.getText().toString());
													if (!TextUtils.isEmpty(editC1.getText().toString())) 
													{float c1=Float.parseFloat(editC1.getText().toString());
													if (!TextUtils.isEmpty(editC2.getText().toString())) 
														{float c2=Float.parseFloat(editC2.getText().toString());
														if (!TextUtils.isEmpty(editC3.getText().toString())) 
															{float c3=Float.parseFloat(editC3.getText().toString());
															if (!TextUtils.isEmpty(editC4.getText().toString())) 
																{float c4=Float.parseFloat(editC4.getText().toString());
																if (!TextUtils.isEmpty(editC5.getText().toString())) 
																	{float c5=Float.parseFloat(editC5.getText().toString());
																	if (!TextUtils.isEmpty(editD1.getText().toString())) 
																	{float d1=Float.parseFloat(editD1.getText().toString());
																	if (!TextUtils.isEmpty(editD2.getText().toString())) 
																		{float d2=Float.parseFloat(editD2.getText().toString());
																		if (!TextUtils.isEmpty(editD3.getText().toString())) 
																			{float d3=Float.parseFloat(editD3.getText().toString());
																			if (!TextUtils.isEmpty(editD4.getText().toString())) 
																				{float d4=Float.parseFloat(editD4.getText().toString());
																				if (!TextUtils.isEmpty(editD5.getText().toString())) 
																					{float d5=Float.parseFloat(editD5.getText().toString());
																					if (!TextUtils.isEmpty(editF1.getText().toString())) 
																					{float f1=Float.parseFloat(editF1.getText().toString());
																					if (!TextUtils.isEmpty(editF2.getText().toString())) 
																						{float f2=Float.parseFloat(editF2.getText().toString());
																						if (!TextUtils.isEmpty(editF3.getText().toString())) 
																							{float f3=Float.parseFloat(editF3.getText().toString());
																							if (!TextUtils.isEmpty(editF4.getText().toString())) 
																								{float f4=Float.parseFloat(editF4.getText().toString());
																								if (!TextUtils.isEmpty(editF5.getText().toString())) 
																									{float f5=Float.parseFloat(editF5.getText().toString());
																									// 4x4 minors of a1, b1, c1, d1, f1 for the expansion along index 1
																									float del1=((d4*f5-f4*d5)*c3-(c4*f5-f4*c5)*d3+(c4*d5-d4*c5)*f3)*b2-((d4*f5-f4*d5)*b3-(b4*f5-f4*b5)*d3+(b4*d5-d4*b5)*f3)*c2+((c4*f5-f4*c5)*b3-(b4*f5-f4*b5)*c3+(b4*c5-c4*b5)*f3)*d2-((c4*d5-d4*c5)*b3-(b4*d5-d4*b5)*c3+(b4*c5-c4*b5)*d3)*f2;
																									// Every minor follows one scheme. The 4×4
																									// determinant of the four remaining letters over
																									// positions 2–5 is expanded along position 2 with
																									// alternating signs. Each 3×3 cofactor is expanded
																									// along position 3, and each 3×3 entry multiplies a
																									// 2×2 determinant over positions 4 and 5. Here the
																									// letters are a, c, d and f, so the bracket
																									// multiplied by a2 is the same 3×3 determinant of c,
																									// d, f that del1 multiplies by b2.
																									float del2=((d4*f5-f4*d5)*c3-(c4*f5-f4*c5)*d3+(c4*d5-d4*c5)*f3)*a2-((d4*f5-f4*d5)*a3-(a4*f5-f4*a5)*d3+(a4*d5-d4*a5)*f3)*c2+((c4*f5-f4*c5)*a3-(a4*f5-f4*a5)*c3+(a4*c5-c4*a5)*f3)*d2-((c4*d5-d4*c5)*a3-(a4*d5-d4*a5)*c3+(a4*c5-c4*a5)*d3)*f2;
																									// Drops letter c and keeps a, b, d, f; because the
																									// letters stay in alphabetical order, the signs on
																									// a2, b2, d2 and f2 run +, −, +, − just as in del1.
																									float del3=((d4*f5-f4*d5)*b3-(b4*f5-f4*b5)*d3+(b4*d5-d4*b5)*f3)*a2-((d4*f5-f4*d5)*a3-(a4*f5-f4*a5)*d3+(a4*d5-d4*a5)*f3)*b2+((b4*f5-f4*b5)*a3-(a4*f5-f4*a5)*b3+(a4*b5-b4*a5)*f3)*d2-((b4*d5-d4*b5)*a3-(a4*d5-d4*a5)*b3+(a4*b5-b4*a5)*d3)*f2;
																									// Drops letter d, so its position-2 terms run over
																									// a2, b2, c2 and f2.
																									float del4=((c4*f5-f4*c5)*b3-(b4*f5-f4*b5)*c3+(b4*c5-c4*b5)*f3)*a2-((c4*f5-f4*c5)*a3-(a4*f5-f4*a5)*c3+(a4*c5-c4*a5)*f3)*b2+((b4*f5-f4*b5)*a3-(a4*f5-f4*a5)*b3+(a4*b5-b4*a5)*f3)*c2-((b4*c5-c4*b5)*a3-(a4*c5-c4*a5)*b3+(a4*b5-b4*a5)*c3)*f2;
																									// Drops letter f, so, unlike the other four minors,
																									// its position-2 terms end with d2 and no f value
																									// appears in it.
																									float del5=((c4*d5-d4*c5)*b3-(b4*d5-d4*b5)*c3+(b4*c5-c4*b5)*d3)*a2-((c4*d5-d4*c5)*a3-(a4*d5-d4*a5)*c3+(a4*c5-c4*a5)*d3)*b2+((b4*d5-d4*b5)*a3-(a4*d5-d4*a5)*b3+(a4*b5-b4*a5)*d3)*c2-((b4*c5-c4*b5)*a3-(a4*c5-c4*a5)*b3+(a4*b5-b4*a5)*c3)*d2;
								
									// The outer signs alternate +, −, +, −, + by letter, which
									// completes the Laplace expansion along position 1. Example:
									// with a1=b2=c3=d4=f5=1 and every other field 0, only d4*f5
									// survives in del1's first bracket, so del1=1. Every other
									// term is multiplied by a zero position-1 entry, giving det=1
									// and the label "Determinant = 1.0". All arithmetic is float,
									// so large entries can overflow to Infinity, and Infinity
									// minus Infinity yields NaN, which the label shows as text.
									float det=a1*del1-b1*del2+c1*del3-d1*del4+f1*del5;

									// Concatenation uses Float.toString, so very large or very
									// small results appear in scientific form such as "1.0E10".
									textResult.setText("Determinant = "+det);}
								else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
							else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
						else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show(); }
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show(); }
						else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
					else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();}
				else Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException e) {
					// A field that holds only "-", "." or "-." is not empty, but it is no number.
					Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
				}
			}
		});	
		
		// Only clears text and parses nothing, so this button never raises the input toast.
		buttonClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (settings.getBoolean("vibrate", true))
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				editA1.setText(""); editA2.setText(""); editA3.setText(""); editA4.setText(""); editA5.setText("");
				editB1.setText(""); editB2.setText(""); editB3.setText(""); editB4.setText(""); editB5.setText("");
				editC1.setText(""); editC2.setText(""); editC3.setText(""); editC4.setText(""); editC5.setText("");
				editD1.setText(""); editD2.setText(""); editD3.setText(""); editD4.setText(""); editD5.setText("");
				editF1.setText(""); editF2.setText(""); editF3.setText(""); editF4.setText(""); editF5.setText("");
				// Clearing the label as well keeps an old determinant from standing beside empty
				// fields.
				textResult.setText("");
	}
});
// The bound fields all point into this returned view, so both listeners act on it for as long as
// it is shown.
return v;
	}
}
