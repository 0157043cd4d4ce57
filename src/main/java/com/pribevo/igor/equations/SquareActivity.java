package com.pribevo.igor.equations;

import android.content.Context;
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
 * Solves a*x^2 + b*x + c = 0 from three input fields and shows both roots, real or complex, to
 * three decimals.
 */
public class SquareActivity extends AppCompatActivity {
    Button buttonResolve, buttonClean;
    EditText editA,editB,editC;
    TextView textX1, textX2;
    private static final String TAG = "MY_TAG"; // ещё один тег
    Vibrator vibrator;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);

        // !_Проинициализируем переменные_!
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); // Вибратор и его значение
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        buttonClean = (Button) findViewById(R.id.buttonClean); // кнопка очистить
        buttonResolve = (Button) findViewById(R.id.buttonResolve); // кнопка решить


        editA = (EditText) findViewById(R.id.editA); // EditText A
        editB = (EditText) findViewById(R.id.editB); // EditText B
        editC = (EditText) findViewById(R.id.editC); // EditText C
        textX1 = (TextView) findViewById(R.id.textX1); // текст X1
        textX2 = (TextView) findViewById(R.id.textX2); // текст X2

        // !_Обработчик нажатий на кнопку решения_!
        // 1) Стандартная вибрация, скорость хранится в классе EquaCalc
        // 2) У нас при получении значений, сначала проверяем есть ли что-то там
        // 2)1 текст в переменную A
        // 2)2 проверка на возможность решения, то есть, что это действительно функция, а не какое-то число
        // 3) Проверяем вещественный или мнимый корень

        buttonResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // метод самой вибрации и её значения
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME); // вибрация при нажатии
                }

                String znakPlus = " + ";
                String znakMinus = " - ";

                try {
                    // !_2)!
                    // 2)1
                    if(!TextUtils.isEmpty(editA.getText().toString())) {
                        float fieldA = Float.parseFloat(editA.getText().toString()); // поместили А в переменную
                        // 2)1
                        if(!TextUtils.isEmpty(editB.getText().toString())) {
                            float fieldB = Float.parseFloat(editB.getText().toString()); // поместили B в переменную
                            // 2)1
                            if(!TextUtils.isEmpty(editC.getText().toString())) {
                                float fieldC = Float.parseFloat(editC.getText().toString()); // поместили C в переменную
                                // 2)2
                                if(fieldA == 0) {
                                    Toast.makeText(SquareActivity.this, getResources().getString(R.string.zero_coeff), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Example: a=1, b=-3, c=2 gives D = 9 - 8 = 1.
                                    float D = (fieldB * fieldB) - 4*fieldA*fieldC; // Дискриминант

                                    // For D < 0 Math.sqrt returns NaN, so X1 and X2 are used only in
                                    // the real branch. With a > 0, X1 is the smaller root; in the
                                    // example X1 = (3-1)/2 = 1 and X2 = 2.
                                    float X1 = (float) ((-fieldB - Math.sqrt(D))/(2*fieldA));
                                    float X2 = (float) ((-fieldB + Math.sqrt(D))/(2*fieldA));

                                    // !_3_!
                                    if(D < 0) { // если мнимый корень
                                        // Real part -b/(2a), imaginary part sqrt(-D)/|2a|. abs keeps
                                        // the imaginary part positive, so its sign comes only from
                                        // znakPlus and znakMinus. Example: a=1, b=2, c=5 gives D=-16
                                        // and "X1 = -1.000 + i2.000".
                                        textX1.setText("X1 = " + roundUp(-fieldB / (2*fieldA), 3) + znakPlus + "i" + roundUp((Math.sqrt(-D)) / Math.abs(2*fieldA), 3));
                                        textX2.setText("X2 = " + roundUp(-fieldB / (2*fieldA), 3) + znakMinus + "i" + roundUp((Math.sqrt(-D)) / Math.abs(2*fieldA), 3));
                                    } else { // если вещественный корень
                                        textX1.setText("X1 = " + roundUp(X1, 3));
                                        textX2.setText("X2 = " + roundUp(X2, 3));
                                    }
                                }
                            } else { // 2)1
                                Toast.makeText(SquareActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                            }
                        } else { // 2)1
                            Toast.makeText(SquareActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                        }
                    } else { // 2)1
                        Toast.makeText(SquareActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    // A field that holds only "-", "." or "-." is not empty, but it is no number.
                    Toast.makeText(SquareActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // !_Обработчик нажатий на кнопку очистка_!
        // 1) Стандартная вибрация, скорость хранится в классе EquaCalc
        // 2) Очищаем ответ, точки ввода
        buttonClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // метод самой вибрации и её значения
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME); // вибрация при нажатии
                }

                // Results are cleared along with the inputs.
                textX1.setText("");
                textX2.setText("");
                editA.setText("");
                editB.setText("");
                editC.setText("");
            }
        });
    }

    // округление до заданного числа знаков после запятой (HALF_UP) через BigDecimal
    public String roundUp(double input, int decimalPlaces) {
        // "" + input goes through Double.toString, so the printed decimal is rounded rather than
        // the exact binary value. If a double prints as 2.0005, HALF_UP gives 2.001, and the fixed
        // scale shows 1 as 1.000. NaN or infinity has no decimal form and is shown as it prints.
        if (Double.isNaN(input) || Double.isInfinite(input)) return "" + input;
        return new BigDecimal("" + input).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).toString();
    }

}
