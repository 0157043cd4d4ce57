/*
 * Shows a screen where the user types the sixteen entries of a 4x4 matrix and, on Solve, sees
 * either its inverse or a zero-determinant message. onCreateView inflates the layout, stores the
 * views in the fields and attaches two click listeners that read those fields, so the listeners
 * only work once onCreateView has run. The Solve listener reads the entries in a fixed order and
 * computes the determinant and the cofactor-based inverse in float arithmetic. It formats each
 * element to four decimals through roundUp. The Clean listener empties every input and result
 * view, and both listeners first vibrate when the "vibrate" preference is on.
 */
package com.pribevo.igor.equations;

import android.app.Activity;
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

import java.math.BigDecimal;

/**
 * The only state is the view and service references set in onCreateView; until that method runs,
 * every field is null.
 */
public class Fragment44Inverse extends Fragment {
	
	/**
	 * textResult carries the heading, and textResult1 to textResult4 each carry one group of four
	 * inverse elements, one per line.
	 */
	TextView textResult, textResult1, textResult2, textResult3, textResult4;
    /**
     * Each entry is named by a letter from a to d and a digit from 1 to 4; the determinant and
     * cofactor formulas below use the letter as one index and the digit as the other.
     */
    EditText editA1, editA2, editA3, editA4, editB1, editB2, editB3, editB4, 
    editC1, editC2, editC3, editC4, editD1, editD2, editD3, editD4;
    Button buttonClean, buttonSolve;
    Vibrator vibrator;
    /**
     * Default shared preferences, read on every tap for the "vibrate" flag, which counts as on
     * until it has been set.
     */
    SharedPreferences settings;
	
	/**
	 * Android recreates fragments through a public no-argument constructor, so this constructor
	 * has to stay.
	 */
	public Fragment44Inverse() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		View v = inflater.inflate(R.layout.fragment_44_inverse, container, false);
		
		textResult = (TextView)v.findViewById(R.id.textResult);
		textResult1 = (TextView)v.findViewById(R.id.textResult1);
		textResult2 = (TextView)v.findViewById(R.id.textResult2);
		textResult3 = (TextView)v.findViewById(R.id.textResult3);
		textResult3 = (TextView)v.findViewById(R.id.textResult3);
		textResult4 = (TextView)v.findViewById(R.id.textResult4);
		vibrator = (Vibrator)getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		buttonClean = (Button)v.findViewById(R.id.buttonClean);
		buttonSolve = (Button)v.findViewById(R.id.buttonSolve);
		editA1 = (EditText)v.findViewById(R.id.editA1);
		editA2 = (EditText)v.findViewById(R.id.editA2);
		editA3 = (EditText)v.findViewById(R.id.editA3);
		editA4 = (EditText)v.findViewById(R.id.editA4);
		editB1 = (EditText)v.findViewById(R.id.editB1);
		editB2 = (EditText)v.findViewById(R.id.editB2);
		editB3 = (EditText)v.findViewById(R.id.editB3);
		editB4 = (EditText)v.findViewById(R.id.editB4);
		editC1 = (EditText)v.findViewById(R.id.editC1);
		editC2 = (EditText)v.findViewById(R.id.editC2);
		editC3 = (EditText)v.findViewById(R.id.editC3);
		editC4 = (EditText)v.findViewById(R.id.editC4);
		editD1 = (EditText)v.findViewById(R.id.editD1);
		editD2 = (EditText)v.findViewById(R.id.editD2);
		editD3 = (EditText)v.findViewById(R.id.editD3);
		editD4 = (EditText)v.findViewById(R.id.editD4);
		
