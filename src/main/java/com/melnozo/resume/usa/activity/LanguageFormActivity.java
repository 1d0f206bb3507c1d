/*
 * Shows a form for adding or editing one language entry and its level, tied to a personal-data
 * record passed in through the intent. onCreate reads the "language" and "dados_pessoais" extras
 * and fills the fields through loadForm. Only after that does it attach change watchers, so only
 * later edits set ALTERACAO_FORM. saveOrUpdate first stores the personal data if its id is still
 * 0, then inserts a new Language or updates the existing one. finishReturnActivity then hands both
 * objects back to the caller with RESULT_OK. Leaving with unsaved edits opens a yes/no dialog
 * whose answer returns through the NewDialogDialogFragment callback, and ads are prepared in
 * onResume and shown on finish.
 */
package com.melnozo.resume.usa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.melnozo.resume.usa.dao.LanguageDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Language;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the answers of the delete confirmation, save-on-exit and preview dialogs through the
 * three listener interfaces it implements, since each dialog reports its result back to the
 * hosting activity.
 */
public class LanguageFormActivity extends AppCompatActivity implements ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener,
        PreviewDialogFragment.OnFragmentInteractionListener{

    private Context context = this;
    /**
     * Null means the form is creating a new entry. Once saveOrUpdate inserts one, this field holds
     * the saved object, so a later save in the same screen updates it instead of inserting a
     * second row.
     */
    private Language language;
    /**
     * Owner of the language entry. saveOrUpdate copies its id into the language, and
     * finishReturnActivity sends it back so the list screen can replace its own copy.
     */
    private DadosPessoais dadosPessoais;
    private LanguageDAO languageDAO;
    /**
     * Kept from onCreateOptionsMenu so menuHideOption and menuShowOption can look up items later;
     * it is null until the menu has been built.
     */
    private Menu menu;
    private FirebaseAnalytics mFirebaseAnalytics;
    TextInputLayout textInputLayoutLanguage;
    private TextInputLayout textInputLayoutNivel;

    /**
     * Both ad managers are created lazily in carregarIntersticialOnResume and reused on later
     * resumes.
     */
    private InterstitialManagerReume interstitialManagerReume;
    private AdBannerManagerResume adBannerManagerResume;

    //Ativa se houver alteração nos campos
    private boolean ALTERACAO_FORM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.topico_languages));
        // Replaces the title set on the line above, so the text shown is the one returned by
        // PreferenceTopico.
        setTitle(new PreferenceTopico(context).getLanguagens());

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textInputLayoutLanguage = (TextInputLayout) findViewById(R.id.textInputLayoutLanguageFormLanguage);
        textInputLayoutNivel = (TextInputLayout) findViewById(R.id.textInputLayoutLanguageFormNivel);

        /*Instanciando a dao*/
        languageDAO = LanguageDAO.getInstance(getApplicationContext());

        // The list screen omits "language" when adding, so this stays null and the form runs in
        // create mode; when editing, the tapped entry is passed in.
        language = (Language) getIntent().getSerializableExtra("language");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        //Carregar Dados Formulario
        loadForm();

        //Verifica se houve alterção nos campos
        alteracaoCampo();
        showBtnPreview();


        ExtendedFloatingActionButton fabSalve = (ExtendedFloatingActionButton) findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only when validation passed. On failure saveOrUpdate has already put the
                // error on the language field and the form stays open.
                if(saveOrUpdate()) finishReturnActivity();
            }
        });

    }

    ///////////////////////ANUNCIO///////////////////////
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so a missing interstitial is requested again
        // each time the screen comes back.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        // The interstitial is shown after super.finish(). Every exit path here ends in this
        // method, including finishReturnActivity and the confirmed delete.
        exibirIntersticialShow();
    }

    /**
     * METODOS REFERENTES AO ANUNCIOS (INICIO)
     **/
    public void carregarIntersticialOnResume() {
        // Does nothing when ads are switched off in Adkey. On the first resume it creates the
        // interstitial manager; later resumes ask for a new ad only when the manager reports none
        // loaded. The banner manager is created once.
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                //carregar o anuncio
                if (Adkey.debug)Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            }else{
                if(!interstitialManagerReume.existAnuncioCarregado()){ //SE NAO EXISTIR ANUNCIO CARREGADO, FAÇA O CARREGAMENTO
                    if (Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            //ANUNCIO BANNER
            if ( adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow(){
        // Shows the interstitial only when ads are enabled, a manager exists and it reports a
        // loaded ad; in every other case it silently does nothing.
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume != null) {
                if(interstitialManagerReume.existAnuncioCarregado()){
                    interstitialManagerReume.showAnuncio(); //SE JA TIVER ANUNCIO CARREGADO, ENTÃO MOSTRE
                }
            }
        }
    }
    /**
     * METODOS REFERENTES AO ANUNCIOS (FIM)
     **/
    ///////////////////////FIM ANUNCIO//////////////////////////

    public void loadForm(){
        // In create mode the fields are left as the layout defines them; only an existing entry
        // pre-fills the language and level text.
        if(language != null){

                textInputLayoutLanguage.getEditText().setText(""+language.getLanguage());
                textInputLayoutNivel.getEditText().setText(""+language.getNivel());
        }

        /*Configurando entrada facil dados TIPO*/
        AutoCompleteTextView autoCompleteTextViewTypeNivel = (AutoCompleteTextView) findViewById(R.id.autoCompliteLanguageFormNivel);
        // Level suggestions come from the nivel_arrays resource; an AutoCompleteTextView still
        // accepts text that is not in the list.
        final ArrayAdapter<String> autoNivel = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.nivel_arrays));
        autoCompleteTextViewTypeNivel.setAdapter(autoNivel);

    }

    /**MENUS e OPÇÕES (INICIO)**/
    public boolean saveOrUpdate(){

        // Only the language name is required; an empty level is accepted and saved as an empty
        // string. The check compares with "" without trimming, so text made only of spaces passes.
        if(textInputLayoutLanguage.getEditText().getText().toString().equals("")){
            textInputLayoutLanguage.setError(getString(R.string.required_field));
            textInputLayoutLanguage.requestFocus();
            return false;
        }else{

            //Se o dados_Pessoais é igual 0 criar um salvar
            if(dadosPessoais.getId() == 0){
                DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
            }

            // Create path: a new object is built, linked to the owner's id and inserted. Because
            // the field now holds it, a second save from the same screen, for example after a
            // preview, takes the update branch.
            if(language== null){
                language =  new Language();
                language.setLanguage(textInputLayoutLanguage.getEditText().getText().toString());
                language.setNivel(textInputLayoutNivel.getEditText().getText().toString());

                language.setIdUser(dadosPessoais.getId());

                languageDAO.save(language);
                Log.i("teste", "save");
            }else{
                // Edit path: the object that came in through the intent is changed in place and
                // passed to updade, so the returned RESULT_OBJETO carries the edited values.
                language.setLanguage(textInputLayoutLanguage.getEditText().getText().toString());
                language.setNivel(textInputLayoutNivel.getEditText().getText().toString());

                language.setIdUser(dadosPessoais.getId());

                languageDAO.updade(language);
                Log.i("teste", "update");
            }
            // True tells every caller (save button, save menu item, exit dialog, preview) that it
            // may go on to close or preview.
            return true;
        }
    }

    public void delete(){
        FragmentManager fm = getSupportFragmentManager();
        // Only opens the dialog; the actual delete happens when the answer arrives in
        // onFragmentInteractionConfirmacaoDeleteBannerDialogFragment.
        ConfirmacaoDeleteBannerDialogFragment confirmacaoDeleteRegisto = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        confirmacaoDeleteRegisto.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String result) {
        // Only "yes" deletes; any other answer leaves the record and the screen as they are.
        // finish() is called without setResult, so the list receives no data intent, but its
        // result callback reloads from the DAO anyway.
        if(result.equals("yes")){
            languageDAO.delete(language);
            finish();
        }
    }

    public void finishReturnActivity(){
        // language may still be null here when the user leaves a new form untouched, and the extra
        // then carries null. UPDATE_DADOS_PESSOAIS makes the list replace its personal-data copy,
        // which matters when saveOrUpdate has just stored it for the first time.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESULT_OBJETO", language);
        returnIntent.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais);
        returnIntent.putExtra("UPDATE_DADOS_PESSOAIS",true);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuDefined) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu = menuDefined;
        // The delete item is hidden in create mode and shown when an existing entry was passed in.
        // The choice is made when the menu is built.
        getMenuInflater().inflate(R.menu.menu_activity_language_form, menuDefined);

        //OCULTANDO MENU APAGAR SE LANGUAGE FOR NULL (STORE PRIMARY KEY)
        if(language == null) {
            menuHideOption(R.id.action_activity_language_form_delete);
        }else{
            menuShowOption(R.id.action_activity_language_form_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_activity_language_form_save:
                // Same rule as the floating save button: the screen closes only after a successful
                // save.
                if(saveOrUpdate()) finishReturnActivity();
                break;
            case R.id.action_activity_language_form_delete:
                delete();
                break;
            case android.R.id.home: //MENU VOLTAR
                /* SE HOUVER ALTERAÇÕES NO FORMULARIO O USUARIO SERA PERGUNTADO SE QUER SALVAR */
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian),"");
                }else{
                    finishReturnActivity();
                }
                break;
            default:
                showDialog(1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**MENUS e OPÇÕES (FIM)**/


    /**Metodos não utilizado(INICIO)**/
    @Override //Interface PreviewDialogFragment
    public void onFragmentInteractionPreviewDialogFragment(String result) {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void addFoto(){

    }
    /**Metodos não utilizado(FIM)**/


    /**Metodos private(INICIO)**/
    private void menuHideOption(int id) {
        // Depends on menu set in onCreateOptionsMenu, so these helpers must only run after the
        // menu has been built.
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }
    /**Metodos private(FIM)**/

    /**Novos (INICIO)**/
    private void setTouchRipple(ImageView imageView){

        // Reads the theme's borderless selectable background and sets it on the image view, giving
        // it a touch ripple. The TypedArray is recycled as soon as the drawable has been taken
        // out.
        int[] attrs = { android.R.attr.selectableItemBackgroundBorderless };
        TypedArray typedArray = obtainStyledAttributes(attrs);
        Drawable selectableItemBackground = typedArray.getDrawable(0);
        typedArray.recycle();
        imageView.setBackground(selectableItemBackground);

    }

    public void addImageSugeste(){
    }

    /**
     * Decodes the image at uri, writes it as PNG into a folder named after the lower-cased package
     * name inside the app's external files directory, and returns the written path. Any failure,
     * including an unavailable external directory, is logged and yields "", so callers must treat
     * an empty result as failure.
     */
    static public String storePictureToFile(Context context, Uri uri, String fileName){
        try {

            //CRIAR DIRETORIO NO MEMORY
            String packageName = context.getPackageName().toLowerCase();
            String filePath = context.getExternalFilesDir(null).getAbsolutePath() + "/" + packageName;
            File file1 = new File(filePath);
            if(!file1.exists()) {
                // mkdir creates just this last folder; its parent is the directory that
                // getExternalFilesDir returned.
                file1.mkdir();
            }

            File fileLocation = new File(filePath,fileName);

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),uri);
            // try-with-resources closes the stream even if compress throws. PNG is lossless, so
            // the quality value 90 does not change the output.
            try (FileOutputStream outputStream = new FileOutputStream(fileLocation)) {
                bitmap.compress(Bitmap.CompressFormat.PNG,90,outputStream  );
            }
            Log.i("teste", fileLocation.getPath());
            return fileLocation.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("teste", fileName + " -  " + e.getMessage());
        }
        return "";
    }

    /**ALTERAÇÃO CAMPO**/
    @Override
    public void onBackPressed() {
        // Same choice as the up arrow: ask when the form changed, otherwise return the result and
        // close.
        if(ALTERACAO_FORM){
            addDialogConfirSaveFragment("","");
        }else {
            finishReturnActivity();
        }
    }

    //Dialog para confirmar o salvamento ao sair
    public void addDialogConfirSaveFragment(String titulo, String mensagem){
        FragmentManager fm = getSupportFragmentManager();
        // addDialogConfirSaveFragment builds its text from resources itself, so titulo and
        // mensagem do not change the dialog. Option 1 tags this dialog so the callback below acts
        // only on its answer.
        NewDialogDialogFragment alertdFragment = NewDialogDialogFragment.newInstance(1,"", getString(R.string.save_exit_questian),
                getString(android.R.string.yes),getString(android.R.string.no), 0);
        alertdFragment.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String result, int option) { //Interface NewDialogDialogFragment
        // Any answer other than "yes" leaves without saving but still returns RESULT_OK. If "yes"
        // fails validation, the form stays open with the field error shown.
        if(option == 1) {
            if (result.equals("yes")) {
                if(saveOrUpdate()) finishReturnActivity();
            } else {
                finishReturnActivity();
            }
        }
    }

    public void alteracaoCampo(){
        // Attached only after loadForm has filled the fields, so pre-filling an existing record
        // does not count as a change. Both the language and its level are watched.
        List<TextInputLayout> listEditText = new ArrayList<>();
        listEditText.add(textInputLayoutLanguage);
        listEditText.add(textInputLayoutNivel);

        // One watcher per field. Any keystroke sets the flag, even one that restores the original
        // text, and only a successful preview clears it.
        for(int i = 0; i < listEditText.size(); i++){
            listEditText.get(i).getEditText().addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ALTERACAO_FORM = true;
                }
            });
        }
    }

    public void showBtnPreview(){
        //Preview
        /** DIalog de visualizar curriculo **/
        Button buttonPreview = (Button) findViewById(R.id.buttonPreview);
        buttonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is saved before the preview dialog opens. The flag is then cleared
                // because the fields now match what was stored, so leaving afterwards does not ask
                // again.
                if(saveOrUpdate()) {
                    FragmentManager fm = getSupportFragmentManager();
                    PreviewDialogFragment addPreviewDialogFragment = PreviewDialogFragment.newInstance(dadosPessoais, 1);
                    addPreviewDialogFragment.show(fm, "fragment_preview");
                    ALTERACAO_FORM = false;
                }
            }
        });
    }
    /**ALTERAÇÃO CAMPO**/

}
