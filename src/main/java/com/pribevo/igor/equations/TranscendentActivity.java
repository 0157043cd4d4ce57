/*
 * Screen that finds where two typed functions of X take equal values on an interval. A custom
 * keypad writes digits, operators and function templates into whichever of four text fields last
 * had a focus change. The focus listeners set the shared focus string, and onClick reads it to
 * choose the target field, so text keys do nothing until one of the fields has been touched. The
 * solve key reads the interval ends A and B and rewrites the display symbols into the expression
 * library's syntax. It then samples F(x) − G(x) every 0.01 upward from A and lists each exact zero
 * or sign change, rounded to two places by roundUp.
 */
package com.pribevo.igor.equations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.mariuszgromada.math.mxparser.Argument;
import org.mariuszgromada.math.mxparser.Expression;

import java.math.BigDecimal;

/**
 * The activity is itself the click listener for every keypad button, so one onClick handles all
 * keys and dispatches on the view id instead of holding one listener per button.
 */
public class TranscendentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Keypad buttons, looked up once in onCreate and all registered with this activity as their
     * click listener.
     */
    Button buttonSin, buttonCos, buttonAtg, buttonTg, buttonAsin, buttonAcos, buttonXy, buttonMinus,
            buttonExp, buttonLn, button9, button8, button7, button6, button5, button4, button3,
            button2, button1, buttonPlus, buttonDot, button0, buttonX, buttonScob, buttonKoren,
            buttonFactor, buttonDel, buttonLog, buttonClean, buttonDelen, buttonMult,
            buttonResolve;
    /**
     * The four input fields: the two expressions in X and the interval ends A and B. From the
     * keypad, A and B receive only digits and Del; every other text key reaches only the two
     * expression fields.
     */
    EditText editFotX, editGotX, editIntA, editIntB;
    /**
     * Result area, which receives the list of roots or the no-solutions text and is emptied by the
     * clean key.
     */
    TextView textView20;
    /**
     * Names the field that keypad text goes to: one of the four literals "F(x)", "G(x)", "A" or
     * "B" set by the focus listeners, or the starting empty string, which matches no branch.
     * onClick compares it with ==, which matches because identical string literals are the same
     * interned object. A value built at run time with equal text would match none of the branches.
     */
    String focus = "";

    /**
     * Inflates the layout, binds every view, and then wires focus tracking and clicks. The
     * bindings have to come first because the registration below dereferences each field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the superclass first, as Android requires of onCreate overrides.
        super.onCreate(savedInstanceState);
        // The layout has to be set before the lookups, because findViewById searches the inflated
        // view hierarchy.
        setContentView(R.layout.activity_transcendent);

        // findViewById returns null for an id the layout lacks, so every id used here has to stay
        // in the layout, or the setOnClickListener calls below throw a NullPointerException.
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
        buttonScob = (Button) findViewById(R.id.buttonScob);
        buttonSin = (Button) findViewById(R.id.buttonSin);
        buttonAsin = (Button) findViewById(R.id.buttonAsin);
        buttonCos = (Button) findViewById(R.id.buttonCos);
        buttonAcos = (Button) findViewById(R.id.buttonAcos);
        buttonTg = (Button) findViewById(R.id.buttonTg);
        buttonAtg = (Button) findViewById(R.id.buttonAtg);
        buttonLn = (Button) findViewById(R.id.buttonLn);
        buttonLog = (Button) findViewById(R.id.buttonLog);
        buttonX = (Button) findViewById(R.id.buttonX);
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
        editFotX = (EditText) findViewById(R.id.editFotX);
        editGotX = (EditText) findViewById(R.id.editGotX);
        editIntA = (EditText) findViewById(R.id.editIntA);
        editIntB = (EditText) findViewById(R.id.editIntB);
        textView20 = (TextView) findViewById(R.id.textView20);

        // Each listener ignores the boolean, which tells whether the field gained or lost focus,
        // and simply records its own name. So focus holds whichever field had the most recent
        // focus change of either kind.
        editGotX.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                focus = "G(x)";
            }
        });
        editFotX.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                focus = "F(x)";
            }
        });
        // A and B are tracked the same way so that digits and Del can reach them.
        editIntA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                focus = "A";
            }
        });
        editIntB.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                focus = "B";
            }
        });

        // Every key, including solve and clean, shares the one onClick. A button added to the
        // layout reaches it only after it is registered here and given a case there.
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
        buttonScob.setOnClickListener(this);
        buttonX.setOnClickListener(this);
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
        buttonResolve.setOnClickListener(this);
        buttonClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each text key tests focus against the field names one after another. Because focus holds
        // a single value, at most one of those if blocks runs per click.
        switch (view.getId()) {
            case R.id.button0:
                // Editing rule shared by every text key: with a collapsed cursor (start equals
                // end) the text is inserted at the cursor, otherwise the selected range is
                // overwritten. Example: F(x) shows "12" with the cursor after the 1; pressing 0
                // gives "102".
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"0");
                    }else{
                        // Overwriting a selection: with "123" and the range 1 to 3 ("23")
                        // selected, pressing 0 leaves "10".
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"0");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"0");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"0");
                    }
                }
                // Digits also reach A and B, which is how the interval ends are typed from the
                // keypad.
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"0");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"0");
                    }
                }
                // The four if blocks are independent checks rather than an else-if chain; since
                // focus equals at most one name, only one field is edited.
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"0");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"0");
                    }
                }
                break;

            // Keys 1 through 9 repeat key 0's four branches with only the character changed, so
            // any change to the editing rule has to be copied into all ten digit cases.
            case R.id.button1:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"1");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"1");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"1");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"1");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"1");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"1");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"1");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"1");
                    }
                }
                break;

            // Example on G(x): with "X^" and the cursor at its end, key 2 gives "X^2".
            case R.id.button2:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"2");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"2");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"2");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"2");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"2");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"2");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"2");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"2");
                    }
                }
                break;

            // With the cursor at the very start of a field, start and end are both 0 and the digit
            // goes in front: "5" becomes "35".
            case R.id.button3:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"3");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"3");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"3");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"3");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"3");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"3");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"3");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"3");
                    }
                }
                break;

            // Example on A: with "1" in it and the cursor at the end, key 4 gives "14", which
            // solve later parses as 14.0.
            case R.id.button4:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"4");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"4");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"4");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"4");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"4");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"4");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"4");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"4");
                    }
                }
                break;

            case R.id.button5:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"5");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"5");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"5");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"5");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"5");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"5");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"5");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"5");
                    }
                }
                break;

            // Example on B: with "5" fully selected (start 0, end 1), key 6 replaces it and B
            // becomes "6".
            case R.id.button6:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"6");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"6");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"6");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"6");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"6");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"6");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"6");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"6");
                    }
                }
                break;

            case R.id.button7:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"7");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"7");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"7");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"7");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"7");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"7");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"7");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"7");
                    }
                }
                break;

            case R.id.button8:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"8");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"8");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"8");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"8");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"8");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"8");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"8");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"8");
                    }
                }
                break;

            // Key 9 is the last digit case. Together with 0 to 8 and Del, these are the only keys
            // that have branches for A and B.
            case R.id.button9:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"9");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"9");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"9");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"9");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        editIntA.getText().insert(editIntA.getSelectionStart(),"9");
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"9");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        editIntB.getText().insert(editIntB.getSelectionStart(),"9");
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"9");
                    }
                }
                break;

            // Inserts an uppercase X, the same name the solve step gives its argument, so the
            // letter and that name must stay identical. There is no A or B branch, so the interval
            // ends never get an X from the keypad.
            case R.id.buttonX:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"X");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"X");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"X");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"X");
                    }
                }
                break;

            // The dot reaches only the expression fields; a decimal point can get into A or B only
            // from the device keyboard.
            case R.id.buttonDot:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),".");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),".");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),".");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),".");
                    }
                }
                break;

            // Inserts an empty pair of parentheses, then moves the cursor one step back so the
            // next key types inside them.
            case R.id.buttonScob:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"()");
                    }
                    // After the edit the cursor sits just after the inserted text, so stepping
                    // back one lands between the parentheses. In an empty field, "()" puts the
                    // cursor at 2 and this line sets it to 1. It runs after both the insert path
                    // and the replace path.
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            // The factorial mark is a postfix sign, so it is inserted without moving the cursor
            // afterwards.
            case R.id.buttonFactor:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"!");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"!");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"!");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"!");
                    }
                }
                break;

            // Function templates insert the name plus "()" and share the cursor step-back.
            // Example: F(x) = "2×" with the cursor at 2; "sin()" makes "2×sin()" with the cursor
            // at 7, then 6, between the parentheses.
            case R.id.buttonSin:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"sin()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"sin()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"sin()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"sin()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            case R.id.buttonCos:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"cos()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"cos()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"cos()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"cos()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            // "tg()" goes to the expression library exactly as typed; solve rewrites only √, × and
            // log.
            case R.id.buttonTg:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"tg()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"tg()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"tg()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"tg()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            // The √ sign is display text only. Solve rewrites it to sqrt before evaluation, so
            // "√(X)" is evaluated as "sqrt(X)".
            case R.id.buttonKoren:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"√()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"√()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"√()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"√()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            // The asin, acos and atg templates below, like ln, reach the library unchanged and
            // differ from sin only in the inserted name.
            case R.id.buttonAsin:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"asin()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"asin()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"asin()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"asin()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            case R.id.buttonAcos:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"acos()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"acos()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"acos()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"acos()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            case R.id.buttonAtg:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"atg()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"atg()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"atg()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"atg()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            case R.id.buttonLn:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"ln()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"ln()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"ln()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"ln()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            // Inserts "log()", which solve rewrites to "log10()", so "log(X)" is evaluated as
            // "log10(X)".
            case R.id.buttonLog:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"log()");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"log()");
                    }
                    editFotX.setSelection(editFotX.getSelectionStart()-1);
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"log()");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"log()");
                    }
                    editGotX.setSelection(editGotX.getSelectionStart()-1);
                }
                break;

            // The power key writes a caret, an infix sign that is passed to the library unchanged,
            // so no cursor move follows.
            case R.id.buttonXy:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"^");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"^");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"^");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"^");
                    }
                }
                break;

            case R.id.buttonPlus:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"+");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"+");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"+");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"+");
                    }
                }
                break;

            // Minus reaches only F and G, so a negative interval end can come only from the device
            // keyboard.
            case R.id.buttonMinus:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"-");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"-");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"-");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"-");
                    }
                }
                break;

            // The field shows the × sign rather than an asterisk. Solve rewrites each × to *, so
            // "2×X" is evaluated as "2*X".
            case R.id.buttonMult:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"×");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"×");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"×");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"×");
                    }
                }
                break;

            // Division is typed as a plain slash, which needs no rewrite at solve time.
            case R.id.buttonDelen:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"/");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"/");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"/");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"/");
                    }
                }
                break;

            // Backspace for all four fields: with a collapsed cursor it removes the one character
            // before it, and with a selection it removes the whole selection.
            case R.id.buttonDel:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        // The guard stops a delete at position 0, where start − 1 would be −1, so
                        // pressing Del there does nothing. Deletion is per character: "sin()" with
                        // the cursor at 4 becomes "sin)".
                        if(editFotX.getSelectionStart()>0){
                            editFotX.getText().delete(editFotX.getSelectionStart()-1,editFotX.getSelectionStart());
                        }
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        if(editGotX.getSelectionStart()>0){
                            editGotX.getText().delete(editGotX.getSelectionStart()-1,editGotX.getSelectionStart());
                        }
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"");
                    }
                }
                if(focus == "A"){
                    if(editIntA.getSelectionStart()==editIntA.getSelectionEnd()){
                        if(editIntA.getSelectionStart()>0){
                            editIntA.getText().delete(editIntA.getSelectionStart()-1,editIntA.getSelectionStart());
                        }
                    }else{
                        editIntA.getText().replace(editIntA.getSelectionStart(),editIntA.getSelectionEnd(),"");
                    }
                }
                if(focus == "B"){
                    if(editIntB.getSelectionStart()==editIntB.getSelectionEnd()){
                        if(editIntB.getSelectionStart()>0){
                            editIntB.getText().delete(editIntB.getSelectionStart()-1,editIntB.getSelectionStart());
                        }
                    }else{
                        editIntB.getText().replace(editIntB.getSelectionStart(),editIntB.getSelectionEnd(),"");
                    }
                }
                break;

            // Inserts the single letter e, with no parentheses and no cursor step.
            case R.id.buttonExp:
                if(focus == "F(x)"){
                    if(editFotX.getSelectionStart()==editFotX.getSelectionEnd()){
                        editFotX.getText().insert(editFotX.getSelectionStart(),"e");
                    }else{
                        editFotX.getText().replace(editFotX.getSelectionStart(),editFotX.getSelectionEnd(),"e");
                    }
                }
                if(focus == "G(x)"){
                    if(editGotX.getSelectionStart()==editGotX.getSelectionEnd()){
                        editGotX.getText().insert(editGotX.getSelectionStart(),"e");
                    }else{
                        editGotX.getText().replace(editGotX.getSelectionStart(),editGotX.getSelectionEnd(),"e");
                    }
                }
                break;

            case R.id.buttonResolve:

                // These starting values only satisfy the compiler; every path that reaches the
                // scan assigns both from the fields, because the failure paths below leave the
                // case with break.
                float a = 0.0f;
                float b = 0.0f;
                // parseFloat throws NumberFormatException on an empty field, so an empty A or B
                // shows the same toast as the other screens and nothing is solved. The A and B
                // keypad branches only ever add digits, so the only keypad-made failure is an
                // empty field; a device keyboard can also leave only "-" or ".", caught below.
                if (TextUtils.isEmpty(editIntA.getText().toString()) || TextUtils.isEmpty(editIntB.getText().toString())) {
                    Toast.makeText(TranscendentActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    // A and B are parsed as float and then widened to double when x starts at a. A
                    // keyboard-typed "0.1" therefore starts the scan at the float nearest 0.1,
                    // which as a double is slightly above 0.1.
                    a = Float.parseFloat(editIntA.getText().toString());
                    b = Float.parseFloat(editIntB.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(TranscendentActivity.this, getResources().getString(R.string.text_input_coeff), Toast.LENGTH_SHORT).show();
                    break;
                }

                // Step between samples. Every reported root is one of the sample points, so for a
                // sign change it lies within one step of where the difference crosses zero.
                double dx = 0.01;
                // N is the number of steps, truncated toward zero. A = 0 and B = 1 give 1 / 0.01 =
                // 100 steps, so 101 points counting the start. A = B gives N = 0, so only the
                // starting point is tested. The width is taken as an absolute value, and x always
                // advances upward from A.
                int N = (int)(Math.abs(b-a)/dx);
                // x holds the current sample and grows by repeated addition, so it drifts slightly
                // from A + i·0.01. roundUp keeps that drift out of the printed values.
                double x = a;

                //Фиксирование Функций
                // Both expressions get the same three display-to-text mappings, so a new display
                // symbol has to be added to both. The expression library reads a one-argument
                // "log" only as log10.
                String FotX = editFotX.getText().toString();
                // replaceAll takes a regular expression. The three patterns here contain no
                // metacharacters, so each matches literally. A new symbol containing characters
                // such as + or ( would need quoting.
                FotX = FotX.replaceAll("√","sqrt");
                FotX = FotX.replaceAll("×","*");
                // This runs after the √ rewrite, and its output "sqrt" contains no "log", so the
                // order of these three rewrites does not change the result.
                FotX = FotX.replaceAll("log","log10");

                String GotX = editGotX.getText().toString();
                GotX = GotX.replaceAll("√","sqrt");
                GotX = GotX.replaceAll("×","*");
                GotX = GotX.replaceAll("log","log10");

                // A root is a sample point where F(x) - G(x) is 0, or the one of two neighbouring
                // points, between which it changes sign, where it is nearer to 0.
                Argument argumentX = new Argument("X", x);
                // Both expressions are built on the one Argument object, so each setArgumentValue
                // in the loop moves X for F and G together. The first difference is taken at x =
                // A, before any step.
                Expression expressionF = new Expression(FotX, argumentX);
                Expression expressionG = new Expression(GotX, argumentX);
                // h holds F − G at the current sample. It is computed before the loop because each
                // iteration compares the new value with this previous one.
                double h = expressionF.calculate() - expressionG.calculate();
                // roots collects one line per root in the form "X1 = 1.41". The lines are numbered
                // by count in the order found, from A upward.
                String roots = "";
                int count = 0;
                // An exact zero at the starting point is the one root the loop cannot catch.
                // Inside the loop a zero previous value gives a product of 0, which fails the sign
                // test.
                if (h == 0) roots += "X" + (++count) + " = " + roundUp(x, 2) + "\n";
                // Runs N times, moving x one step each time; with N = 0 the loop body never runs.
                for (int i=1;i<=N;i++){
                    x += dx;
                    // The argument has to be updated before both calculate calls, or F and G would
                    // be evaluated at the previous x.
                    argumentX.setArgumentValue(x);
                    double hPrevious = h;
                    h = expressionF.calculate() - expressionG.calculate();
                    // A negative product means the two neighbouring differences have opposite
                    // signs. A zero at the previous point gives a product of 0, so a zero already
                    // reported there is not counted again. A NaN from either side fails both
                    // tests, so such points add nothing.
                    if (h == 0 || hPrevious * h < 0) {
                        // Of the two neighbours, this keeps the one with the smaller |h|; ties go
                        // to the current point. Example with F = X^2, G = 2: at 1.41 h ≈ −0.0119
                        // and at 1.42 h ≈ 0.0164, so 1.41 is kept and printed as "X1 = 1.41".
                        roots += "X" + (++count) + " = " + roundUp(Math.abs(h) <= Math.abs(hPrevious) ? x : x - dx, 2) + "\n";
                    }
                }
                // trim drops the newline after the last line. With count 0, roots is still empty
                // and the no-solutions text is shown instead.
                textView20.setText(count == 0 ? getResources().getString(R.string.no_solutions) : roots.trim());
                break;

            // Empties all four fields and the result. focus is left unchanged, so keypad text
            // keeps going to the same field.
            case R.id.buttonClean:
                editFotX.setText("");
                editGotX.setText("");
                editIntA.setText("");
                editIntB.setText("");
                textView20.setText("");
                break;
        }
    }

    /**
     * Rounds through the decimal text of the double: x+"" gives the shortest string that reads
     * back as x. So 1.005, stored just below 1.005, becomes "1.005" and rounds to 1.01, where new
     * BigDecimal(1.005) would give 1.00. HALF_UP rounds ties away from zero, so −1.005 gives
     * −1.01. Scale 2 always keeps two places, so 2 prints as 2.00. An infinite or NaN x would make
     * the constructor throw NumberFormatException.
     */
    public BigDecimal roundUp(double x, int s){
        return new BigDecimal(x+"").setScale(s, BigDecimal.ROUND_HALF_UP);
    }
}