		buttonSolve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The vibration comes before any input check, so even a tap that ends in a toast
				// vibrates.
				if (settings.getBoolean("vibrate", true))
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				
				try {
					// Fields are checked and parsed in the order A1..A4, B1..B4, C1..C4, D1..D4.
					// The first empty field stops the chain with a toast. Text that fails to parse
					// throws to the catch at the end before any later field is looked at.
					if (TextUtils.isEmpty(editA1.getText().toString())) {
						Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
					} else {
						// parseFloat trims surrounding whitespace and accepts forms such as 1e3 or
						// NaN. A NaN entry makes Det NaN, because every entry appears in that sum;
						// NaN passes the zero test, so every element then shows as NaN through
						// roundUp.
						float a1 = Float.parseFloat(editA1.getText().toString());
						if (TextUtils.isEmpty(editA2.getText().toString())) {
							Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
						} else {
							float a2 = Float.parseFloat(editA2.getText().toString());
							if (TextUtils.isEmpty(editA3.getText().toString())) {
								Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
							} else {
								float a3 = Float.parseFloat(editA3.getText().toString());
								if (TextUtils.isEmpty(editA4.getText().toString())) {
									Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
								} else {
									float a4 = Float.parseFloat(editA4.getText().toString());
									if (TextUtils.isEmpty(editB1.getText().toString())) {
										Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
									} else {
										float b1 = Float.parseFloat(editB1.getText().toString());
										if (TextUtils.isEmpty(editB2.getText().toString())) {
											Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
										} else {
											float b2 = Float.parseFloat(editB2.getText().toString());
											if (TextUtils.isEmpty(editB3.getText().toString())) {
												Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
											} else {
												float b3 = Float.parseFloat(editB3.getText().toString());
												if (TextUtils.isEmpty(editB4.getText().toString())) {
													Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
												} else {
													float b4 = Float.parseFloat(editB4.getText().toString());
													if (TextUtils.isEmpty(editC1.getText().toString())) {
														Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
													} else {
														float c1 = Float.parseFloat(editC1.getText().toString());
														if (TextUtils.isEmpty(editC2.getText().toString())) {
															Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
														} else {
															float c2 = Float.parseFloat(editC2.getText().toString());
															if (TextUtils.isEmpty(editC3.getText().toString())) {
																Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
															} else {
																float c3 = Float.parseFloat(editC3.getText().toString());
																if (TextUtils.isEmpty(editC4.getText().toString())) {
																	Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
																} else {
																	float c4 = Float.parseFloat(editC4.getText().toString());
																	if (TextUtils.isEmpty(editD1.getText().toString())) {
																		Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
																	} else {
																		float d1 = Float.parseFloat(editD1.getText().toString());
																		if (TextUtils.isEmpty(editD2.getText().toString())) {
																			Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
																		} else {
																			float d2 = Float.parseFloat(editD2.getText().toString());
																			if (TextUtils.isEmpty(editD3.getText().toString())) {
																				Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
																			} else {
																				float d3 = Float.parseFloat(editD3.getText().toString());
																				if (TextUtils.isEmpty(editD4.getText().toString())) {
																					Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
																				} else {
																					float d4 = Float.parseFloat(editD4.getText().toString());
																				
																					// determinant by cofactor expansion over a1, b1, c1, d1
																					float Det = ((c3*d4 - d3*c4)*b2 - (b3*d4 - d3*b4)*c2 + (b3*c4 - c3*b4)*d2)*a1
																							- ((c3*d4 - d3*c4)*a2 - (a3*d4 - d3*a4)*c2 + (a3*c4 - c3*a4)*d2)*b1
																							+ ((b3*d4 - d3*b4)*a2 - (a3*d4 - d3*a4)*b2 + (a3*b4 - b3*a4)*d2)*c1
																							- ((b3*c4 - c3*b4)*a2 - (a3*c4 - c3*a4)*b2 + (a3*b4 - b3*a4)*c2)*d1;
																				
																					// inverse elements: signed minors divided by the determinant
																					float b11 = (b2*c3*d4 + b4*c2*d3 + b3*c4*d2 - b4*c3*d2 - b2*c4*d3 - b3*c2*d4)/Det;
																					// Element bij is the cofactor of the entry with
																					// digit i and the j-th letter, divided by Det. For
																					// example, b12 leaves out letter b and digit 1, and
																					// b21 leaves out letter a and digit 2. Each
																					// textResultN therefore stacks bN1 to bN4, one per
																					// line.
																					float b12 = -(a2*c3*d4 + a4*c2*d3 + a3*c4*d2 - a4*c3*d2 - a2*c4*d3 - a3*c2*d4)/Det;
																					float b13 = (a2*b3*d4 + a3*b4*d2 + a4*b2*d3 - a4*b3*d2 - a2*b4*d3 - a3*b2*d4)/Det;
																					float b14 = -(a2*b3*c4 + a4*b2*c3 + a3*b4*c2 - a4*b3*c2 - a2*b4*c3 - a3*b2*c4)/Det;
																				
																					float b21 = -(b1*c3*d4 + b3*c4*d1 + b4*c1*d3 - b4*c3*d1 - b1*c4*d3 - b3*c1*d4)/Det;
																					float b22 = (a1*c3*d4 + a3*c4*d1 + a4*c1*d3 - a4*c3*d1 - a1*c4*d3 - a3*c1*d4)/Det;
																					float b23 = -(a1*b3*d4 + a3*b4*d1 + a4*b1*d3 - a4*b3*d1 - a1*b4*d3 - a3*b1*d4)/Det;
																					float b24 = (a1*b3*c4 + a3*b4*c1 + a4*b1*c3 - a4*b3*c1 - a1*b4*c3 - a3*b1*c4)/Det;
																				
																					float b31 = (b1*c2*d4 + b2*c4*d1 + b4*c1*d2 - b4*c2*d1 - b2*c1*d4 - b1*c4*d2)/Det;
																					float b32 = -(a1*c2*d4 + a2*c4*d1 + a4*c1*d2 - a4*c2*d1 - a2*c1*d4 - a1*c4*d2)/Det;
																					float b33 = (a1*b2*d4 + a2*b4*d1 + a4*b1*d2 - a4*b2*d1 - a2*b1*d4 - a1*b4*d2)/Det;
																					float b34 = -(a1*b2*c4 + a2*b4*c1 + a4*b1*c2 - a4*b2*c1 - a2*b1*c4 - a1*b4*c2)/Det;
																				
																					float b41 = -(b1*c2*d3 + b2*c3*d1 + b3*c1*d2 - b3*c2*d1 - b1*c3*d2 - b2*c1*d3)/Det;
																					float b42 = (a1*c2*d3 + a2*c3*d1 + a3*c1*d2 - a3*c2*d1 - a1*c3*d2 - a2*c1*d3)/Det;
																					float b43 = -(a1*b2*d3 + a2*b3*d1 + a3*b1*d2 - a3*b2*d1 - a1*b3*d2 - a2*b1*d3)/Det;
																					float b44 = (a1*b2*c3 + a2*b3*c1 + a3*b1*c2 - a3*b2*c1 - a1*b3*c2 - a2*b1*c3)/Det;
																				
																					// Only an exact float zero takes this branch; a
																					// nearly singular matrix gives a tiny Det and very
																					// large elements. The elements above are already
																					// computed at this point. Float division by zero
																					// throws nothing and yields infinity or NaN, and
																					// those values are not shown in this branch.
																					if (Det == 0) {
																						// All four rows are blanked so that an inverse from
																						// an earlier Solve does not stay on screen beside
																						// the message.
																						textResult.setText("Determinant = 0");
																						textResult1.setText("");
																						textResult2.setText("");
																						textResult3.setText("");
																						textResult4.setText("");
																					} else {
																						textResult.setText("Result = ");
																						// Example: with 2 on the diagonal (a1, b2, c3, d4)
																						// and 0 elsewhere, Det = 2·2·2·2 = 16. Then b11 =
																						// b2·c3·d4/Det = 8/16, shown as 0.5000, and b12 is
																						// 0, shown as 0.0000.
																						textResult1.setText(roundUp(b11, 4) + "\n" + roundUp(b12, 4) + "\n" + roundUp(b13, 4) + "\n" + roundUp(b14, 4));
																						textResult2.setText(roundUp(b21, 4) + "\n" + roundUp(b22, 4) + "\n" + roundUp(b23, 4) + "\n" + roundUp(b24, 4));
																						textResult3.setText(roundUp(b31, 4) + "\n" + roundUp(b32, 4) + "\n" + roundUp(b33, 4) + "\n" + roundUp(b34, 4));
																						textResult4.setText(roundUp(b41, 4) + "\n" + roundUp(b42, 4) + "\n" + roundUp(b43, 4) + "\n" + roundUp(b44, 4));
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} catch (NumberFormatException e) {
					// A field that holds only "-", "." or "-." is not empty, but it is no number.
					Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Clean empties all sixteen entries and all five result views, heading included; the
		// preferences are left untouched.
		buttonClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (settings.getBoolean("vibrate", true))
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				
				editA1.setText("");
				editA2.setText("");
				editA3.setText("");
				editA4.setText("");
				editB1.setText("");
				editB2.setText("");
				editB3.setText("");
				editB4.setText("");
				editC1.setText("");
				editC2.setText("");
				editC3.setText("");
				editC4.setText("");
				editD1.setText("");
				editD2.setText("");
				editD3.setText("");
				editD4.setText("");
				textResult.setText("");
				textResult1.setText("");
				textResult2.setText("");
				textResult3.setText("");
				textResult4.setText("");
			}
		});
		
		return v;
	}
	
	public String roundUp(double value, int digits) {
	    // The string form of the widened double is what gets rounded. For example, 0.1f widens to
	    // 0.10000000149011612 and shows as 0.1000. HALF_UP sends ties away from zero, so 0.12345
	    // becomes 0.1235 and -0.12345 becomes -0.1235. A NaN or infinite value has no decimal
	    // form and is shown as it prints.
	    if (Double.isNaN(value) || Double.isInfinite(value)) return "" + value;
	    // The BigDecimal constructor accepts the exponent form that Java prints, such as 1.0E-5,
	    // which rounds to 0.0000 at scale 4. Likewise -1.0E-5 gives 0.0000, because a BigDecimal
	    // zero carries no sign. Large values stay in plain notation: 1.0E20 prints as
	    // 100000000000000000000.0000.
	    return new BigDecimal("" + value).setScale(digits, BigDecimal.ROUND_HALF_UP).toString();
	}
}
