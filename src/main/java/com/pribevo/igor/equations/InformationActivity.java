package com.pribevo.igor.equations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen with the text on how to use the solvers and the calculator's keys.
 */
public class InformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
    }
}
