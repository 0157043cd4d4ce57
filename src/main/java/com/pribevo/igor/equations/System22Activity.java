/*
 * Solves a system of two linear equations in two unknowns entered on one screen. onCreate binds
 * six coefficient fields, two result labels and two buttons. The Resolve listener reads every
 * field, applies Cramer's rule in float arithmetic and writes X1 and X2 through roundUp. The Clean
 * listener puts "0" back in the fields and blanks the results. Both listeners use the preferences
 * and vibrator that onCreate sets up, so they only work after it has run.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;

public class System22Activity extends AppCompatActivity implements View.OnFocusChangeListener{
    SharedPreferences settings;

    EditText editA1;
    EditText editA2;
    EditText editB1;
    EditText editB2;
    EditText editQ1;
    EditText editQ2;
    Button buttonClean;
    Button buttonResolve;
    /**
     * Set to "editA1" by onFocusChange when editA1 gains or loses focus; nothing else in this
     * class writes it, so it stays null until then.
     */
    String focus;

    TextView textX1;
    TextView textX2;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system22);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        settings = PreferenceManager.getDefaultSharedPreferences(this);

        editA1 = (EditText) findViewById(R.id.editA1);
        editA2 = (EditText) findViewById(R.id.editA2);
        editB1 = (EditText) findViewById(R.id.editB1);
        editB2 = (EditText) findViewById(R.id.editB2);
        editQ1 = (EditText) findViewById(R.id.editQ1);
        editQ2 = (EditText) findViewById(R.id.editQ2);
        buttonClean = (Button) findViewById(R.id.buttonClean);
        buttonResolve = (Button) findViewById(R.id.buttonResolve);
        textX1 = (TextView) findViewById(R.id.textX1);
        textX2 = (TextView) findViewById(R.id.textX2);

        // Each coefficient field reports its focus changes to onFocusChange below, which acts only
        // on editA1.
        editA1.setOnFocusChangeListener(this);
        editA2.setOnFocusChangeListener(this);
        editB1.setOnFocusChangeListener(this);
        editB2.setOnFocusChangeListener(this);
        editQ1.setOnFocusChangeListener(this);
        editQ2.setOnFocusChangeListener(this);

        // Requests a banner ad for the adView in the layout through the Google Mobile Ads library;
        // solving does not wait for it.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        buttonResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrates on each press unless "vibrate" is stored as false; when no value is
                // stored, the default of true applies.
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME);
                }

                try {
                    // Fields are checked and parsed in the order A1, A2, B1, B2, Q1, Q2. Each is
                    // parsed before the next is checked, so an unparsable A1 reaches the catch
                    // even if a later field is empty. The first empty field ends the press and
                    // leaves the result labels unchanged.
                    if (!TextUtils.isEmpty(editA1.getText().toString())) {
                        float a1 = Float.parseFloat(editA1.getText().toString());
                        if (!TextUtils.isEmpty(editA2.getText().toString())) {
                            float a2 = Float.parseFloat(editA2.getText().toString());
                            if (!TextUtils.isEmpty(editB1.getText().toString())) {
                                float b1 = Float.parseFloat(editB1.getText().toString());
                                if (!TextUtils.isEmpty(editB2.getText().toString())) {
                                    float b2 = Float.parseFloat(editB2.getText().toString());
                                    if (!TextUtils.isEmpty(editQ1.getText().toString())) {
                                        float q1 = Float.parseFloat(editQ1.getText().toString());
                                        if (!TextUtils.isEmpty(editQ2.getText().toString())) {
                                            float q2 = Float.parseFloat(editQ2.getText().toString());

                                            // Cramer's rule
                                            float Det = a1*b2 - b1*a2;

                                            // Only an exact float zero takes this branch. X2 is
                                            // cleared so that a result from an earlier press is
                                            // not left beside the message.
                                            if (Det == 0) {
                                                textX1.setText(getResources().getString(R.string.no_solutions));
                                                textX2.setText("");
                                            }
                                            // Also taken when Det is NaN, because NaN compares
                                            // unequal to everything; both quotients are then NaN
                                            // and print that way.
                                            if (Det != 0) {
                                                // The equations are a1*x1 + b1*x2 = q1 and a2*x1 +
                                                // b2*x2 = q2, and each numerator swaps one
                                                // coefficient column for Q. For example, a1=2, b1=1,
                                                // q1=5, a2=1, b2=3, q2=10 give Det=5, Det1=5 and
                                                // Det2=15, so X1=1 and X2=3.
                                                float Det1 = q1*b2 - b1*q2;
                                                float Det2 = a1*q2 - q1*a2;

                                                float x1 = Det1/Det;
                                                float x2 = Det2/Det;

                                                // A tiny nonzero Det can push a quotient to
                                                // Infinity, which roundUp passes through as text.
                                                textX1.setText("X1 = " + roundUp(x1, 3));
                                                textX2.setText("X2 = " + roundUp(x2, 3));
                                            }
                                        } else {
                                            Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Every branch, and also the catch, shows the same text_input_coeff toast,
                        // so the message does not say which field stopped the solve.
                        Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    // A field that holds only "-", "." or "-." is not empty, but it is no number.
                    Toast.makeText(System22Activity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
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
                editA1.setText("0");
                editA2.setText("0");
                editB1.setText("0");
                editB2.setText("0");
                editQ1.setText("0");
                editQ2.setText("0");
            }
        });
    }

    /**
     * The value goes through its double string, so a float such as 1f/3 arrives as
     * 0.3333333432674408 and becomes 0.333. The scale is fixed, so 1 prints as 1.000. A NaN or
     * infinite d has no decimal form and is shown as it prints.
     */
    public String roundUp(double d, int decimalPlace) {
        // BigDecimal's string constructor throws NumberFormatException on "NaN" or "Infinity".
        // Without this guard, the caller's catch would turn such a result into the input toast.
        if (Double.isNaN(d) || Double.isInfinite(d)) return "" + d;
        // Rounding the decimal text instead of the binary value turns 2.0005 into 2.001. A scale
        // of 3 also keeps toString out of exponent form, so "1.0E10" prints as 10000000000.000.
        return new BigDecimal("" + d).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only editA1 has a case. It stores its name whether focus was gained or lost, and a
        // change on any other field leaves focus as it was.
        switch (v.getId()) {
            case R.id.editA1:
                focus = "editA1";
                break;
        }
    }
}
