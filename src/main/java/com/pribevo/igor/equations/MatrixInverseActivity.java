/*
 * Lets the user pick a matrix size from a spinner and shows the matching inverse-matrix fragment
 * in one container. Three fragment instances are built in onCreate, and each selection replaces
 * the container's content with one of them. The first, Fragment22Inverse, is added when there is
 * no saved state.
 */
package com.pribevo.igor.equations;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class MatrixInverseActivity extends AppCompatActivity {
    Spinner spinner;
    /**
     * These are built once per activity instance and reused on every matching selection.
     */
    Fragment22Inverse myFragment2;
    Fragment33Inverse myFragment3;
    Fragment44Inverse myFragment4;
    FragmentManager myFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_inverse);


        spinner = (Spinner) findViewById(R.id.spinner); // Спинер
        ArrayAdapter<?> adapter =
                ArrayAdapter.createFromResource(this, R.array.VyborRazmeraMatricyForInverse, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The listener reads myFragmentManager, which is assigned only further down. The spinner
        // delivers its selection after onCreate returns, so the field is set by then.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View itemSelectedView, int pos, long id) {
                // Position 0 maps to Fragment22Inverse, 1 to Fragment33Inverse and 2 to
                // Fragment44Inverse; this size list has no fourth entry handled.
                if(pos == 0) {
                    Fragment22Inverse myFragment = (Fragment22Inverse) myFragmentManager.findFragmentById(R.id.fragment22);
                    // A non-null lookup skips the transaction, so the shown fragment is left in
                    // place.
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment2);
                        fragmentTransaction.commit();
                    }
                }
                if(pos == 1) {
                    Fragment33Inverse myFragment = (Fragment33Inverse) myFragmentManager.findFragmentById(R.id.fragment33);
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment3);
                        fragmentTransaction.commit();
                    }
                }
                if(pos == 2) {
                    Fragment44Inverse myFragment = (Fragment44Inverse) myFragmentManager.findFragmentById(R.id.fragment44);
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment4);
                        fragmentTransaction.commit();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        myFragmentManager = getFragmentManager();

        myFragment2 = new Fragment22Inverse();
        myFragment3 = new Fragment33Inverse();
        myFragment4 = new Fragment44Inverse();

        // !_При первом отрытии_!
        if(savedInstanceState == null) {
            // Skipped when state is restored, because the manager brings back its own fragments
            // and a second add would stack them.
            FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layoutForMatrices, myFragment2); // добавим fragment
            fragmentTransaction.commit();
        }
    }
}
