/*
 * Shows the result screen after a résumé PDF is generated, with buttons to open, share or email
 * the résumé and an optional cover letter. onCreate reads a DadosPessoais from the launching
 * intent, closes at once if it is missing, and bumps a stored generation counter in PreferenceApp.
 * Share actions bump a second counter and arm a rating flag. onBackPressed later reads both
 * counters to choose between a rating dialog, a share-the-app dialog, or simply finishing. Ads are
 * prepared on each resume, and the interstitial is shown when the activity finishes.
 */
package com.melnozo.resume.usa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.admob.AdBannerRetangularManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dialog.AvaliacaoDialogFragment;
import com.melnozo.resume.usa.dialog.CompartilharAppDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.preferecia.PreferenceApp;
import com.melnozo.resume.usa.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class GerarCurriculoResultadoCVActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener, CompartilharAppDialogFragment.OnFragmentInteractionListener {

    private InterstitialManagerReume interstitialManagerReume;
    private AdBannerRetangularManagerResume adBannerRetangularManagerResume;
    private TextView textViewLocalGerado;
    private DadosPessoais dadosPessoais;
    /**
     * Refers to this activity and is passed wherever a Context is needed.
     */
    private Context context = this;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Button buttonViewCoverLetter;
    /**
     * Assigned in onCreate only after the DadosPessoais check passes; the share and back handlers
     * read and update it.
     */
    PreferenceApp preferenceApp;


    /**
     * File name of the cover letter PDF, or null when the intent carried no showCoverLetter extra;
     * null selects the single-file share paths and hides the cover-letter button.
     */
    String nomeCoverLetter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerar_curriculo_resultado_cv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.escolher_acao));


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button is hidden, so its placeholder Snackbar listener cannot be reached
        // from the screen.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        //Recuperar o obj passado como parametro
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // Without the personal data no button can build a file name, so the screen closes; the
        // return stops the rest of onCreate from running.
        if(dadosPessoais==null){
            Toast.makeText(context,"Failure",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String nome = getIntent().getStringExtra("showCoverLetter");

        if (nome != null) {
            nomeCoverLetter = nome;
        }


        String fileName = dadosPessoais.getFileName();

        textViewLocalGerado = (TextView) findViewById(R.id.textViewLocalGerado);
        // Shows the full location of the PDF: the prefix from Utils.getLocalGeradoCV followed by
        // the file name.
        textViewLocalGerado.setText(Utils.getLocalGeradoCV(context)+fileName);


        //Log de estatistica, quantas vezes o usuario gerou o CV
        preferenceApp = new PreferenceApp(context);
        // The generation count goes up each time onCreate gets this far, and onBackPressed tests
        // this value modulo 4.
        int totalGeracaoCV = preferenceApp.getTotalBtnCvGerado();
        preferenceApp.setTotalBtnCvGerado(totalGeracaoCV+1);
        preferenceApp.save();

        buttonViewCoverLetter = (Button) findViewById(R.id.buttonViewCoverLetter);
        if (nome == null) {
            buttonViewCoverLetter.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an ad that was used or never loaded is requested again before
        // finish tries to show it.
        carregarIntersticialOnResume();
    }



    @Override
    public void finish() {
        super.finish();
        // The interstitial is shown after super.finish is called, so the ad appears as this screen
        // closes.
        exibirIntersticialShow();
    }

    /**
     * Carregar o anuncio intersticial
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            // The first resume creates the manager; later resumes only request a new ad when none
            // is ready.
            if (interstitialManagerReume == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio",this.getClass().getSimpleName(), GerarCurriculoResultadoCVActivity.this);
            } else if (!interstitialManagerReume.existAnuncioCarregado()) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                }
                interstitialManagerReume.carregarAnuncioInterstitial();
            }

            // The banner manager is built once and kept for the life of the activity.
            if(adBannerRetangularManagerResume == null){
                adBannerRetangularManagerResume = new AdBannerRetangularManagerResume(this,"admobAnuncio",this.getClass().getSimpleName());
            }
        }
    }

    /**
     * Exibir intersticial
     */
    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            // Nothing is shown when ads are off, when onResume never created the manager, or when
            // no ad has finished loading.
            if (interstitialManagerReume != null && interstitialManagerReume.existAnuncioCarregado()) {

                interstitialManagerReume.showAnuncio();
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar Up arrow closes this screen, which also shows the interstitial through
        // finish; the event is still passed on to the superclass.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Ação do botão de visualizar PDF do Currículo
     * @param v
     */
    public void showGerarCV(View v){
        Utils.openPdf(context,dadosPessoais.getFileName());
    }



    /**
     * Ação do botão de gerar visualizar PDF da Carta de Apresentação (Acompanhamento)
     * @param v
     */
    public void showGerarCoverLetter(View v){
        // Reachable only through the cover-letter button, which stays visible only when
        // nomeCoverLetter is non-null.
        Utils.openPdf(context,nomeCoverLetter);
    }

    /**
     * Ação do botão de compartilhar CV
     * @param v
     */
    public void showCompartilharCV(View v){
        String prefixoPdf = context.getString(R.string.pdf_prefixo_resume);

        // With no cover letter, only the résumé is sent; otherwise Utils.sendEmail gets both file
        // names. The subject is the full name, a dash, and the localized résumé prefix.
        if(nomeCoverLetter==null){
            Utils.sendEmailSingle(context,dadosPessoais.getFileName(),dadosPessoais.getNomeCompleto()+" - "+prefixoPdf,"");
        } else {
            Utils.sendEmail(context,dadosPessoais.getFileName(),dadosPessoais.getNomeCompleto()+" - "+prefixoPdf,nomeCoverLetter);
        }
        //Log de estatistica, quantas vezes o usuario compartilhou o CV
        int totalCompartilhamento = preferenceApp.getTotalBtnCvCompartilhado();
        preferenceApp.setTotalBtnCvCompartilhado(totalCompartilhamento+1);
        // Arms the share-based rating prompt; onBackPressed clears it after showing the dialog
        // once, and each later share arms it again.
        preferenceApp.setShowDialogRateByCompartilhouCv(true);
        preferenceApp.save();
    }



    /**
     * Ação do botão de avaliar o aplicativo
     * @param v
     */
    public void showAvaliarCV(View v){
        FragmentManager fm = getSupportFragmentManager();
        AvaliacaoDialogFragment avaliacaoDialogFragment = AvaliacaoDialogFragment.newInstance("");
        avaliacaoDialogFragment.show(fm, "fragment_alert");
    }

    /**
     * Ação do botão de compartilhar CV por e-mail passando o currículo epdf
     * @param v
     */
    public void showCompartilharCVPorEmail(View v){


        String assunto = getString(R.string.email_assunto);
        // The subject and body templates hold bracketed placeholders that are replaced with the
        // person's data.
        assunto = assunto.replace("[ASSUNTO]",dadosPessoais.getFileName());

        String emailCorpo = getString(R.string.email_corpo);

        emailCorpo = emailCorpo.replace("[NOME_PDF]",dadosPessoais.getFileName());
        emailCorpo = emailCorpo.replace("[AREA_ATUACAO]",dadosPessoais.getObjetivo());
        // A null or empty field becomes an empty string so the body gets no blank line; a
        // non-empty name N becomes N followed by a newline. The email and phone lines below follow
        // the same rule.
        emailCorpo = emailCorpo.replace("[NOME_COMPLETO]", Utils.nullString(dadosPessoais.getNomeCompleto()).isEmpty()?"":dadosPessoais.getNomeCompleto()+"\n" );
        emailCorpo = emailCorpo.replace("[EMAIL]", Utils.nullString(dadosPessoais.getEmail()).isEmpty()?"":dadosPessoais.getEmail()+"\n");
        emailCorpo = emailCorpo.replace("[TELEFONE]", Utils.nullString(dadosPessoais.getTelefone()).isEmpty()?"":dadosPessoais.getTelefone()+"\n");



        // Path of the résumé PDF inside the Configuracao.DIR_CURRICULO folder of the app's
        // external files directory.
        String nomeFileCurriculoPdf =context.getExternalFilesDir(null).getAbsolutePath()+"/"+Configuracao.DIR_CURRICULO+"/"+dadosPessoais.getFileName();
        ArrayList<Uri> uris = new ArrayList<Uri>();

        File file = new File(nomeFileCurriculoPdf);


        Uri uri;
        // FileProvider turns the file into a content URI under the app's authority so the
        // receiving app can read it.
        uri = FileProvider.getUriForFile(context, //Context context
                context.getString(R.string.file_provider_authorities), //Authority
                file); // This refers to the file we want to get the uri of.
        uris.add(uri);

        //Verificando se a CoverLetter foi criada e passando como parametro no compartilhamento
        if (nomeCoverLetter != null) {
            String localArquivo = context.getExternalFilesDir(null).getAbsolutePath()+"/"+Configuracao.DIR_CURRICULO+"/"+nomeCoverLetter;
            file = new File(localArquivo);
            uri = FileProvider.getUriForFile(context, //Context context
                    context.getString(R.string.file_provider_authorities), //Authority
                    file); // This refers to the file we want to get the uri of.
            uris.add(uri);
        }

        try {
            // Send Email with GMail Application
            Intent intent;
            // Two attachments need ACTION_SEND_MULTIPLE, and a single one uses ACTION_SEND.
            if(uris.size()>1){
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            } else {
                intent = new Intent(Intent.ACTION_SEND);
            }

            intent.setType("message/rfc822");
            // Limiting the intent to the Gmail package makes startActivity throw when Gmail is
            // absent; the catch below turns that into a toast.
            intent.setPackage("com.google.android.gm");
            intent.putExtra(Intent.EXTRA_SUBJECT, assunto);
            intent.putExtra(Intent.EXTRA_TEXT, emailCorpo);

            if(uris.size()>1){
                intent.putExtra(Intent.EXTRA_STREAM, uris);
            } else {
                // With one attachment, uri still holds the résumé URI created above.
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // This second setType replaces the earlier message/rfc822, so the intent goes out
            // typed as application/pdf.
            intent.setType("application/pdf");

            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, "Seu smartphone não tem o aplivativo gmail.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        // An active subscription skips every prompt and leaves at once.
        if (AssinaturaPreference.checkAssinaturaAtiva(context)) {
            finish();
            return;
        }

        // Reloads the stored counters and flags so values written since onCreate, such as by a
        // share, are seen here.
        preferenceApp.load();

        //Abrir tela de avaliação de usuário, quando o usuário gerar 4 curriculos
        if(!preferenceApp.isAvaliouApp()){
            // With 8 generations, 8 % 4 is 0 and the rating dialog shows; with 6 it falls through.
            // The next branch needs a positive, even share count and the armed flag. For example,
            // 2 shares plus a recent share press shows the dialog once and clears the flag.
            if (preferenceApp.getTotalBtnCvGerado()%4==0) {
                FragmentManager fm = getSupportFragmentManager();
                AvaliacaoDialogFragment avaliacaoDialogFragment = AvaliacaoDialogFragment.newInstance(null);
                // The screen stays open here; it closes when the dialog reports back through
                // onFragmentInteractionAvaliar.
                avaliacaoDialogFragment.show(fm, "fragment_alert");
            } else if(preferenceApp.getTotalBtnCvCompartilhado()>0 &&
                    preferenceApp.getTotalBtnCvCompartilhado()%2==0 &&
                    preferenceApp.isShowDialogRateByCompartilhouCv()){
                preferenceApp.setShowDialogRateByCompartilhouCv(false);
                preferenceApp.save();
                FragmentManager fm = getSupportFragmentManager();
                AvaliacaoDialogFragment avaliacaoDialogFragment = AvaliacaoDialogFragment.newInstance(null);
                avaliacaoDialogFragment.show(fm, "fragment_alert");
            } else {
                finish();
            }
        }else {
            //COMPARTILHAR APP PARA AMIGOS, APÓS 5S NA TELA ATUAL
            if(Utils.diffSegundos(Configuracao.dateInicioCompartilhamento,new Date())>5){
                //Atualizar o tempo para não exibir o anuncio novamente por 5 segundos
                Configuracao.dateInicioCompartilhamento = new Date();

                // The static timestamp was just reset, so another back press within five seconds
                // takes the else branch and finishes directly.
                FragmentManager fm = getSupportFragmentManager();
                CompartilharAppDialogFragment compartilharAppDialogFragment= CompartilharAppDialogFragment.newInstance("close","");
                compartilharAppDialogFragment.show(fm, "fragment_alert");
            } else {
                this.finish();
            }
        }
    }


    @Override
    public void onFragmentInteractionCompartilharAppDialogFragment(String resultado) {
        // Only the "close" result finishes the activity; any other result leaves the screen open.
        if(resultado.equals("close")){
            finish();
        }
    }

    @Override
    public void onFragmentInteractionAvaliar(String resultado) {
        // Any result from the rating dialog closes the screen, which also shows the interstitial
        // through finish.
        finish();
    }

}
