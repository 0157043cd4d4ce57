/*
 * Computes the determinant of a 3x3 matrix from nine fields. onCreateView inflates the layout and
 * stores the result view, vibrator, preferences, buttons and nine inputs in fields, then attaches
 * two listeners that use them on each press. Solve parses the entries in the order a1, a2, a3, b1
 * through c3 and writes the determinant as unrounded float text. Clean empties all nine inputs and
 * the result. An empty or unparsable entry ends a solve with the coefficient toast and leaves the
 * previous result on screen.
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

public class Fragment33Det extends Fragment {
    Button buttonSolve, buttonClean;
    TextView textResult;
    EditText editA1, editA2, editA3, editB1, editB2, editB3, editC1, editC2, editC3;
    Vibrator vibrator;
    SharedPreferences settings;

    /**
     * Android recreates fragments through a public no-argument constructor, so all setup happens
     * in onCreateView and not here.
     */
    public Fragment33Det() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment33_det, container, false);
        textResult = (TextView) v.findViewById(R.id.textResult);

        vibrator = (Vibrator) getActivity().
                getSystemService(getActivity().VIBRATOR_SERVICE);
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        buttonClean = (Button) v.findViewById(R.id.buttonClean);
        buttonSolve = (Button) v.findViewById(R.id.buttonSolve);

        editA1 = (EditText) v.findViewById(R.id.editA1);
        editA2 = (EditText) v.findViewById(R.id.editA2);
        editA3 = (EditText) v.findViewById(R.id.editA3);

        editB1 = (EditText) v.findViewById(R.id.editB1);
        editB2 = (EditText) v.findViewById(R.id.editB2);
        editB3 = (EditText) v.findViewById(R.id.editB3);

        editC1 = (EditText) v.findViewById(R.id.editC1);
        editC2 = (EditText) v.findViewById(R.id.editC2);
        editC3 = (EditText) v.findViewById(R.id.editC3);


        buttonSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buzz comes before validation, so even a press that ends in a toast vibrates
                // when the "vibrate" preference is on or unset.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }
                try {
                    // Each nested level checks one field for empty text before parsing it, and the
                    // else at the same depth shows the toast. Evaluation therefore stops at the
                    // first empty field in the order a1, a2, a3, b1, b2, b3, c1, c2, c3.
                    if (!TextUtils.isEmpty(editA1.getText().toString())) {
                        float a1 = Float.parseFloat(editA1.getText().toString());
                        if (!TextUtils.isEmpty(editA2.getText().toString())) {
                            float a2 = Float.parseFloat(editA2.getText().toString());
                            if (!TextUtils.isEmpty(editA3.getText().toString())) {
                                float a3 = Float.parseFloat(editA3.getText().toString());
                                if (!TextUtils.isEmpty(editB1.getText().toString())) {
                                    float b1 = Float.parseFloat(editB1.getText().toString());
                                    if (!TextUtils.isEmpty(editB2.getText().toString())) {
                                        float b2 = Float.parseFloat(editB2.getText().toString());
                                        if (!TextUtils.isEmpty(editB3.getText().toString())) {
                                            float b3 = Float.parseFloat(editB3.getText().toString());
                                            if (!TextUtils.isEmpty(editC1.getText().toString())) {
                                                float c1 = Float.parseFloat(editC1.getText().toString());
                                                if (!TextUtils.isEmpty(editC2.getText().toString())) {
                                                    float c2 = Float.parseFloat(editC2.getText().toString());
                                                    if (!TextUtils.isEmpty(editC3.getText().toString())) {
                                                        float c3 = Float.parseFloat(editC3.getText().toString());
                                                        // Expands along a1, b1 and c1 with signs +, -, +,
                                                        // each times the 2x2 minor built from the other two
                                                        // letters at indices 2 and 3. With a = 1, 2, 3, b =
                                                        // 0, 1, 4 and c = 5, 6, 0, this gives 1*(0 - 24) -
                                                        // 0*(0 - 18) + 5*(8 - 3) = 1.
                                                        float d = a1 * (b2 * c3 - c2 * b3) - b1 * (a2 * c3 - c2 * a3) +
                                                                c1 * (a2 * b3 - b2 * a3);
                                                        // Float text is not rounded, so the example shows
                                                        // "Determinant = 1.0". A magnitude of 10^7 or more
                                                        // switches to exponent form, such as 1.0E7, and
                                                        // products past the float range can show Infinity or
                                                        // NaN. A zero determinant prints 0.0 with no special
                                                        // message.
                                                        textResult.setText("Determinant = " + d);
                                                    } else Toast.makeText(getActivity(), getResources().
                                                            getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                } else Toast.makeText(getActivity(), getResources().
                                                        getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                            } else Toast.makeText(getActivity(), getResources().
                                                    getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                        } else Toast.makeText(getActivity(), getResources().
                                                getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                    } else Toast.makeText(getActivity(), getResources().
                                            getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                } else Toast.makeText(getActivity(), getResources().
                                        getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                            } else Toast.makeText(getActivity(), getResources().
                                    getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(getActivity(), getResources().
                                getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(getActivity(), getResources().
                            getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    // A field that holds only "-", "." or "-." is not empty, but it is no number.
                    Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only view texts are reset. Solve rereads all nine fields on each press, so no
                // other state needs clearing.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }
                editA1.setText("");
                editA2.setText("");
                editA3.setText("");
                editB1.setText("");
                editB2.setText("");
                editB3.setText("");
                editC1.setText("");
                editC2.setText("");
                editC3.setText("");

                textResult.setText("");
            }
        });

        // The view goes back with both listeners already attached, so the buttons respond as soon
        // as the fragment is shown.
        return v;
    }

}
