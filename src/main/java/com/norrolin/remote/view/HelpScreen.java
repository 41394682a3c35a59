package com.norrolin.remote.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norrolin.remote.R;

/**
 * Static help text, opened from the drawer's Help item; Back closes it.
 */
public class HelpScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
    }
}
