/*
 * Shows the inverse of a 2x2 matrix typed into four fields. onCreateView inflates the layout and
 * stores the inputs, result views, buttons, vibrator and default preferences in fields, then
 * attaches two listeners that read those fields on every press. Solve parses the entries, computes
 * the determinant and divides the swapped and negated entries by it, and writes each row through
 * roundUp into one result view. Clean empties every input and result.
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

import java.math.BigDecimal;

public class Fragment22Inverse extends Fragment {
    Button buttonSolve, buttonClean;
    TextView textResult1, textResult2, textResult;
    EditText edit11, edit12, edit21, edit22;
    Vibrator vibrator;
    SharedPreferences settings;

    public Fragment22Inverse() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_22_inverse, container, false);

        edit11 =(EditText) v.findViewById(R.id.edit11);
        edit12 =(EditText) v.findViewById(R.id.edit12);
        edit21 =(EditText) v.findViewById(R.id.edit21);
        edit22 =(EditText) v.findViewById(R.id.edit22);

        vibrator = (Vibrator) getActivity().
                getSystemService(getActivity().VIBRATOR_SERVICE);
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        textResult1 =(TextView) v.findViewById(R.id.textResult1);
        textResult2 =(TextView) v.findViewById(R.id.textResult2);
        textResult =(TextView) v.findViewById(R.id.textResult);

        buttonClean = (Button) v.findViewById(R.id.buttonClean);
        buttonSolve = (Button) v.findViewById(R.id.buttonSolve);

        buttonSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "vibrate" preference counts as on, and the buzz comes before any
                // parsing, so a press that ends in a toast still vibrates.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }
                try {
                    // Fields are checked in the order edit11, edit12, edit21, edit22. The first
                    // empty one ends the solve with the coefficient toast, and the fields after it
                    // are never parsed.
                    if (!TextUtils.isEmpty(edit11.getText().toString())) {
                        float a11 = Float.parseFloat(edit11.getText().toString());
                        if (!TextUtils.isEmpty(edit12.getText().toString())) {
                            float a12 = Float.parseFloat(edit12.getText().toString());
                            if (!TextUtils.isEmpty(edit21.getText().toString())) {
                                float a21 = Float.parseFloat(edit21.getText().toString());
                                if (!TextUtils.isEmpty(edit22.getText().toString())) {
                                    float a22 = Float.parseFloat(edit22.getText().toString());
                                    // With a11=4, a12=7, a21=2 and a22=6, d is 24-14=10, so the
                                    // inverse is 0.6, -0.7, -0.2 and 0.4, shown as 0.6000,
                                    // -0.7000, -0.2000 and 0.4000.
                                    float d = a11 * a22 - a12 * a21;
                                    // Float division by zero throws nothing and gives Infinity or
                                    // NaN, so these four divisions can run before the d == 0 test.
                                    // Their values are used only when d is nonzero.
                                    float a11_b = a22 / d;
                                    float a12_b = (-a12) / d;
                                    float a21_b = (-a21) / d;
                                    float a22_b = a11 / d;

                                    // The test is exact: the entries 1, 2, 2, 4 give d = 4 - 4 =
                                    // 0. Both row views are then cleared, so no inverse from
                                    // earlier input stays beside the message.
                                    if (d == 0) {
                                        textResult.setText("Determinant = 0");
                                        textResult1.setText("");
                                        textResult2.setText("");
                                    } else {
                                        // Each view holds one row of the inverse, with its two
                                        // entries on separate lines.
                                        textResult1.setText(roundUp(a11_b, 4) + "\n" + roundUp(a12_b, 4));
                                        textResult2.setText(roundUp(a21_b, 4) + "\n" + roundUp(a22_b, 4));
                                        textResult.setText("Result = ");
                                    }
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
                // Only view texts are reset here. Solve rereads every field on each press and
                // keeps nothing in between.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }
                edit11.setText("");
                edit12.setText("");
                edit21.setText("");
                edit22.setText("");

                textResult1.setText("");
                textResult2.setText("");
                textResult.setText("");
            }
        });

        return v;
    }

    /**
     * Rounds half away from zero to a fixed scale, so 2 gives "2.0000" and 0.12345 gives 0.1235. A
     * float is widened and parsed from its full decimal text: 1/3f becomes 0.3333333432674408,
     * then 0.3333. NaN or infinity has no decimal text, so it is shown as it prints.
     */
    public String roundUp(double d, int decimalPlace) {
        // Without this guard, new BigDecimal would throw NumberFormatException on "NaN" or
        // "Infinity". The solve listener's catch would then show the coefficient toast in place of
        // a result.
        if (Double.isNaN(d) || Double.isInfinite(d)) return d + "";
        BigDecimal bd = new BigDecimal(d + "");
        // Double.toString can give exponent form, such as 1.0E-5, which BigDecimal accepts and
        // which becomes 0.0000 at scale 4. At that scale, toString always prints plain digits.
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }
}
