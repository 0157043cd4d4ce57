package com.pribevo.igor.equations;

import android.app.Fragment;
import android.content.Context;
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

/**
 * Computes the determinant of a 2x2 matrix entered as four fields, where editRC holds row R,
 * column C.
 */
public class Fragment22Det extends Fragment {

	// Поля для элементов определителя
	EditText edit11,edit12,edit21,edit22;

	// Поле результата
	TextView textResult;

	// Кнопка очистки и решения определителя
	Button buttonClean, buttonSolve;

	Vibrator vibrator;

	SharedPreferences settings;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		// Attaching here would add it twice.
		View v = inflater.inflate(R.layout.fragment_fragment22_det, container, false);
		
		edit11 = (EditText) v.findViewById(R.id.edit11);
		edit12 = (EditText) v.findViewById(R.id.edit12);
		edit21 = (EditText) v.findViewById(R.id.edit21);
		edit22 = (EditText) v.findViewById(R.id.edit22);
		textResult = (TextView) v.findViewById(R.id.textResult);
		
		// onCreateView runs only while the fragment is attached, so getActivity() is non-null
		// here.
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		buttonClean = (Button) v.findViewById(R.id.buttonClean);
		buttonSolve = (Button) v.findViewById(R.id.buttonSolve);

		buttonSolve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}

				float f11, f12, f21, f22, det;

				try {
					// Если поле для ввода не пустое, то задается его значение
					if (!TextUtils.isEmpty(edit11.getText().toString())) {
						// Only emptiness is checked here; text that is not a number makes parseFloat
						// throw NumberFormatException, which the catch below answers with the same toast.
						f11 = Float.parseFloat(edit11.getText().toString());
					} else {
						Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
						return;
					}

					// Если поле для ввода не пустое, то задается его значение
					if (!TextUtils.isEmpty(edit12.getText().toString())) {
						f12 = Float.parseFloat(edit12.getText().toString());
					} else {
						Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
						return;
					}

					// Если поле для ввода не пустое, то задается его значение
					if (!TextUtils.isEmpty(edit21.getText().toString())) {
						f21 = Float.parseFloat(edit21.getText().toString());
					} else {
						Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
						return;
					}

					// Если поле для ввода не пустое, то задается его значение
					if (!TextUtils.isEmpty(edit22.getText().toString())) {
						f22 = Float.parseFloat(edit22.getText().toString());
					} else {
						Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
						return;
					}

					// Формула определителя
					det = f11 * f22 - f12 * f21;
					// The float is concatenated unrounded, so the display shows float precision and a
					// trailing ".0", unlike the rounded roots in CubeActivity.
					textResult.setText("Determinant = " + det);
				} catch (NumberFormatException e) {
					// A field that holds only "-", "." or "-." is not empty, but it is no number.
					Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
				}
			}
		});

		buttonClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}

				// Clears both the inputs and the result, so a stale determinant never sits beside
				// new inputs.
				edit11.setText("");
				edit12.setText("");
				edit21.setText("");
				edit22.setText("");
				textResult.setText("");
			}
		});

		
		return v;
	}
	
}
