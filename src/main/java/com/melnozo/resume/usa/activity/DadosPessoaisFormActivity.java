/*
 * Edits one personal-information record for a résumé. It fills a form from a DadosPessoais passed
 * in the launching Intent, and it attaches or changes a photo through a bottom sheet of options
 * and a crop activity. It stores the record with DadosPessoaisDAO. The R.string.pais resource
 * decides which field groups are hidden and whether Brazilian input masks apply. Text watchers
 * raise a dirty flag so that leaving asks whether to save. The save, back and up paths end in
 * finishReturnActivity, while a delete sends its own result. Interstitial ads load on resume and
 * show after finish. The shared state is dadosPessoais, pathImageFoto and ALTERACAO_FORM.
 */
package com.melnozo.resume.usa.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.picturecropnewgerador.PreviewFotoActivity;
import com.melnozo.resume.usa.picturecropnewgerador.SampleActivity;
import com.melnozo.resume.usa.utils.MaskEditUtil;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.UtilsElements;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the listener interfaces of the delete confirmation, save-before-exit, preview and
 * bottom-sheet list dialogs, so their answers come back into the callback methods near the end of
 * this class.
 */
public class DadosPessoaisFormActivity extends AppCompatActivity implements ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener,
        PreviewDialogFragment.OnFragmentInteractionListener,  UtilsListBottomSheetDialog.Listener {


    /**
     * Request code matched in onRequestPermissionsResult to pick out the storage permission
     * answer.
     */
    private static final int REQUEST_PERMISSION = 112;
    /**
     * Passed to the bottom sheet and checked again in SpinnerListDialogSheets, so only picks from
     * the photo sheet reach chamarBibliotecaFoto.
     */
    public static final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO = 1316;


    private ImageView imageFoto;
    private Button buttonFoto;

    /**
     * Record being edited. It is null when the Intent had no "dados_pessoais" extra. An id of 0
     * also means it has not been stored yet, so saveOrUpdate inserts instead of updating.
     */
    private DadosPessoais dadosPessoais;
    private DadosPessoaisDAO dadosPessoaisDAO;
    private Menu menu;
    /**
     * Reset to the current moment each time onCreateDialog(int, Bundle) runs, giving the picker's
     * default date for a new record.
     */
    private Calendar c_data_nascimento;


    private FirebaseAnalytics mFirebaseAnalytics;
    TextInputLayout textInputLayoutObjetivo;
    TextInputLayout textInputLayoutNome;
    TextInputLayout textInputLayoutSobreNome;
    TextInputLayout textInputLayoutTelefone;
    TextInputLayout textInputLayoutEmail;
    TextInputLayout textInputLayoutLinkedin;
    TextInputLayout textInputLayoutDataNascimento;
    TextInputLayout textInputLayoutStreetAddress;
    TextInputLayout textInputLayoutBairro;
    TextInputLayout textInputLayoutCity;
    TextInputLayout textInputLayoutState;
    TextInputLayout textInputLayoutZipCode;
    TextInputLayout textInputLayoutCountry;
    TextInputLayout textInputLayoutPlaceOfBirth;
    TextInputLayout textInputLayoutNationality;
    TextInputLayout textInputLayoutDrivingLicense;
    TextInputLayout textInputLayoutEstadoCivil;

    /**
     * Registered from onCreate by addActivityResult; AndroidX requires registration before the
     * activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> resultLauncherFoto;



    /**
     * Permission list in the form hasPermissions takes.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewAlto;
    private AdView adView;
    private AdView adViewAlto;
    InterstitialManagerReume interstitialManagerReume;
    AdBannerManagerResume adBannerManagerResume;

    /**
     * Dialog id that onCreateDialog(int, Bundle) answers with the birth-date picker.
     */
    public final int DATE_DIALOG_ID_DATA_NASCIMENTO = 2017;

    /**
     * Only the picker listener writes this calendar, so until a date is picked it holds the moment
     * the activity was created.
     */
    private Calendar calendar_data_nascimento = Calendar.getInstance();

    /**
     * Absolute path of the current photo file. An empty string means no photo, and addFoto,
     * addEventoDialogButtonImage and chamarBibliotecaFoto test for it to choose between the "add"
     * and "alter" option sets.
     */
    private String pathImageFoto = "";
    private Context context;
    /**
     * Dirty flag. The watchers in alteracaoCampo set it and the preview button clears it after a
     * save; back and up ask about saving only while it is true.
     */
    private boolean ALTERACAO_FORM = false;
    /**
     * Locale code from resources. The values "br", "en", "fr" and "pt" each hide a different set
     * of field groups; any other value leaves every group visible.
     */
    String string_pais;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dados_pessoais_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(DadosPessoaisFormActivity.this);
        // Kept for the anonymous listeners and dialogs below, which need an Activity context.
        context = DadosPessoaisFormActivity.this;

        string_pais = context.getString(R.string.pais);


        setTitle(new PreferenceTopico(DadosPessoaisFormActivity.this).getPersonalInformation());

        imageFoto = (ImageView) findViewById(R.id.imageViewDadosPessoaisFormFoto);
        buttonFoto = (Button) findViewById(R.id.buttonDadosPessoaisFormFoto);

        // Must come before any photo option can be picked, since chamarBibliotecaFoto launches
        // resultLauncherFoto.
        addActivityResult();


        // os campos exclusivos do Brasil sera removidos de acordo com a linguagem
        textInputLayoutObjetivo = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormObjetivo);
        textInputLayoutNome = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormNome);
        textInputLayoutSobreNome = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormSobreNome);
        textInputLayoutTelefone = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormTelefone);
        textInputLayoutEmail = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormEmail);
        textInputLayoutLinkedin = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormLinkedin);
        textInputLayoutDataNascimento = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormDataNascimento);
        textInputLayoutStreetAddress = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormStreetAddress);
        textInputLayoutBairro = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormBairro);
        textInputLayoutCity = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormCity);
        textInputLayoutState = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormState);
        textInputLayoutZipCode = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormZipCode);
        textInputLayoutCountry = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormCountry);
        textInputLayoutPlaceOfBirth = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormPlaceOfBirth);
        textInputLayoutNationality = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormNationality);
        textInputLayoutDrivingLicense = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisFormDrivingLicense);
        textInputLayoutEstadoCivil = (TextInputLayout) findViewById(R.id.textInputLayoutDadosPessoaisEstadoCivil);

        dadosPessoaisDAO = DadosPessoaisDAO.getInstance(getApplicationContext());
        Intent it = getIntent();
        // May be null; loadForm and saveOrUpdate both handle the null case as a new record.
        dadosPessoais = (DadosPessoais) it.getSerializableExtra("dados_pessoais");
        // remover compos que nao serao usado por causa do idioma ou pais

        if(string_pais.equals("br"))
        {
            ((LinearLayout) findViewById(R.id.linearLayoutPais)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.linearLayoutObjetivo)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.linearLayoutSobrenome)).setVisibility(View.GONE);
            // mascaras
            UtilsElements.addPhoneMaskBr(textInputLayoutTelefone.getEditText());
            // Masks are attached only in the "br" layout; the other layouts take free text in
            // phone, ZIP and birth date.
            textInputLayoutZipCode.getEditText().addTextChangedListener(MaskEditUtil.mask(textInputLayoutZipCode.getEditText(), "#####-###"));

            textInputLayoutDataNascimento.getEditText().addTextChangedListener(MaskEditUtil.mask(textInputLayoutDataNascimento.getEditText(), "##/##/####"));
            // The birth date is checked when the field loses focus. A valid value clears the
            // error, and an invalid one shows an inline error without blocking the save.
            textInputLayoutDataNascimento.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus){


                        String value = textInputLayoutDataNascimento.getEditText().getText().toString();
                        // A blank field returns before the error is touched, so an error left from
                        // earlier text stays visible after the field is emptied.
                        if (value.trim().isEmpty())
                            return;
                        if(Utils.isValidDate(value)){
                            textInputLayoutDataNascimento.setError(null);
                        }else{
                            textInputLayoutDataNascimento.setError("Data inválida");
                        }
                    }
                }
            });

        }
        else if(string_pais.equals("en"))
        {
            // remover os elementos do brasil
            ((LinearLayout) findViewById(R.id.linearBairroExibirBr)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.linearLayoutEstadoCivilSomenteBrasil)).setVisibility(View.GONE);
        }
        else if(string_pais.equals("fr") || string_pais.equals("pt"))
        {
            ((LinearLayout) findViewById(R.id.linearBairroExibirBr)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.linearLayoutUF)).setVisibility(View.GONE);

        }


        // loadForm runs before addFoto because addFoto reads pathImageFoto, which addCarregarFoto
        // sets, to pick the button label. It also runs before alteracaoCampo, so filling the
        // fields does not fire the watchers and mark the form as changed.
        loadForm();

        addFoto();

        addImageSugeste();

        alteracaoCampo();



        showBtnPreview();



        ExtendedFloatingActionButton fabSalve = (ExtendedFloatingActionButton) findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On a failed validation saveOrUpdate has already flagged and focused the name
                // field, so the form stays open.
                if(saveOrUpdate()){
                    finishReturnActivity();
                }
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the crop and preview activities, so an
        // ad used up earlier can be reloaded.
        carregarIntersticialOnResume();

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so each path that finishes, the delete included, may show a
        // loaded interstitial as the form closes.
        exibirIntersticialShow();
    }

    /**
     * The first resume creates the interstitial manager. Later resumes ask it to reload only when
     * it reports no ad loaded. The banner manager is created once and kept.
     */
    public void carregarIntersticialOnResume(){

        if (Adkey.showAnuncio) {

            if (interstitialManagerReume == null) {
                if(Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }

                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio",this.getClass().getSimpleName(),this);
            } else {

                boolean existAnuncio = interstitialManagerReume.existAnuncioCarregado();
                if (!existAnuncio) {
                    if(Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    }
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }

            if (adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", this.getClass().getSimpleName());
            }


        }
    }

    /**
     * Shows an interstitial only if ads are enabled, the manager exists and an ad is already
     * loaded; it never starts a load here.
     */
    public void exibirIntersticialShow(){
        if (Adkey.showAnuncio) {

            if (interstitialManagerReume != null) {
                boolean existAnuncioCarregado = interstitialManagerReume.existAnuncioCarregado();
                if (existAnuncioCarregado) {
                    interstitialManagerReume.showAnuncio();
                }
            }
        }
    }





    /**
     * Wires the photo views. Tapping the image previews the current photo when its file exists and
     * otherwise opens the same option sheet as the button.
     */
    public void addFoto(){


        imageFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ZICA123", "pathImageFoto: "+pathImageFoto);
                // The exists() check covers a stored path whose file is gone; the tap then offers
                // the options instead of previewing a missing file.
                if(!pathImageFoto.equals("") && new File(pathImageFoto).exists()){
                    Intent i = new Intent(context, PreviewFotoActivity.class);
                    i.putExtra("PATH", pathImageFoto);
                    // The scene transition animates imageFoto into the preview under the
                    // shared-element name "image_transition".
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DadosPessoaisFormActivity.this, imageFoto, "image_transition");
                    startActivity(i, options.toBundle());

                }else{
                    addEventoDialogButtonImage();
                }
            }

        });


        // The label is chosen from pathImageFoto at the moment addFoto runs, which is after
        // loadForm.
        buttonFoto.setText(getString((pathImageFoto.equals("") ? R.string.btn_foto_add : R.string.btn_foto_alter)));
        buttonFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEventoDialogButtonImage();
            }

        });

    }

    /**
     * Opens the photo option sheet. The "alter" arrays are used when a photo exists and the "new"
     * arrays otherwise. chamarBibliotecaFoto repeats the same test to turn the picked label back
     * into an index, so the two choices must stay in step.
     */
    public void addEventoDialogButtonImage(){
        int option_photo_arrays = 0;
        int option_photo_icons_arrays = 0;

        if(!pathImageFoto.equals("")){
            option_photo_arrays = R.array.opcao_foto_alterar_arrays;
            option_photo_icons_arrays = R.array.opcao_foto_alterar_icons_arrays;
        }else{
            option_photo_arrays = R.array.opcao_foto_novo_arrays;
            option_photo_icons_arrays = R.array.opcao_foto_novo_icons_arrays;
        }

        boolean filterList = false;

        // The request code comes back with the picked label through SpinnerListDialogSheets.
        UtilsListBottomSheetDialog utilsListBottomSheetDialog = UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO,null, getString(R.string.foto), null,  false,  false,  false, option_photo_arrays,option_photo_icons_arrays ,null, filterList);
        utilsListBottomSheetDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Attaches suggestion lists from string arrays to five fields. It also gives the
     * driving-license field an end icon that opens a multi-choice dialog.
     */
    public void addImageSugeste(){


        UtilsElements.addSugesteListaEditText2(context, DadosPessoaisFormActivity.this, textInputLayoutObjetivo, R.array.example_title_job);
        UtilsElements.addSugesteListaEditText2(context, DadosPessoaisFormActivity.this, textInputLayoutState, R.array.uf_arrays);
        UtilsElements.addSugesteListaEditText2(context, DadosPessoaisFormActivity.this, textInputLayoutCountry, R.array.country_arrays);
        UtilsElements.addSugesteListaEditText2(context, DadosPessoaisFormActivity.this, textInputLayoutEstadoCivil, R.array.estado_civil_arrays);
        UtilsElements.addSugesteListaEditText2(context, DadosPessoaisFormActivity.this, textInputLayoutNationality, R.array.estado_nationality_arrays);
        textInputLayoutDrivingLicense.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = getResources().getStringArray(R.array.cnh_arrays);
                // Each opening starts with no box checked, whatever the field already holds.
                final boolean[] itemsChecked = new boolean[items.length];
                for (int i = 0; i < items.length; i++)
                    itemsChecked[i] = false;
                final List itensSelecionados = new ArrayList();
                new AlertDialog.Builder(DadosPessoaisFormActivity.this).setTitle(getResources().getString(R.string.label_driving_license)).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel empties the field, discarding both the choices made in this
                        // dialog and any earlier text. OK has no listener because each click has
                        // already written the text.
                        textInputLayoutDrivingLicense.getEditText().setText("");
                    }
                }).setPositiveButton(android.R.string.ok, null).setMultiChoiceItems(items, itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                        itemsChecked[which] = isChecked;
                        // The list is rebuilt from the checked array on every click, so the text
                        // follows array order and not click order. For example, checking item 2
                        // and then item 0 writes items[0] followed by ", " and items[2].
                        itensSelecionados.removeAll(itensSelecionados);

                        for (int i = 0; i < itemsChecked.length; i++) {
                            if(itemsChecked[i])
                                itensSelecionados.add((String) items[i]);
                        }

                        textInputLayoutDrivingLicense.getEditText().setText(Utils.toListString(itensSelecionados,", "));
                    }
                }).show();



            }
        });

    }

    /**
     * Copies the record into the fields and does nothing for a new form. addCarregarFoto runs
     * first so the photo and pathImageFoto are ready before the text is filled.
     */
    public void loadForm(){
        if(dadosPessoais != null){

            addCarregarFoto();
            textInputLayoutObjetivo.getEditText().setText(""+dadosPessoais.getObjetivo());
            textInputLayoutNome.getEditText().setText(""+dadosPessoais.getNome());
            textInputLayoutSobreNome.getEditText().setText(dadosPessoais.getSobreNome());
            textInputLayoutTelefone.getEditText().setText(""+dadosPessoais.getTelefone());
            textInputLayoutEmail.getEditText().setText(""+dadosPessoais.getEmail());
            textInputLayoutLinkedin.getEditText().setText(""+dadosPessoais.getLinkedin());
            textInputLayoutDataNascimento.getEditText().setText(dadosPessoais.getDataNascimento());
            textInputLayoutStreetAddress.getEditText().setText(""+dadosPessoais.getStreetAddress());
            textInputLayoutBairro.getEditText().setText(dadosPessoais.getBairro());
            textInputLayoutCity.getEditText().setText(""+dadosPessoais.getCity());
            textInputLayoutState.getEditText().setText(""+dadosPessoais.getState());
            textInputLayoutZipCode.getEditText().setText(""+dadosPessoais.getZipCode());
            textInputLayoutCountry.getEditText().setText(""+dadosPessoais.getCountry());
            textInputLayoutPlaceOfBirth.getEditText().setText(""+dadosPessoais.getPlaceOfBirth());
            textInputLayoutNationality.getEditText().setText(""+dadosPessoais.getNationality());
            textInputLayoutDrivingLicense.getEditText().setText(""+dadosPessoais.getDrivingLicense());
            textInputLayoutEstadoCivil.getEditText().setText(dadosPessoais.getEstadoCivil());

        }
    }

    /**
     * Shows the stored photo when its path is non-null and the file exists. Otherwise it shows the
     * placeholder and clears pathImageFoto, so a missing file is treated the same as no photo.
     */
    public void addCarregarFoto(){
        if (dadosPessoais.getFoto() != null && new File(dadosPessoais.getFoto()).exists() ) {
            Uri uri = Uri.parse(dadosPessoais.getFoto());
            imageFoto.setImageURI(uri);
            pathImageFoto = dadosPessoais.getFoto();
        }else{
            imageFoto.setImageResource(R.drawable.person_40_400);
            pathImageFoto = "";
        }

    }

    /**
     * Removes the file at pathImageFoto from disk. Callers run it before pathImageFoto is replaced
     * or cleared; the record's fields are left unchanged.
     */
    public void deletarFotoSeTiver(){
        if(pathImageFoto != null && !pathImageFoto.isEmpty()){
            File file = new File(pathImageFoto);
            if(file.exists())
                file.delete();
        }
    }


    /**
     * The only validation is a non-empty name; a name of only spaces passes. A record that is null
     * or has id 0 is inserted with save, and any other record is updated with updade. Both
     * branches copy the same fields, so a new form field must be added to both.
     */
    public boolean saveOrUpdate(){

        if(  textInputLayoutNome.getEditText().getText().toString().equals("") ){
            textInputLayoutNome.setError(getString(R.string.required_field));
            textInputLayoutNome.requestFocus();
            return false;
        }



        // A non-null record with id 0 arises when a photo was picked on a new form, because the
        // result launcher creates the object before any save.
        if(dadosPessoais == null || 0 == dadosPessoais.getId()){
            Log.i("marone"," null oou zero ");
            if(dadosPessoais == null){
                dadosPessoais = new DadosPessoais(); // no caso de adicionar
                Log.i("marone"," é null ");
            }


            dadosPessoais.setObjetivo(textInputLayoutObjetivo.getEditText().getText().toString());
            // Stores the current path, which is "" after a photo delete, so the record then holds
            // no photo.
            dadosPessoais.setFoto(pathImageFoto);
            dadosPessoais.setNome(textInputLayoutNome.getEditText().getText().toString());
            dadosPessoais.setSobreNome(textInputLayoutSobreNome.getEditText().getText().toString());
            dadosPessoais.setTelefone(textInputLayoutTelefone.getEditText().getText().toString());
            dadosPessoais.setEmail(textInputLayoutEmail.getEditText().getText().toString());
            dadosPessoais.setLinkedin(textInputLayoutLinkedin.getEditText().getText().toString());
            dadosPessoais.setDataNascimento(textInputLayoutDataNascimento.getEditText().getText().toString());
            dadosPessoais.setStreetAddress(textInputLayoutStreetAddress.getEditText().getText().toString());
            dadosPessoais.setBairro(textInputLayoutBairro.getEditText().getText().toString());
            dadosPessoais.setCity(textInputLayoutCity.getEditText().getText().toString());
            dadosPessoais.setState(textInputLayoutState.getEditText().getText().toString());
            dadosPessoais.setZipCode(textInputLayoutZipCode.getEditText().getText().toString());
            dadosPessoais.setCountry(textInputLayoutCountry.getEditText().getText().toString());
            dadosPessoais.setPlaceOfBirth(textInputLayoutPlaceOfBirth.getEditText().getText().toString());
            dadosPessoais.setNationality(textInputLayoutNationality.getEditText().getText().toString());
            dadosPessoais.setDrivingLicense(textInputLayoutDrivingLicense.getEditText().getText().toString());
            dadosPessoais.setEstadoCivil(textInputLayoutEstadoCivil.getEditText().getText().toString());

            dadosPessoaisDAO.save(dadosPessoais);
        }else{
            dadosPessoais.setObjetivo(textInputLayoutObjetivo.getEditText().getText().toString());
            dadosPessoais.setFoto(pathImageFoto);
            dadosPessoais.setNome(textInputLayoutNome.getEditText().getText().toString());
            dadosPessoais.setSobreNome(textInputLayoutSobreNome.getEditText().getText().toString());
            dadosPessoais.setTelefone(textInputLayoutTelefone.getEditText().getText().toString());
            dadosPessoais.setEmail(textInputLayoutEmail.getEditText().getText().toString());
            dadosPessoais.setLinkedin(textInputLayoutLinkedin.getEditText().getText().toString());
            dadosPessoais.setDataNascimento(textInputLayoutDataNascimento.getEditText().getText().toString());
            dadosPessoais.setStreetAddress(textInputLayoutStreetAddress.getEditText().getText().toString());
            dadosPessoais.setBairro(textInputLayoutBairro.getEditText().getText().toString());
            dadosPessoais.setCity(textInputLayoutCity.getEditText().getText().toString());
            dadosPessoais.setState(textInputLayoutState.getEditText().getText().toString());
            dadosPessoais.setZipCode(textInputLayoutZipCode.getEditText().getText().toString());
            dadosPessoais.setCountry(textInputLayoutCountry.getEditText().getText().toString());
            dadosPessoais.setPlaceOfBirth(textInputLayoutPlaceOfBirth.getEditText().getText().toString());
            dadosPessoais.setNationality(textInputLayoutNationality.getEditText().getText().toString());
            dadosPessoais.setDrivingLicense(textInputLayoutDrivingLicense.getEditText().getText().toString());
            dadosPessoais.setEstadoCivil(textInputLayoutEstadoCivil.getEditText().getText().toString());

            dadosPessoaisDAO.updade(dadosPessoais);

        }

        return true;
    }




    /**
     * Asks about saving only when the dirty flag is set; otherwise it returns the record unchanged
     * through finishReturnActivity.
     */
    @Override
    public void onBackPressed() {
        if(ALTERACAO_FORM) {
            String title_sac = "";
            String mensagem_sac = "";
            addDialogConfirSaveFragment(title_sac, mensagem_sac);
        }else{
            finishReturnActivity();
        }



    }

    /**
     * Only shows the confirmation. The deletion itself happens in
     * onFragmentInteractionConfirmacaoDeleteBannerDialogFragment when the answer is "yes".
     */
    public void delete(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoDeleteBannerDialogFragment newFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        newFragment.show(fragmentManager, "fragment_alert");
    }

    /**
     * Returns the record in "RESULT_OBJETO" along with an update flag. On a new form left without
     * saving and without a photo, dadosPessoais is still null, so the caller gets a null object
     * with RESULT_OK.
     */
    public void finishReturnActivity(){
        Intent intent = new Intent();
        intent.putExtra("RESULT_OBJETO", dadosPessoais);
        intent.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void SpinnerListDialogSheets(String value_selected, int requestCode) {
        // Answers from other bottom sheets are ignored here.
        if(requestCode == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO){
            chamarBibliotecaFoto(value_selected);
        }
    }

    /**
     * Turns the picked label into a position in whichever option array is current. Position 0 is
     * camera, 1 is gallery, 2 is rotate and 3 is delete. If no label matches, opcaoMenu stays 0
     * and the camera path runs.
     */
    public void chamarBibliotecaFoto(String selectedValue){
        int opcaoMenu = 0;
        int resource = 0;
        if(!pathImageFoto.equals("")){
            resource = R.array.opcao_foto_alterar_arrays;
        }else{
            resource = R.array.opcao_foto_novo_arrays;
        }

        int length = getResources().getStringArray(resource).length;

        for (int i = 0; i < length; i++) {
            // getStringArray is read again on each pass, so the loop compares against the same
            // resource array whose length was taken above.
            if(selectedValue.equals(getResources().getStringArray(resource)[i])){
                opcaoMenu = i;
                break;
            }
        }

        Intent intent = new Intent(context, SampleActivity.class);
        // Together with crop_y this asks the crop screen for a fixed 3 by 4 crop shape.
        intent.putExtra("crop_x", 3); // define tipo de fixacao do recorte, o valor de x
        intent.putExtra("crop_y", 4); // define tipo de fixacao do recorte, o valor de y
        intent.putExtra("barra_titulo",getString(R.string.foto));

        if (opcaoMenu == 0) {
            // tirar uma foto
            intent.putExtra("crop", "camera"); // define a imagem vinda da camera para ser recortada
            resultLauncherFoto.launch(intent);

        }else if (opcaoMenu == 1) {
            // pegar dados da galeria de fotos para que depois o usuario posso recortar
            intent.putExtra("crop", "galeria"); // define o caminho da image vindo da Galeria para ser recortada
            resultLauncherFoto.launch(intent);

        }else if (opcaoMenu == 2) {
            // girar a imagem atual
            intent.putExtra("crop", "girar"); // define a imagem atual para ser girada
            // Rotation works on the existing file, so it is offered only in the "alter" array,
            // which is chosen when pathImageFoto is non-empty.
            intent.putExtra("imagem_girar", (String)pathImageFoto); // pega o path para carregar a imagem no layout de giracao para o ussuario ver a imaagem que sera girada
            resultLauncherFoto.launch(intent);

        }else if (opcaoMenu == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String value = "\n" + getString(R.string.dados_pessoais_form_msg_exclusao_foto_fo) + "\n";

            builder.setMessage(value);
            // Confirming deletes the file, sets the record's photo to "" and reloads. Since new
            // File("").exists() is false, addCarregarFoto shows the placeholder and leaves
            // pathImageFoto at "". The database is not touched until the form is saved.
            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    deletarFotoSeTiver();
                    dadosPessoais.setFoto("");
                    addCarregarFoto();
                }
            });
            builder.setNegativeButton("Cancelar", null);
            AlertDialog dialog = builder.show();
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // getButton returns the button only after the dialog has been shown, which is why the
            // colour is set after show().
            negativeButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }



    /**
     * Builds the birth-date picker for DATE_DIALOG_ID_DATA_NASCIMENTO. A new record starts at
     * today. An existing one starts at calendar_data_nascimento, which is set only by a pick and
     * is never parsed from the stored text. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        c_data_nascimento  = Calendar.getInstance();
        int year = c_data_nascimento.get(Calendar.YEAR);  // O Ano
        int mes = c_data_nascimento.get(Calendar.MONTH);  // O Mês
        int dia = c_data_nascimento.get(Calendar.DAY_OF_MONTH); //O Dia

        if(dadosPessoais != null){
            year = calendar_data_nascimento.get(Calendar.YEAR);  // O Ano
            mes = calendar_data_nascimento.get(Calendar.MONTH);  // O Mês
            dia = calendar_data_nascimento.get(Calendar.DAY_OF_MONTH); //O Dia

        }

        switch (id){

            case DATE_DIALOG_ID_DATA_NASCIMENTO:

                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        DatePickerDialog.THEME_HOLO_LIGHT, datePickerDataNascimentoListener,
                        year, mes, dia);
                return datePickerDialog;
        }
        return null;
    }

    /**
     * Keeps the picked date in calendar_data_nascimento and writes it, formatted by Utils, into
     * the field. The month arrives zero-based from DatePicker and is passed on unchanged.
     */
    private DatePickerDialog.OnDateSetListener datePickerDataNascimentoListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int anoSelecionado, int mesSelecionado, int diaSelecionado) {

            calendar_data_nascimento.set(anoSelecionado, mesSelecionado, diaSelecionado);


            textInputLayoutDataNascimento.getEditText().setText(Utils.getFormatDataCalendar(anoSelecionado, mesSelecionado, diaSelecionado));

        }

    };




    /**
     * The menu is kept so menuShowOption and menuHideOption can reach it. The delete action is
     * visible only for a stored record, meaning one that is non-null with a non-zero id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_dados_pessoais_form, menu);

        if(dadosPessoais != null && dadosPessoais.getId() != 0){
            menuShowOption(R.id.action_activity_dados_pessoais_form_delete);
        }else{
            menuHideOption(R.id.action_activity_dados_pessoais_form_delete);
        }
        return true;
    }

    /**
     * Up mirrors back, asking about saving only when the form is dirty. Every branch then falls
     * through to super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:

                if(ALTERACAO_FORM) {
                    String title_sac = "";
                    String mensagem_sac = "";
                    addDialogConfirSaveFragment(title_sac, mensagem_sac);
                }else{
                    finishReturnActivity();
                }

                break;

            case R.id.action_activity_dados_pessoais_form_delete:
                delete();
                break;

            case R.id.action_activity_dados_pessoais_form_save:
                if(saveOrUpdate()){
                    finishReturnActivity();
                }
                break;

            default:

                // Any other item id opens dialog id 1, which onCreateDialog(int) answers with its
                // own date picker.
                showDialog(1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the crop screen's answer. On RESULT_OK the old photo file is deleted before the new
     * path from "result_crop_path" is adopted. Any other result code leaves the current photo
     * untouched.
     */
    public void addActivityResult() {

        resultLauncherFoto = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            if (result.getResultCode() == RESULT_OK){

                deletarFotoSeTiver();

                String path = result.getData().getStringExtra("result_crop_path");
                pathImageFoto = path;
                // A new form gets its object here, which is why saveOrUpdate must accept a
                // non-null record with id 0.
                if(dadosPessoais == null)
                    dadosPessoais = new DadosPessoais(); // no caso de adicionar
                dadosPessoais.setFoto(path);

                // A stored record is written at once, so the database keeps pointing at a file
                // that exists after the old one was deleted, even if the user then leaves without
                // saving.
                if(dadosPessoais != null && dadosPessoais.getId() > 0)
                    dadosPessoaisDAO.updade(dadosPessoais);

                // Reloads the image from the new path; if that file does not exist, pathImageFoto
                // falls back to "".
                addCarregarFoto();

            }
        });

    }

    /**
     * Legacy dialog factory for id 1, opened from the default menu branch. It starts at a fixed
     * date whose month argument is zero-based.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch(id) {
            case 1:

                // cria um novo DatePicker utilizando o listener criado anteriormente
                return new DatePickerDialog(this, dpickerListener, 2016, 8, 10);
        }
        return null;
    }


    /**
     * The body is empty, so a date picked in the id-1 dialog changes nothing.
     */
    private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener()
    {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {

        }
    };

    /**
     * Requires menu to be set; both helpers are called only from onCreateOptionsMenu after
     * inflation.
     */
    private void menuHideOption( int id){
        menu.findItem(id).setVisible(false);
    }

    private void menuShowOption( int id){
        menu.findItem(id).setVisible(true);
    }

    /**
     * Returns the position of the first entry equal to the given text, or 0 when none matches, so
     * a miss cannot be told apart from the first entry.
     */
    private int getIndexSpinnerByResource(String view, int id) {

        String[] resource = getResources().getStringArray(id);
        for (int i = 0; i < resource.length; i++) {
            if(resource[i].equals((String) view)){
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every exit already hands its result on through finishReturnActivity. A rotation
        // destroys the form without finishing it, and a delete leaves a null record with its own
        // result, so neither runs it again.
        if(isFinishing() && dadosPessoais != null)
            finishReturnActivity();




    }


    /**
     * Gives the image a borderless ripple taken from the theme. The TypedArray is recycled right
     * after reading, as the framework expects.
     */
    private void setTouchRipple(ImageView image) {
        TypedArray typearray = obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackgroundBorderless});
        Drawable d = typearray.getDrawable(0);
        typearray.recycle();
        image.setBackground(d);
    }

    /**
     * Decodes the image at the URI into a bitmap and writes it as PNG to a folder named after the
     * lowercased package inside the app's external files directory. It returns the file path, or
     * "" when any step throws, for example when getExternalFilesDir returns null.
     */
    public static String storePictureToFile(Context context, Uri uri, String nameOfFile) {
        try {

            String pkg = context.getPackageName().toLowerCase();
            String path = context.getExternalFilesDir(null).getAbsolutePath() + "/" + pkg;


            // Try to create directory if it is not exist
            File dest = new File(path);
            // mkdir creates only the last folder, which is enough because getExternalFilesDir's
            // directory already exists when it returns a path.
            if (!dest.exists()) dest.mkdir();

            // Final filename where file storing
            File fileName = new File(path, nameOfFile);

            Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

            // try-with-resources closes the stream even when compress throws; the outer catch then
            // returns "".
            try (FileOutputStream out = new FileOutputStream(fileName)) {
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }

            return fileName.getPath();
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * A toast is shown when the permission is denied, or when the request was cancelled and
     * grantResults is empty.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "The app was not allowed to write in your storage", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns false as soon as one permission is not granted. Below Android M, or when context or
     * permissions is null, it returns true without checking.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }




    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String value) {
        // Only "yes" deletes. The result carries the delete flag and a null "RESULT_OBJETO", so
        // the caller can drop its copy.
        if(value.equals("yes")){
            dadosPessoaisDAO.delete(dadosPessoais);
            dadosPessoais = null;

            Intent intent = new Intent();
            intent.putExtra("RESULT_OBJETO", dadosPessoais);
            intent.putExtra("EXCLUIR_DADOS_PESSOAIS", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The title and message arguments are not read; the dialog uses its own strings. Request code
     * 1 routes the answer to onFragmentInteractionNewDialogDialogFragmentDialogFragment.
     */
    public void addDialogConfirSaveFragment(String title, String msg){

        FragmentManager fragmentManager = getSupportFragmentManager();
        NewDialogDialogFragment newFragment = NewDialogDialogFragment.newInstance(1,"", getString(R.string.save_exit_questian), getString(android.R.string.yes),  getString(android.R.string.no), 0);

        newFragment.show(fragmentManager, "fragment_alert");
    }

    /**
     * Marks the form as changed on edits to the eleven fields listed. Objective, LinkedIn, place
     * of birth, nationality, driving license, marital status and photo changes do not set the
     * flag, so leaving after only those edits closes without asking.
     */
    public void alteracaoCampo(){
        List<TextInputLayout> listInputs = new ArrayList<>();
        listInputs.add(textInputLayoutNome);
        listInputs.add(textInputLayoutSobreNome);
        listInputs.add(textInputLayoutTelefone);
        listInputs.add(textInputLayoutEmail);
        listInputs.add(textInputLayoutDataNascimento);
        listInputs.add(textInputLayoutStreetAddress);
        listInputs.add(textInputLayoutBairro);
        listInputs.add(textInputLayoutCity);
        listInputs.add(textInputLayoutState);
        listInputs.add(textInputLayoutZipCode);
        listInputs.add(textInputLayoutCountry);

        for (int i = 0; i <listInputs.size() ; i++) {
            final TextInputLayout input = listInputs.get(i);
            input.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any change counts, including text inserted by a mask or the driving-license
                    // dialog, and the flag is never reset by undoing an edit.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String value, int requestCode) {
        // Only request code 1, the save-before-exit question, is handled here.
        if(requestCode == 1){
            if(value.equals("yes")){


                // Saves and closes only when validation passes. An empty name keeps the form open
                // with the error shown.
                if(saveOrUpdate()){
                    finishReturnActivity();
                }

            }else{
                // não salvar
                finishReturnActivity();
            }
        }
    }

    /**
     * The preview button saves first, so the preview dialog gets the stored record. It then clears
     * the dirty flag, since nothing is unsaved after a successful save.
     */
    public void showBtnPreview(){

        findViewById(R.id.buttonPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveOrUpdate()) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PreviewDialogFragment newFragment = PreviewDialogFragment.newInstance(dadosPessoais, 1);
                    newFragment.show(fragmentManager, "fragment_preview");

                    ALTERACAO_FORM = false;

                }
            }
        });
    }

    /**
     * The preview's answer is ignored, so closing the preview leaves the form as it is.
     */
    @Override
    public void onFragmentInteractionPreviewDialogFragment(String value) {

    }
}
