package com.pribevo.igor.equations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Menu screen that opens either the determinant screen or the inverse matrix screen.
 */
public class MatrixActivity extends AppCompatActivity {

    Button buttonDeterminant, buttonInverse;
    Vibrator vibrator;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix);

        // !_Проинициализируем переменные_!
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); // Вибратор и его значение
        // Only the "vibrate" switch is read from the default preferences here.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        buttonDeterminant = (Button) findViewById(R.id.buttonDeterminant); // Детерминанты
        buttonInverse = (Button) findViewById(R.id.buttonInverse); // Обратные матрицы

        // !_Обработчик нажатий на кнопку детерминантов_!
        // 1) Стандартная вибрация, скорость хранится в классе EquaCalc
        // 2) Покажем данное окно
        buttonDeterminant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // метод самой вибрации и её значения
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME); // вибрация при нажатии
                }

                Intent intent = new Intent(MatrixActivity.this, MatrixDetActivity.class);
                // This screen is not finished, so Back from the determinant screen returns here.
                startActivity(intent);
            }
        });

        // !_Обработчик нажатий на кнопку обратных матриц_!
        // 1) Стандартная вибрация, скорость хранится в классе EquaCalc
        // 2) Покажем данное окно
        buttonInverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // метод самой вибрации и её значения
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME); // вибрация при нажатии
                }

                Intent intent = new Intent(MatrixActivity.this, MatrixInverseActivity.class);
                // As with the determinant button, this screen stays underneath the opened one.
                startActivity(intent);
            }
        });
    }

}
