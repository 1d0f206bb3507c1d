package com.melnozo.resume.usa.admob;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.melnozo.resume.usa.R;

/**
 * Placeholder screen that closes itself almost at once.
 */
public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        //deixar a tela de carregando visivel apenas por 25 milisegundos
        //isso para que a tela de carregando nao fique visivel pois ja tem minha propria tela de carregando
        Thread delay = new Thread() {
            @Override
            public void run() {
                // Sleeps on a background thread so the UI thread is not blocked. finish is posted
                // back to the UI thread.
                SystemClock.sleep(25);
                LoadingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        delay.start();

    }

}
