/*
 * Edits one hobby entry of a resume owner. The owner and, when editing, the hobby arrive as
 * serializable intent extras. The text field is filled from the hobby and then watched for edits.
 * The save button, the save menu item, preview and the save question all run saveOrUpdate, and
 * closing the form goes through finishReturnActivity. saveOrUpdate stores the owner first if it
 * has no id, then inserts or updates the hobby, and both objects go back to the caller as
 * RESULT_OK extras. ALTERACAO_FORM tracks unsaved typing so that leaving asks a yes/no question,
 * and ad managers are prepared on resume with an interstitial offered on finish.
 */
package com.melnozo.resume.usa.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.HobbyDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Hobby;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HobbyFormActivity
        extends AppCompatActivity
        implements
        ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener,  PreviewDialogFragment.OnFragmentInteractionListener
{

    private HobbyDAO hobbyDAO;
    /**
     * The hobby being edited; null means a new entry until saveOrUpdate inserts it, after which
     * later saves from this same screen update that row instead of inserting again.
     */
    private Hobby hobby;
    /**
     * Owner of the hobby; its id becomes the hobby's idUser, and it is sent back to the caller by
     * finishReturnActivity.
     */
    private DadosPessoais dadosPessoais;
    private Context context = this;
    private Menu menu;
    /**
     * Set by the text watcher on any edit and cleared only after a preview save; back and Up read
     * it to decide whether to ask about saving.
     */
    private boolean ALTERACAO_FORM = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getHobby());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textInputLayoutHobby = findViewById(R.id.textInputLayoutHobbyFormHobby);
        hobbyDAO = HobbyDAO.getInstance(getApplicationContext());
        hobby = (Hobby) getIntent().getSerializableExtra("hobby");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // loadForm runs before the watcher is attached, so filling the field with a stored hobby
        // does not mark the form as changed.
        loadForm();
        alteracaoCampo();

        showBtnPreview();
        addSugesteGraduacao();

        ExtendedFloatingActionButton fabSalve = findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only when validation passed; with an empty field the screen stays open
                // with the error shown.
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }





    @Override
    public void finish() {
        // finishReturnActivity and the delete confirmation both close through here, so an
        // interstitial is offered after the activity finishes whenever one is loaded.
        super.finish();
        exibirIntersticialShow();
    }



    //------------------------------------------------------------
    public void carregarIntersticialOnResume(){
        // Acts only while ads are enabled: the first resume creates the interstitial manager,
        // later resumes reload only when no ad is waiting, and the banner manager is created once.
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume == null){
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            }
            else{
                if (!interstitialManagerReume.existAnuncioCarregado()){
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerResume==null){
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }

    }

    public void exibirIntersticialShow(){
        // Nothing is shown unless ads are enabled and an interstitial has already finished
        // loading.
        if (Adkey.showAnuncio){
            if (interstitialManagerReume!=null && interstitialManagerReume.existAnuncioCarregado()){
                interstitialManagerReume.showAnuncio();
            }
        }
    }

    //------------------------------------------------------------

    TextInputLayout textInputLayoutHobby;

    //======================================




    //==> adiciona sugestão a lista;
    public void addSugesteGraduacao(){
        // Attaches the suggestions from R.array.opcao_hobbies to the hobby field.
        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutHobby, R.array.opcao_hobbies);
    }

    public void loadForm() {

        // Only a stored hobby fills the field; a new entry starts empty.
        if (hobby != null) {
            textInputLayoutHobby.getEditText().setText(hobby.getHobby() + "");

        }


    }

    public boolean saveOrUpdate() {
        boolean saveOk = false;

        // Only an exactly empty text is rejected; nothing is written, the error stays on the
        // layout and focus moves to the field.
        if (textInputLayoutHobby.getEditText().getText().toString().equals("")) {
            textInputLayoutHobby.setError(getString(R.string.required_field));
            textInputLayoutHobby.requestFocus();
            return false;
        }


        // An owner with id 0 has no stored record yet. It is saved first, its photo included, so
        // the hobby can carry its id as idUser. finishReturnActivity hands this saved object
        // back.
        if (dadosPessoais.getId() == 0) {
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        // A new hobby goes after the owner's current entries. With 3 stored hobbies it gets
        // sequencia 4. The count is taken before the insert, so the new row is not included. A
        // stored hobby keeps its place.
        int sequencia = hobby == null ? hobbyDAO.getTotal(dadosPessoais) + 1 : hobby.getSequencia();
        // Both branches set the same three fields; only the DAO call, insert or update, differs.
        if (hobby == null) {
            hobby = new Hobby();

            hobby.setHobby(textInputLayoutHobby.getEditText().getText().toString());
            hobby.setSequencia(sequencia);
            hobby.setIdUser(dadosPessoais.getId());
            hobbyDAO.save(hobby);
        } else {
            hobby.setHobby(textInputLayoutHobby.getEditText().getText().toString());
            hobby.setSequencia(sequencia);
            hobby.setIdUser(dadosPessoais.getId());
            hobbyDAO.updade(hobby);
        }
        saveOk = true;

        return saveOk;
    }


    //dialog Question
    public void delete() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only asks; the delete itself happens in
        // onFragmentInteractionConfirmacaoDeleteBannerDialogFragment when the answer is yes.
        ConfirmacaoDeleteBannerDialogFragment dialogFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        dialogFragment.show(fragmentManager, "fragment_alert");
    }


    public void finishReturnActivity(){
        // Returns the hobby (null if nothing was saved) and the owner with UPDATE_DADOS_PESSOAIS
        // set, which makes the list take this owner as its own; setResult must come before finish
        // for the caller to receive it.
        Intent data = new Intent(); // create a Intent
        data.putExtra("RESULT_OBJETO", hobby); // add data extra
        data.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais); // add data extra
        data.putExtra("UPDATE_DADOS_PESSOAIS", true); // add data extra
        setResult(RESULT_OK, data);  // return OK
        finish();
    }





    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_hobby_form, menu);
        // The delete action is offered only for a stored hobby; menu must already be stored, since
        // menuHideOption and menuShowOption search it.
        if (hobby == null) {
            menuHideOption(R.id.action_activity_hobby_form_delete);
        } else {
            menuShowOption(R.id.action_activity_hobby_form_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back: unsaved typing brings up the save question, otherwise the
                // screen closes without saving.
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_hobby_form_save:
                // Same rule as the save button: close only after a successful save.
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_hobby_form_delete:
                delete();
                break;
            default:
                showDialog(1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    public void addFoto(){
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            return new DatePickerDialog(this, dpickerListener, 2016, 8, 10);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int ano, int mesdoAno, int dia) {

        }
    };


    //--------------------------------
    private void menuHideOption(int id) {
        // Requires onCreateOptionsMenu to have stored menu first, or menu is still null here.
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }
    //------------------------------

    private int getIndexSpinnerByResource(String valor, int idArrayRes) {
        String arrayPreference[];
        Resources res = getResources();
        arrayPreference = res.getStringArray(idArrayRes);

        for (int i = 0; i < arrayPreference.length; i++) {
            if (arrayPreference[i].equals(valor)) {
                return i;
            }
        }
        return 0;
    }



    //utils.....
    private void setTouchRipple(ImageView imagem) {
        int[] attribute = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = obtainStyledAttributes(attribute);
        Drawable backgroundDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        imagem.setBackground(backgroundDrawable);
    }





    /**
     * Decodes the image at uri and writes it as PNG into a folder named after the lowercased
     * package inside the app's external files directory, returning the file's path. Any exception,
     * including a null external directory, is printed and yields an empty string instead of a
     * path.
     */
    public static String storePictureToFile(Context context, Uri uri, String pictureName) {
        File file = null;
        try {
            String PACKAGE_NAME = context.getPackageName().toLowerCase();
            String location = context.getExternalFilesDir(null).getAbsolutePath() + "/" + PACKAGE_NAME;
            File direct = new File(location);
            // mkdir creates only this last folder; its parent is the app's external files
            // directory.
            if (!direct.exists()) {
                direct.mkdir();
            }

            file = new File(location, pictureName);
            Bitmap myBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 does not change the output.
                myBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return file.getPath();
    }


    @Override
    public void onBackPressed() {
        // Unsaved typing opens the save-or-discard question instead of leaving; a clean form
        // returns at once.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment("", "");
        } else {
            finishReturnActivity();
        }
    }

    //interface
    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String input) {
        // Only "yes" deletes; the activity then finishes without setting a result, so the caller
        // receives no data extras.
        if (input.equals("yes")) {
            hobbyDAO.delete(hobby);
            finish();
        }
    }


    public void addDialogConfirSaveFragment(String title, String nome) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Code 1 marks this as the save question; its answer comes back through
        // onFragmentInteractionNewDialogDialogFragmentDialogFragment with that code.
        NewDialogDialogFragment dialogFragment = NewDialogDialogFragment.newInstance(
                1, "", getString(R.string.save_exit_questian),
                getString(android.R.string.yes), getString(android.R.string.no), 0
        );
        dialogFragment.show(fragmentManager, "fragment_alert");
    }



    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String input, int codigo) {
        // For the save question, yes leaves only if validation passes, and no leaves with the
        // typed text discarded.
        if (codigo == 1) {
            if (input.equals("yes")) {
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
            } else {
                finishReturnActivity();
            }
        }
    }

    public void alteracaoCampo() {
        List<TextInputLayout> lista = new ArrayList<>();
        lista.add(textInputLayoutHobby);


        for (int i = 0; i < lista.size(); i++) {
            lista.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any insert, delete or replace in the field marks the form changed, even if
                    // the text ends up as it was.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }


    //PREVIEW############################################
    public void showBtnPreview() {
        Button buttonPreview = findViewById(R.id.buttonPreview);
        buttonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preview works from stored data, so the hobby is saved first; on success the
                // form counts as clean and a later back will not ask.
                if (saveOrUpdate()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PreviewDialogFragment dialogFragment = PreviewDialogFragment.newInstance(dadosPessoais, 1);
                    dialogFragment.show(fragmentManager, "fragment_preview");
                    ALTERACAO_FORM = false;
                }
            }
        });
    }

    @Override
    public void onFragmentInteractionPreviewDialogFragment(String input) {

    }


}
