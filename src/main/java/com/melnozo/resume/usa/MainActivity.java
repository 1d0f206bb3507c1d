/*
 * Main screen of the resume app: it hosts a personal-data list fragment and a settings fragment in
 * one frame, and a bottom navigation bar switches between them. It also gates creating or cloning
 * a resume behind a rewarded video for users without an active subscription. Fragment and dialog
 * callbacks feed addNewCurriculo, which either runs the action at once or prompts for a video. The
 * requested action is kept in actionVideoExecutado and actionIdCloneExecutado so that the ad's
 * dismiss callback can run it later, but only if the reward callback fired first. Pressing back
 * goes through rating or share dialogs before ending on ByeActivity.
 */
package com.melnozo.resume.usa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melnozo.resume.usa.activity.DadosPessoaisFormActivity;
import com.melnozo.resume.usa.activity.EducationListActivity;
import com.melnozo.resume.usa.activity.MenuCurriculoListActivity;
import com.melnozo.resume.usa.activity.ProfessionalExpListActivity;
import com.melnozo.resume.usa.activity.ResumoDeQualificacaoFormActivity;
import com.melnozo.resume.usa.activity.SkillsListActivity;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.ToastAdListener;
import com.melnozo.resume.usa.billingv5.MainSubscribeActivity;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.AvaliacaoDialogFragment;
import com.melnozo.resume.usa.dialog.CompartilharAppDialogFragment;
import com.melnozo.resume.usa.fragments.DadosPessoaisFragment;
import com.melnozo.resume.usa.fragments.SettingFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.paginas.WelcomeActivity;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.preferecia.PreferenceApp;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;

/**
 * Implements the four listener interfaces so that the personal-data fragment, the settings
 * fragment and both dialogs can call back into this activity.
 */
public class MainActivity extends AppCompatActivity implements DadosPessoaisFragment.OnFragmentInteractionListener, SettingFragment.OnFragmentInteractionListener, CompartilharAppDialogFragment.OnFragmentInteractionListener, AvaliacaoDialogFragment.OnFragmentInteractionListener {
    /**
     * Points at this activity and is used wherever a Context is needed: intents, toasts,
     * preferences, the DAO and ad calls.
     */
    private Context context = this;


    /**
     * The fragment instance is reused on every switch to the home tab, and the list is refreshed
     * through it after results. It may be swapped for the instance the fragment manager restored.
     */
    private DadosPessoaisFragment dadosPessoaisFragment;
    private Toolbar toolbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private PreferenceApp preferenceApp;
    /**
     * Null means no ad is ready to show. It is set on a successful load and cleared on load
     * failure, on a failed show and on dismiss, so a shown ad object is never shown a second time.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Set only from the reward callbacks, and read and cleared when the ad is dismissed.
     */
    private boolean flAssistiuVideo = false;
    /**
     * When true, the next successful load shows the ad straight away. It is raised when the user
     * asked to watch a video before any ad had loaded.
     */
    private boolean flVideoPremiadoAutoload = false;
    /**
     * Holds "new" or "clonar" from the last fragment request. The dismiss callback treats any
     * value other than "new" as a clone.
     */
    private String actionVideoExecutado = "";
    /**
     * Id of the record to clone. Only onFragmentInteractionDadosPessoaisFragment assigns it.
     */
    private int actionIdCloneExecutado = 0;

    /**
     * Replaces the content of frameLayout with the chosen tab's fragment. Returning true marks the
     * item as selected, and any other item id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, dadosPessoaisFragment).commit();
                    toolbar.setTitle(R.string.app_name);
                    return true;
                case R.id.navigation_dashboard:
                    // The settings tab shows no toolbar title, and the home tab puts the app name
                    // back.
                    toolbar.setTitle("");
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, settingFragment).commit();
                    return true;
            }
            return false;
        }
    };
    /**
     * Declared after the listener, but the listener only reads it when a tab is tapped, and by
     * then onCreate has assigned it in instanciaFragmentosABA.
     */
    private SettingFragment settingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Find Views
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before the titles below take effect on it.
        setSupportActionBar(toolbar);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

// You will also need to call the createWithElevationOverlay method when
// styling the MaterialToolbar
        MaterialShapeDrawable materialShapeDrawable = MaterialShapeDrawable.createWithElevationOverlay(context);
        appBarLayout.setStatusBarForeground(materialShapeDrawable);

