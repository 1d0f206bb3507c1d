/*
 * Farewell screen that shows the activity_bye layout with a blank title.
 */
package com.melnozo.resume.usa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ByeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the layout inflates.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bye);

        setTitle("");
    }
}
