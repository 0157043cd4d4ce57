/*
 * Runs a calculator screen whose keypad writes tokens into one edit field at its cursor and whose
 * resolve key evaluates that text by repeated regex rewriting. The resolve branch of onClick
 * validates brackets and syntax, inserts implied multiplication, substitutes π and e, and
 * collapses innermost brackets by passing their contents to mainRasschet. mainRasschet reduces
 * flat text in priority passes and signals failure through the lookForError field. RadGrad sets
 * radians or degrees for trigonometry; onPause saves it and onResume restores it. Results are
 * shown, kept for Ans and prepended to two parallel history lists, and onActivityResult inserts
 * text returned by the history and constants screens.
 */
package com.pribevo.igor.equations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the click listener for every keypad button, so a single onClick dispatches
 * on the view id.
 */
public class EquaCalc extends AppCompatActivity implements View.OnClickListener {
    Button buttonAns, buttonHist, buttonConst, buttonRadGrad, button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, buttonFactor, buttonScobLeft, buttonScobRight, buttonSin,
            buttonAsin, buttonCos, buttonAcos, buttonTg, buttonAtg, buttonLn, buttonLog, buttonVozvedVKvadr,
            buttonDel, buttonXy, buttonMult, buttonDelen, buttonMinus, buttonPlus, buttonDot, buttonKoren,
            buttonExp, buttonResolve, buttonClean, buttonProcent, buttonPi;

    /**
     * The single expression field; every keypad button, the long-press delete and the text
     * returned by the history or constants screens act on its current cursor or selection.
     */
    EditText editFotX;
    /**
     * Shows either "= " plus the last answer or one of the error labels; the clear button empties
     * it.
     */
    TextView textView20;

    /**
     * settings is the default preference store, read only for the "vibrate" switch, which counts
     * as on when unset; mSettings is the private "mysettings" store holding both history lists and
     * the saved angle mode.
     */
    SharedPreferences settings, mSettings;
    /**
     * Created in onCreate and used by the resolve branch to save history; onPause replaces it with
     * a fresh editor on the same store, and later saves go through that one.
     */
    SharedPreferences.Editor editor;
    Vibrator vibrator;
    /**
     * Set to "F(x)" by the field's focus listener on any focus change, whether gained or lost, and
     * never cleared. Every insertion and delete button checks for that value, so until the field
     * has changed focus once they leave the text alone.
     */
    String focus = "";
    /**
     * Scratch text for the token currently being rewritten, shared by onClick and mainRasschet;
     * its value only matters between a match and the replacement that follows it.
     */
    String textForFunction = "";
    /**
     * Field text of the last successful resolve; resolving the same text again with an unchanged
     * angle mode adds nothing to history.
     */
    String proverkaPovtora;

    /**
     * Numeric result of the latest single reduction step, shared by onClick and mainRasschet. It
     * is turned back into text with "" + double, so a whole value reads like "5.0" and a tiny one
     * may use exponent form such as "1.0E-5".
     */
    double resultOfAction = 0.0;

    /**
     * Empty while evaluation succeeds. mainRasschet sets it to one of eight error labels and
     * returns that label; the resolve branch checks it after each call and shows the label instead
     * of a result. It is reset at the start of each resolve.
     */
    String lookForError = "";

    /**
     * 0 while bracket contents are reduced and 1 for the final whole-expression pass. A lone "n%"
     * only becomes n/100 when it is 1, so "200+(10%)" first becomes "200+10%" and the percentage
     * is then taken of 200, giving 220.
     */
    int intForPercent = 0;
    /**
     * Angle mode: 0 works in radians, 1 in degrees; the button label names the mode in force.
     */
    int RadGrad = 0;
    /**
     * Most entries kept in each history list; when a list already holds this many, its last and
     * oldest entry is dropped before the new one goes in front.
     */
    int chisloHistory = 50;
    /**
     * RadGrad at the last successful resolve; when the mode has changed since, the next result is
     * written to history even for an unchanged expression.
     */
    int forHist;

    /**
     * Last answer text without the "= " prefix, inserted by Ans; empty until the first successful
     * resolve, so Ans inserts nothing before then.
     */
    String otvet = "";

    /**
     * Pattern and matcher slots reused across onClick and mainRasschet; the loops rebuild their
     * matcher against the current text on each pass, because the text changes after every
     * replacement.
     */
    Pattern pattern = null;
    Matcher matcher = null;
    Matcher matcherOfLittle = null;
    Pattern patternOfLittle = null;
    Pattern PatternWithoutStepen = null;
    Matcher matcherWithoutStepen = null;
    Pattern PatternForStepen = null;
    Matcher matcherForStepen = null;
    Pattern PatternForFuncBrack = null;
    Matcher matcherForFuncBrack = null;

    /**
     * Working copies of the two history lists: index i of one holds an expression and index i of
     * the other the "= result" shown for it. Both are reloaded from preferences before each save,
     * so they follow what is stored.
     */
    ArrayList<String> textOfHistory = new ArrayList<String>(chisloHistory);
    ArrayList<String> textOfHistoryAfterEqual = new ArrayList<String>(chisloHistory);

    /**
     * Keys in mSettings: the two history lists are stored as list text, the angle mode as an int.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_HISTORY = "History";
    public static final String APP_PREFERENCES_RADGRAD = "RadGrad";
    public static final String APP_PREFERENCES_HISTORYAFTEREQUAL = "HistoryAfterEqual";
    /**
     * Milliseconds of vibration for each button press, long press and menu tap while the "vibrate"
     * preference is on.
     */
    public static int VIBR_TIME = 30;

