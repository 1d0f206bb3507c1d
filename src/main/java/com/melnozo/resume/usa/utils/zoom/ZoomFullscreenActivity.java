/*
 * Shows one template image large in a ZoomImageView and reports back to the screen that started it
 * for a result. The close icon cancels. The use button returns the received id unchanged, so the
 * caller knows which template was chosen.
 */
package com.melnozo.resume.usa.utils.zoom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnozo.resume.usa.R;

/**
 * Full-screen preview of template "id" (0 to 8, the gallery page of GerarCurriculoNewActivity)
 * with pinch zoom. "Use this template" returns RESULT_OK with the same "id"; back or close returns
 * RESULT_CANCELED.
 */
public class ZoomFullscreenActivity extends AppCompatActivity {

    /**
     * Same order and images as the gallery pages built in GerarCurriculoNewActivity.
     */
    public static final int[] IMAGENS_MODELOS = {R.drawable.ic_modelo1_200dp, R.drawable.ic_modelo2_200dp,
            R.drawable.ic_modelo3_200dp, R.drawable.ic_modelo4_200dp, R.drawable.ic_modelo5_200,
            R.drawable.ic_modelo6_200dp, R.drawable.ic_modelo7_200dp, R.drawable.ic_modelo8_200dp,
            R.drawable.ic_modelo9_200dp};

    /**
     * Read once in onCreate and returned as the result.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_fullscreen);
        setTitle("");

        // Without the extra, the first template (index 0) is shown. A value outside 0 to 8 makes
        // the array lookup below throw ArrayIndexOutOfBoundsException.
        id = getIntent().getIntExtra("id", 0);

        ZoomImageView imageViewZoom = (ZoomImageView) findViewById(R.id.imageViewZoom);
        imageViewZoom.setImageResource(IMAGENS_MODELOS[id]);

        ImageView imageViewZoomClose = (ImageView) findViewById(R.id.imageViewZoomClose);
        imageViewZoomClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        Button buttonZoomUsarModelo = (Button) findViewById(R.id.buttonZoomUsarModelo);
        buttonZoomUsarModelo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returning the same id tells the caller which preview was accepted, not just that
                // one was.
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