        toolbar.setTitle(R.string.app_name);
        // Later overridden at the subscription check, which picks the premium or the normal app
        // name.
        setTitle(getString(R.string.app_name));


        // Starts the share-dialog timer, so the dialog shown on back press can only appear once
        // more than 60 seconds have passed since launch.
        Configuracao.dateInicioCompartilhamento = new Date();
        Date dateImplementTime = new Date();
        // Backdates the shared last-ad time by (tempoShowAnuncioSeconds − 45) seconds. For
        // example, a 120-second setting gives 75, so the time is set 75 s in the past and a
        // 120-second interval counted from it ends 45 seconds after this point.
        int totalTempoDelay = ToastAdListener.tempoShowAnuncioSeconds - 45;
        dateImplementTime.setTime(dateImplementTime.getTime() - (totalTempoDelay * 1000));
        ToastAdListener.dateShowAnuncio = dateImplementTime;

        // Create Instance of Fragments
        instanciaFragmentosABA(savedInstanceState);

        // Nav Menu
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // Created here because onBackPressed reloads and reads it later.
        preferenceApp = new PreferenceApp(context);
        // finish() only schedules closing this activity. The rest of onCreate below still runs,
        // including the token request, the ad preload and the subscription check.
        if (preferenceApp.isShowTelaWelcome()) {

            Intent intent = new Intent(context, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }


        // The token is requested only to log whether one arrived, and its value is never logged.
        // getResult throws when the task failed, and the empty catch discards that error.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isComplete()) {
                            try {
                                String newToken = task.getResult();
                                Log.i("newToken", "token received: " + (newToken != null));
                            } catch (Exception e) {
                            }
                        }
                    }
                });


        if (AssinaturaPreference.checkAssinaturaAtiva(context)) {
            setTitle(R.string.app_name_premium);
        } else {
            setTitle(R.string.app_name);
        }

        // Preloads a rewarded ad when the remote flag allows it and there is no subscription, so
        // that an ad may already be ready when the first gated action comes up.
        if (Adkey.flVideoPremiado && !AssinaturaPreference.checkAssinaturaAtiva(context)) {
            addAnuncioPremiado("new", 0);
        }


        // Opens the subscription screen in validation mode each time onCreate runs, a recreation
        // after rotation included.
        Intent intent = new Intent(context, MainSubscribeActivity.class);
        intent.putExtra("validar_assinatura", true);
        startActivity(intent);
    }

    /**
     * Subscribers leave at once. Other users who have not rated get the rating dialog created with
     * "CLOSE", which onFragmentInteractionAvaliar maps to finishActivity. Users who have rated get
     * the share dialog at most once per minute.
     */
    @Override
    public void onBackPressed() {
        if (!AssinaturaPreference.checkAssinaturaAtiva(context)) {
            // Reloads the preferences because the rating flag may have changed since onCreate read
            // them.
            preferenceApp.load();
            if (!preferenceApp.isAvaliouApp()) {
                FragmentManager fm = getSupportFragmentManager();
                AvaliacaoDialogFragment alertDialog = AvaliacaoDialogFragment.newInstance("CLOSE");
                alertDialog.show(fm, "fragment_alert");
            } else {
                // For example, a back press 90 s after launch shows the dialog and resets the
                // timer, and a second press 10 s later goes straight to finishActivity.
                long intervaloSegundos = Utils.diffSegundos(Configuracao.dateInicioCompartilhamento, new Date());
                if (intervaloSegundos > 60) {// a cada 1 minutos exibe dialogo
                    Configuracao.dateInicioCompartilhamento = new Date();
                    FragmentManager fm = getSupportFragmentManager();
                    CompartilharAppDialogFragment alertDialog = CompartilharAppDialogFragment.newInstance("close", "");
                    alertDialog.show(fm, "fragment_alert");
                } else {
                    finishActivity();
                }
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Switches to ByeActivity with a fade. overridePendingTransition has to follow startActivity
     * to apply to that switch, and finish then removes this screen.
     */
    public void finishActivity() {
        Intent intent = new Intent(context, ByeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Both fragments are always built new. On recreation the fragment manager has already put the
     * restored fragment back into frameLayout, so a restored DadosPessoaisFragment is adopted and
     * refreshes reach the visible list.
     */
    public void instanciaFragmentosABA(Bundle savedInstanceState) {
        // Create Instance of Fragments

        dadosPessoaisFragment = DadosPessoaisFragment.newInstance("", "");
        settingFragment = SettingFragment.newInstance("", "");
        Fragment restaurado = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (savedInstanceState != null && restaurado instanceof DadosPessoaisFragment) {
            dadosPessoaisFragment = (DadosPessoaisFragment) restaurado;
        }


        // The first replace happens only on a fresh start. Doing it after a restore would swap out
        // the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, dadosPessoaisFragment).commit();
        }


    }


    /**
     * These public methods take a View so they can serve as click handlers, and each opens one
     * section's form or list screen.
     */
    public void showDadosObjetivo(View view) {
        Intent intent = new Intent(context, ResumoDeQualificacaoFormActivity.class);
        startActivity(intent);
    }

    public void showDadosPessoais(View view) {
        Intent intent = new Intent(context, DadosPessoaisFormActivity.class);
        startActivity(intent);
    }

    public void showSkills(View view) {
        Intent intent = new Intent(context, SkillsListActivity.class);
        startActivity(intent);
    }

    public void showProfessionalExperience(View view) {
        Intent intent = new Intent(context, ProfessionalExpListActivity.class);
        startActivity(intent);
    }

    public void showEducation(View view) {
        Intent intent = new Intent(context, EducationListActivity.class);
        startActivity(intent);
    }

    public void showGerarCV(View view) {
    }

    /**
     * For "new", the resume menu opens directly for subscribers, when ads are off, when no
     * personal-data record exists yet, or when the pais string is "en" or "fr". Otherwise the
     * video prompt appears. For "clonar", only non-subscribers with pais "br" are prompted, and
     * everyone else clones at once. Example: a non-subscriber with ads on, pais "br" and 2 records
     * gets the prompt. Any other action string does nothing.
     */
    public void addNewCurriculo(String actionVideo, int actionIdClone) {
        String pais = getString(R.string.pais);

        if (actionVideo.equals("new")) {
            if (!AssinaturaPreference.checkAssinaturaAtiva(context)) {
                Log.i("LoadingConfigsService", "Adkey.showAnuncio: " + Adkey.showAnuncio);
                if (Adkey.showAnuncio) {
                    // Counts the saved personal-data records, so the first resume never needs a
                    // video.
                    int total = DadosPessoaisDAO.getInstance(context).getTotal();
                    if (total == 0 || pais.equals("en") || pais.equals("fr")) {
                        Intent intent = new Intent(context, MenuCurriculoListActivity.class);
                        // The request code makes onActivityResult refresh the list when the menu
                        // returns.
                        startActivityForResult(intent, DadosPessoaisFragment.REQ_DADOS_PESSOAIS__FRAGMENT);
                    } else {
                        showAnuncioPremiado(actionVideo, actionIdClone);
                    }
                } else {
                    Intent intent = new Intent(context, MenuCurriculoListActivity.class);
                    startActivityForResult(intent, DadosPessoaisFragment.REQ_DADOS_PESSOAIS__FRAGMENT);
                }
            } else {
                Intent intent = new Intent(context, MenuCurriculoListActivity.class);
                startActivityForResult(intent, DadosPessoaisFragment.REQ_DADOS_PESSOAIS__FRAGMENT);
            }
        } else if (actionVideo.equals("clonar")) {
            if (!AssinaturaPreference.checkAssinaturaAtiva(context) && pais.equals("br")) {
                showAnuncioPremiado(actionVideo, actionIdClone);
            } else {
                // A null lookup result means the record was not found, and the user gets a toast
                // instead.
                DadosPessoais dadosPessoaisDuplicar = DadosPessoaisDAO.getInstance(context).objetct(actionIdClone);
                if (dadosPessoaisDuplicar != null) {
                    dadosPessoaisDuplicar.duplicar(context, dadosPessoaisDuplicar);
                    if (dadosPessoaisFragment != null) {
                        dadosPessoaisFragment.atualizaList();
                    }
                } else {
                    Toast.makeText(context, "Sorry, try again!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * The action and id are stored before running because on the video path the work finishes
     * later in the dismiss callback, which reads these fields rather than the arguments.
     */
    @Override
    public void onFragmentInteractionDadosPessoaisFragment(String actionVideo, int actionIdClone) {
        this.actionIdCloneExecutado = actionIdClone;
        this.actionVideoExecutado = actionVideo;
        addNewCurriculo(actionVideo, actionIdClone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed for any result code, cancel included.
        if (requestCode == DadosPessoaisFragment.REQ_DADOS_PESSOAIS__FRAGMENT) {
            if (dadosPessoaisFragment != null) {
                dadosPessoaisFragment.atualizaList();
            }
        }
    }

    /**
     * Only the action is stored here, and actionIdCloneExecutado keeps whatever value it had
     * before.
     */
    @Override
    public void onFragmentInteractionSetting(String actionVideo, int actionIdClone) {
        this.actionVideoExecutado = actionVideo;
        addNewCurriculo(actionVideo, actionIdClone);
    }

    @Override
    public void onFragmentInteractionCompartilharAppDialogFragment(String action) {
        // dadosPessoaisFragment is assigned in onCreate, before back press can open the share
        // dialog.
        dadosPessoaisFragment.atualizaList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** Shows the loaded rewarded ad, or starts a load that shows it when it arrives. */
    private void assistirVideoPremiado(String tipoPremio, int actionIdClone) {
        // Offline users get a toast, and no load is started.
        if (!Utils.isOnline(context)) {
            Toast.makeText(context, getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRewardedVideoAd != null) {
            // The reward listener only raises the flag. What happens next is decided in the
            // dismiss callback attached in addAnuncioPremiado.
            mRewardedVideoAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    flAssistiuVideo = true;
                }
            });
        } else {
            mRewardedVideoAd = null;
            // No ad is ready, so a load starts and the autoload flag makes onAdLoaded show the ad
            // once it arrives. The load result comes back later through the callback.
            addAnuncioPremiado(tipoPremio, actionIdClone);
            flVideoPremiadoAutoload = true;
            Toast.makeText(context, R.string.msg_aguarde_video_recompensado, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the user to watch a video. Watch goes to assistirVideoPremiado, and No cancels any
     * pending auto-show. Non-subscribers also get a button that opens the subscription screen in
     * purchase mode.
     */
    public void showAnuncioPremiado(final String tipoPremio, final int actionIdClone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(R.string.msg_video_premiado)
                .setPositiveButton(R.string.asssistir_video_recompensado, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        assistirVideoPremiado(tipoPremio, actionIdClone);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag stops a load that is still running from popping the ad
                        // up. When an ad is already held, a new load starts and replaces it once
                        // it arrives.
                        flVideoPremiadoAutoload = false;
                        if (mRewardedVideoAd != null) {
                            addAnuncioPremiado(tipoPremio, actionIdClone);
                        }

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert);


        if (!AssinaturaPreference.checkAssinaturaAtiva(context)) {
            builder.setNeutralButton(R.string.remover_anuncio, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Chama a tela de compra/inscrição
                    Intent intent = new Intent(context, MainSubscribeActivity.class);
                    intent.putExtra("validar_assinatura", false);
                    startActivity(intent);
                }
            });
        }

        builder.show();
    }


    /**
     * Loads a rewarded ad. On failure the field is left null, and on success the ad is stored,
     * shown if autoload is pending, and given the full-screen callback. tipoPremio and
     * actionIdClone are only passed on to the re-prompt and the reload, while the action to run
     * comes from the stored fields.
     */
    public void addAnuncioPremiado(final String tipoPremio, final int actionIdClone) {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, Adkey.ad_premiado_cv_1,
                adRequest, new RewardedAdLoadCallback() {


                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle the error.
                        mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;
                        // The flag is cleared before showing, so a later load does not pop up
                        // another ad.
                        if (flVideoPremiadoAutoload) {
                            flVideoPremiadoAutoload = false;
                            mRewardedVideoAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    flVideoPremiadoAutoload = false;
                                    flAssistiuVideo = true;
                                }
                            });
                        }

                        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                adError.getCode();
                                // With the field cleared, the next watch request starts a fresh
                                // load.
                                mRewardedVideoAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                super.onAdDismissedFullScreenContent();
                                // The gated action runs only when the reward callback set
                                // flAssistiuVideo before the ad closed, and the flag is cleared
                                // afterwards. Otherwise the prompt is shown again, offering
                                // another ad.
                                if (flAssistiuVideo) {
                                    // "new" opens the resume menu for a result. Any other value
                                    // clones the record with the stored id and refreshes the list,
                                    // or shows a toast when the record is missing.
                                    if (actionVideoExecutado.equals("new")) {
                                        Intent intent = new Intent(context, MenuCurriculoListActivity.class);
                                        startActivityForResult(intent, DadosPessoaisFragment.REQ_DADOS_PESSOAIS__FRAGMENT);
                                    } else {
                                        DadosPessoais dadosPessoaisDuplicar = DadosPessoaisDAO.getInstance(context).objetct(actionIdCloneExecutado);
                                        if (dadosPessoaisDuplicar != null) {
                                            dadosPessoaisDuplicar.duplicar(context, dadosPessoaisDuplicar);
                                            if (dadosPessoaisFragment != null) {
                                                dadosPessoaisFragment.atualizaList();
                                            }
                                        } else {
                                            Toast.makeText(context, "Sorry, try again!!!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // The ad was closed without a reward, so the prompt is offered
                                    // again. Its Watch button clears autoload, and
                                    // assistirVideoPremiado raises it again if the replacement ad
                                    // has not loaded yet.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                    builder.setTitle(R.string.attention)
                                            .setMessage(R.string.msg_video_premiado)
                                            .setPositiveButton(getString(R.string.asssistir_video_recompensado), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    flVideoPremiadoAutoload = false;
                                                    assistirVideoPremiado(tipoPremio, actionIdClone);
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    flVideoPremiadoAutoload = false;

                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }

                                // Resets the reward flag for the next video, drops the ad that was
                                // just used and starts loading a replacement. This runs on both
                                // branches above.
                                flAssistiuVideo = false;
                                mRewardedVideoAd = null;
                                addAnuncioPremiado(tipoPremio, actionIdClone);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when ad is clicked.
                                super.onAdClicked();
                            }
                        });
                    }
                });

    }


    /*
     * Caso o cliente clique no botao sair por meio do dialogo personalizado
     */
    @Override
    public void onFragmentInteractionAvaliar(String action) {
        // Only "CLOSE" ends the app through finishActivity, and a null or any other action is
        // ignored.
        if (action != null) {
            switch (action) {
                case "CLOSE":
                    finishActivity();
                    break;
            }
        }
    }
}
