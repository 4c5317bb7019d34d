/*
 * Shows the salat calendar screen from its layout, with a toolbar as action bar whose up arrow is
 * white in dark mode and the standard back arrow otherwise, and keeps the screen on while the
 * activity is showing.
 */
package com.galvorio.tafsirabbasi.activities.feature.smallSurah.calendar;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

public class SalatCalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salat_calendar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The keep-on flag is set on this activity's window only, so it ends when the activity is
        // finished.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(ThemeManager.isDarkModeEnabled(this))
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_white_24);
        }
        else
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        }

    }
}
