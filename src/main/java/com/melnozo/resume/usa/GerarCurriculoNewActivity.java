/*
 * Lets the user pick one of nine resume layouts from a swipeable gallery and set font size and
 * family, line spacing, margins, an accent color, the photo and an optional cover letter, then
 * builds the PDF files off the UI thread and opens the result screen. onCreate reads the
 * DadosPessoais passed in the intent, wires every control, and builds the gallery pages together
 * with their bullet indicator. Fields hold the spacing, margins, palettes and reward-ad flags, and
 * both the listeners and the background task read them. The generate button checks the
 * subscription and the reward-video rules before it starts SynchGerarPDF. finish returns the
 * possibly edited DadosPessoais to the caller.
 */
package com.melnozo.resume.usa;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itextpdf.text.BaseColor;
import com.melnozo.resume.usa.activity.DadosPessoaisFormActivity;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.fragments.CurriculoGaleriaFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.preferecia.ConfigGeradorPreference;
import com.melnozo.resume.usa.templates.CoverLetterFile;
import com.melnozo.resume.usa.templates.Curriculo1;
import com.melnozo.resume.usa.templates.Curriculo2;
import com.melnozo.resume.usa.templates.Curriculo3;
import com.melnozo.resume.usa.templates.Curriculo4;
import com.melnozo.resume.usa.templates.Curriculo5;
import com.melnozo.resume.usa.templates.Curriculo6;
import com.melnozo.resume.usa.templates.Curriculo7;
import com.melnozo.resume.usa.templates.Curriculo8;
import com.melnozo.resume.usa.templates.Curriculo9;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.zoom.ZoomFullscreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GerarCurriculoNewActivity extends AppCompatActivity implements CurriculoGaleriaFragment.OnFragmentInteractionListener {

    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The activity is captured once so anonymous listeners, dialogs and the background task can
     * use it as a Context without qualifying this.
     */
    private Context context = this;
    /**
     * Serves galeriaFragments to the ViewPager; it is built in onCreate after
     * criarGaleriaFragments has filled that list.
     */
    private MyPageAdapter pageAdapter;
    private List<Fragment> galeriaFragments;
    private ViewPager pager;
    private Button buttonGerarCV;
    private TextView textNomeCV;
    private DadosPessoais dadosPessoais;

    private CheckBox checkBoxFoto;
    private CheckBox checkBoxSessoCaixaAlta;
    private CheckBox checkBoxCoverLetters;

    /**
     * Size values handed to the templates; TamanhoFontes lists them in the same order as the
     * buttons of the font-size radio group.
     */
    public static int FONTE_SMALL = 9;
    public static int FONTE_MEDIUM = 11;
    public static int FONTE_LARGE = 13;

    private RadioGroup groupTamanhoFonte;
    private RadioGroup groupTypeFonte;

    /**
     * Indexed by the position of the checked button in the font-type group, so the button order
     * must match. Entry 0 is an absolute path resolved from the relative "assets/Calibri.ttf"; the
     * others are plain font names.
     */
    public static String[] TypeFontes = {new File("assets/Calibri.ttf").getAbsoluteFile().toString(), "Helvetica", "Times", "Courier"};

    private RadioGroup radioGroup;
    private RadioGroup radioGroupCoverTempletes;

    /**
     * Typed view of the gallery pages. instantiateItem overwrites each slot with the fragment the
     * pager actually shows, which can be one restored by the FragmentManager instead of the one
     * created here.
     */
    private List<CurriculoGaleriaFragment> curriculoGaleriaFragments;

    /**
     * Created in onPreExecute and cancelled in onPostExecute; each generation replaces it.
     */
    public ProgressDialog progressDialogPDF;
    /**
     * Request codes told apart in onActivityResult: REQ_FOTO comes back from the personal-data
     * form, REQ_GALERIA from the fullscreen zoom.
     */
    public final static int REQ_FOTO = 15;
    public final static int REQ_GALERIA = 22;

    /**
     * Matched in onRequestPermissionsResult, where a granted result starts a generation.
     */
    private static final int REQUEST_PERMISSION = 112;

    private InterstitialManagerReume interstitialManagerReume;
    private AdBannerManagerResume adBannerManagerResume;
    private RadioGroup radioGroupCoresModelo;
    private RadioGroup radioGroupCoresModeloClaro;
    LinearLayout linearLayoutCoresModelosEscuro;
    LinearLayout linearLayoutCoresModelosClara;

    /**
     * Maps the index of the checked font-size button to a size. For example, the second button
     * gives index 1, which is FONTE_MEDIUM, 11.
     */
    private int[] TamanhoFontes = {FONTE_SMALL, FONTE_MEDIUM, FONTE_LARGE};

    /**
     * Set when the data was saved here or came back changed from the form; finish sends it as
     * UPDATE_DADOS_PESSOAIS so the caller knows to reload.
     */
    public boolean FL_ATUALIZA_DADOS_PESSAIS = false;
    /**
     * Counts generations made without a video after a reward was earned; gerarCV compares it with
     * Adkey.anuncioPremiadoCountExibir to decide when to offer the video again.
     */
    private int total_curriculo_gerado = 0;


    /**
     * Fallback rewarded ad from the second ad unit, loaded only when the first unit fails to load.
     */
    private RewardedAd mRewardedVideoAd;

    /**
     * Preferred rewarded ad from the first ad unit; getAnuncioPremiadoCarregado returns it before
     * the fallback.
     */
    private RewardedAd mRewardedVideoAdAlto;

    /**
     * True only between the reward callback and the dismissal of the ad. It is cleared when an ad
     * starts showing and again after dismissal.
     */
    private boolean flAssistiuVideo = false;
    /**
     * While true, generations skip the reward video. It is set after a watched video and cleared
     * in gerarCV once the counter reaches the threshold.
     */
    private boolean flNaoExibirAnuncioPremiado = false;

    /**
     * Defaults in centimetres-style steps of 0.5; addFuncsMargens replaces them with the values
     * stored in ConfigGeradorPreference.
     */
    float float_margens_esquera = 2.0f;
    float float_margens_direita = 1.0f;
    float float_margens_superior = 3.0f;
    float float_margens_inferior = 2.0f;
    /**
     * Line spacing in percent, kept between 70 and 150 by the plus and minus buttons. The default
     * of 100 hides the reset button.
     */
    int espacamento_linha = 100;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerar_curriculo_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.geradorcv_escolher_template));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // The intent must carry a "dados_pessoais" extra, because iniciarCamposDaTela dereferences
        // dadosPessoais right away.
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // Runs before the gallery is built, because it assigns radioGroupCoverTempletes, which the
        // page listener uses.
        iniciarCamposDaTela();
        // Only wires the generate button; nothing is generated at startup.
        gerarCV();

        // Must run before the adapter is created, because it fills galeriaFragments and builds the
        // bullet radio group that the page listener checks.
        criarGaleriaFragments();

        //adapter que irá fazer a gestão das telas a serem exibidas
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), galeriaFragments);
        //pegando a referencia do ViewPager
        pager = (ViewPager) findViewById(R.id.gallery_item);
        //evento para mudar a bola no radioButton
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator buttons have ids equal to their index, so check(i) selects the
                // bullet for page i directly.
                int i = position;
                radioGroup.check(i);
                radioGroupCoverTempletes.check(i);
                // The cover-template group must have a child at every page index, since the button
                // is used right away to scroll the strip so the matching template is visible.
                final RadioButton radioButton = (RadioButton) radioGroupCoverTempletes.getChildAt(i);
                radioButton.setChecked(true);
                final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scroll_horizontal);
                scrollView.scrollTo(radioButton.getLeft(), radioButton.getTop());
                // Pages 5 and 7 use the dark palette and pages 6 and 8 the light one. The fade-in
                // runs only when the palette is hidden, so swiping between two pages that use the
                // same palette does not restart the animation.
                if (i == 5 || i == 7) {
                    if (!linearLayoutCoresModelosEscuro.isShown()) {
                        Utils.fadeInAnimation(linearLayoutCoresModelosEscuro);
                    }
                } else {
                    linearLayoutCoresModelosEscuro.setVisibility(View.GONE);
                }

                if (i == 6 || i == 8) {
                    if (!linearLayoutCoresModelosClara.isShown()) {
                        Utils.fadeInAnimation(linearLayoutCoresModelosClara);
                    }
                } else {
                    linearLayoutCoresModelosClara.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //setando o adapter
        pager.setAdapter(pageAdapter);

        // These calls come after the pager setup, but they still run before any user swipe. The
        // palette layouts assigned in the addCores methods therefore exist by the time
        // onPageSelected needs them.
        addFuncEspacamentoLinha();
        addFuncsMargens();
        addFuncMargensResetar();
        addCoresCurriculoEscuro();
        addCoresCurriculoClaro();

        // The reward-video notice starts hidden and is shown only when reward videos are enabled;
        // loading the first ad starts at the same moment.
        LinearLayout linearInfoVideoPremiado = (LinearLayout) findViewById(R.id.linearInfoVideoPremiado);
        linearInfoVideoPremiado.setVisibility(View.GONE);
        if(Adkey.flVideoPremiado){
            linearInfoVideoPremiado.setVisibility(View.VISIBLE);
            addAnuncioPremiadoAlto();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a used interstitial is reloaded when the user comes back from
        // the result screen.
        carregarIntersticialOnResume();

    }

    @Override
    public void finish() {
        // Every exit path that calls finish, including the toolbar Up button, tries the
        // interstitial before the result is set.
        exibirIntersticialShow();
        Intent intent = new Intent();
        // Prepare data intent
        if (this.dadosPessoais != null) {
            intent.putExtra("RESULT_OBJETO", this.dadosPessoais);
            intent.putExtra("UPDATE_DADOS_PESSOAIS", FL_ATUALIZA_DADOS_PESSAIS);
            // Activity finished ok, return the data
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Carregar Intersticial no onResume
     */
    public void carregarIntersticialOnResume() {
        // The whole method does nothing when ads are turned off. Otherwise the interstitial
        // manager is created once, and later resumes only reload it when it holds no loaded ad.
        // The banner manager is likewise created only once.
        boolean debug = Adkey.debug;
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                if (debug) { Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName()); }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            } else if (!interstitialManagerReume.existAnuncioCarregado()) {
                 if (debug) { Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName()); }

                 interstitialManagerReume.carregarAnuncioInterstitial();
            }
            // Banner
            if(adBannerManagerResume == null){
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            // Shows the interstitial only when one is already loaded; no load is triggered here.
            if (interstitialManagerReume != null && interstitialManagerReume.existAnuncioCarregado()) {
                interstitialManagerReume.showAnuncio();
            }
        }
    }


    /**
     * Builds one radio button per dark color. Each button id is the index of its color in
     * baseColorDark, so getCheckedRadioButtonId can be used directly as the array index.
     * removeAllViews keeps a second call from duplicating buttons, and the first color is checked
     * by default.
     */
    public void addCoresCurriculoEscuro() {
        linearLayoutCoresModelosEscuro = (LinearLayout) findViewById(R.id.linearLayoutCoresModelosEscuro);
        linearLayoutCoresModelosEscuro.setVisibility(View.GONE);
        radioGroupCoresModelo = (RadioGroup) findViewById(R.id.radioGroupCoresModelo);
        radioGroupCoresModelo.removeAllViews();

        for (int i = 0; i < baseColorDark.length; i++) {
            BaseColor baseColor = (BaseColor) baseColorDark[i];
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            // The swatch is the button background; the RGB value comes from BaseColor.
            radioButton.setBackgroundColor(baseColor.getRGB());
            radioGroupCoresModelo.addView(radioButton);
        }
    }


    /**
     * Light-palette copy of addCoresCurriculoClaro's dark twin. Button ids are indexes into
     * baseColorClaro, and the first color starts checked.
     */
    public void addCoresCurriculoClaro() {
        linearLayoutCoresModelosClara = (LinearLayout) findViewById(R.id.linearLayoutCoresModelosClaro);
        linearLayoutCoresModelosClara.setVisibility(View.GONE);
        radioGroupCoresModeloClaro = (RadioGroup) findViewById(R.id.radioGroupCoresModeloClaro);
        radioGroupCoresModeloClaro.removeAllViews();

        for (int i = 0; i < baseColorClaro.length; i++) {
            BaseColor baseColor = (BaseColor) baseColorClaro[i];
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioButton.setBackgroundColor(baseColor.getRGB());
            radioGroupCoresModeloClaro.addView(radioButton);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button goes through finish, so the interstitial and the result data are handled
        // the same way as in any other finish call.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the option controls and sets their initial state from dadosPessoais, which must
     * already be assigned. It also gives the PDF a default file name when none is stored.
     */
    public void iniciarCamposDaTela() {

        radioGroupCoverTempletes = (RadioGroup) findViewById(R.id.radioGroupCoverTempletes);

        textNomeCV = (TextView) findViewById(R.id.textViewNomeCV);
        checkBoxFoto = (CheckBox) findViewById(R.id.checkBoxFoto);
        checkBoxSessoCaixaAlta = (CheckBox) findViewById(R.id.checkBoxSessoCaixaAlta);
        checkBoxCoverLetters = (CheckBox) findViewById(R.id.checkBoxCoverLetters);

        groupTamanhoFonte = (RadioGroup) findViewById(R.id.radioGroupTamanhoFonte);
        groupTypeFonte = (RadioGroup) findViewById(R.id.radioGroupTypeFonte);

        // The photo option starts checked only when the stored photo path points to an existing
        // file.
        File fileImg = new File(dadosPessoais.getFoto());
        if (fileImg.exists()) {
            checkBoxFoto.setChecked(true);
        }

        checkBoxFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is checked again at click time because the photo may have been added or
                // removed since the screen opened.
                File fileImg = new File(dadosPessoais.getFoto());
                if (!fileImg.exists()) {
                    (new AlertDialog.Builder(context))
                            .setMessage(getResources().getString(R.string.geradorcv_sem_foto))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, DadosPessoaisFormActivity.class);
                                    intent.putExtra("dados_pessoais", dadosPessoais);
                                    // The form result comes back as REQ_FOTO, where the box is
                                    // re-checked if the returned data has a photo.
                                    startActivityForResult(intent, REQ_FOTO);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .show();
                    // Runs right after the dialog opens, so the box stays unchecked whichever
                    // answer the user gives.
                    checkBoxFoto.setChecked(false);
                }
            }
        });

        checkBoxCoverLetters.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                boolean checked = checkBox.isChecked();
                // The template strip follows the checkbox on every click.
                showCoverTemplates(checked);
            }
        });
        // Syncs the strip with the checkbox's starting state before any click.
        showCoverTemplates(checkBoxCoverLetters.isChecked());

        /*
         Cover Letters
         */
        if (dadosPessoais.getCoverLetters(context).size() == 0) {
            // With no cover letters saved the option is hidden. Its checked state still decides in
            // doInBackground whether a cover letter is built.
            checkBoxCoverLetters.setVisibility(View.GONE);
        } else {
            checkBoxCoverLetters.setVisibility(View.VISIBLE);
        }
        Log.i("marone", "1: " + dadosPessoais.toString());
        // The accented í is replaced with a plain i, so a localized suffix does not put that
        // character into the file name.
        String sufixo_resume = getString(R.string.pdf_prefixo_resume);
        sufixo_resume = sufixo_resume.replace("í", "i");
        // The name is derived only when none is stored: the capitalized full name, then the
        // suffix, then ".pdf".
        if (dadosPessoais.getFileName().equals("")) {
            dadosPessoais.setFileName(Utils.capitalizeNomeFile(dadosPessoais.getNomeCompleto()) + sufixo_resume + ".pdf");
        }
        textNomeCV.setText(dadosPessoais.getFileName());

    }

    /**
     * Only toggles visibility. The chosen template is read later from radioGroupCoverTempletes.
     */
    public void showCoverTemplates(boolean isCheck) {
        LinearLayout linearLayoutTemplatesCoverLetters = (LinearLayout) findViewById(R.id.linearLayoutTemplatesCoverLetters);
        if (isCheck) {
            linearLayoutTemplatesCoverLetters.setVisibility(View.VISIBLE);
        } else {
            linearLayoutTemplatesCoverLetters.setVisibility(View.GONE);
        }
    }

    /**
     * Generation is gated in this order: subscribers and builds with reward videos disabled
     * generate at once; otherwise the counter decides whether a video is required, and a video is
     * offered only when one is loaded.
     */
    public void gerarCV() {
        buttonGerarCV = (Button) findViewById(R.id.buttonGerarCV);
        buttonGerarCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean flAssinatura = new AssinaturaPreference(context).isAssinatura();
                if(flAssinatura){
                    gerarPermissionCV();
                    return;
                }
                boolean flVideoPremiado = Adkey.flVideoPremiado;
                if(!flVideoPremiado){
                   gerarPermissionCV();
                   return;
                }

                /*
                    Anuncio Premiado
                 */
                if(total_curriculo_gerado >= Adkey.anuncioPremiadoCountExibir){
                    // Ends the free run. For example, with a threshold of 3, the counter reaches 3
                    // after three free generations; the fourth click resets the flag and the
                    // counter, and the video is offered again.
                    flNaoExibirAnuncioPremiado = false;
                    total_curriculo_gerado = 0;
                }
                // During a free run each click counts itself and generates without a video.
                if(flNaoExibirAnuncioPremiado){
                   total_curriculo_gerado++;
                   gerarPermissionCV();
                   return;
                }

                // When no ad is loaded the user is not blocked and generation proceeds.
                final RewardedAd rewardedVideoAdCarregado = getAnuncioPremiadoCarregado();
                if(rewardedVideoAdCarregado != null){
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                    .setTitle(R.string.attention)
                                    .setMessage(R.string.info_assista_video_premiado)
                                    .setPositiveButton(getString(R.string.asssistir_video_recompensado), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Generation does not start here. It runs from
                                            // onAdDismissedFullScreenContent of whichever ad was
                                            // shown, after the user closes it.
                                            rewardedVideoAdCarregado.show(GerarCurriculoNewActivity.this, new OnUserEarnedRewardListener() {
                                                @Override
                                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                    // Only marks the reward. The dismissal callback
                                                    // reads this flag to start a free run.
                                                    flAssistiuVideo = true;
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining only shows a toast; no PDF is generated.
                                            Toast.makeText(context, ""+getString(R.string.asssistir_video_recompensado), Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                } else {
                   gerarPermissionCV(); 
                }
            }
        });
    }

    public void gerarPermissionCV() {
        // Always passes the same arguments; the current page and the option controls decide what
        // is built.
        new SynchGerarPDF("1", 1).execute();
    }


    /**
     * Opens a dialog prefilled with the current file name minus its ".pdf" or ".Pdf" extension. On
     * OK it stores the cleaned name and saves the personal data.
     */
    public void onCLickChangeNameCV(View view) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.dialog_edit, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setView(promptsView);
        final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        String labelNameCV = dadosPessoais.getFileName();
        labelNameCV = labelNameCV.replace(".pdf", "");
        labelNameCV = labelNameCV.replace(".Pdf", "");
        editLabel.setText(labelNameCV);
        TextView textViewModeloTitulo = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
        textViewModeloTitulo.setText(getResources().getString(R.string.geradorcv_alterar_nome_pdf));
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String nomeDigitado = editLabel.getText().toString();
                                editLabel.setText(nomeDigitado);
                                // After validation the extension is added back. If validation
                                // leaves an empty string, the result is just ".pdf", which the
                                // next check replaces.
                                String name = Utils.validaEformataNameFile(nomeDigitado) + ".pdf";
                                if (name.equals(".pdf")) {
                                    name = "resume.pdf";
                                }
                                textNomeCV.setText(name);
                                dadosPessoais.setFileName(name);

                                // An id of 0 means the record was never saved, so it is inserted;
                                // otherwise the existing row is updated.
                                if (dadosPessoais.getId() == 0) {
                                    DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
                                } else {
                                    DadosPessoaisDAO.getInstance(context).updade(dadosPessoais);
                                }
                                // Tells the caller through finish that the personal data changed.
                                FL_ATUALIZA_DADOS_PESSAIS = true;
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_FOTO:
                // A null intent is treated as the user cancelling the form; the current data is
                // kept.
                if (data == null) {
                    //usuario cancelou a aplicacao
                } else {
                    // The returned object replaces dadosPessoais only when the form reports an
                    // update, and the photo box is then checked if the new photo file exists.
                    FL_ATUALIZA_DADOS_PESSAIS = data.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false);
                    if (FL_ATUALIZA_DADOS_PESSAIS) {
                        dadosPessoais = (DadosPessoais) data.getSerializableExtra("RESULT_OBJETO");
                        File fileImg = new File(dadosPessoais.getFoto());
                        if (fileImg.exists()) {
                            checkBoxFoto.setChecked(true);
                        }
                    }
                }
                break;
            // The zoom screen returns the page it ended on as "id". The pager jumps there and a
            // PDF is generated right away, without the reward-ad check that gerarCV applies.
            case REQ_GALERIA:
                if (resultCode == RESULT_OK) {
                    int id = data.getIntExtra("id", 0);
                    pager.setCurrentItem(id);
                    gerarPermissionCV();
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // An empty grant array, for example when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gerarPermissionCV();
                } else {
                    Toast.makeText(context, "The app was not allowed to write in your storage", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true below Android M, since runtime permissions do not apply there, and also when
     * the context or the list is null. Otherwise it returns false as soon as any permission is not
     * granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Pages a fixed list of fragments and keeps curriculoGaleriaFragments pointing at the live
     * page instances.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private FragmentManager fm;

        public MyPageAdapter(final FragmentManager fm, final List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(final int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * Only swaps the backing list; the ViewPager sees the new list after notifyDataSetChanged.
         */
        public void setUpdateList(final List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager kept from before, instead
            // of calling getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            try {
                CurriculoGaleriaFragment associatedFragment = (CurriculoGaleriaFragment) fragment;
                // Stores the live instance at the same index. A cast failure is ignored, so the
                // list keeps its old entry.
                curriculoGaleriaFragments.set(position, associatedFragment);
            } catch (Exception e) {
            }
            return fragment;
        }

        @Override
        public int getItemPosition(final Object object) {
            // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages
            // instead of keeping the current ones.
            return FragmentPagerAdapter.POSITION_NONE;
        }

    }

    /**
     * Builds the nine gallery pages in template order. The index of each page is what
     * doInBackground uses to choose the template class.
     */
    private void criarGaleriaFragments() {

        if (galeriaFragments != null) {
            // Clears the existing list in place, so an adapter already holding the same list
            // object sees it emptied.
            galeriaFragments.removeAll(galeriaFragments);
        } else {
            galeriaFragments = new ArrayList<Fragment>();
        }
        curriculoGaleriaFragments = new ArrayList<>();
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo1", R.drawable.ic_modelo1_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo2", R.drawable.ic_modelo2_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo3", R.drawable.ic_modelo3_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo4", R.drawable.ic_modelo4_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo5", R.drawable.ic_modelo5_200));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo6", R.drawable.ic_modelo6_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo7", R.drawable.ic_modelo7_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo8", R.drawable.ic_modelo8_200dp));
        curriculoGaleriaFragments.add(CurriculoGaleriaFragment.newInstance("modelo9", R.drawable.ic_modelo9_200dp));
        // Both lists hold the same instances; galeriaFragments feeds the adapter.
        for (CurriculoGaleriaFragment curriculoModelo : curriculoGaleriaFragments) {
            galeriaFragments.add(curriculoModelo);
        }
        // The indicator needs curriculoGaleriaFragments to be filled, because it creates one
        // bullet per entry.
        createInicadorPageViewByRadioGroup();
    }

    @Override
    public void onFragmentInteractionGaleriaCv(View view, int position) {
        // Opens the current pager page, not the position argument; the zoom screen reports its
        // final page back through REQ_GALERIA.
        Intent intent = new Intent(context, ZoomFullscreenActivity.class);
        intent.putExtra("id", pager.getCurrentItem());
        startActivityForResult(intent, REQ_GALERIA);
    }

    private void createInicadorPageViewByRadioGroup() {
        //Dimension of bullets/radioButton
        int dimensionInDp1 = 15;
        // Converts 15dp to pixels for the bullet size. For example, at a display density of 2.0
        // each bullet is 30 by 30 pixels.
        int dimensionInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dimensionInDp1, getResources().getDisplayMetrics());

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.removeAllViews();

        //Creating the RadioButtons and adding them to RadioGroup
        for (int i = 0; i < curriculoGaleriaFragments.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimensionInPixel, dimensionInPixel);
            RadioButton radioButton = new RadioButton(this);
            // The id equals the page index. onPageSelected relies on this to check the bullet, and
            // the click handler relies on it to switch the page.
            radioButton.setId(i);
            radioButton.setLayoutParams(params);
            radioButton.setBackgroundResource(R.drawable.custon_radio_buttom_indicador);
            radioButton.setButtonDrawable(android.R.color.transparent);
            // Only the first bullet starts checked, matching the pager's initial page 0.
            radioButton.setChecked(i == 0);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a bullet changes the page, and onPageSelected then updates every
                    // indicator.
                    pager.setCurrentItem(view.getId());
                }
            });
            radioGroup.addView(radioButton);
        }
    }

    /**
     * Accent colors for pages 5 and 7 and for cover templates 5 and 7. The array index equals the
     * radio button id made in addCoresCurriculoEscuro, so entries must not be reordered without
     * rebuilding that group.
     */
    Object[] baseColorDark = {
            new BaseColor(0x00, 0x00, 0x00),
            new BaseColor(0x21, 0x21, 0x21),
            new BaseColor(0x26, 0x32, 0x38),
            new BaseColor(0xB7, 0x1C, 0x1C),
            new BaseColor(0x88, 0x0E, 0x4F),
            new BaseColor(0x4A, 0x14, 0x8C),
            new BaseColor(0x31, 0x1B, 0x92),
            new BaseColor(0x1A, 0x23, 0x7E),
            new BaseColor(0x0D, 0x47, 0xA1),
            new BaseColor(0x00, 0x60, 0x64),
            new BaseColor(0x1B, 0x5E, 0x20),
            new BaseColor(0x33, 0x69, 0x1E),
            new BaseColor(0x82, 0x77, 0x17),
            new BaseColor(0xF5, 0x7F, 0x17),
            new BaseColor(0x3E, 0x27, 0x23),
    };

    /**
     * Accent colors for pages 6 and 8 and for cover templates 6 and 8. The array index equals the
     * radio button id made in addCoresCurriculoClaro.
     */
    Object[] baseColorClaro = {
            new BaseColor(0xF5, 0xF5, 0xF5),
            new BaseColor(0xD7, 0xCC, 0xC8),
            new BaseColor(0xCF, 0xD8, 0xDC),
            new BaseColor(0xFF, 0xCD, 0xD2),
            new BaseColor(0xF8, 0xBB, 0xD0),
            new BaseColor(0xE1, 0xBE, 0xE7),
            new BaseColor(0xD1, 0xC4, 0xE9),
            new BaseColor(0xC5, 0xCA, 0xE9),
            new BaseColor(0xBB, 0xDE, 0xFB),
            new BaseColor(0xB3, 0xE5, 0xFC),
            new BaseColor(0xB2, 0xEB, 0xF2),
            new BaseColor(0xB2, 0xDF, 0xDB),
            new BaseColor(0xC8, 0xE6, 0xC9),
            new BaseColor(0xDC, 0xED, 0xC8),
            new BaseColor(0xF0, 0xF4, 0xC3),
            new BaseColor(0xFF, 0xF9, 0xC4),
            new BaseColor(0xFF, 0xEC, 0xB3),
            new BaseColor(0xFF, 0xE0, 0xB2),
            new BaseColor(0xFF, 0xCC, 0xBC),
    };

    /**
     * Wires the minus and plus buttons, which change espacamento_linha in steps of 10.
     */
    public void addFuncEspacamentoLinha() {
        final EditText editTextEspacamentoLinha = (EditText) findViewById(R.id.editTextEspacamentoLinha);
        final LinearLayout buttonEspacamentoLinhaMenos = (LinearLayout) findViewById(R.id.buttonEspacamentoLinhaMenos);
        final LinearLayout buttonEspacamentoLinhaMais = (LinearLayout) findViewById(R.id.buttonEspacamentoLinhaMais);
        buttonEspacamentoLinhaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is clamped at 70. For example, starting from 100, three presses give
                // 90, 80 and 70, and a fourth press still gives 70.
                espacamento_linha -= 10;
                if (espacamento_linha < 70) {
                    espacamento_linha = 70;
                }
                editTextEspacamentoLinha.setText(espacamento_linha + "%");
                // Called after each change so the reset button shows whenever the value differs
                // from 100.
                addFuncEspacamentoResetar();
            }
        });
        buttonEspacamentoLinhaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is clamped at 150. For example, 140 plus 10 gives 150, and 150 plus
                // 10 stays at 150.
                espacamento_linha += 10;
                if (espacamento_linha > 150) {
                    espacamento_linha = 150;
                }
                editTextEspacamentoLinha.setText(espacamento_linha + "%");
                addFuncEspacamentoResetar();
            }
        });
        // Sets the reset button's starting visibility.
        addFuncEspacamentoResetar();

    }

    /**
     * Registers the reset listener again and shows the reset button only while the spacing is not
     * 100.
     */
    public void addFuncEspacamentoResetar() {
        final EditText editTextEspacamentoLinha = (EditText) findViewById(R.id.editTextEspacamentoLinha);
        final Button buttonEspacamentoResetar = (Button) findViewById(R.id.buttonEspacamentoResetar);
        buttonEspacamentoResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting changes only the field and its display; the value is read from the
                // field when the PDF is built.
                espacamento_linha = 100;
                editTextEspacamentoLinha.setText(espacamento_linha + "%");
                buttonEspacamentoResetar.setVisibility(View.GONE);
            }
        });
        if (espacamento_linha == 100) {
            buttonEspacamentoResetar.setVisibility(View.GONE);
        } else {
            buttonEspacamentoResetar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each of the four sides, loads the stored margin, shows it, and wires minus and plus
     * buttons that move it by 0.5 within 0.5 to 4. Every change is saved to preferences at once.
     */
    public void addFuncsMargens() {
        final ConfigGeradorPreference configGeradorPreference = new ConfigGeradorPreference(context);

        /*
            Margens Esquerda
         */
        final EditText editTextMargensEsquerda = (EditText) findViewById(R.id.editTextMargensEsquerda);
        final LinearLayout buttonMargensEsquerdaMenos = (LinearLayout) findViewById(R.id.buttonMargensEsquerdaMenos);
        final LinearLayout buttonMargensEsquerdaMais = (LinearLayout) findViewById(R.id.buttonMargensEsquerdaMais);
        // The stored value replaces the field default, so the display and later edits start from
        // what was saved.
        float_margens_esquera = configGeradorPreference.getMargensEsquerda();
        editTextMargensEsquerda.setText("" + float_margens_esquera);
        buttonMargensEsquerdaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps of 0.5 are exact in float, so the text shows clean values such as "1.5".
                // For example, 1.0 minus 0.5 gives 0.5; another press gives 0.0, which is clamped
                // back to 0.5.
                float_margens_esquera -= 0.5f;
                if (float_margens_esquera < 0.5f) {
                    float_margens_esquera = 0.5f;
                }
                editTextMargensEsquerda.setText("" + float_margens_esquera);
                // atualiza nas preferencias
                configGeradorPreference.setMargensEsquerda(float_margens_esquera);
                // The value is saved on every press, so leaving the screen keeps the last margin.
                configGeradorPreference.save();
                // Rechecks whether the stored margins still equal the defaults, which decides
                // whether the reset button is shown.
                addFuncMargensResetar();
            }
        });
        buttonMargensEsquerdaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper limit is 4. For example, 3.5 plus 0.5 gives 4.0, and a further press
                // stays at 4.0.
                float_margens_esquera += 0.5;
                if (float_margens_esquera > 4f) {
                    float_margens_esquera = 4f;
                }
                editTextMargensEsquerda.setText("" + float_margens_esquera);
                // atualiza nas preferencias
                configGeradorPreference.setMargensEsquerda(float_margens_esquera);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });

        /*
            Margens Direita
         */
        final EditText editTextMargensDireita = (EditText) findViewById(R.id.editTextMargensDireita);
        final LinearLayout buttonMargensDireitaMenos = (LinearLayout) findViewById(R.id.buttonMargensDireitaMenos);
        final LinearLayout buttonMargensDireitaMais = (LinearLayout) findViewById(R.id.buttonMargensDireitaMais);
        // The right margin follows the same steps, limits and save-on-change rule as the left one.
        float_margens_direita = configGeradorPreference.getMargensDireita();
        editTextMargensDireita.setText("" + float_margens_direita);
        buttonMargensDireitaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_direita -= 0.5;
                if (float_margens_direita < 0.5f) {
                    float_margens_direita = 0.5f;
                }
                editTextMargensDireita.setText("" + float_margens_direita);
                // atualiza nas preferencias
                configGeradorPreference.setMargensDireita(float_margens_direita);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });
        buttonMargensDireitaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_direita += 0.5;
                if (float_margens_direita > 4f) {
                    float_margens_direita = 4f;
                }
                editTextMargensDireita.setText("" + float_margens_direita);
                // atualiza nas preferencias
                configGeradorPreference.setMargensDireita(float_margens_direita);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });

        /*
            Margens Superior
         */
        final EditText editTextMargensSuperior = (EditText) findViewById(R.id.editTextMargensSuperior);
        final LinearLayout buttonMargensSuperiorMenos = (LinearLayout) findViewById(R.id.buttonMargensSuperiorMenos);
        final LinearLayout buttonMargensSuperiorMais = (LinearLayout) findViewById(R.id.buttonMargensSuperiorMais);
        // The top margin follows the same steps, limits and save-on-change rule as the left one.
        float_margens_superior = configGeradorPreference.getMargensSuperior();
        editTextMargensSuperior.setText("" + float_margens_superior);
        buttonMargensSuperiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_superior -= 0.5;
                if (float_margens_superior < 0.5f) {
                    float_margens_superior = 0.5f;
                }
                editTextMargensSuperior.setText("" + float_margens_superior);
                // atualiza nas preferencias
                configGeradorPreference.setMargensSuperior(float_margens_superior);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });
        buttonMargensSuperiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_superior += 0.5;
                if (float_margens_superior > 4f) {
                    float_margens_superior = 4f;
                }
                editTextMargensSuperior.setText("" + float_margens_superior);
                // atualiza nas preferencias
                configGeradorPreference.setMargensSuperior(float_margens_superior);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });

        /*
            Margens Inferior
         */

        final EditText editTextMargensInferior = (EditText) findViewById(R.id.editTextMargensInferior);
        final LinearLayout buttonMargensInferiorMenos = (LinearLayout) findViewById(R.id.buttonMargensInferiorMenos);
        final LinearLayout buttonMargensInferiorMais = (LinearLayout) findViewById(R.id.buttonMargensInferiorMais);
        // The bottom margin follows the same steps, limits and save-on-change rule as the left
        // one.
        float_margens_inferior = configGeradorPreference.getMargensInferior();
        editTextMargensInferior.setText("" + float_margens_inferior);
        buttonMargensInferiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_inferior -= 0.5;
                if (float_margens_inferior < 0.5f) {
                    float_margens_inferior = 0.5f;
                }
                editTextMargensInferior.setText("" + float_margens_inferior);
                // atualiza nas preferencias
                configGeradorPreference.setMargensInferior(float_margens_inferior);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });
        buttonMargensInferiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_inferior += 0.5;
                if (float_margens_inferior > 4f) {
                    float_margens_inferior = 4f;
                }
                editTextMargensInferior.setText("" + float_margens_inferior);
                // atualiza nas preferencias
                configGeradorPreference.setMargensInferior(float_margens_inferior);
                configGeradorPreference.save();
                addFuncMargensResetar();
            }
        });

    }


    /**
     * Registers the reset listener and hides the reset button when the preferences report default
     * margins. Otherwise it fades the button in, but only if it is not already shown.
     */
    public void addFuncMargensResetar() {
        final ConfigGeradorPreference configGeradorPreference = new ConfigGeradorPreference(context);
        final Button buttonMargensResetar = (Button) findViewById(R.id.buttonMargensResetar);
        buttonMargensResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limpa os dados salvo
                configGeradorPreference.clear();
                // seta o padrao
                addFuncsMargens();
                // addFuncsMargens reloads the fields and displays from the cleared preferences,
                // and this call then hides the button again.
                addFuncMargensResetar();
            }
        });
        if (configGeradorPreference.checkButtonDefault()) {
            buttonMargensResetar.setVisibility(View.GONE);
        } else {
            if (!buttonMargensResetar.isShown()) {
                Utils.fadeInAnimation(buttonMargensResetar);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Delegates to the default back handling, which ends in finish and so gets the same
        // interstitial and result logic.
        super.onBackPressed();
    }

    /*
     * Evento anuncio premiado
     */

    public RewardedAd getAnuncioPremiadoCarregado() {
        // Prefers the first-unit ad, falls back to the second, and returns null when neither is
        // loaded.
        if (mRewardedVideoAdAlto != null) {
            return mRewardedVideoAdAlto;
        }  else if (mRewardedVideoAd != null) {
            return mRewardedVideoAd;
        }
        return null;
    }

    /**
     * Loads the preferred rewarded ad. If the load fails it falls back to the second unit, and
     * after each dismissal it starts the chain again from here.
     */
    public void addAnuncioPremiadoAlto(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, Adkey.ad_premiado_cv_1,
            adRequest, new RewardedAdLoadCallback(){
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // The callback is attached on load, so the show, dismiss and failure events of
                    // this ad drive the generation flow.
                    mRewardedVideoAdAlto = rewardedAd;
                    mRewardedVideoAdAlto.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Dropping the reference makes getAnuncioPremiadoCarregado skip this
                            // ad; no PDF is generated on this path.
                            mRewardedVideoAdAlto = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Clears any leftover reward mark, so only a reward earned during this
                            // showing counts.
                            flAssistiuVideo = false;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            // Both branches generate the PDF. Only a watched video starts a free
                            // run, by setting the skip flag and restarting the counter at 0.
                            if(flAssistiuVideo){
                                // Nao exibir mais anuncio premiado
                                flNaoExibirAnuncioPremiado = true;
                                total_curriculo_gerado = 0;
                                gerarPermissionCV();
                            } else {
                                gerarPermissionCV();
                            }

                            // Cleared after dismissal. The used ad is dropped and a new load
                            // starts, so the next click can find a fresh ad.
                            flAssistiuVideo = false;
                            mRewardedVideoAdAlto = null;
                            addAnuncioPremiadoAlto();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // On failure the second unit is tried once. That unit's failure handler does
                    // not retry.
                    mRewardedVideoAdAlto = null;
                    addAnuncioPremiado();
                }
            }
        );
    }

    /**
     * Loads the fallback rewarded ad. Its callbacks match the first unit's, and after dismissal it
     * reloads through addAnuncioPremiadoAlto, so the first unit is tried again.
     */
    public void addAnuncioPremiado(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, Adkey.ad_premiado_cv_2,
            adRequest, new RewardedAdLoadCallback(){
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedVideoAd = rewardedAd;
                    mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Dropping the reference makes getAnuncioPremiadoCarregado return null
                            // unless the first-unit ad has loaded since.
                            mRewardedVideoAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            flAssistiuVideo = false;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Generates the PDF either way; a watched video also starts a free
                            // run.
                            if(flAssistiuVideo){
                                // Nao exibir mais anuncio premiado
                                flNaoExibirAnuncioPremiado = true;
                                total_curriculo_gerado = 0;
                                gerarPermissionCV();
                            } else {
                                gerarPermissionCV();
                            }

                            flAssistiuVideo = false;
                            mRewardedVideoAd = null;
                            // The next load goes back to the first unit instead of this one.
                            addAnuncioPremiadoAlto();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Leaves no rewarded ad loaded from this unit; generation then goes ahead
                    // without a video.
                    mRewardedVideoAd = null;
                }
            }
        );
    }

    /*
        AsynchTsk
     */
    protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void> {

        /**
         * Builds the resume PDF, and optionally the cover letter PDF, off the UI thread, then
         * opens the result screen. cover_letter_name stays null unless a cover letter is built,
         * and that null is forwarded to the result screen.
         */
        boolean fl_status = false;
        String mensagem = "";
        String id_modelo;
        int tipo_action;
        String cover_letter_name = null; // null = não existe Cover Letters

        /**
         * With this constructor tipo_action keeps its default of 0.
         */
        public SynchGerarPDF(String id_modelo) {
            this.id_modelo = id_modelo;
        }

        public SynchGerarPDF(String id_modelo, int tipo_action) {
            this.id_modelo = id_modelo;
            this.tipo_action = tipo_action;
        }

        @Override
        protected Void doInBackground(Intent... params) {
            // Takes the checked font-size button, finds its position in the group and maps it
            // through TamanhoFontes. For example, the third button gives FONTE_LARGE, 13.
            int tamTela = TamanhoFontes[groupTamanhoFonte.indexOfChild(
                    groupTamanhoFonte.findViewById(groupTamanhoFonte.getCheckedRadioButtonId()))];
            // Se tem foto
            boolean fl_foto = checkBoxFoto.isChecked();
            // se tudo sera maisculo
            boolean fl_sessao_maiusculo = checkBoxSessoCaixaAlta.isChecked();
            // The base text color is always black; only pages 5 to 8 add a palette color on top.
            BaseColor baseColor = BaseColor.BLACK;
            // The font comes from the checked button's position in the font-type group, mapped
            // through TypeFontes.
            String typefont = TypeFontes[groupTypeFonte.indexOfChild(
                    groupTypeFonte.findViewById(groupTypeFonte.getCheckedRadioButtonId()))];
            String fileName = dadosPessoais.getFileName();

            // -1 means no cover letter. Otherwise the value is the position of the checked cover
            // template in its group, and it is also passed to every resume template.
            int indeTemplete = checkBoxCoverLetters.isChecked() ? radioGroupCoverTempletes.indexOfChild(
                radioGroupCoverTempletes.findViewById(radioGroupCoverTempletes.getCheckedRadioButtonId())) : -1;
                Log.i("okok", "index lattter: " + indeTemplete);
            // The page index picks the template class, so the gallery order built in
            // criarGaleriaFragments must stay Curriculo1 to Curriculo9. Pages 5 to 8 also need an
            // accent color from the group matching onPageSelected.
            switch (pager.getCurrentItem()) {
                case 0:
                    new Curriculo1(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo).criarCurriculo();
                    break;
                case 1:
                    new Curriculo2(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo).criarCurriculo();
                    break;
                case 2:
                    new Curriculo3(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo).criarCurriculo();
                    break;
                case 3:
                    new Curriculo4(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo).criarCurriculo();
                    break;
                case 4:
                    new Curriculo5(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo).criarCurriculo();
                    break;
                case 5: {
                    // The checked button id is used as the palette index. For example, a checked
                    // id of 2 picks baseColorDark[2].
                    int indCor = radioGroupCoresModelo.getCheckedRadioButtonId();
                    Curriculo6 curriculo = new Curriculo6(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo);
                    curriculo.setBaseColorBarra((BaseColor) baseColorDark[indCor]);
                    curriculo.criarCurriculo();
                    break;
                }
                case 6: {
                    // The light palette id likewise indexes baseColorClaro.
                    int indCor = radioGroupCoresModeloClaro.getCheckedRadioButtonId();
                    Curriculo7 curriculo = new Curriculo7(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo);
                    curriculo.setBaseColorBarra((BaseColor) baseColorClaro[indCor]);
                    curriculo.criarCurriculo();
                    break;
                }
                case 7: {
                    int indCor = radioGroupCoresModelo.getCheckedRadioButtonId();
                    Curriculo8 curriculo = new Curriculo8(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo);
                    curriculo.setBaseColorBarra((BaseColor) baseColorDark[indCor]);
                    curriculo.criarCurriculo();
                    break;
                }
                case 8: {
                    int indCor = radioGroupCoresModeloClaro.getCheckedRadioButtonId();
                    Curriculo9 curriculo = new Curriculo9(context, dadosPessoais, typefont, fl_foto, tamTela, baseColor, fileName, indeTemplete, espacamento_linha, fl_sessao_maiusculo);
                    curriculo.setBaseColorBarra((BaseColor) baseColorClaro[indCor]);
                    curriculo.criarCurriculo();
                    break;
                }
            }

            /*
                GERAR PDF COVER LETTERS

             */
            if (indeTemplete != -1) {

                // Cover templates 5 to 8 use the same palettes as pages 5 to 8; any other index
                // leaves the color null.
                BaseColor baseColorLatter = null;

                switch (indeTemplete) {
                    case 5:
                    case 7:
                        baseColorLatter = (BaseColor) baseColorDark[radioGroupCoresModelo.getCheckedRadioButtonId()];
                        break;
                    case 6:
                    case 8:
                        baseColorLatter = (BaseColor) baseColorClaro[radioGroupCoresModeloClaro.getCheckedRadioButtonId()];
                        break;

                }
                // verificar qual o lado
                String side = null;
                // Templates 5 and 6 get "right" and templates 7 and 8 get "left"; any other index
                // passes null.
                switch (indeTemplete) {
                    case 5:
                    case 6:
                        side = "right";
                        break;
                    case 7:
                    case 8:
                        side = "left";
                        break;
                }

                // The name is built from the capitalized full name with a fixed suffix, so it does
                // not follow the resume file name chosen in onCLickChangeNameCV.
                cover_letter_name = Utils.capitalizeNomeFile(dadosPessoais.getNomeCompleto()) + "Coverlatter.pdf";
                new CoverLetterFile(context, dadosPessoais, typefont, tamTela, baseColor, cover_letter_name, indeTemplete,
                    espacamento_linha, baseColorLatter, side)
                    .criarCurriculo();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and cancelable. Cancelling only closes the dialog; the task keeps
            // running.
            progressDialogPDF = ProgressDialog.show(context,
                    getResources().getString(R.string.aguarde),
                    getResources().getString(R.string.gerador_gerando), true, true);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is touched only while the activity is alive, so a finished activity is
            // not asked to cancel a dialog attached to its window.
            if (!isDestroyed()) {
                if (progressDialogPDF.isShowing() && progressDialogPDF != null) {
                    progressDialogPDF.cancel();
                }
            }
            /*
                Intent de ações

             */
           Intent intent = new Intent(context, GerarCurriculoResultadoCVActivity.class);
           // The result screen receives the same DadosPessoais and the cover letter name. That
           // name is null when no cover letter was built in this run.
           intent.putExtra("dados_pessoais", dadosPessoais);
           intent.putExtra("showCoverLetter", cover_letter_name);
           startActivity(intent);
        }
    }

}