    /**
     * Binds the views, routes every button to onClick, builds the navigation list, starts the ad
     * load and sets the long-press delete. The angle mode is not read here; onResume does that
     * after this returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // One editor shared by the history writes; its apply() calls store changes in the
        // background.
        editor = mSettings.edit();

        buttonAns = (Button) findViewById(R.id.buttonAns);
        buttonHist = (Button) findViewById(R.id.buttonHist);
        buttonConst = (Button) findViewById(R.id.buttonConst);
        buttonRadGrad = (Button) findViewById(R.id.buttonRadGrad);
        button0 = (Button) findViewById(R.id.button0);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        button3 = (Button) findViewById(R.id.button3);
        button4 = (Button) findViewById(R.id.button4);
        button5 = (Button) findViewById(R.id.button5);
        button6 = (Button) findViewById(R.id.button6);
        button7 = (Button) findViewById(R.id.button7);
        button8 = (Button) findViewById(R.id.button8);
        button9 = (Button) findViewById(R.id.button9);
        buttonFactor = (Button) findViewById(R.id.buttonFactor);
        buttonScobRight = (Button) findViewById(R.id.buttonScobRight);
        buttonScobLeft = (Button) findViewById(R.id.buttonScobLeft);
        buttonSin = (Button) findViewById(R.id.buttonSin);
        buttonAsin = (Button) findViewById(R.id.buttonAsin);
        buttonCos = (Button) findViewById(R.id.buttonCos);
        buttonAcos = (Button) findViewById(R.id.buttonAcos);
        buttonTg = (Button) findViewById(R.id.buttonTg);
        buttonAtg = (Button) findViewById(R.id.buttonAtg);
        buttonLn = (Button) findViewById(R.id.buttonLn);
        buttonLog = (Button) findViewById(R.id.buttonLog);
        buttonVozvedVKvadr = (Button) findViewById(R.id.buttonVozvedVKvadr);
        buttonDel = (Button) findViewById(R.id.buttonDel);
        buttonXy = (Button) findViewById(R.id.buttonXy);
        buttonMult = (Button) findViewById(R.id.buttonMult);
        buttonDelen = (Button) findViewById(R.id.buttonDelen);
        buttonMinus = (Button) findViewById(R.id.buttonMinus);
        buttonPlus = (Button) findViewById(R.id.buttonPlus);
        buttonDot = (Button) findViewById(R.id.buttonDot);
        buttonKoren = (Button) findViewById(R.id.buttonKoren);
        buttonExp = (Button) findViewById(R.id.buttonExp);
        buttonResolve = (Button) findViewById(R.id.buttonResolve);
        buttonClean = (Button) findViewById(R.id.buttonClean);
        buttonProcent = (Button) findViewById(R.id.buttonProcent);
        buttonPi = (Button) findViewById(R.id.buttonPi);

        editFotX = (EditText) findViewById(R.id.editFotX);
        textView20 = (TextView) findViewById(R.id.textView20);

        // Lets the field keep a cursor and a selection that the buttons then insert at or replace.
        editFotX.setTextIsSelectable(true);

        // The listener ignores hasFocus, so losing focus sets the same value as gaining it.
        editFotX.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focus = "F(x)";
            }
        });

        buttonAns.setOnClickListener(this);
        buttonHist.setOnClickListener(this);
        buttonConst.setOnClickListener(this);
        buttonRadGrad.setOnClickListener(this);
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        buttonMult.setOnClickListener(this);
        buttonPlus.setOnClickListener(this);
        buttonMinus.setOnClickListener(this);
        buttonDelen.setOnClickListener(this);
        buttonFactor.setOnClickListener(this);
        buttonScobRight.setOnClickListener(this);
        buttonScobLeft.setOnClickListener(this);
        buttonVozvedVKvadr.setOnClickListener(this);
        buttonXy.setOnClickListener(this);
        buttonExp.setOnClickListener(this);
        buttonSin.setOnClickListener(this);
        buttonAsin.setOnClickListener(this);
        buttonCos.setOnClickListener(this);
        buttonAcos.setOnClickListener(this);
        buttonTg.setOnClickListener(this);
        buttonAtg.setOnClickListener(this);
        buttonLn.setOnClickListener(this);
        buttonLog.setOnClickListener(this);
        buttonKoren.setOnClickListener(this);
        buttonDot.setOnClickListener(this);
        buttonDel.setOnClickListener(this);
        buttonPi.setOnClickListener(this);
        buttonProcent.setOnClickListener(this);
        buttonResolve.setOnClickListener(this);
        buttonClean.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.listView);
        // Menu labels come from string resources; a tap is matched back to its activity by
        // comparing the tapped text with these same strings.
        String[] forListView = new String[]{
                getResources().getString(R.string.title_activity_main),
                getResources().getString(R.string.matrix),
                getResources().getString(R.string.information),
                getResources().getString(R.string.settings),
                getResources().getString(R.string.action_settings)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, forListView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                            long id) {
                        if (settings.getBoolean("vibrate", true)) {
                            vibrator.vibrate(VIBR_TIME);
                        }

                        TextView textView = (TextView) itemClicked;
                        String strText = textView.getText().toString();

                        // Each label is tested in turn with a case-insensitive comparison, and
                        // every label equal to the tapped text starts its own activity.
                        if (strText.equalsIgnoreCase(getResources().getString(R.string.title_activity_main)))
                            startActivity(new Intent(EquaCalc.this, EquationsActivity.class));
                        if (strText.equalsIgnoreCase(getResources().getString(R.string.matrix)))
                            startActivity(new Intent(EquaCalc.this, MatrixActivity.class));
                        if (strText.equalsIgnoreCase(getResources().getString(R.string.information)))
                            startActivity(new Intent(EquaCalc.this, InformationActivity.class));
                        if (strText.equalsIgnoreCase(getResources().getString(R.string.settings)))
                            startActivity(new Intent(EquaCalc.this, PrefActivity.class));
                        if (strText.equalsIgnoreCase(getResources().getString(R.string.action_settings)))
                            startActivity(new Intent(EquaCalc.this, AboutProgramActivity.class));
                    }
                }
        );

        // Requests an ad with default settings for the banner in the layout.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Long press on delete: with a bare cursor it removes everything before the cursor, so
        // "12+34" with the cursor after the 3 leaves "4"; with a selection it removes only the
        // selection. Returning true consumes the press, so onClick does not also delete a
        // character.
        buttonDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (settings.getBoolean("vibrate", true)) {
                    vibrator.vibrate(VIBR_TIME);
                }
                if (focus == "F(x)") {
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        if (editFotX.getSelectionStart() > 0)
                            editFotX.getText().delete(0, editFotX.getSelectionStart());
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "");
                    }
                }
                return true;
            }
        });
    }

    /**
     * Vibrates if enabled, then dispatches on the view id. Most cases write a fixed token at the
     * cursor; the resolve case evaluates the whole field.
     */
    @Override
    public void onClick(View view) {
        if (settings.getBoolean("vibrate", true)) {
            vibrator.vibrate(VIBR_TIME);
        }
        switch (view.getId()) {
            // Token pattern shared by the insertion cases: a bare cursor gets the token inserted,
            // a selection is replaced by it, and in both cases the cursor ends up just after the
            // token.
            case R.id.buttonScobLeft:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "(");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "(");
                    }
                }
                break;
            case R.id.buttonAsin:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "asin()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "asin()");
                    }
                    // The cursor sits after the closing bracket once the token is in, so stepping
                    // back one puts it between the brackets: "asin()" typed into an empty field
                    // moves the cursor from 6 to 5, ready for the argument.
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.buttonAcos:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "acos()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "acos()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.buttonAtg:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "atan()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "atan()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.buttonLog:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "log()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "log()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.buttonLn:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "ln()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "ln()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.buttonScobRight:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), ")");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), ")");
                    }
                }
                break;
            case R.id.buttonSin:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "sin()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "sin()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.button7:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "7");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "7");
                    }
                }
                break;
            case R.id.button4:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "4");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "4");
                    }
                }
                break;
            case R.id.button1:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "1");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "1");
                    }
                }
                break;
            case R.id.buttonFactor:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // A factorial sign; mainRasschet accepts only a whole-number argument
                        // before it.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "!");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "!");
                    }
                }
                break;
            case R.id.buttonXy:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // Power operator; an exponent or base written as a bracket or function
                        // call is reshaped by the resolve branch before evaluation.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "^");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "^");
                    }
                }
                break;
            case R.id.buttonCos:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "cos()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "cos()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.button8:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "8");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "8");
                    }
                }
                break;
            case R.id.button5:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "5");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "5");
                    }
                }
                break;
            case R.id.button2:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "2");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "2");
                    }
                }
                break;
            case R.id.button0:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "0");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "0");
                    }
                }
                break;
            case R.id.buttonKoren:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // Square root; the √ sign is read by mainRasschet's root pass and, with a
                        // bracket after it, by the function-bracket step of the resolve branch.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "√()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "√()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.buttonTg:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "tan()");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "tan()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart() - 1);
                }
                break;
            case R.id.button9:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "9");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "9");
                    }
                }
                break;
            case R.id.button6:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "6");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "6");
                    }
                }
                break;
            case R.id.button3:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "3");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "3");
                    }
                }
                break;
            case R.id.buttonDot:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), ".");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), ".");
                    }
                }
                break;
            case R.id.buttonVozvedVKvadr:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // Squares by inserting a power of 2, so "3" followed by this key reads
                        // "3^2".
                        editFotX.getText().insert(editFotX.getSelectionStart(), "^2");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "^2");
                    }
                }
                break;
            case R.id.buttonProcent:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // Percent: "a+b%" and "a-b%" take b percent of a in any pass, while a lone
                        // "n%" becomes n/100 only in the final pass.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "%");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "%");
                    }
                }
                break;
            case R.id.buttonDelen:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "/");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "/");
                    }
                }
                break;
            case R.id.buttonMult:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // Multiplication is written with the × sign; the evaluator splits and
                        // matches on ×, not on *.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "×");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "×");
                    }
                }
                break;
            case R.id.buttonMinus:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "-");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "-");
                    }
                }
                break;
            case R.id.buttonPlus:
                if (focus == "F(x)") { //вписывание кнопки
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), "+");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "+");
                    }
                }
                break;
            // Clears the field and the result line but keeps otvet, so Ans still inserts the
            // previous answer.
            case R.id.buttonClean:
                editFotX.setText("");
                textView20.setText("");
                break;
            // Backspace: removes the character before a bare cursor and does nothing at position
            // 0; a selection is removed whole.
            case R.id.buttonDel:
                if (focus == "F(x)") {
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        if (editFotX.getSelectionStart() > 0)
                            editFotX.getText().delete(editFotX.getSelectionStart() - 1, editFotX.getSelectionStart());
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "");
                    }
                }
                break;
            case R.id.buttonPi:
                if (focus == "F(x)") {
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // π stays a symbol in the field and becomes Math.PI's digits only inside
                        // the resolve branch.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "π");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "π");
                    }
                }
                break;
            case R.id.buttonExp:
                if (focus == "F(x)") {
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        // A lone e stands for Euler's number; resolve replaces every lowercase e,
                        // and none of the function names contains one.
                        editFotX.getText().insert(editFotX.getSelectionStart(), "e");
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), "e");
                    }
                }
                break;
            // Opens history; request code 1 is shared with constants, and onActivityResult tells
            // the two apart by the extra each returns.
            case R.id.buttonHist: //кнопка которая переносит в историю, сразу нового окна
            {
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.buttonConst: //кнопка которая переносит в константы, сразу нового окна
            {
                // Opens the constants screen; a chosen constant comes back as the "const" extra.
                Intent intent1 = new Intent(this, ConstantsActivity.class);
                startActivityForResult(intent1, 1);
                break;
            }
            // Toggles the angle mode; it applies from the next resolve and is saved in onPause.
            case R.id.buttonRadGrad:
                if (RadGrad == 0) {
                    buttonRadGrad.setText("deg");
                    RadGrad = 1;
                } else {
                    buttonRadGrad.setText("rad");
                    RadGrad = 0;
                }
                break;
            case R.id.buttonAns:
                if (focus == "F(x)") {
                    if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                        editFotX.getText().insert(editFotX.getSelectionStart(), otvet);
                    } else {
                        editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), otvet);
                    }
                }
                break;

            // Evaluates the field: validation, implied multiplication, constant substitution,
            // rounds of bracket reduction, a final flat pass, then display and history. An error
            // label ends the handler and leaves otvet and history untouched.
            case R.id.buttonResolve: //кнопка решения примера
            {
                // Clears the previous run's error so the checks below only see labels set during
                // this evaluation.
                lookForError = "";
                String textFromField = editFotX.getText().toString();
                int counterOfLeftBr = 0, counterOfRightBr = 0;
                intForPercent = 0;
                // An empty field does nothing and the last result stays on screen.
                if (textFromField.length() >= 1) {
                    textFromField = textFromField.replaceAll("\\s", ""); //удаляем все пробелы
                    // Only the totals of "(" and ")" are compared; their order is left to the
                    // error pattern below, which rejects ")(" as a closing bracket followed by an
                    // opening one.
                    for (int i = 0; i < textFromField.length(); i++) { //проверка на равенство скобок
                        if (textFromField.toCharArray()[i] == '(') {
                            counterOfLeftBr++;
                        }
                        if (textFromField.toCharArray()[i] == ')') {
                            counterOfRightBr++;
                        }
                    }
                    if (counterOfLeftBr != counterOfRightBr) { //проверка на равенство скобок
                        textView20.setText("Error of brackets");
                        break;
                    }

                    // Implied multiplication: a number directly followed by a function name, √, π
                    // or e gets × put between them. For "2sin(30)" the match is "2sin", its number
                    // part "2" is rewritten to "2×", and the first such spot in the text is
                    // replaced, giving "2×sin(30)"; the loop repeats until none is left.
                    pattern = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)(acos|asin|atan|ln|log|sin|cos|tan|√|π|e)");
                    patternOfLittle = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)");

                    while (true) { //расставляем умножение перед буквами
                        matcher = pattern.matcher(textFromField);

                        if (matcher.find()) {
                            matcherOfLittle = patternOfLittle.matcher(matcher.group());
                            if (matcherOfLittle.find()) {
                                textForFunction = matcher.group().replaceAll(matcherOfLittle.group(), matcherOfLittle.group() + "×");
                            }
                            textFromField = textFromField.replaceFirst("[0-9.]+(E(-|)[0-9]+|)(cos|sin|tan|acos|asin|atan|ln|log|√|π|e)", textForFunction);
                        } else {
                            break;
                        }
                    }
                    // Constants become digit text, so "2×π" turns into "2×3.141592653589793". This
                    // can leave digits right before a function name, which the second pass
                    // handles.
                    textFromField = textFromField.replaceAll("π", "" + Math.PI).replaceAll("e", "" + Math.E);
                    pattern = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)(acos|asin|atan|ln|log|sin|cos|tan|√|π|e)");
                    patternOfLittle = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)");

                    // Second implied-multiplication pass for spots created by the substitution:
                    // "πsin(1)" became "3.141592653589793sin(1)" and now turns into
                    // "3.141592653589793×sin(1)".
                    while (true) { //Vставляем умножение сразу после цифр
                        matcher = pattern.matcher(textFromField);

                        if (matcher.find()) { //находим все там где пи или корень стоит без умножение (500π)
                            matcherOfLittle = patternOfLittle.matcher(matcher.group());
                            if (matcherOfLittle.find()) {
                                textForFunction = matcher.group().replaceAll(matcherOfLittle.group(), matcherOfLittle.group() + "×");
                            }
                            textFromField = textFromField.replaceFirst("[0-9.]+(E(-|)[0-9]+|)(cos|sin|tan|acos|asin|atan|ln|log|√|π|e)", textForFunction);
                        } else {
                            break;
                        }
                    }

                    // Rejects malformed text before any arithmetic. The alternatives include an
                    // empty "()", "---", a number with two dots, an operator right after the start
                    // or "(", an operator or function letter right before ")", ")" followed by a
                    // digit, "(" or function, a trailing operator, and text with no digit at all.
                    // "5+" and "(×2)" both stop here.
                    Pattern PatternlookForErrors = Pattern.compile("(\\(\\)|---|[0-9]+\\.[0-9]+\\.|(^|\\()[×/+!%.^]|[-+×/^nsg√]\\)|\\)[acstl√(0-9.]|[-/×+^√]$|\\.\\D|[-+/×.^√][+/×!%.^]|![.0-9]|[0-9]+\\.[0-9]+!|[!%][%^a-z!(√0-9.]|^\\D+$|[0-9.]+E(-|)[0-9.]*E(-|)[0-9]+)");

                    if (PatternlookForErrors.matcher(textFromField).find()) { //проверка на ошибку в выражении
                        textView20.setText("Error of expression");
                        break;
                    }

                    // Starts as the whole prepared text, so when the input has no brackets the
                    // final pass receives it unchanged.
                    String textFromBracket = textFromField; //создаю новую переменную
                    // An innermost bracket (its content holds no "(" or ")") that is not followed
                    // by "^", together with the one character after it or the end of the text.
                    PatternWithoutStepen = Pattern.compile("\\([.0-9+/×^Ecosintalg!%√-]+\\)([^^]|$)");

                    // Each round reduces brackets in the order below and the loop ends only once
                    // no "(" remains in the text.
                    while (Pattern.compile("\\(").matcher(textFromField).find()) { //пока в выражении остаются скобки
                        //решаем скобки, после которых нет степени
                        while (true) {
                            // Brackets followed by "^" are left for the power step, so "(-3)^2"
                            // gives 9 there instead of becoming "-3.0^2", where the power pass
                            // would see only the unsigned "3.0".
                            matcherWithoutStepen = PatternWithoutStepen.matcher(textFromField);

                            if (matcherWithoutStepen.find()) {
                                textFromBracket = matcherWithoutStepen.group().replaceAll("\\(", "");
                                // Trace for "(2+3)×4": the match "(2+3)×" loses its "(" to give
                                // "2+3)×", the last two characters ")×" start with ")" so "×" is
                                // kept aside, stripping ")×" leaves "2+3", and the match becomes
                                // "5.0×", giving "5.0×4". When the bracket ends the text the last
                                // two characters are like "3)", nothing is kept aside and the
                                // bracket is replaced by its value alone.
                                String bufferStr = textFromBracket.substring(textFromBracket.length() - 2, textFromBracket.length());

                                if (bufferStr.toCharArray()[0] != ')')
                                    bufferStr = "";
                                else bufferStr = "" + bufferStr.toCharArray()[1];

                                textFromBracket = textFromBracket.replaceAll("\\)([^^]|$)", "");
                                textFromField = textFromField.replaceFirst("\\([.0-9+-/×^Ecosintalg!%√]+\\)([^^]|$)", mainRasschet(textFromBracket) + bufferStr);

                                // lookForError only ever holds "" or one of the eight labels
                                // mainRasschet assigns, and this chain covers all eight; the same
                                // chain follows each call below.
                                if (lookForError == "Error") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of asin") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of acos") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of atan") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of log") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of ln") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of sqrt") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of factorial") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                            } else {
                                break;
                            }
                        }

                        //решаем функции с скобочками
                        while (true) {
                            // A function's last letter (n, s, g) or √ directly before a bracket.
                            // By now the innermost brackets left are those followed by "^", so
                            // "sin(30)^2" becomes "sin30^2" and the function stays next to its
                            // reduced argument.
                            PatternForFuncBrack = Pattern.compile("(n|s|g|√)\\([-.0-9+/×^Ecosintalg!%√]+\\)");

                            matcherForFuncBrack = PatternForFuncBrack.matcher(textFromField);

                            if (matcherForFuncBrack.find()) {
                                // Keeps that letter and reduces only the bracket's content:
                                // "n(1+2)" is replaced by "n3.0".
                                String bufferStr = matcherForFuncBrack.group().substring(0, 1);
                                textFromBracket = matcherForFuncBrack.group().replaceAll("(n|s|g|√)\\(", "");
                                textFromBracket = textFromBracket.replaceAll("\\)", "");
                                textFromField = textFromField.replaceFirst("(n|s|g|√)\\([-.0-9+/×^Ecosintalg!%√]+\\)", bufferStr + mainRasschet(textFromBracket));
                                if (lookForError == "Error") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of asin") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of acos") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of atan") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of log") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of ln") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of sqrt") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of factorial") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                            } else {
                                break;
                            }
                        }

                        //для двойных и тройных степеней
                        String bufferStr = "";
                        // An exponent that starts with a function, as in "2^sin30", is wrapped in
                        // brackets: "^sin30" becomes "^(sin30)". The new bracket has no "^" after
                        // it, so the next round's first step reduces it to a number.
                        Pattern PatternOskobitel = Pattern.compile("\\^(-|)[cosintalg√]+[0-9.]+(E(-|)[0-9]+|)");

                        //ставим скобки возле шдуреней типа x^cos(1+1)^ln(2...)
                        while (true) {
                            Matcher matcherOskobitel = PatternOskobitel.matcher(textFromField);
                            if (matcherOskobitel.find()) {
                                bufferStr = matcherOskobitel.group().replaceAll("\\^", "^\\(");
                                // Replacing "$" appends the closing bracket to the end of the
                                // matched text.
                                bufferStr = bufferStr.replaceAll("$", ")");
                                textFromField = textFromField.replaceFirst("\\^(-|)[cosintalg√]+[0-9.]+(E(-|)[0-9]+|)", bufferStr);
                            } else {
                                break;
                            }
                        }
                        // A function call that is itself raised to a power, as in "sin30^2", is
                        // wrapped as "(sin30)^2", so the power step below takes the function's
                        // value as its base. replaceFirst reads backslashes in the replacement as
                        // escapes, so each "\\(" lands as a plain "(".
                        PatternOskobitel = Pattern.compile("[cosintalg√]+[0-9.]+(E(-|)[0-9]+|)\\^");

                        //ставим скобки возле шдуреней типа sin(2)^cos(1)^x
                        while (true) {
                            Matcher matcherOskobitel = PatternOskobitel.matcher(textFromField);
                            if (matcherOskobitel.find()) {
                                bufferStr = "\\(" + matcherOskobitel.group();
                                bufferStr = bufferStr.replaceAll("\\^", "\\)\\^");
                                textFromField = textFromField.replaceFirst("[cosintalg√]+[0-9.]+(E(-|)[0-9]+|)\\^", bufferStr);
                            } else {
                                break;
                            }
                        }

                        // A bracket raised to a signed number. Trace for "(2+3)^2": dropping "("
                        // gives "2+3)^2", the text after ")^" is the exponent "2", the content
                        // "2+3" reduces to "5.0", the text becomes "(5.0)^2", and the pattern
                        // below turns that into "25.0".
                        PatternForStepen = Pattern.compile("\\([.0-9+/×^Ecosintalg!%√-]+\\)\\^(-|)[0-9.]+(E(-|)[0-9]+|)");

                        while (true) {
                            matcherForStepen = PatternForStepen.matcher(textFromField);

                            if (matcherForStepen.find()) {
                                textFromBracket = matcherForStepen.group().replaceAll("\\(", "");
                                bufferStr = textFromBracket.substring(textFromBracket.indexOf(")") + 2, textFromBracket.length());

                                textFromBracket = textFromBracket.replaceAll("\\)\\^(-|)[0-9.]+(E(-|)[0-9]+|)", "");

                                textFromField = textFromField.replaceFirst("\\([.0-9+/×^Ecosintalg!%√-]+\\)\\^(-|)[0-9.]+(E(-|)[0-9]+|)", "(" + mainRasschet(textFromBracket) + ")^" + bufferStr);

                                if (lookForError == "Error") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of asin") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of acos") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of atan") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of log") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of ln") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of sqrt") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                if (lookForError == "Error of factorial") {
                                    textView20.setText(lookForError);
                                    return;
                                }
                                //возводим в степень число в скобках: (x)^y
                                pattern = Pattern.compile("\\((-|)[0-9.]+(E(-|)[0-9]+|)\\)\\^(-|)[0-9.]+(E(-|)[0-9]+|)");
                                matcher = pattern.matcher(textFromField);

                                if (matcher.find()) {
                                    String forStepen = matcher.group().replaceAll("\\(", "");
                                    forStepen = forStepen.replaceAll("\\)", "");

                                    String[] stringArray = forStepen.split("\\^");
                                    // Both operands go through Float.parseFloat first, so about
                                    // seven significant digits survive into Math.pow.
                                    resultOfAction = Math.pow(Float.parseFloat(stringArray[0]), Float.parseFloat(stringArray[1]));

                                    if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                        textView20.setText("Error");
                                        return;
                                    }
                                    textFromField = textFromField.replaceFirst("\\((-|)[0-9.]+(E(-|)[0-9]+|)\\)\\^(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                                }
                            } else {
                                break;
                            }
                        }

                        // Keeps the full expression after each round, so once no "(" remains the
                        // final pass evaluates the whole text.
                        textFromBracket = textFromField;
                    }

                    // From here on a lone "n%" counts as n/100.
                    intForPercent = 1;
                    // Final flat pass over the bracket-free expression; it returns the answer text
                    // or an error label.
                    textFromField = mainRasschet(textFromBracket);
                    if (lookForError == "Error") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of asin") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of acos") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of atan") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of log") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of ln") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of sqrt") {
                        textView20.setText(lookForError);
                        break;
                    }
                    if (lookForError == "Error of factorial") {
                        textView20.setText(lookForError);
                        break;
                    }

                    // The answer is parsed as a float, which keeps about seven significant digits,
                    // and a trailing ".0" is cut: "5.0" shows as "= 5" and "2.5" as "= 2.5".
                    otvet = ("" + Float.parseFloat(textFromField)).replaceAll("\\.0$", "");
                    textView20.setText("= " + otvet);

                    // History is written when the field is non-empty and differs from the last
                    // resolved text, or when the angle mode differs from the one at the last
                    // resolve, so the same expression resolved again after a mode change is stored
                    // again.
                    if (((editFotX.getText().toString().length() != 0) & (!editFotX.getText().toString().equals(proverkaPovtora))) | !(forHist == RadGrad)) {
                        // History is stored as the list's toString form "[a, b, …]" and read back
                        // by stripping the square brackets and splitting on the ", " between entries.
                        textOfHistory = new ArrayList<String>(Arrays.asList(mSettings.getString(APP_PREFERENCES_HISTORY, "").replaceAll("[\\[\\]]", "").split(", ")));

                        // Newest entry goes first; at the limit the last entry is removed first,
                        // so the list stays at chisloHistory entries. An absent key reads as "",
                        // which splits into a one-entry list holding an empty string.
                        if (textOfHistory.size() < chisloHistory) {
                            textOfHistory.add(0, editFotX.getText().toString());
                        } else {
                            textOfHistory.remove(textOfHistory.size() - 1);
                            textOfHistory.add(0, editFotX.getText().toString());
                        }

                        // Saved as the list's toString form; apply() writes it in the background.
                        editor.putString(APP_PREFERENCES_HISTORY, String.valueOf(textOfHistory));
                        editor.apply();

                        // Updated the same way as the expressions list, so each result sits at the
                        // same index as its expression.
                        textOfHistoryAfterEqual = new ArrayList<String>(Arrays.asList(mSettings.getString(APP_PREFERENCES_HISTORYAFTEREQUAL, "").replaceAll("[\\[\\]]", "").split(", ")));

                        if (textOfHistoryAfterEqual.size() < chisloHistory) {
                            textOfHistoryAfterEqual.add(0, "= " + otvet);
                        } else {
                            textOfHistoryAfterEqual.remove(textOfHistoryAfterEqual.size() - 1);
                            textOfHistoryAfterEqual.add(0, "= " + otvet);
                        }

                        editor.putString(APP_PREFERENCES_HISTORYAFTEREQUAL, String.valueOf(textOfHistoryAfterEqual));
                        editor.apply();
                    }
                    // Recorded after every successful resolve, whether or not history was written.
                    proverkaPovtora = editFotX.getText().toString();
                    forHist = RadGrad;
                }
                break;
            }
        }
    }

    /**
     * Reduces bracket-free text to one number in fixed priority: asin, acos, atan, log, ln and √,
     * then percentages, then sin, cos and tan, factorial, powers, × and /, and finally + and -.
     * Each pass takes the leftmost match, computes it and replaces the first occurrence with the
     * result's double text until no match remains, so each level works left to right. "2+3×4"
     * gives "14.0"; a NaN or infinite step sets lookForError and returns that label instead.
     */
    String mainRasschet(String textFromBracket) {
        // The outermost loop and the wrappers that end in an unconditional break each run once;
        // they serve as blocks, and the method leaves through the return at the end or an error
        // return.
        while (true) {
            while (true) { //обратные тригонометрические функции, логарифмы, корни и проценты
                // Inverse functions come before sin, cos and tan because those patterns also match
                // inside "asin", "acos" and "atan"; by the time the later pass runs, every inverse
                // token is already a number.
                pattern = Pattern.compile("asin(-|)[0-9.]+(E(-|)[0-9]+|)");
                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("asin", "");
                        // Arguments go through Float.parseFloat, keeping about seven significant
                        // digits. In degree mode the result in radians is multiplied by
                        // 57.29577951308232, which is 180/π: asin0.5 gives about 0.5236 radians,
                        // or about 30 degrees.
                        if (RadGrad == 0)
                            resultOfAction = Math.asin(Float.parseFloat(textForFunction));
                        else
                            resultOfAction = Math.asin(Float.parseFloat(textForFunction)) * 57.29577951308232;

                        // An argument outside -1 to 1 gives NaN and ends evaluation with "Error of
                        // asin".
                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error of asin";
                            return lookForError;
                        }
                        // The value is written back as double text, possibly in exponent form such
                        // as "1.0E-5"; every operand pattern accepts an "E" part, so later passes
                        // still read it.
                        textFromBracket = textFromBracket.replaceFirst("asin(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }

                pattern = Pattern.compile("acos(-|)[0-9.]+(E(-|)[0-9]+|)");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("acos", "");
                        if (RadGrad == 0)
                            resultOfAction = Math.acos(Float.parseFloat(textForFunction));
                        else
                            resultOfAction = Math.acos(Float.parseFloat(textForFunction)) * 57.29577951308232;

                        // acos fails the same way for arguments outside -1 to 1.
                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error of acos";
                            return lookForError;
                        }
                        textFromBracket = textFromBracket.replaceFirst("acos(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }

                pattern = Pattern.compile("atan(-|)[0-9.]+(E(-|)[0-9]+|)");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("atan", "");
                        if (RadGrad == 0)
                            resultOfAction = Math.atan(Float.parseFloat(textForFunction));
                        else
                            resultOfAction = Math.atan(Float.parseFloat(textForFunction)) * 57.29577951308232;

                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error of atan";
                            return lookForError;
                        }
                        textFromBracket = textFromBracket.replaceFirst("atan(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }

                pattern = Pattern.compile("log(-|)[0-9.]+(E(-|)[0-9]+|)");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("log", "");
                        // Base-10 logarithm: "log100" becomes "2.0"; a negative argument gives NaN
                        // and 0 gives -Infinity, both reported as "Error of log".
                        resultOfAction = Math.log10(Float.parseFloat(textForFunction));

                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error of log";
                            return lookForError;
                        }
                        textFromBracket = textFromBracket.replaceFirst("log(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }

                pattern = Pattern.compile("ln(-|)[0-9.]+(E(-|)[0-9]+|)");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("ln", "");
                        // Natural logarithm, with the same failures as log for negative and zero
                        // arguments.
                        resultOfAction = Math.log(Float.parseFloat(textForFunction));

                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error of ln";
                            return lookForError;
                        }
                        textFromBracket = textFromBracket.replaceFirst("ln(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }

                pattern = Pattern.compile("√(-|)[0-9.]+(E(-|)[0-9]+|)");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("√", "");
                        // A negative argument, as in "√-4", gives NaN and "Error of sqrt".
                        resultOfAction = Math.sqrt(Float.parseFloat(textForFunction));

                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error of sqrt";
                            return lookForError;
                        }
                        textFromBracket = textFromBracket.replaceFirst("√(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }

                // Percent of a preceding number: "a+b%" becomes a + a·b/100 and "a-b%" becomes a -
                // a·b/100, so "200-10%" splits into 200 and 10 and gives 180.0. The left operand
                // carries no sign of its own.
                pattern = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)[-+][0-9.]+(E(-|)[0-9]+|)%");
                patternOfLittle = Pattern.compile("\\+");

                while (true) {
                    // "--" is folded to "+" before each match, so "50--10%" is read as "50+10%"
                    // and gives 55.0.
                    textFromBracket = textFromBracket.replaceAll("--", "+");
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        matcherOfLittle = patternOfLittle.matcher(matcher.group());
                        textForFunction = matcher.group().replaceAll("%", "");

                        // Any "+" in the match means addition; otherwise the operator is "-".
                        if (matcherOfLittle.find()) {
                            String[] stringArray = textForFunction.split("\\+");
                            resultOfAction = Float.parseFloat(stringArray[0]) + 0.01 * Float.parseFloat(stringArray[1]) * Float.parseFloat(stringArray[0]);

                            if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                lookForError = "Error";
                                return lookForError;
                            }
                            textFromBracket = textFromBracket.replaceFirst("[0-9.]+(E(-|)[0-9]+|)\\+[0-9.]+(E(-|)[0-9]+|)%", "" + resultOfAction);
                        } else {
                            String[] stringArray = textForFunction.split("\\-");
                            resultOfAction = Float.parseFloat(stringArray[0]) - 0.01 * Float.parseFloat(stringArray[1]) * Float.parseFloat(stringArray[0]);

                            if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                lookForError = "Error";
                                return lookForError;
                            }
                            textFromBracket = textFromBracket.replaceFirst("[0-9.]+(E(-|)[0-9]+|)-[0-9.]+(E(-|)[0-9]+|)%", "" + resultOfAction);
                        }
                    } else {
                        if (intForPercent == 1) {
                            // Lone percentages, only in the final pass: "50%" becomes 0.5.
                            pattern = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)%");

                            while (true) {
                                matcher = pattern.matcher(textFromBracket);
                                if (matcher.find()) {
                                    textForFunction = matcher.group().replaceAll("%", "");

                                    resultOfAction = 0.01 * Float.parseFloat(textForFunction);

                                    if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                        lookForError = "Error";
                                        return lookForError;
                                    }
                                    textFromBracket = textFromBracket.replaceFirst("[0-9.]+(E(-|)[0-9]+|)%", "" + resultOfAction);
                                } else {
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            while (true) { //синус косинус тангенс
                // In degree mode the argument is divided by 180/π first, so cos60 gives about 0.5
                // rather than the cosine of 60 radians.
                pattern = Pattern.compile("sin(-|)[0-9.]+(E(-|)[0-9]+|)");
                while (true) {
                    matcher = pattern.matcher(textFromBracket);

                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("sin", "");
                        if (RadGrad == 0)
                            resultOfAction = Math.sin(Float.parseFloat(textForFunction));
                        else
                            resultOfAction = Math.sin(Float.parseFloat(textForFunction) / 57.29577951308232);
                        textFromBracket = textFromBracket.replaceFirst("sin(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }
                pattern = Pattern.compile("cos(-|)[0-9.]+(E(-|)[0-9]+|)");
                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("cos", "");
                        if (RadGrad == 0)
                            resultOfAction = Math.cos(Float.parseFloat(textForFunction));
                        else
                            resultOfAction = Math.cos(Float.parseFloat(textForFunction) / 57.29577951308232);
                        textFromBracket = textFromBracket.replaceFirst("cos(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }
                pattern = Pattern.compile("tan(-|)[0-9.]+(E(-|)[0-9]+|)");
                while (true) {
                    matcher = pattern.matcher(textFromBracket);

                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("tan", "");
                        if (RadGrad == 0)
                            resultOfAction = Math.tan(Float.parseFloat(textForFunction));
                        else
                            resultOfAction = Math.tan(Float.parseFloat(textForFunction) / 57.29577951308232);
                        textFromBracket = textFromBracket.replaceFirst("tan(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }
                break;
            }
            while (true) { //факториалы
                // The argument must be a whole number. A bracket's value arrives as a double such
                // as "5.0", whose ".0" is dropped; any other "." is reported as a factorial error.
                // The product is built as a double: 170! still fits, and 171! becomes Infinity
                // and is rejected.
                pattern = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)!");
                // A "." still present after the trailing ".0" is dropped marks a fractional
                // argument such as "2.5!".
                patternOfLittle = Pattern.compile("\\.");
                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        textForFunction = matcher.group().replaceAll("!", "").replaceAll("\\.0$", "");

                        if (patternOfLittle.matcher(textForFunction).find()) {
                            lookForError = "Error of factorial";
                            return lookForError;
                        }
                        resultOfAction = 1;

                        // Multiplies 1 through n: "5!" gives 120, and "0!" skips the loop and
                        // gives 1.
                        if (Double.parseDouble(textForFunction) != 0) {
                            for (int i = 1; i <= Double.parseDouble(textForFunction); i++) {
                                resultOfAction *= i;
                                if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                    lookForError = "Error of factorial";
                                    return lookForError;
                                }
                            }
                        } else resultOfAction = 1;

                        // Drops a trailing ".0" so "5!" becomes "120" rather than "120.0".
                        textFromBracket = textFromBracket.replaceFirst("[0-9.]+(E(-|)[0-9]+|)!", ("" + resultOfAction).replaceAll("\\.0$", ""));
                    } else {
                        break;
                    }
                }
                break;
            }

            //возведение в степень перед умножением и делением

            while (true) {
                // Powers with an unsigned base and an optionally negative exponent, leftmost
                // first, so they group left to right: "2^3^2" becomes "8.0^2" and then 64.0, and
                // "2^-1" gives 0.5. A leading minus stays outside the base, so "-2^2" becomes
                // "-4.0".
                pattern = Pattern.compile("[0-9.]+(E(-|)[0-9]+|)\\^(-|)[0-9.]+(E(-|)[0-9]+|)");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);
                    if (matcher.find()) {
                        String[] stringArray = matcher.group().split("\\^");
                        resultOfAction = Math.pow(Float.parseFloat(stringArray[0]), Float.parseFloat(stringArray[1]));

                        if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                            lookForError = "Error";
                            return lookForError;
                        }
                        textFromBracket = textFromBracket.replaceFirst("[0-9.]+(E(-|)[0-9]+|)\\^(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                    } else {
                        break;
                    }
                }
                break;
            }

            while (true) { //умножение и дуеление
                // Leftmost × or / first, so "8/2×2" becomes "4.0×2" and then 8.0. A minus is taken
                // into the left operand only at the very start of the text, so "4-2×3" reduces
                // "2×3" and leaves "4-6.0" for the next pass.
                pattern = Pattern.compile("(^-|)[0-9.]+(E(-|)[0-9]+|)(\\×|/)(-|)[0-9.]+(E(-|)[0-9]+|)");
                patternOfLittle = Pattern.compile("\\×");

                while (true) {
                    matcher = pattern.matcher(textFromBracket);

                    if (matcher.find()) {
                        matcherOfLittle = patternOfLittle.matcher(matcher.group());

                        if (matcherOfLittle.find()) { //умножение
                            String[] stringArray = matcher.group().split("\\×");
                            // Splitting "-2×3" on × gives "-2" and "3", and "2×-3" gives "2" and
                            // "-3", so each sign stays with its operand.
                            resultOfAction = Float.parseFloat(stringArray[0]) * Float.parseFloat(stringArray[1]);

                            if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                lookForError = "Error";
                                return lookForError;
                            }
                            textFromBracket = textFromBracket.replaceFirst("(^-|)[0-9.]+(E(-|)[0-9]+|)\\×(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                        } else { //деление
                            String[] stringArray = matcher.group().split("/");

                            // Division by zero gives an infinite value, and 0/0 gives NaN; both
                            // are reported as "Error".
                            resultOfAction = Float.parseFloat(stringArray[0]) / Float.parseFloat(stringArray[1]);

                            if (Double.isNaN(resultOfAction) | Double.isInfinite(resultOfAction)) {
                                lookForError = "Error";
                                return lookForError;
                            }
                            textFromBracket = textFromBracket.replaceFirst("(^-|)[0-9.]+(E(-|)[0-9]+|)/(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                        }
                    } else {
                        break;
                    }
                }
                break;
            }

            while (true) { ////вычесление да и отнимания
                // Leftmost pair joined by + or -, each operand with an optional sign, so "1-2-3"
                // first becomes "-1.0-3".
                pattern = Pattern.compile("(-|)[0-9.]+(E(-|)[0-9]+|)(\\+|-)(-|)[0-9.]+(E(-|)[0-9]+|)");
                patternOfLittle = Pattern.compile("\\+");

                while (true) {
                    // Folded on every round because a reduced value such as "-1" can follow a
                    // minus sign: "5-(-1)" arrives here as "5--1" and is read as "5+1".
                    textFromBracket = textFromBracket.replaceAll("--", "+");

                    matcher = pattern.matcher(textFromBracket);

                    if (matcher.find()) {
                        matcherOfLittle = patternOfLittle.matcher(matcher.group());

                        if (matcherOfLittle.find()) { //складываем
                            // "2+-5" splits on + into "2" and "-5", giving -3.0.
                            String[] stringArray = matcher.group().split("\\+");
                            resultOfAction = Float.parseFloat(stringArray[0]) + Float.parseFloat(stringArray[1]);

                            textFromBracket = textFromBracket.replaceFirst("(-|)[0-9.]+(E(-|)[0-9]+|)\\+(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                        } else { //вычитаем
                            // Exponent minus signs, as in "1.0E-5-2", are masked as "E&" so the
                            // split on "-" cuts only at the subtraction; each part has its "&"
                            // turned back before parsing.
                            String zamena = matcher.group().replaceAll("E-", "E&");
                            String[] stringArray = zamena.split("-");

                            // A leading minus makes the split start with an empty part: "-1.0-3"
                            // splits into "", "1.0" and "3", giving -1.0 - 3 = -4.0, and the
                            // pattern anchored at the start replaces that match.
                            if (zamena.toCharArray()[0] == '-') {
                                resultOfAction = -Float.parseFloat(stringArray[1].replaceAll("&", "-")) - Float.parseFloat(stringArray[2].replaceAll("&", "-"));

                                textFromBracket = textFromBracket.replaceFirst("^-[0-9.]+(E(-|)[0-9]+|)-(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                            } else {
                                resultOfAction = Float.parseFloat(stringArray[0].replaceAll("&", "-")) - Float.parseFloat(stringArray[1].replaceAll("&", "-"));

                                textFromBracket = textFromBracket.replaceFirst("(-|)[0-9.]+(E(-|)[0-9]+|)-(-|)[0-9.]+(E(-|)[0-9]+|)", "" + resultOfAction);
                            }
                        }
                    } else {
                        break;
                    }
                }
                break;
            }
            // On success lookForError is left as it was, which during a resolve is "".
            return textFromBracket;
        }

    }

    /**
     * Inserts text returned by the history or constants screens at the cursor, or over a
     * selection; request and result codes are not checked, and unlike the keypad it does not
     * depend on focus. If both extras are present, both are inserted, the constant first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (data.getStringExtra("const") != null) {
                String vozvrZnachen = data.getStringExtra("const");
                if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                    editFotX.getText().insert(editFotX.getSelectionStart(), vozvrZnachen);
                } else {
                    editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), vozvrZnachen);
                }
            }

            if (data.getStringExtra("PunktOfHist") != null) {
                String vozvrHist = data.getStringExtra("PunktOfHist");
                if (editFotX.getSelectionStart() == editFotX.getSelectionEnd()) {
                    editFotX.getText().insert(editFotX.getSelectionStart(), vozvrHist);
                } else {
                    editFotX.getText().replace(editFotX.getSelectionStart(), editFotX.getSelectionEnd(), vozvrHist);
                }
            }
        }
    }

    /**
     * Saves the angle mode whenever the screen leaves the foreground; the fresh editor created
     * here then also serves later history writes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        editor = mSettings.edit();
        editor.putInt(APP_PREFERENCES_RADGRAD, RadGrad);
        editor.apply();
    }

    /**
     * Restores the saved angle mode and its button label before the screen returns; with nothing
     * saved yet, RadGrad keeps its current value and the button keeps its current label.
     */
    @Override
    protected void onResume() {
        if (mSettings.contains(APP_PREFERENCES_RADGRAD)) {
            RadGrad = mSettings.getInt(APP_PREFERENCES_RADGRAD, 0);
            if (RadGrad == 0)
                buttonRadGrad.setText("rad");
            else buttonRadGrad.setText("deg");
        }
        super.onResume();
    }
}
