package com.melnozo.resume.usa.picturecropnewgerador;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnozo.resume.usa.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the photo in "PATH" full screen. The image view carries the transition name
 * "image_transition", the shared element the personal-data form opens it with. Back, or a tap on
 * the photo, closes it with the reverse transition. No result.
 */
public class PreviewFotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_foto);
        setTitle("");

        ImageView imageViewPreviewFoto = (ImageView) findViewById(R.id.imageViewPreviewFoto);
        String path = getIntent().getStringExtra("PATH");
        Picasso.with(this).load(new File(path)).fit().centerInside().into(imageViewPreviewFoto);

        imageViewPreviewFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        });
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }
}
