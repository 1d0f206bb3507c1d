/*
 * Collects a free-text message and passes it to Utils.enviarEmailServidor together with the
 * suggestion title string. The floating button runs enviarSugestao, which stops at the first
 * failed check. An empty or blank message marks the field as required, and no connection shows a
 * toast. Only when both checks pass is the message sent, confirmed with a toast, and the screen
 * closed.
 */
package com.melnozo.resume.usa.paginas;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.utils.Utils;

/**
 * Suggestion/help form opened from the settings tab. The message goes to the developer's server
 * through Utils.enviarEmailServidor, which sends only when online.
 */
public class SugestaoActivity extends AppCompatActivity {

    private Context context = this;
    /**
     * Package-private and assigned in onCreate; enviarSugestao reads it, so that method must not
     * run before onCreate.
     */
    TextInputLayout textInputLayoutSugestao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugestao);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.suggestion_help);

        textInputLayoutSugestao = findViewById(R.id.textInputLayoutSugestao);

        ExtendedFloatingActionButton fabEnviar = findViewById(R.id.fabEnviar);
        fabEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarSugestao();
            }
        });
    }

    /**
     * Each failed check returns early and leaves the screen open with the typed text, so the user
     * can correct it and try again.
     */
    public void enviarSugestao() {
        String mensagem = textInputLayoutSugestao.getEditText().getText().toString();
        // The trim is used only for the check, so a message such as "  hi " is sent with its
        // spaces.
        if (mensagem.trim().equals("")) {
            textInputLayoutSugestao.setError(getString(R.string.required_field));
            textInputLayoutSugestao.requestFocus();
            return;
        }

        if (!Utils.isOnline(context)) {
            Toast.makeText(context, getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        // Passes the same string resource that titles the toolbar, together with the untrimmed
        // message.
        Utils.enviarEmailServidor(context, getString(R.string.suggestion_help), mensagem);
        Toast.makeText(context, getString(R.string.sugestao_enviada), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
