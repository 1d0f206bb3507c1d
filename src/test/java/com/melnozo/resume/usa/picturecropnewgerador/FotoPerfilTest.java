/*
 * Runs the profile photo flow end to end, with native graphics so that real JPEGs are written and
 * their sizes measured. The personal-data form's photo sheet starts SampleActivity for a result
 * with a "crop" mode. The test acts as the camera or gallery app by writing a file and handing
 * back a result, presses done, and forwards the returned "result_crop_path" to the form, which
 * stores it on the record. Other tests cover a rotate pass, a cancelled camera and removing the
 * photo.
 */
package com.melnozo.resume.usa.picturecropnewgerador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melnozo.resume.usa.GeradorTestSupport;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.activity.DadosPessoaisFormActivity;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.object.DadosPessoais;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * NATIVE graphics makes Bitmap encoding and decoding work on real pixels, which the width and
 * height checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotoPerfilTest {

    /**
     * Used to save the record before opening the form and to read back the stored photo path.
     */
    private DadosPessoaisDAO dao;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        dao = DadosPessoaisDAO.getInstance(RuntimeEnvironment.getApplication());
        GeradorTestSupport.limparFileProvider();
        // Camera permission is granted up front so the camera option is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A width x height JPEG, as another app would write it. */
    private static File imagem(File file, int largura, int altura) throws Exception {
        // A blank bitmap of the given size is encoded at quality 90; only its dimensions matter to
        // the tests.
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * inJustDecodeBounds makes decodeStream read only the image header, filling outWidth and
     * outHeight without loading pixels.
     */
    private static BitmapFactory.Options tamanho(String path) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(path)), null, o);
        return o;
    }

    /** Taps option n of the photo sheet the form shows. */
    private void escolherOpcao(DadosPessoaisFormActivity form, int n) {
        form.findViewById(R.id.buttonDadosPessoaisFormFoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by the tag the form adds it with, and option n is the nth child of
        // its item list.
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("");
        ((ViewGroup) sheet.getView().findViewById(R.id.linearLayoutBottomSheetItens)).getChildAt(n).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SampleActivity abrirSample(Intent it) {
        return Robolectric.buildActivity(SampleActivity.class, it).setup().get();
    }

    @Test
    public void fotoDaCameraRecortadaESalvaNoCurriculo() throws Exception {
        DadosPessoais dp = new DadosPessoais();
        dp.setNome("Ana");
        dao.save(dp);
        DadosPessoaisFormActivity form = TestSupport.open(DadosPessoaisFormActivity.class, dp);
        // Option 0 is the camera entry.
        escolherOpcao(form, 0);

        Intent paraSample = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form names SampleActivity's mode in the "crop" extra.
        assertEquals("camera", paraSample.getStringExtra("crop"));
        SampleActivity sample = abrirSample(paraSample);
        Intent camera = shadowOf(sample).getNextStartedActivityForResult().intent;
        // SampleActivity in turn asks for an image capture with an output URI from the app's file
        // provider.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes its picture where it was told to.
        Uri saida = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.melnozo.resume.usa.provider", saida.getAuthority());
        // The URI path, minus its first "/files/", is taken as relative to the external files
        // directory, so the picture lands where SampleActivity reads it.
        imagem(new File(sample.getExternalFilesDir(null), saida.getPath().replaceFirst("/files/", "")), 800, 800);
        shadowOf(sample).receiveResult(camera, Activity.RESULT_OK, null);
        sample.findViewById(R.id.buttonSampleConcluir).performClick();

        String path = shadowOf(sample).getResultIntent().getStringExtra("result_crop_path");
        assertEquals(Activity.RESULT_OK, shadowOf(sample).getResultCode());
        // An 800x800 shot comes back 600 wide and 800 high, the same 3:4 ratio that the gallery
        // test asks for with crop_x 3 and crop_y 4.
        assertEquals(600, tamanho(path).outWidth);
        assertEquals(800, tamanho(path).outHeight);
        // The form receives its original request intent with SampleActivity's result, as the
        // system would deliver them, and it stores the cropped file's path on the record.
        shadowOf(form).receiveResult(paraSample, Activity.RESULT_OK, shadowOf(sample).getResultIntent());
        assertEquals(path, dao.objetct(dp.getId()).getFoto());

        // Tapping the photo opens it full screen.
        form.findViewById(R.id.imageViewDadosPessoaisFormFoto).performClick();
        // The preview is a plain start, not one for a result.
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(PreviewFotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(path, preview.getStringExtra("PATH"));
        // Building the preview checks only that it opens on that path without throwing.
        Robolectric.buildActivity(PreviewFotoActivity.class, preview).setup();
    }

    @Test
    public void galeriaRecortaEGirarGeraUmArquivoNovo() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SampleActivity.class)
                .putExtra("crop_x", 3).putExtra("crop_y", 4).putExtra("crop", "galeria");
        SampleActivity sample = abrirSample(it);
        Intent galeria = shadowOf(sample).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        shadowOf(sample).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem(new File(dir, "g.jpg"), 900, 600))));
        sample.findViewById(R.id.buttonSampleConcluir).performClick();
        String recortada = shadowOf(sample).getResultIntent().getStringExtra("result_crop_path");
        // From a 900x600 picture at 3:4, the height of 600 is kept and the width becomes 600 * 3 /
        // 4 = 450.
        assertEquals(450, tamanho(recortada).outWidth);
        assertEquals(600, tamanho(recortada).outHeight);

        // Rotate mode reuses the same extras plus the cropped path; done writes a new file and
        // leaves the input in place.
        SampleActivity girar = abrirSample(new Intent(it).putExtra("crop", "girar").putExtra("imagem_girar", recortada));
        girar.findViewById(R.id.buttonSampleConcluir).performClick();
        String girada = shadowOf(girar).getResultIntent().getStringExtra("result_crop_path");
        assertNotEquals(recortada, girada);
        assertTrue(new File(recortada).exists());
        // A quarter turn swaps the sides, so 450x600 becomes 600x450.
        assertEquals(600, tamanho(girada).outWidth);
        assertEquals(450, tamanho(girada).outHeight);
    }

    @Test
    public void cameraCanceladaNaoDevolveFoto() {
        SampleActivity sample = abrirSample(new Intent(RuntimeEnvironment.getApplication(), SampleActivity.class).putExtra("crop", "camera"));
        // The camera request is answered with RESULT_CANCELED and no data, so SampleActivity
        // finishes and passes the cancel on.
        shadowOf(sample).receiveResult(shadowOf(sample).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(sample.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sample).getResultCode());
    }

    @Test
    public void excluirFotoApagaOArquivo() throws Exception {
        // The file exists before the test so that its removal can be observed.
        File foto = imagem(new File(RuntimeEnvironment.getApplication().getCacheDir(), "f.jpg"), 30, 40);
        DadosPessoais dp = new DadosPessoais();
        dp.setNome("Ana");
        dp.setFoto(foto.getAbsolutePath());
        dao.save(dp);
        DadosPessoaisFormActivity form = TestSupport.open(DadosPessoaisFormActivity.class, dp);
        // Option 3 removes the photo after an AlertDialog, whose positive button confirms.
        escolherOpcao(form, 3);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The file is deleted as soon as removal is confirmed, but the stored path changes only
        // when the form is saved.
        assertFalse(foto.exists());
        form.findViewById(R.id.fabSalve).performClick();
        assertEquals("", dao.objetct(dp.getId()).getFoto());
    }
}
