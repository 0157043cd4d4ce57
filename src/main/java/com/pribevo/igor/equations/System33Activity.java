/*
 * Solves a system of three linear equations in three unknowns. onCreate binds twelve coefficient
 * fields, three result labels and two buttons, then attaches two click listeners. Resolve reads
 * every field, expands the 3x3 determinants of Cramer's rule in float arithmetic and writes X1 to
 * X3 through roundUp. Clean blanks the results and puts "0" in every field. Both listeners use the
 * preferences and vibrator fetched in onCreate, so they rely on it having run first.
 */
package com.pribevo.igor.equations;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

public class System33Activity extends AppCompatActivity{
    /**
     * Fetched once in onCreate and then read on every button press for the "vibrate" flag.
     */
    SharedPreferences settings;

    /**
     * Grid of coefficient fields. A, B and C hold the coefficients of x1, x2 and x3, and the digit
     * is the equation's row. Row i therefore reads Ai*x1 + Bi*x2 + Ci*x3 = Qi, which the
     * determinant formulas below assume.
     */
    EditText editA1;
    EditText editA2;
    EditText editA3;
    EditText editB1;
    EditText editB2;
    EditText editB3;
    EditText editC1;
    EditText editC2;
    EditText editC3;
    EditText editQ1;
    EditText editQ2;
    EditText editQ3;
    Button buttonClean;
    Button buttonResolve;

