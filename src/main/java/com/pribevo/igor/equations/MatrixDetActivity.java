/*
 * Lets the user pick a matrix size from a spinner and shows the matching determinant fragment in
 * one shared container. On a fresh start the Fragment22Det instance is added. Each later selection
 * swaps the container's content for a fragment built once in onCreate and kept in a field, so the
 * same instance is reused for as long as this activity lives.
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

public class MatrixDetActivity extends AppCompatActivity {
    Spinner spinner;
    /**
     * One instance per spinner position, created in onCreate and passed to replace whenever its
     * position is selected.
     */
    Fragment22Det myFragment2;
    Fragment33Det myFragment3;
    Fragment44Det myFragment4;
    Fragment55Det myFragment5;
    FragmentManager myFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_det);

        spinner = (Spinner) findViewById(R.id.spinner); // Спинер
        ArrayAdapter<?> adapter =
                ArrayAdapter.createFromResource(this, R.array.VyborRazmeraMatricy, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The listener is attached before myFragmentManager and the fragment fields are assigned
        // below. This works because the spinner reports its selection only after onCreate has
        // returned, and by then those fields are set.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View itemSelectedView, int pos, long id) {
                // Position 0 shows Fragment22Det, 1 shows Fragment33Det, 2 shows Fragment44Det and
                // 3 shows Fragment55Det; any other position leaves the container unchanged.
                if(pos == 0) {
                    Fragment22Det myFragment = (Fragment22Det) myFragmentManager.findFragmentById(R.id.fragment22);
                    // The replace runs only when the lookup by this id returns null; otherwise the
                    // current content stays.
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment2);
                        fragmentTransaction.commit();
                    }
                }
                if(pos == 1) {
                    Fragment33Det myFragment = (Fragment33Det) myFragmentManager.findFragmentById(R.id.fragment33);
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment3);
                        fragmentTransaction.commit();
                    }
                }
                if(pos == 2) {
                    Fragment44Det myFragment = (Fragment44Det) myFragmentManager.findFragmentById(R.id.fragment44);
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment4);
                        fragmentTransaction.commit();
                    }
                }
                if(pos == 3) {
                    Fragment55Det myFragment = (Fragment55Det) myFragmentManager.findFragmentById(R.id.fragment55);
                    if (myFragment == null) {
                        FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layoutForMatrices, myFragment5);
                        fragmentTransaction.commit();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        myFragmentManager = getFragmentManager();

        myFragment2 = new Fragment22Det();
        myFragment3 = new Fragment33Det();
        myFragment4 = new Fragment44Det();
        myFragment5 = new Fragment55Det();

        // !_При первом отрытии_!
        if(savedInstanceState == null) {
            // Runs only on a fresh start. After recreation the manager restores the fragments it
            // held, so adding here again would put a second fragment in the container.
            FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layoutForMatrices, myFragment2); // добавим fragment
            fragmentTransaction.commit();
        }
    }
}
