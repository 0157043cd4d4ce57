/*
 * Computes the determinant of a 4x4 matrix typed into sixteen text fields and shows it in a result
 * label. onCreateView inflates the layout, looks up every view, fetches the vibrator service and
 * the default shared preferences, and then attaches two click listeners that close over these
 * fields. The solve listener reads all sixteen fields in row order, parses them as floats and
 * evaluates a cofactor expansion in one expression. The clean listener empties every field and the
 * result. Both listeners first give a short vibration when the "vibrate" preference allows it.
 */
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

public class Fragment44Det extends Fragment {

    /**
     * Shows the last computed determinant and is emptied by the clean button; a failed solve
     * leaves it unchanged.
     */
    TextView textResult;
    Button buttonSolve, buttonClean;
    /**
     * Letters A to D name the four matrix rows and digits 1 to 4 the columns, so editB3 holds row
     * 2, column 3; the determinant formula relies on that mapping.
     */
    EditText editA1, editA2, editA3, editA4;
    EditText editB1, editB2, editB3, editB4;
    EditText editC1, editC2, editC3, editC4;
    EditText editD1, editD2, editD3, editD4;
    //Вибратор
    Vibrator vibrator;
    //SharedPreferences
    SharedPreferences settings;

    /**
     * Android re-creates fragments through a public no-argument constructor, so it must stay even
     * though it is empty.
     */
    public Fragment44Det() {
    }

