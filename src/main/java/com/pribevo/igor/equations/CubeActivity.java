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
 * Solves a*x^3 + b*x^2 + c*x + d = 0. It substitutes x = t - b/(3a) to get t^3 + p*t + q = 0, then
 * picks a trigonometric or radical formula by the sign of disc.
 */
public class CubeActivity extends AppCompatActivity {

	EditText editA, editB, editC, editD;
	TextView textX1, textX2, textX3;
	Button buttonClean, buttonResolve;
	Vibrator vibrator;

	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cube);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


			
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		buttonClean = (Button) findViewById(R.id.buttonClean);
		buttonResolve = (Button) findViewById(R.id.buttonResolve);
				
		editA = (EditText) findViewById(R.id.editA);
		editB = (EditText) findViewById(R.id.editB);
		editC = (EditText) findViewById(R.id.editC);
		editD = (EditText) findViewById(R.id.editD);
		
		textX1 = (TextView) findViewById(R.id.textX1);
		textX2 = (TextView) findViewById(R.id.textX2);
		textX3 = (TextView) findViewById(R.id.textX3);
		
		buttonResolve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				// Дискриминант и коэффициенты приведённого уравнения
				float disc, p, q;
				float a, b, c, d;
				double x1, x2, x3, re, im, FI = 0;
				double Podkor, Koren;
				// Знаки + и -
				String znakPlus = " + ";
				String znakMinus = " - ";
				// Замена
				float zam;

				try {
					// Если поля для ввода коэф a не пустые,
					// то задается его значение.
					if (!TextUtils.isEmpty(editA.getText().toString())) {
						// Only emptiness is checked here; text such as "-" or "." makes parseFloat throw
						// NumberFormatException, which the catch below answers with the same toast.
						a = Float.parseFloat(editA.getText().toString());
					} else {
						Toast.makeText(
								CubeActivity.this,
								getResources().getString(
										R.string.text_input_coeff),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Если поля для ввода коэф b не пустые,
					// то задается его значение.
					if (!TextUtils.isEmpty(editB.getText().toString())) {
						b = Float.parseFloat(editB.getText().toString());
					} else {
						Toast.makeText(
								CubeActivity.this,
								getResources().getString(
										R.string.text_input_coeff),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Если поля для ввода коэф c не пустые,
					// то задается его значение.
					if (!TextUtils.isEmpty(editC.getText().toString())) {
						c = Float.parseFloat(editC.getText().toString());
					} else {
						Toast.makeText(
								CubeActivity.this,
								getResources().getString(
										R.string.text_input_coeff),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Если поля для ввода коэф d не пустые,
					// то задается его значение.
					if (!TextUtils.isEmpty(editD.getText().toString())) {
						d = Float.parseFloat(editD.getText().toString());
					} else {
						Toast.makeText(
								CubeActivity.this,
								getResources().getString(
										R.string.text_input_coeff),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// a = 0 would divide by zero in p, q and zam, so it is rejected before any formula
					// runs.
					if (a == 0) {
						Toast.makeText(CubeActivity.this,
								getResources().getString(R.string.zero_coeff),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Формулы для решения кубического уравнения
					p = (3 * a * c - b * b) / (3 * a * a);
					q = (2 * b * b * b - 9 * a * b * c + 27 * a * a * d)
							/ (27 * a * a * a);
					disc = (q / 2) * (q / 2) + (p / 3) * (p / 3) * (p / 3);
					zam = b / (3 * a);

					// Negative disc means three distinct real roots. Positive means one real root and
					// two complex conjugates. Zero means repeated roots.
					if (disc < 0) {
						// FI is the angle of -q/2 + i*sqrt(-disc). atan only reaches (-pi/2, pi/2), so
						// pi is added when -q/2 < 0, and q = 0 gives pi/2. For the example, FI = pi/2
						// and 2*sqrt(1/3) = 1.1547, so x1 = 1, x2 = -1 and x3 = 0.
						if (q < 0)
							FI = Math.atan(Math.sqrt(-disc) / (-q / 2));
						if (q > 0)
							FI = Math.atan(Math.sqrt(-disc) / (-q / 2)) + Math.PI;
						if (q == 0)
							FI = Math.PI / 2;
						x1 = 2 * Math.sqrt(-p / 3) * Math.cos((FI) / 3) - zam;
						x2 = 2 * Math.sqrt(-p / 3) * Math.cos((FI) / 3 + 2 * Math.PI / 3) - zam;
						x3 = 2 * Math.sqrt(-p / 3) * Math.cos((FI) / 3 + 4 * Math.PI / 3) - zam;
						textX1.setText("X1 = " + roundUp(x1, 3));
						textX2.setText("X2 = " + roundUp(x2, 3));
						textX3.setText("X3 = " + roundUp(x3, 3));
					}

					if (disc > 0) {
						double PodkorPlus, PodkorMinus, KorenPlus, KorenMinus;
						PodkorPlus = -q / 2 + Math.sqrt(disc);
						PodkorMinus = -q / 2 - Math.sqrt(disc);
						// Math.pow returns NaN for a negative base with a fractional exponent, so the
						// real cube root of a negative v is taken as -pow(-v, 1/3).
						KorenPlus = Math.pow((PodkorPlus), (1.0 / 3));
						KorenMinus = Math.pow((PodkorMinus), (1.0 / 3));
						if (PodkorPlus < 0)
							KorenPlus = -Math.pow((-PodkorPlus), (1.0 / 3));
						if (PodkorMinus < 0)
							KorenMinus = -Math.pow((-PodkorMinus), (1.0 / 3));
						x1 = KorenPlus + KorenMinus - zam;
						re = -0.5 * (KorenPlus + KorenMinus) - zam;
						// Only |im| is shown, with X2 and X3 written as the conjugates re + i|im| and
						// re - i|im|.
						im = -0.5 * Math.sqrt(3) * (KorenPlus - KorenMinus);
						textX1.setText("X1 = " + roundUp(x1, 3));
						textX2.setText("X2 = " + String.valueOf(roundUp(re, 3))
								+ (znakPlus) + ("i")
								+ String.valueOf(roundUp((Math.abs(im)), 3)));
						textX3.setText("X3 = " + String.valueOf(roundUp(re, 3))
								+ (znakMinus) + ("i")
								+ String.valueOf(roundUp((Math.abs(im)), 3)));
					}

					// disc is compared exactly, so this branch runs only when the float arithmetic
					// gives exactly zero. The double root is shown once as X2.
					if (disc == 0) {
						Podkor = -q / 2;
						Koren = Math.pow((Podkor), (1.0 / 3));
						if (Podkor < 0)
							Koren = -Math.pow((-Podkor), (1.0 / 3));
						x1 = 2 * Koren - zam;
						x2 = -Koren - zam;
						textX1.setText("X1 = " + roundUp(x1, 3));
						textX2.setText("X2 = " + roundUp(x2, 3));
						textX3.setText("");
					}

					// This runs after the disc == 0 block and overwrites its output when p = q = 0,
					// showing the triple root -b/(3a) once.
					if ((disc == 0) && (p == 0) && (q == 0)) {
						x1 = -zam;
						textX1.setText("X = " + roundUp(x1, 3));
						textX2.setText("");
						textX3.setText("");
					}
				} catch (NumberFormatException e) {
					// A field that holds only "-", "." or "-." is not empty, but it is no number.
					Toast.makeText(CubeActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
				}
			}
		});

		buttonClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (settings.getBoolean("vibrate", true)) {
					vibrator.vibrate(EquaCalc.VIBR_TIME);
				}
				
				textX1.setText("");
				textX2.setText("");
				textX3.setText("");
				editA.setText("");
				editB.setText("");
				editC.setText("");
				editD.setText("");
			}
		});
	}
	
	// Функция округления до нужного количества знаков после запятой
	public String roundUp(double value, int places) {
		// Going through the double's string form gives BigDecimal the short decimal, not the
		// binary expansion, so 2.0005 rounds HALF_UP to 2.001. NaN or infinity has no decimal
		// form, so it is shown as it prints.
		if (Double.isNaN(value) || Double.isInfinite(value)) return "" + value;
		return new BigDecimal("" + value).setScale(places, BigDecimal.ROUND_HALF_UP).toString();
	}
}
