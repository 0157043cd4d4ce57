/*
 * Solves a system of four linear equations in four unknowns typed in on one screen, and shows each
 * unknown rounded to three decimals. onCreate binds the twenty coefficient fields, the four result
 * views and the two buttons. It then attaches two click listeners that share those views and the
 * preferences and vibrator fetched there, so onCreate must finish before either listener can fire.
 * The solve listener reads every field in a fixed order, stops with a toast at the first empty or
 * unparsable one, and otherwise applies Cramer's rule in float arithmetic. The clear listener
 * blanks the results and resets every coefficient to "0", and roundUp turns each quotient into
 * display text.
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

/**
 * Each press of resolve recomputes everything from the current text of the fields; no coefficient
 * or result is kept in fields between presses.
 */
public class SystemActivity extends AppCompatActivity {

    /**
     * Coefficient grid: the letter picks the unknown and the digit picks the equation, so equation
     * i reads Ai*x1 + Bi*x2 + Ci*x3 + Di*x4 = Qi, with Q holding the right-hand sides. This
     * follows from the determinants below, where the A column is the one replaced by Q to get x1,
     * the B column for x2, and so on.
     */
    EditText
            editA1, editA2, editA3, editA4,
            editB1, editB2, editB3, editB4,
            editC1, editC2, editC3, editC4,
            editD1, editD2, editD3, editD4,
            editQ1, editQ2, editQ3, editQ4
            ;

    /**
     * Output lines for x1 to x4. After a solve with a nonzero determinant, each holds "Xn = " and
     * the rounded value. On a zero determinant the first holds the no_solutions text and the other
     * three are blank.
     */
    TextView
            textX1, textX2, textX3, textX4;

    Button
            buttonClean, buttonResolve;

    /**
     * Read on every click rather than cached as a flag, so a change to the "vibrate" preference
     * takes effect on the next press without recreating the activity.
     */
    SharedPreferences
            settings;

    /**
     * Obtained once in onCreate and shared by both listeners for press feedback.
     */
    Vibrator
            vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because every findViewById below searches this
        // content view. An id that it does not contain yields null, which would surface as a
        // NullPointerException at setOnClickListener or inside a listener.
        setContentView(R.layout.activity_system);

        vibrator = ( Vibrator )getSystemService(VIBRATOR_SERVICE);
        settings = PreferenceManager.getDefaultSharedPreferences( this );

        // Each cast relies on the id naming a view of that type in activity_system; a mismatch
        // throws ClassCastException here, during onCreate.
        editA1 = ( EditText )findViewById(R.id.editA1);
        editA2 = ( EditText )findViewById(R.id.editA2);
        editA3 = ( EditText )findViewById(R.id.editA3);
        editA4 = ( EditText )findViewById(R.id.editA4);

        editB1 = ( EditText )findViewById(R.id.editB1);
        editB2 = ( EditText )findViewById(R.id.editB2);
        editB3 = ( EditText )findViewById(R.id.editB3);
        editB4 = ( EditText )findViewById(R.id.editB4);

        editC1 = ( EditText )findViewById(R.id.editC1);
        editC2 = ( EditText )findViewById(R.id.editC2);
        editC3 = ( EditText )findViewById(R.id.editC3);
        editC4 = ( EditText )findViewById(R.id.editC4);

        editD1 = ( EditText )findViewById(R.id.editD1);
        editD2 = ( EditText )findViewById(R.id.editD2);
        editD3 = ( EditText )findViewById(R.id.editD3);
        editD4 = ( EditText )findViewById(R.id.editD4);

        editQ1 = ( EditText )findViewById(R.id.editQ1);
        editQ2 = ( EditText )findViewById(R.id.editQ2);
        editQ3 = ( EditText )findViewById(R.id.editQ3);
        editQ4 = ( EditText )findViewById(R.id.editQ4);

        buttonClean = ( Button )findViewById(R.id.buttonClean);
        buttonResolve = ( Button )findViewById(R.id.buttonResolve);

        textX1 = ( TextView )findViewById(R.id.textX1);
        textX2 = ( TextView )findViewById(R.id.textX2);
        textX3 = ( TextView )findViewById(R.id.textX3);
        textX4 = ( TextView )findViewById(R.id.textX4);

        // Resolve handler. Vibration comes before any parsing, so the press is felt even when the
        // input is then rejected.
        buttonResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Vibro
                if(settings.getBoolean("vibrate", true)) {
                    // The preference defaults to true, so the device vibrates when the preference
                    // was never set; EquaCalc.VIBR_TIME is passed to Vibrator.vibrate as a
                    // duration in milliseconds.
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }

