/*
 * Computes and shows the inverse of a 3x3 matrix from nine fields. onCreateView inflates the
 * layout and stores the four result views, vibrator, preferences, buttons and nine inputs in
 * fields, then attaches two listeners that read them on each press. Solve parses every entry and
 * computes the determinant by cofactor expansion. It then divides the transposed cofactors by the
 * determinant and writes the a, b and c entries of the inverse through roundUp into textResult1,
 * textResult2 and textResult3. Clean empties all inputs and results. An empty or unparsable entry
 * ends a solve with the coefficient toast and leaves earlier results on screen.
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

public class Fragment33Inverse extends Fragment {
    Button buttonSolve, buttonClean;
    TextView textResult, textResult1, textResult2, textResult3;
    EditText editA1, editA2, editA3, editB1, editB2, editB3, editC1, editC2, editC3;
    Vibrator vibrator;
    SharedPreferences settings;

    public Fragment33Inverse() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_33_inverse, container, false);
        textResult = (TextView) v.findViewById(R.id.textResult);
        textResult1 = (TextView) v.findViewById(R.id.textResult1);
        textResult2 =(TextView) v.findViewById(R.id.textResult2);
        textResult3 =(TextView) v.findViewById(R.id.textResult3);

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
                // The "vibrate" preference defaults to true, so feedback stays on until the
                // setting is stored as false. It fires before any validation.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }
                try {
                    // Fields are read strictly in the order a1, a2, a3, b1, b2, b3, c1, c2, c3,
                    // and the first empty one stops the solve. A field is parsed only when every
                    // earlier one held text.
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
                                                        // Expands along a1, b1 and c1 with signs +, -, +.
                                                        // With a = 1, 2, 3, b = 0, 1, 4 and c = 5, 6, 0, it
                                                        // gives 1*(0 - 24) - 0 + 5*(8 - 3) = 1, which the
                                                        // lines below use.
                                                        float d = a1 * (b2 * c3 - c2 * b3) - b1 * (a2 * c3 - c2 * a3) +
                                                                c1 * (a2 * b3 - b2 * a3);

                                                        // Each entry is the cofactor of the entry with
                                                        // letter and index swapped, divided by d: a2_b uses
                                                        // the cofactor of b1, and b1_b uses that of a2. This
                                                        // transposition makes the result the inverse. With
                                                        // the example and d = 1, the a entries are -24, 18
                                                        // and 5.
                                                        float a1_b = (b2 * c3 - c2 * b3) / d;
                                                        float a2_b = (-(a2 * c3 - c2 * a3)) / d;
                                                        float a3_b = (a2 * b3 - b2 * a3) / d;

                                                        // With the example, the b entries are -(0 - 20) =
                                                        // 20, 1*0 - 5*3 = -15 and -(4 - 0) = -4.
                                                        float b1_b = (-(b1 * c3 - c1 * b3)) / d;
                                                        float b2_b = (a1 * c3 - c1 * a3) / d;
                                                        float b3_b = (-(a1 * b3 - b1 * a3)) / d;

                                                        // With the example, the c entries are 0 - 5 = -5,
                                                        // -(6 - 10) = 4 and 1 - 0 = 1. As a check, a1*a1_b +
                                                        // b1*a2_b + c1*a3_b = -24 + 0 + 25 = 1.
                                                        float c1_b = (b1 * c2 - c1 * b2) / d;
                                                        float c2_b = (-(a1 * c2 - c1 * a2)) / d;
                                                        float c3_b = (a1 * b2 - b1 * a2) / d;

                                                        // The nine divisions above throw nothing even when d
                                                        // is 0, because float division by zero gives
                                                        // Infinity or NaN. The test is exact, and the three
                                                        // views are cleared so no stale inverse stays beside
                                                        // the message.
                                                        if (d == 0){
                                                            textResult.setText("Determinant = 0");
                                                            textResult1.setText("");
                                                            textResult2.setText("");
                                                            textResult3.setText("");
                                                        }
                                                        else {
                                                            // Each view shows one letter's three entries in
                                                            // index order, one per line, so the example puts
                                                            // -24.0000, 18.0000 and 5.0000 in textResult1.
                                                            textResult.setText("Result = ");
                                                            textResult1.setText(roundUp(a1_b,4) + "\n" +
                                                                    roundUp(a2_b, 4) + "\n" +
                                                                    roundUp(a3_b,4));
                                                            textResult2.setText(roundUp(b1_b,4) + "\n" +
                                                                    roundUp(b2_b,4) + "\n" +
                                                                    roundUp(b3_b,4));
                                                            textResult3.setText(roundUp(c1_b,4) + "\n" +
                                                                    roundUp(c2_b,4) + "\n" +
                                                                    roundUp(c3_b,4));
                                                        }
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
                // Resets every input and all four result views. Until new values are typed, the
                // next solve finds a1 empty and shows the toast.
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
                textResult1.setText("");
                textResult2.setText("");
                textResult3.setText("");

            }
        });

        return v;
    }

    /**
     * Rounds half away from zero to a fixed scale, so 2 gives "2.0000". A float is widened and
     * parsed from its full decimal text: 2/3f becomes 0.6666666865348816, then 0.6667. NaN or
     * infinity has no decimal text, so it is shown as it prints.
     */
    public String roundUp(double d, int decimalPlace) {
        // Double.toString gives "NaN" or "Infinity" here, which new BigDecimal rejects with
        // NumberFormatException. The caller's catch would then show the coefficient toast in place
        // of the result.
        if (Double.isNaN(d) || Double.isInfinite(d)) return d + "";
        // Exponent text such as 1.0E-5 parses and rounds to 0.0000. A negative value that rounds
        // to zero also prints 0.0000, since BigDecimal keeps no sign on zero.
        BigDecimal bd = new BigDecimal(d + "");
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        // At scale 4, toString never uses exponent notation, so the text always has exactly four
        // decimals, as in -24.0000.
        return bd.toString();
    }
}