    /**
     * Every view field is assigned here before the listeners are attached, so the listeners never
     * see an unset field as long as the layout defines all of these ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment44_det, container, false);

        //Результат
        textResult = (TextView) v.findViewById(R.id.textResult);

        //Вибратор для работы с кнопками
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        //Настройки
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Both buttons are looked up before the listeners are attached further down, which needs
        // them to be non-null.
        buttonClean = (Button) v.findViewById(R.id.buttonClean);
        buttonSolve = (Button) v.findViewById(R.id.buttonSolve);

        // Первая строка
        editA1 = (EditText) v.findViewById(R.id.editA1);
        editA2 = (EditText) v.findViewById(R.id.editA2);
        editA3 = (EditText) v.findViewById(R.id.editA3);
        editA4 = (EditText) v.findViewById(R.id.editA4);

        // Вторая строка
        editB1 = (EditText) v.findViewById(R.id.editB1);
        editB2 = (EditText) v.findViewById(R.id.editB2);
        editB3 = (EditText) v.findViewById(R.id.editB3);
        editB4 = (EditText) v.findViewById(R.id.editB4);

        // Третья строка
        editC1 = (EditText) v.findViewById(R.id.editC1);
        editC2 = (EditText) v.findViewById(R.id.editC2);
        editC3 = (EditText) v.findViewById(R.id.editC3);
        editC4 = (EditText) v.findViewById(R.id.editC4);

        // Четвертая строка
        editD1 = (EditText) v.findViewById(R.id.editD1);
        editD2 = (EditText) v.findViewById(R.id.editD2);
        editD3 = (EditText) v.findViewById(R.id.editD3);
        editD4 = (EditText) v.findViewById(R.id.editD4);

        // Each click re-reads all sixteen fields, so the result always reflects the text present
        // at the time of the click, not any earlier value.
        buttonSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default of true means vibration is on until the preference is stored as
                // false.
                if (settings.getBoolean("vibrate", true)) {
                    // The duration comes from a shared constant in EquaCalc, so every button in
                    // the app vibrates for the same time.
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }

                // A single catch wraps the whole nested chain, so a bad value in any of the
                // sixteen fields aborts the solve at that point and later fields are not read.
                try {
                    // Fields are checked in row order, A1 through D4. The first empty one stops the
                    // solve with the shared toast and leaves the previous result on screen. Only
                    // emptiness is checked, so non-empty text goes straight to Float.parseFloat; text
                    // that is no number ends in the catch below with the same toast.
                    if (!TextUtils.isEmpty(editA1.getText().toString())) {
                        // Float.parseFloat also accepts forms such as exponent notation, "NaN" and
                        // "Infinity", so such text passes and carries into the result.
                        float a1 = Float.parseFloat(editA1.getText().toString());

                        // Each level of nesting adds one field, so the determinant is reached only
                        // after all sixteen have been checked and parsed.
                        if (!TextUtils.isEmpty(editA2.getText().toString())) {
                            float a2 = Float.parseFloat(editA2.getText().toString());

                            if (!TextUtils.isEmpty(editA3.getText().toString())) {
                                float a3 = Float.parseFloat(editA3.getText().toString());

                                if (!TextUtils.isEmpty(editA4.getText().toString())) {
                                    float a4 = Float.parseFloat(editA4.getText().toString());

                                    if (!TextUtils.isEmpty(editB1.getText().toString())) {
                                        float b1 = Float.parseFloat(editB1.getText().toString());

                                        if (!TextUtils.isEmpty(editB2.getText().toString())) {
                                            float b2 = Float.parseFloat(editB2.getText().toString());

                                            if (!TextUtils.isEmpty(editB3.getText().toString())) {
                                                float b3 = Float.parseFloat(editB3.getText().toString());

                                                if (!TextUtils.isEmpty(editB4.getText().toString())) {
                                                    float b4 = Float.parseFloat(editB4.getText().toString());

                                                    if (!TextUtils.isEmpty(editC1.getText().toString())) {
                                                        float c1 = Float.parseFloat(editC1.getText().toString());

                                                        if (!TextUtils.isEmpty(editC2.getText().toString())) {
                                                            float c2 = Float.parseFloat(editC2.getText().toString());

                                                            if (!TextUtils.isEmpty(editC3.getText().toString())) {
                                                                float c3 = Float.parseFloat(editC3.getText().toString());

                                                                if (!TextUtils.isEmpty(editC4.getText().toString())) {
                                                                    float c4 = Float.parseFloat(editC4.getText().toString());

                                                                    if (!TextUtils.isEmpty(editD1.getText().toString())) {
                                                                        float d1 = Float.parseFloat(editD1.getText().toString());

                                                                        if (!TextUtils.isEmpty(editD2.getText().toString())) {
                                                                            float d2 = Float.parseFloat(editD2.getText().toString());

                                                                            if (!TextUtils.isEmpty(editD3.getText().toString())) {
                                                                                float d3 = Float.parseFloat(editD3.getText().toString());

                                                                                // D4 is the last field checked; only when it is also
                                                                                // filled does the computation below run.
                                                                                if (!TextUtils.isEmpty(editD4.getText().toString())) {
                                                                                    float d4 = Float.parseFloat(editD4.getText().toString());

                                                                                    // Laplace expansion down column 1: each of a1, b1,
                                                                                    // c1, d1 multiplies the 3x3 minor of the other three
                                                                                    // rows in columns 2 to 4, with signs +, -, +, -.
                                                                                    // Each minor is itself expanded down its column 2
                                                                                    // using 2x2 determinants of columns 3 and 4.
                                                                                    // Example: with a1=b2=c3=d4=2 and all other fields
                                                                                    // 0, the first minor is 2*(2*2-0)=8, times a1 gives
                                                                                    // 16, and the other three terms are multiplied by
                                                                                    // zero, so det is 16.
                                                                                    float det = ((
                                                                                            b2 * ((c3 * d4) - (d3 * c4)) -
                                                                                                    c2 * ((b3 * d4) - (d3 * b4)) +
                                                                                                    d2 * ((b3 * c4) - (c3 * b4))) * a1 -
                                                                                            (a2 * ((c3 * d4) - (d3 * c4)) -
                                                                                                    c2 * ((a3 * d4) - (d3 * a4)) +
                                                                                                    d2 * ((a3 * c4) - (c3 * a4))) * b1 +
                                                                                            (a2 * ((b3 * d4) - (d3 * b4)) -
                                                                                                    b2 * ((a3 * d4) - (d3 * a4)) +
                                                                                                    d2 * ((a3 * b4) - (b3 * a4))) * c1 -
                                                                                            (a2 * ((b3 * c4) - (c3 * b4)) -
                                                                                                    b2 * ((a3 * c4) - (c3 * a4)) +
                                                                                                    c2 * ((a3 * b4) - (b3 * a4))) * d1);

                                                                                    // float concatenation uses Float.toString, so 16
                                                                                    // shows as "Determinant = 16.0" and very large or
                                                                                    // small values appear in exponent form. All
                                                                                    // arithmetic is in float, so large entries can
                                                                                    // overflow to Infinity or NaN.
                                                                                    textResult.setText("Determinant = " + det);
                                                                                } else
                                                                                    Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                            } else
                                                                                Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                        } else
                                                                            Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                    } else
                                                                        Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                } else
                                                                    Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                            } else
                                                                Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                        } else
                                                            Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                    } else
                                                        Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                } else
                                                    Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                            } else
                                                Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                        } else
                                            Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    // A field that holds only "-", "." or "-." is not empty, but it is no number.
                    Toast.makeText(getActivity(), getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clearing needs no validation and always succeeds; it resets all sixteen fields and the
        // label to the same empty state as a fresh layout.
        buttonClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same preference check and duration as the solve button, so both buttons
                // give the same feedback.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }

                // Первая строка
                editA1.setText("");
                // Emptied fields fail the emptiness check, so a solve right after clearing shows
                // the toast instead of a result.
                editA2.setText("");
                editA3.setText("");
                editA4.setText("");

                // Вторая строка
                editB1.setText("");
                // Row 2 is cleared in the same column order as row 1.
                editB2.setText("");
                editB3.setText("");
                editB4.setText("");

                // Третья строка
                editC1.setText("");
                // Row 3 is cleared in the same column order.
                editC2.setText("");
                editC3.setText("");
                editC4.setText("");

                // Четвертая строка
                editD1.setText("");
                // Row 4 finishes the sixteen fields that the solve listener reads.
                editD2.setText("");
                editD3.setText("");
                editD4.setText("");

                //Результат
                textResult.setText("");
            }
        });

        // The returned view is the one both listeners captured their widgets from, so the fragment
        // must display this instance for the clicks to reach those fields.
        return v;
    }
}