                // Each field is tested and parsed in the order A1-A4, B1-B4, C1-C4, D1-D4, Q1-Q4,
                // one nesting level per field, so the solve runs only once all twenty hold
                // numbers. The first empty field selects its matching else branch further down and
                // shows the input-coefficients toast; fields after it are never read.
                try {
                    if( !TextUtils.isEmpty(editA1.getText().toString())){
                        // Float.parseFloat trims surrounding whitespace and also accepts forms
                        // such as "1e3", "NaN" and "Infinity". A field of only spaces passes the
                        // isEmpty test but trims to nothing and throws NumberFormatException,
                        // which the catch at the end turns into the same toast as an empty field.
                        float a1 = Float.parseFloat(editA1.getText().toString());
                        if( !TextUtils.isEmpty(editA2.getText().toString())){
                            float a2 = Float.parseFloat(editA2.getText().toString());
                            if( !TextUtils.isEmpty(editA3.getText().toString())){
                                float a3 = Float.parseFloat(editA3.getText().toString());
                                if( !TextUtils.isEmpty(editA4.getText().toString())){
                                    float a4 = Float.parseFloat(editA4.getText().toString());
                                    if( !TextUtils.isEmpty(editB1.getText().toString())){
                                        float b1 = Float.parseFloat(editB1.getText().toString());
                                        if( !TextUtils.isEmpty(editB2.getText().toString())){
                                            float b2 = Float.parseFloat(editB2.getText().toString());
                                            if( !TextUtils.isEmpty(editB3.getText().toString())){
                                                float b3 = Float.parseFloat(editB3.getText().toString());
                                                if( !TextUtils.isEmpty(editB4.getText().toString())){
                                                    float b4 = Float.parseFloat(editB4.getText().toString());
                                                    if( !TextUtils.isEmpty(editC1.getText().toString())){
                                                        float c1 = Float.parseFloat(editC1.getText().toString());
                                                        if( !TextUtils.isEmpty(editC2.getText().toString())){
                                                            float c2 = Float.parseFloat(editC2.getText().toString());
                                                            if( !TextUtils.isEmpty(editC3.getText().toString())){
                                                                float c3 = Float.parseFloat(editC3.getText().toString());
                                                                if( !TextUtils.isEmpty(editC4.getText().toString())){
                                                                    float c4 = Float.parseFloat(editC4.getText().toString());
                                                                    if( !TextUtils.isEmpty(editD1.getText().toString())){
                                                                        float d1 = Float.parseFloat(editD1.getText().toString());
                                                                        if( !TextUtils.isEmpty(editD2.getText().toString())){
                                                                            float d2 = Float.parseFloat(editD2.getText().toString());
                                                                            if( !TextUtils.isEmpty(editD3.getText().toString())){
                                                                                float d3 = Float.parseFloat(editD3.getText().toString());
                                                                                if( !TextUtils.isEmpty(editD4.getText().toString())){
                                                                                    float d4 = Float.parseFloat(editD4.getText().toString());
                                                                                    if( !TextUtils.isEmpty(editQ1.getText().toString())){
                                                                                        float q1 = Float.parseFloat(editQ1.getText().toString());
                                                                                        if( !TextUtils.isEmpty(editQ2.getText().toString())){
                                                                                            float q2 = Float.parseFloat(editQ2.getText().toString());
                                                                                            if( !TextUtils.isEmpty(editQ3.getText().toString())){
                                                                                                float q3 = Float.parseFloat(editQ3.getText().toString());
                                                                                                if( !TextUtils.isEmpty(editQ4.getText().toString())){
                                                                                                    float q4 = Float.parseFloat(editQ4.getText().toString());

                                                                                                    // Single-precision floats carry about seven
                                                                                                    // significant digits, and each determinant term
                                                                                                    // multiplies four coefficients. Large or widely
                                                                                                    // ranged inputs therefore lose precision, or
                                                                                                    // overflow to infinity, before the division.
                                                                                                    float Det, Det1, Det2, Det3, Det4;
                                                                                                    // Det is the 4x4 determinant expanded along the
                                                                                                    // first equation: A1, B1, C1 and D1 each multiply
                                                                                                    // the 3x3 minor of the other three columns over
                                                                                                    // equations 2 to 4, with signs +, -, +, -. Each
                                                                                                    // minor is in turn expanded along equation 2.
                                                                                                    float x1, x2, x3, x4;

                                                                                                    // Solve by Cramer's rule
                                                                                                    Det = a1*((c3*d4 - d3*c4)*b2 - (b3*d4 - d3*b4)*c2 + (b3*c4 - c3*b4)*d2) -
                                                                                                            b1*((c3*d4 - d3*c4)*a2 - (a3*d4 - d3*a4)*c2 + (a3*c4 - c3*a4)*d2) +
                                                                                                            c1*((b3*d4 - d3*b4)*a2 - (a3*d4 - d3*a4)*b2 + (a3*b4 - b3*a4)*d2) -
                                                                                                            d1*((b3*c4 - c3*b4)*a2 - (a3*c4 - c3*a4)*b2 + (a3*b4 - b3*a4)*c2);

                                                                                                    // Exact comparison: only a determinant that comes
                                                                                                    // out as exactly 0.0f takes this branch, and a
                                                                                                    // nearly singular system goes on to the next branch,
                                                                                                    // where it can produce very large quotients. If an
                                                                                                    // input is NaN, or infinities cancel, Det is NaN;
                                                                                                    // NaN == 0 is false and NaN != 0 is true, so the
                                                                                                    // next branch runs and shows NaN results.
                                                                                                    if (Det == 0){
                                                                                                        textX1.setText(getResources().getString(R.string.no_solutions));
                                                                                                        textX2.setText("");
                                                                                                        textX3.setText("");
                                                                                                        textX4.setText("");
                                                                                                    }

                                                                                                    // Det is not changed between the two tests, so
                                                                                                    // exactly one of the two branches runs for any
                                                                                                    // value, NaN included.
                                                                                                    if (Det != 0){
                                                                                                        // Det1 is the same expansion with the A column
                                                                                                        // replaced by Q: Q1 leads the first term, and Q2-Q4
                                                                                                        // stand where A2-A4 stood in the minors. Worked
                                                                                                        // case: A1=2, B2=C3=D4=1, all other coefficients 0
                                                                                                        // and Q=(4,3,5,7). This gives Det=2*(1*1*1)=2 and
                                                                                                        // Det1=4*1=4, so x1=2.
                                                                                                        Det1 = q1*((c3*d4 - d3*c4)*b2 - (b3*d4 - d3*b4)*c2 + (b3*c4 - c3*b4)*d2) -
                                                                                                                b1*((c3*d4 - d3*c4)*q2 - (q3*d4 - d3*q4)*c2 + (q3*c4 - c3*q4)*d2) +
                                                                                                                c1*((b3*d4 - d3*b4)*q2 - (q3*d4 - d3*q4)*b2 + (q3*b4 - b3*q4)*d2) -
                                                                                                                d1*((b3*c4 - c3*b4)*q2 - (q3*c4 - c3*q4)*b2 + (q3*b4 - b3*q4)*c2);

                                                                                                        // Det2 replaces the B column with Q, so Q1 sits in
                                                                                                        // the second term and Q2-Q4 replace B2-B4 inside the
                                                                                                        // minors. In the same case the first term is
                                                                                                        // A1*(C3*D4*Q2)=2*3=6 and every other term has a
                                                                                                        // zero factor, so x2=6/2=3.
                                                                                                        Det2 = a1*((c3*d4 - d3*c4)*q2 - (q3*d4 - d3*q4)*c2 + (q3*c4 - c3*q4)*d2) -
                                                                                                                q1*((c3*d4 - d3*c4)*a2 - (a3*d4 - d3*a4)*c2 + (a3*c4 - c3*a4)*d2) +
                                                                                                                c1*((q3*d4 - d3*q4)*a2 - (a3*d4 - d3*a4)*q2 + (a3*q4 - q3*a4)*d2) -
                                                                                                                d1*((q3*c4 - c3*q4)*a2 - (a3*c4 - c3*a4)*q2 + (a3*q4 - q3*a4)*c2);

                                                                                                        // Det3 replaces the C column with Q. Continuing the
                                                                                                        // case, only Q3=5 survives, as 2*(5*1*1)=10, which
                                                                                                        // gives x3=5.
                                                                                                        Det3 = a1*((q3*d4 - d3*q4)*b2 - (b3*d4 - d3*b4)*q2 + (b3*q4 - q3*b4)*d2) -
                                                                                                                b1*((q3*d4 - d3*q4)*a2 - (a3*d4 - d3*a4)*q2 + (a3*q4 - q3*a4)*d2) +
                                                                                                                q1*((b3*d4 - d3*b4)*a2 - (a3*d4 - d3*a4)*b2 + (a3*b4 - b3*a4)*d2) -
                                                                                                                d1*((b3*q4 - q3*b4)*a2 - (a3*q4 - q3*a4)*b2 + (a3*b4 - b3*a4)*q2);

                                                                                                        // Det4 replaces the D column with Q. The case gives
                                                                                                        // 2*(1*7*1)=14 and x4=7, which checks against the
                                                                                                        // fourth equation 1*x4=7.
                                                                                                        Det4 = a1*((c3*q4 - q3*c4)*b2 - (b3*q4 - q3*b4)*c2 + (b3*c4 - c3*b4)*q2) -
                                                                                                                b1*((c3*q4 - q3*c4)*a2 - (a3*q4 - q3*a4)*c2 + (a3*c4 - c3*a4)*q2) +
                                                                                                                c1*((b3*q4 - q3*b4)*a2 - (a3*q4 - q3*a4)*b2 + (a3*b4 - b3*a4)*q2) -
                                                                                                                q1*((b3*c4 - c3*b4)*a2 - (a3*c4 - c3*a4)*b2 + (a3*b4 - b3*a4)*c2);

                                                                                                        // Float division. When Det is nonzero but tiny, a
                                                                                                        // quotient can overflow to Infinity, which roundUp
                                                                                                        // prints as it is instead of rounding.
                                                                                                        x1 = Det1 / Det;
                                                                                                        x2 = Det2 / Det;
                                                                                                        x3 = Det3 / Det;
                                                                                                        x4 = Det4 / Det;

                                                                                                        // Each float widens to double for roundUp, and the
                                                                                                        // double's text can show more digits than were
                                                                                                        // typed. For example, 0.1f becomes
                                                                                                        // 0.10000000149011612, which rounds back to 0.100 at
                                                                                                        // three places.
                                                                                                        textX1.setText("X1 = " + roundUp( x1, 3 ));
                                                                                                        textX2.setText("X2 = " + roundUp( x2, 3 ));
                                                                                                        textX3.setText("X3 = " + roundUp( x3, 3 ));
                                                                                                        textX4.setText("X4 = " + roundUp( x4, 3 ));

                                                                                                    }
                                                                                                } else {
                                                                                                    // Q4 was empty. The else branches below unwind
                                                                                                    // outward one field at a time, with Q3 next and A1
                                                                                                    // last, and all of them show the same
                                                                                                    // text_input_coeff message.
                                                                                                    Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                                                }
                                                                                            } else {
                                                                                                Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                                            }
                                                                                        } else {
                                                                                            Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                                        }
                                                                                    } else {
                                                                                        Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                } else {
                                                                                    Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            } else {
                                                                                Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        } else {
                                                                            Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else {
                                                                        Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A1 was empty; this is the outermost check, so no other field was read.
                        Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    // A field that holds only "-", "." or "-." is not empty, but it is no number.
                    Toast.makeText(SystemActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clear handler: it vibrates under the same preference as the solve button, then resets
        // the screen.
        buttonClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Vibro
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }

                // The results are blanked so that no old answer stays beside the reset
                // coefficients.
                textX1.setText("");
                textX2.setText("");
                textX3.setText("");
                textX4.setText("");

                // The fields are reset to "0" rather than emptied, so they pass the empty and
                // parse checks. Pressing resolve straight after clearing gives Det = 0 and shows
                // the no-solutions text instead of the input toast. The D fields are set before
                // the C fields, which makes no difference because nothing is read here.
                editA1.setText("0");
                editA2.setText("0");
                editA3.setText("0");
                editA4.setText("0");
                editB1.setText("0");
                editB2.setText("0");
                editB3.setText("0");
                editB4.setText("0");
                editD1.setText("0");
                editD2.setText("0");
                editD3.setText("0");
                editD4.setText("0");
                editC1.setText("0");
                editC2.setText("0");
                editC3.setText("0");
                editC4.setText("0");
                editQ1.setText("0");
                editQ2.setText("0");
                editQ3.setText("0");
                editQ4.setText("0");
            }
        });

    }

    /**
     * Rounds to number_precise decimals for display. Concatenating with "" turns the double into
     * its shortest decimal text, which BigDecimal(String) reads as written. Rounding therefore
     * starts from that text rather than the full binary expansion that new BigDecimal(double)
     * would give. Exponent forms such as "1.0E-5" are also accepted and round to 0.000 at scale 3.
     * NaN and infinity have no decimal form and are shown as they print.
     */
    public String roundUp(double x, int number_precise){
        if (Double.isNaN(x) || Double.isInfinite(x)) return x + "";
        // HALF_UP sends ties away from zero: "2.0005" gives 2.001 and "-2.0005" gives -2.001.
        // BigDecimal has no negative zero, so "-0.0" prints as 0.000. At the scale of 3 used
        // above, toString never switches to exponent form, because the adjusted exponent stays at
        // or above -3. The result is therefore always plain digits such as 2.000.
        return new BigDecimal(x + "").setScale(number_precise, BigDecimal.ROUND_HALF_UP).toString();
    }
}