    /**
     * When the determinant is zero, X1 shows the no_solutions text and X2 and X3 are cleared.
     */
    TextView textX1;
    TextView textX2;
    TextView textX3;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system33);

        // Both listeners dereference these two fields, so they must be assigned before any button
        // can be pressed.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        settings = PreferenceManager.getDefaultSharedPreferences(this);

        editA1 = (EditText) findViewById(R.id.editA1);
        editA2 = (EditText) findViewById(R.id.editA2);
        editA3 = (EditText) findViewById(R.id.editA3);
        editB1 = (EditText) findViewById(R.id.editB1);
        editB2 = (EditText) findViewById(R.id.editB2);
        editB3 = (EditText) findViewById(R.id.editB3);
        editC1 = (EditText) findViewById(R.id.editC1);
        editC2 = (EditText) findViewById(R.id.editC2);
        editC3 = (EditText) findViewById(R.id.editC3);
        editQ1 = (EditText) findViewById(R.id.editQ1);
        editQ2 = (EditText) findViewById(R.id.editQ2);
        editQ3 = (EditText) findViewById(R.id.editQ3);
        buttonClean = (Button) findViewById(R.id.buttonClean);
        buttonResolve = (Button) findViewById(R.id.buttonResolve);
        textX1 = (TextView) findViewById(R.id.textX1);
        textX2 = (TextView) findViewById(R.id.textX2);
        textX3 = (TextView) findViewById(R.id.textX3);

        buttonResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrates on each press unless "vibrate" is stored as false; with no stored
                // value, the default of true applies.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }

                try {
                    // Fields are checked and parsed in the order A1, A2, A3, B1, B2, B3, C1, C2,
                    // C3, Q1, Q2, Q3. Each is parsed before the next is checked, so an unparsable
                    // earlier field reaches the catch even if a later one is empty. The first
                    // empty field ends the press and leaves the result labels as they were.
                    // Float.parseFloat also accepts forms such as "1e3" or "Infinity".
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
                                                        if (!TextUtils.isEmpty(editQ1.getText().toString())) {
                                                            float q1 = Float.parseFloat(editQ1.getText().toString());
                                                            if (!TextUtils.isEmpty(editQ2.getText().toString())) {
                                                                float q2 = Float.parseFloat(editQ2.getText().toString());
                                                                if (!TextUtils.isEmpty(editQ3.getText().toString())) {
                                                                    float q3 = Float.parseFloat(editQ3.getText().toString());

                                                                    // Cramer's rule
                                                                    float Det = (b2*c3 - c2*b3)*a1 - (a2*c3 - c2*a3)*b1 + (a2*b3 - b2*a3)*c1;

                                                                    // Det is expanded along the first row, with a1, b1
                                                                    // and c1 times their 2x2 minors. Only an exact float
                                                                    // zero takes this branch. X2 and X3 are cleared so
                                                                    // that results from an earlier press do not stay
                                                                    // beside the message.
                                                                    if (Det == 0) {
                                                                        textX1.setText(getResources().getString(R.string.no_solutions));
                                                                        textX2.setText("");
                                                                        textX3.setText("");
                                                                    }
                                                                    // Also taken when Det is NaN, for example when float
                                                                    // overflow yields Infinity minus Infinity, because
                                                                    // NaN compares unequal to everything; all three
                                                                    // results then print as NaN.
                                                                    if (Det != 0) {
                                                                        // Det1 is Det with the A column replaced by Q,
                                                                        // keeping the same row-one expansion. For example,
                                                                        // with rows (1,1,1 | 6), (0,2,5 | -4) and (2,5,-1 |
                                                                        // 27), Det = -27 + 10 - 4 = -21 and Det1 = -162 +
                                                                        // 131 - 74 = -105.
                                                                        float Det1 = (b2*c3 - c2*b3)*q1 - (q2*c3 - c2*q3)*b1 + (q2*b3 - b2*q3)*c1;
                                                                        // Det2 replaces the B column with Q. In the same
                                                                        // example, Det2 = -131 + 60 + 8 = -63.
                                                                        float Det2 = (q2*c3 - c2*q3)*a1 - (a2*c3 - c2*a3)*q1 + (a2*q3 - q2*a3)*c1;
                                                                        // Det3 replaces the C column with Q. In the same
                                                                        // example, Det3 = 74 - 8 - 24 = 42.
                                                                        float Det3 = (b2*q3 - q2*b3)*a1 - (a2*q3 - q2*a3)*b1 + (a2*b3 - b2*a3)*q1;

                                                                        // The three divisions give X1 = -105/-21 = 5, X2 =
                                                                        // -63/-21 = 3 and X3 = 42/-21 = -2 for the example.
                                                                        // Substituting them back gives 6, -4 and 27. A tiny
                                                                        // nonzero Det can push a quotient to Infinity.
                                                                        float x1 = Det1/Det;
                                                                        float x2 = Det2/Det;
                                                                        float x3 = Det3/Det;

                                                                        // Each result is rounded to three places. A value of
                                                                        // 5 prints as "X1 = 5.000", and an infinite or NaN
                                                                        // quotient prints as its plain Java text.
                                                                        textX1.setText("X1 = " + roundUp(x1, 3));
                                                                        textX2.setText("X2 = " + roundUp(x2, 3));
                                                                        textX3.setText("X3 = " + roundUp(x3, 3));
                                                                    }
                                                                } else {
                                                                    Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Every empty-field branch, and also the catch, shows the same
                        // text_input_coeff toast, so the message does not say which field stopped
                        // the solve.
                        Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    // A field that holds only "-", "." or "-." is not empty, but it is no number.
                    Toast.makeText(System33Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                }
            }
        });
        buttonClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }
                // The fields end at "0" rather than empty. Pressing Resolve straight after Clean
                // therefore gives Det = 0 and the no_solutions text, not the input toast.
                textX1.setText("");
                textX2.setText("");
                textX3.setText("");
                editA1.setText("0");
                editA2.setText("0");
                editA3.setText("0");
                editB1.setText("0");
                editB2.setText("0");
                editB3.setText("0");
                editC1.setText("0");
                editC2.setText("0");
                editC3.setText("0");
                editQ1.setText("0");
                editQ2.setText("0");
                editQ3.setText("0");
            }
        });
    }

    /**
     * The value goes through its double string, so a float such as 1f/3 arrives as
     * 0.3333333432674408 and becomes 0.333. Ties round away from zero, and the scale is fixed, so
     * 2 prints as 2.000. A NaN or infinite d has no decimal form and is shown as it prints.
     */
    public String roundUp(double d, int decimalPlace) {
        // BigDecimal's string constructor throws NumberFormatException on "NaN" or "Infinity".
        // Without this guard, the caller's catch would turn such a result into the input toast.
        if (Double.isNaN(d) || Double.isInfinite(d)) return "" + d;
        // Rounding the decimal text instead of the binary value turns 2.0005 into 2.001. A scale
        // of 3 also keeps toString out of exponent form, so "1.0E10" prints as 10000000000.000.
        return new BigDecimal("" + d).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).toString();
    }
}
