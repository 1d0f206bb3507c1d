package com.melnozo.resume.usa.picturecropnewgerador;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melnozo.resume.usa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Photo screen for the profile picture. The extra "crop" says where the image comes from: "camera"
 * (the camera app writes into a temporary file), "galeria" (an image picked in another app) or
 * "girar" (the file in "imagem_girar"). The user can turn the image in steps of 90 degrees; camera
 * and gallery images are cut to the crop_x:crop_y shape around the centre. Done writes a NEW file
 * with a unique name and returns its path in "result_crop_path", because the callers delete the
 * previous photo, which for "girar" is the source file itself.
 */
public class SampleActivity extends AppCompatActivity {

    /**
     * Longest side the source image is decoded to, so camera photos fit in memory.
     */
    private static final int TAMANHO_MAXIMO = 1600;

    private Context context;
    private ImageView imageViewCrop;
    private Bitmap bitmapOrigem;
    private int graus = 0;
    private int crop_x;
    private int crop_y;
    private String crop;
    /**
     * Where the source image is read from: the camera's temporary file, the picked image or the
     * photo to rotate. Kept across a recreation.
     */
    private Uri uriOrigem;
    private File fileCamera;

    ActivityResultLauncher<Intent> resultLauncherCamera;
    ActivityResultLauncher<Intent> resultLauncherGaleria;
    ActivityResultLauncher<String> resultLauncherPermissaoCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = SampleActivity.this;

        Intent it = getIntent();
        crop_x = it.getIntExtra("crop_x", 1);
        crop_y = it.getIntExtra("crop_y", 1);
        crop = it.getStringExtra("crop");
        setTitle(it.getStringExtra("barra_titulo"));

        imageViewCrop = (ImageView) findViewById(R.id.imageViewSampleCrop);

        addActivityResult();
        addBotoes();

        if (savedInstanceState != null) {
            // Recreated while another app was open or after a configuration change.
            graus = savedInstanceState.getInt("graus");
            String origem = savedInstanceState.getString("uri_origem");
            String camera = savedInstanceState.getString("file_camera");
            if (camera != null) fileCamera = new File(camera);
            if (origem != null) carregarImagem(Uri.parse(origem));
            return;
        }

        if ("camera".equals(crop)) {
            // The manifest declares CAMERA, so the camera app may only be called once it is granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                chamarCamera();
            } else {
                resultLauncherPermissaoCamera.launch(Manifest.permission.CAMERA);
            }
        } else if ("galeria".equals(crop)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            abrirOutroApp(resultLauncherGaleria, intent);
        } else {
            // "girar": start turned once, so Done right away gives the rotated photo.
            graus = 90;
            carregarImagem(Uri.fromFile(new File(it.getStringExtra("imagem_girar"))));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("graus", graus);
        if (uriOrigem != null) outState.putString("uri_origem", uriOrigem.toString());
        if (fileCamera != null) outState.putString("file_camera", fileCamera.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera's temporary file is only needed while this screen is open.
        if (isFinishing() && fileCamera != null && fileCamera.exists()) {
            fileCamera.delete();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cancel: no result, the caller keeps its photo.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult() {
        resultLauncherPermissaoCamera = registerForActivityResult(new ActivityResultContracts.RequestPermission(), concedida -> {
            if (concedida) {
                chamarCamera();
            } else {
                finish();
            }
        });

        resultLauncherCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && fileCamera != null && fileCamera.length() > 0) {
                carregarImagem(Uri.fromFile(fileCamera));
            } else {
                finish();
            }
        });

        resultLauncherGaleria = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                carregarImagem(result.getData().getData());
            } else {
                finish();
            }
        });
    }

    public void addBotoes() {
        Button buttonGirarEsquerda = (Button) findViewById(R.id.buttonSampleGirarEsquerda);
        Button buttonGirarDireita = (Button) findViewById(R.id.buttonSampleGirarDireita);
        Button buttonConcluir = (Button) findViewById(R.id.buttonSampleConcluir);

        buttonGirarEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                graus = (graus + 270) % 360;
                atualizarImagem();
            }
        });
        buttonGirarDireita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                graus = (graus + 90) % 360;
                atualizarImagem();
            }
        });
        buttonConcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmapOrigem != null) {
                    salvarResultado();
                }
            }
        });
    }

    /**
     * The camera app writes the picture into a temporary file next to the photos, shared through
     * the app's FileProvider.
     */
    public void chamarCamera() {
        fileCamera = new File(getDiretorioFotos(context), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), fileCamera);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        abrirOutroApp(resultLauncherCamera, intent);
    }

    private void abrirOutroApp(ActivityResultLauncher<Intent> launcher, Intent intent) {
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Decodes the source scaled down to TAMANHO_MAXIMO. An unreadable image ends the screen
     * without a result.
     */
    public void carregarImagem(Uri uri) {
        uriOrigem = uri;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= TAMANHO_MAXIMO) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            bitmapOrigem = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            bitmapOrigem = null;
        }

        if (bitmapOrigem == null) {
            Toast.makeText(context, getString(R.string.sample_erro_imagem), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        atualizarImagem();
    }

    public void atualizarImagem() {
        if (bitmapOrigem != null) {
            imageViewCrop.setImageBitmap(getImagemFinal());
        }
    }

    /**
     * The source turned by graus; camera and gallery images are then cut to crop_x:crop_y around
     * the centre (for example 3:4 gives 300 x 400 out of 400 x 400). A rotated photo keeps its
     * whole area.
     */
    public Bitmap getImagemFinal() {
        Bitmap bitmap = bitmapOrigem;
        if (graus != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(graus);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if ("girar".equals(crop)) {
            return bitmap;
        }
        int largura = bitmap.getWidth();
        int altura = largura * crop_y / crop_x;
        if (altura > bitmap.getHeight()) {
            altura = bitmap.getHeight();
            largura = altura * crop_x / crop_y;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - largura) / 2, (bitmap.getHeight() - altura) / 2, largura, altura);
    }

    public void salvarResultado() {
        try {
            File file = new File(getDiretorioFotos(context), "foto_" + System.currentTimeMillis() + ".jpg");
            for (int i = 1; file.exists(); i++) {
                file = new File(getDiretorioFotos(context), "foto_" + System.currentTimeMillis() + "_" + i + ".jpg");
            }
            FileOutputStream out = new FileOutputStream(file);
            getImagemFinal().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            Intent intent = new Intent();
            intent.putExtra("result_crop_path", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Same folder as DadosPessoaisFormActivity.storePictureToFile: the app's external files
     * directory plus the lower-cased package name.
     */
    public static File getDiretorioFotos(Context context) {
        File dir = new File(context.getExternalFilesDir(null), context.getPackageName().toLowerCase());
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
