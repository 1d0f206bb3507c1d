/*
 * Fills three text views in onCreate. The app name is picked by whether AssinaturaPreference
 * reports an active subscription. The version line joins a label with Utils.getCodeName. The
 * contact line ends with the address held in Configuracao. The toolbar's up arrow closes the
 * screen.
 */
package com.melnozo.resume.usa.paginas;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.utils.Utils;

/**
 * About screen opened from the settings tab: app name, version and contact.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Refers to the activity itself, which is the Context passed to the preference and Utils
     * calls.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, which is why the up arrow
        // can be enabled here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_about);

        TextView textViewAboutNomeApp = findViewById(R.id.textViewAboutNomeApp);
        // The name is chosen each time the activity is created, so a change in subscription shows
        // once the screen is opened again.
        textViewAboutNomeApp.setText(AssinaturaPreference.checkAssinaturaAtiva(context) ? R.string.app_name_premium : R.string.app_name);

        TextView textViewAboutVersao = findViewById(R.id.textViewAboutVersao);
        textViewAboutVersao.setText(getString(R.string.about_versao) + " " + Utils.getCodeName(context));

        TextView textViewAboutContato = findViewById(R.id.textViewAboutContato);
        textViewAboutContato.setText(getString(R.string.about_contato) + " " + Configuracao.email_do_marone);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            // Up closes this activity and returns to whatever started it; the call still falls
            // through to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
