package com.pribevo.igor.equations;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the stored calculation history as a two-line list and returns the tapped entry to the
 * screen that started this one.
 */
public class HistoryActivity extends Activity {

    /**
     * mSettings is the private "mysettings" file that holds the history; settings is the default
     * store that holds the "vibrate" switch.
     */
    SharedPreferences mSettings, settings;
    SharedPreferences.Editor editor;
    ListView listView;
    ImageButton imageButtonClear;
    Vibrator vibrator;
    SimpleAdapter sAdapter;

    final String ATTRIBUTE_NAME_TEXT = "textOfHist";
    final String ATTRIBUTE_NAME_SUBTEXT = "subTextOfHist";
    AlertDialog.Builder ad;

    // !_Метод отработает при создании History-activity_!
    // В нём реализована связь адаптера для списка и его заполнение, обработчик кликов по пунктам списка
    // и метод отработки вызова диалогового окна для удаления всей истории
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // !_Проинициализируем переменные_!
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); // Вибратор и его значение
        mSettings = getSharedPreferences(EquaCalc.APP_PREFERENCES, Context.MODE_PRIVATE);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        imageButtonClear = (ImageButton) findViewById(R.id.imageButtonClear); // кнопка удалить историю

        // получаем информацию из sharedpreferences по ключу и последующая еë обработка (хранение массива с пробелами и квадратными скобками)
        // заносим в String[] mainHistory & History всё содержимое
        String History = mSettings.getString(EquaCalc.APP_PREFERENCES_HISTORY, "");
        // History is kept as one string in list form, e.g. "[a, b]". Stripping brackets and spaces
        // and splitting on commas gives {"a", "b"}, so an entry cannot keep its own commas or
        // spaces.
        History = History.replaceAll("[\\[\\]]",""); // убираем квадратные скобки
        History = History.replaceAll(" ",""); // убираем пробелы
        String[] mainHistory = History.isEmpty() ? new String[0] : History.split("\\,"); // Заносим в корневую переменную

        // заносим в историю с продолжением после знака =
        String HistoryAfterEqual = mSettings.getString(EquaCalc.APP_PREFERENCES_HISTORYAFTEREQUAL, "");
        HistoryAfterEqual = HistoryAfterEqual.replaceAll("[\\[\\]]","");
        HistoryAfterEqual = HistoryAfterEqual.replaceAll(" ","");
        // This array is paired with mainHistory by index, so both stored strings must hold the
        // same number of entries.
        String[] historyAfterEqual = HistoryAfterEqual.split("\\,");


        // Создадим и наполним адаптер для списка
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(mainHistory.length);
        Map<String, Object> m;
        for (int i = 0; i < mainHistory.length; i++) {
            m = new HashMap<String, Object>();
            m.put(ATTRIBUTE_NAME_TEXT, mainHistory[i]);
            // Row i shows mainHistory[i] on the upper line and historyAfterEqual[i] below it.
            m.put(ATTRIBUTE_NAME_SUBTEXT, historyAfterEqual[i]);
            data.add(m);
        }

        // Связываем адаптер с листом
        String[] from = {ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_SUBTEXT};
        // from and to are matched by position: the first key fills textMainHist and the second
        // fills histAfter.
        int[] to = {R.id.textMainHist, R.id.histAfter};
        sAdapter = new SimpleAdapter(this, data, R.layout.item_for_hist, from, to);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(sAdapter);


        // !_Обработчик кликов по пунктам списка history-activity_!
        // 1) В зависимости от настройки activity вибрация, скорость вибрации
        // 2) Вытаскиваем компонент в item_for_hist и по нему извлекаем текст
        // 3) Создаём intent, кладём в него извлечённые значения, возвращаем метод и идём обратно в главный acitivity
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                    long id) {
                // если в настройках выбрано да, то сделать вибрацию при нажатии
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME); // вибрация при нажатии
                }

                // Only the upper line of the tapped row is returned; the text shown after the
                // equals sign is not.
                TextView textMainHist = (TextView) itemClicked.findViewById(R.id.textMainHist);
                String strText = textMainHist.getText().toString();

                Intent intent = new Intent();
                // сохраняем нужную запись истории в intent
                intent.putExtra("PunktOfHist", strText);
                // The caller receives the entry under "PunktOfHist" with RESULT_OK, and this
                // screen closes right after.
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // !_Обработчик нажатий на удаление истории_!
        // 1) Стандартная вибрация, скорость хранится в классе EquaCalc
        // 2) Создаём экземпляр AlertDialog для чистки истории
        // 3) Получим строки из ресурсов, назначим заголовок и текст диалога
        // 4) Назначим положительной кнопке - кнопку удаления, в которой удалим историю из sharedpreferences и очистим список
        // 5) Назначим кнопку отмены без действия
        // 6) Разрешим отмену диалога
        // 7) Назначим обработчик отмены диалога, чтобы при желании на телефоне мы закрыли данный диалог
        imageButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // метод самой вибрации и её значения
                if(settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(EquaCalc.VIBR_TIME); // вибрация при нажатии
                }

                // 2) Создаём экземпляр AlertDialog для чистки истории
                String AD_CL = getResources().getString(R.string.clear_history);
                String HIST_CL = getResources().getString(R.string.history_will_be_cl);
                String POSITIVE_BUTTON = getResources().getString(R.string.clear);
                String NEGATIVE_BUTTON = getResources().getString(R.string.cancel);

                ad = new AlertDialog.Builder(HistoryActivity.this);
                ad.setTitle(AD_CL); // заголовок
                ad.setMessage(HIST_CL); // текст
                ad.setPositiveButton(POSITIVE_BUTTON, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        editor = mSettings.edit();
                        // Both keys are removed together so the two lists stay paired by index.
                        editor.remove(EquaCalc.APP_PREFERENCES_HISTORY); // удаление целой истории без продолжений
                        editor.remove(EquaCalc.APP_PREFERENCES_HISTORYAFTEREQUAL); // удаление целой истории с продолжением
                        // apply writes in the background, so the dialog closes without waiting for
                        // storage.
                        editor.apply();

                        // очистим список; кнопки экрана сохраняют свои обработчики
                        listView.setAdapter(null);
                    }
                });
                ad.setNegativeButton(NEGATIVE_BUTTON, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                    }
                });
                ad.setCancelable(true);
                ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                ad.show();

            }
        });

    }

}
