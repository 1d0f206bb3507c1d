package com.melnozo.resume.usa.paginas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.melnozo.resume.usa.MainActivity;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.preferecia.PreferenceApp;

/**
 * First-run screen, started by MainActivity while PreferenceApp.showTelaWelcome is true. MainActivity
 * has already finished, so this screen starts it again when the user goes on.
 */
public class WelcomeActivity extends AppCompatActivity {

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        setTitle("");

        // Stored at once, so the welcome screen shows only on the first start.
        PreferenceApp preferenceApp = new PreferenceApp(context);
        preferenceApp.setShowTelaWelcome(false);
        preferenceApp.save();

        Button buttonWelcomeStart = findViewById(R.id.buttonWelcomeStart);
        buttonWelcomeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
