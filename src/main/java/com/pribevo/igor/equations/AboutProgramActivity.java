package com.pribevo.igor.equations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen with the program's name, version and what it does.
 */
public class AboutProgramActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_program);
    }
}
