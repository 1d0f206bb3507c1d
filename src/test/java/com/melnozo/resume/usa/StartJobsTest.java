/*
 * Drives the app end to end under Robolectric. Before each test the database and the
 * InfoResumeApps notice and ad statics are reset and a fresh host is created. Each test then feeds
 * the host a chain of step strings: taps by view id, back presses, dialog buttons, list items,
 * ratings, typed text and waits. It then checks the activity on top, stored preferences, DAO rows,
 * or the intents and emails the host recorded. The last two tests bypass the host flow and build
 * SplashActivity or MainActivity directly with an ActivityController to reach one behaviour each.
 */
package com.melnozo.resume.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.StartBilling;
import com.melnozo.resume.usa.activity.MenuCurriculoListActivity;
import com.melnozo.resume.usa.activity.ObjetivoFormActivity;
import com.melnozo.resume.usa.activity.QualificacoesListActivity;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.billingv5.MainSubscribeActivity;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.fragments.DadosPessoaisFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Skills;
import com.melnozo.resume.usa.paginas.AboutActivity;
import com.melnozo.resume.usa.paginas.SugestaoActivity;
import com.melnozo.resume.usa.paginas.WelcomeActivity;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.preferecia.PreferenceApp;
import com.melnozo.resume.usa.service.InfoResumeApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The app's jobs, run from the start as a user would (StartHost plays the system's part). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.BackFinishes.class)
public class StartJobsTest {

    /**
     * Rebuilt before every test. All helpers and assertions read the app, its started-activity
     * log, outgoing intents and server emails through this object.
     */
    private StartHost host;

    @Before
    public void setUp() {
        // Statics outlive a single test in one JVM, so the database and InfoResumeApps fields are
        // set back here. Otherwise a notice or ad flag left by an earlier test could change what
        // the home screen shows.
        TestSupport.resetDatabase();
        InfoResumeApps.texto = "";
        InfoResumeApps.FL_TEM_ANUNCIO = true;
        InfoResumeApps.FL_CLICOU_INFO_APP = false;
        // Every test starts from the same host settings; subscription state is set separately
        // through StartBilling in the one test that needs it.
        host = new StartHost(false, null);
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the host is stopped before the next setUp
        // builds a new one.
        host.stop();
    }

    /**
     * The first launch lands on WelcomeActivity, so its start button is tapped to reach the home
     * screen. The assertion fails fast if Main is not on top, and returning the host lets callers
     * keep chaining steps.
     */
    private StartHost toMain() {
        host.launch().step("tap:buttonWelcomeStart");
        assertTrue(host.top() instanceof MainActivity);
        return host;
    }

    /**
     * Reads the first view (index 0) with that id name on the current screen; a ClassCastException
     * is thrown if it is not a TextView.
     */
    private String text(String id) {
        return ((TextView) host.find(id, 0)).getText().toString();
    }

    @Test
    public void firstStartShowsWelcomeOnceThenMainWithEmptyList() {
        // The expected order has the subscription screen started twice, after the splash and again
        // after Welcome, with Main started beneath Welcome.
        host.launch();
        assertEquals(List.of(SplashActivity.class.getName(), MainSubscribeActivity.class.getName(), MainActivity.class.getName(),
                WelcomeActivity.class.getName(), MainSubscribeActivity.class.getName()), host.started);
        assertTrue(host.top() instanceof WelcomeActivity);
        // Showing Welcome clears this flag, which is why the second launch below skips it.
        assertFalse(new PreferenceApp(host.app).isShowTelaWelcome());
        assertEquals(45, Adkey.tempoShowAnuncioSeconds1); // the config came from the server replacement

        host.step("tap:buttonWelcomeStart");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(host.app.getString(R.string.app_name), host.top().getTitle().toString());
        assertEquals(View.VISIBLE, host.find("linearLayoutVazio", 0).getVisibility());

        // Clearing the log first lets the check below see only what the second launch started.
        host.started.clear();
        host.launch();
        assertFalse(host.started.contains(WelcomeActivity.class.getName()));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void homeCreateFromEmptyListThenOpenCard() {
        // The empty-list button opens the menu with no extras, unlike the card tap below, which
        // passes the saved résumé under dados_pessoais.
        toMain().step("tap:buttonCreateCV");
        assertTrue(host.top() instanceof MenuCurriculoListActivity);
        assertEquals(null, host.top().getIntent().getExtras());

        // The résumé is saved straight through TestSupport while the menu is on top, so only the
        // reload on return can bring it onto the home list.
        DadosPessoais dp = TestSupport.savedResume("Ada Lovelace");
        host.step("back"); // the result makes the home list reload
        assertEquals("Ada Lovelace", text("textViewDadosPessoaisRecyclerViewAdapterNome"));
        host.step("tap:linerLayoutAdapterRecyclerviewProdutos");
        assertTrue(host.top() instanceof MenuCurriculoListActivity);
        // Only the id is compared, so the check holds even if the extra is a different instance.
        assertEquals(dp.getId(), ((DadosPessoais) host.top().getIntent().getSerializableExtra("dados_pessoais")).getId());
        host.step("tap:action_activity_menu_curriculo_reset_action_name"); // overflow item: its handler returns false
        assertTrue(host.top() instanceof MenuCurriculoListActivity);
    }

    @Test
    public void homeCardsDuplicateAndDelete() {
        // The skill is linked to the résumé by id before Main opens. The duplicate can then be
        // checked for copying child rows, not just the résumé.
        DadosPessoais dp = TestSupport.savedResume("Grace Hopper");
        Skills skill = new Skills();
        skill.setSkill("COBOL");
        skill.setIdUser(dp.getId());
        SkillsDAO.getInstance(host.app).save(skill);
        toMain();

        // Each card action opens a confirmation dialog, hence the positive button after every tap.
        host.step("tap:linearLayoutDuplicate").step("button:positive");
        List<DadosPessoais> all = DadosPessoaisDAO.getInstance(host.app).list();
        assertEquals(2, all.size());
        // List order isn't assumed: whichever entry lacks the original id is the copy.
        DadosPessoais copia = all.get(0).getId() == dp.getId() ? all.get(1) : all.get(0);
        assertEquals("COBOL", copia.getSkills(host.app).get(0).getSkill());

        // #1 picks the second view with that id, so the two deletes remove the cards one at a
        // time.
        host.step("tap:linearLayoutDelete#1").step("button:positive");
        assertEquals(1, DadosPessoaisDAO.getInstance(host.app).getTotal());
        host.step("tap:linearLayoutDelete").step("button:positive");
        assertEquals(0, DadosPessoaisDAO.getInstance(host.app).getTotal());
        // Deleting the résumé also leaves no skills under its id, and with no rows left the
        // empty-list layout returns.
        assertTrue(SkillsDAO.getInstance(host.app).list(dp).isEmpty());
        assertEquals(View.VISIBLE, host.find("linearLayoutVazio", 0).getVisibility());
    }

    @Test
    public void noticeFromServerShowsAndClosingMarksItSeen() {
        toMain();
        // No step is needed: opening Main is enough to show the notice text supplied by the host's
        // server.
        assertEquals("Two new resume templates are available.", text("textViewInfoAppTexto"));
        host.step("tap:layoutLayoutClose");
        assertEquals(View.GONE, host.top().findViewById(R.id.linearLayoutInfoResumeApps).getVisibility());
        // Closing hides the panel and records the notice key notice_en_templates_2 as EXIBIU in
        // app_prefs_info.
        assertEquals("EXIBIU", host.app.getSharedPreferences("app_prefs_info", Context.MODE_PRIVATE)
                .getString("notice_en_templates_2", ""));
    }

    @Test
    public void settingsCreateShareAbout() {
        // Settings entries are addressed by position in listViewMenu. As these tests use them: 0
        // subscribe, 1 create, 2 rate, 3 share, 4 suggestion, 5 about.
        toMain().step("tap:navigation_dashboard").step("item:listViewMenu:1");
        assertTrue(host.top() instanceof MenuCurriculoListActivity);
        // Back returns to the settings list for the next choice. Sharing leaves the app, so it is
        // read from the host's external intent log, whose last entry is the chooser.
        host.step("back").step("item:listViewMenu:3");
        Intent share = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent, whose text must carry the app's store link.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.melnozo.resume.usa"));

        host.step("item:listViewMenu:5");
        assertTrue(host.top() instanceof AboutActivity);
        assertTrue(text("textViewAboutVersao").endsWith("1.0"));
        assertTrue(text("textViewAboutContato").contains("contact@app.example"));
    }

    @Test
    public void settingsRateHighOpensStoreLowSendsMessage() {
        // Five stars followed by the confirm dialog hand the user to the store, which is the first
        // external intent recorded.
        toMain().step("tap:navigation_dashboard").step("item:listViewMenu:2")
                .step("rate:ratingBar:5").step("tap:buttonAvaliacao").step("button:positive");
        assertTrue(host.external.get(0).getData().toString().startsWith("market://details?id=com.melnozo.resume.usa"));
        host.step("wait:13").step("back"); // 12 s in the store, then back to the app
        // Once back in the app, closing the rating screen leaves the app marked as rated.
        host.step("tap:buttonFechar");
        assertTrue(new PreferenceApp(host.app).isAvaliouApp());

        // Two stars ask for a message instead. It reaches the host's server as an email whose
        // subject contains 2.0 and whose body starts with the typed text.
        host.step("item:listViewMenu:2").step("rate:ratingBar:2").step("tap:buttonAvaliacao")
                .step("text::Too many ads").step("button:positive");
        Map<String, String> mail = host.server.emails().get(0);
        assertTrue(mail.get("assunto").contains("2.0"));
        assertTrue(mail.get("mensagem").startsWith("Too many ads"));
    }

    @Test
    public void settingsSuggestionReachesServer() {
        toMain().step("tap:navigation_dashboard").step("item:listViewMenu:4");
        assertTrue(host.top() instanceof SugestaoActivity);
        host.step("tap:fabEnviar");
        assertTrue(host.top() instanceof SugestaoActivity); // empty: stays, field marked
        // With text entered the send succeeds, the screen closes back to Main, and the suggestion
        // arrives as the first email.
        host.step("text:textInputLayoutSugestao:Add a Spanish template").step("tap:fabEnviar");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.server.emails().get(0).get("mensagem").startsWith("Add a Spanish template"));
    }

    @Test
    public void settingsSubscribeShowsPlans() {
        toMain().step("tap:navigation_dashboard").step("item:listViewMenu:0");
        assertTrue(host.top() instanceof MainSubscribeActivity);
        assertEquals("$4.99", text("textViewLabelMensalValor")); // buying: MainSubscribeActivityTest
    }

    @Test
    public void backAsksForRatingThenSaysBye() {
        // Back from Main, before any rating, shows the rating bar instead of leaving.
        toMain().step("back");
        assertNotNull(host.find("ratingBar", 0));
        host.step("tap:buttonCancelar");
        assertTrue(host.top() instanceof ByeActivity);
        host.step("back");
        assertEquals(null, host.top()); // the app is closed

        // Marking the app as rated and relaunching moves the back press from the rating request to
        // the share prompt.
        PreferenceApp p = new PreferenceApp(host.app);
        p.setAvaliouApp(true);
        p.save();
        host.launch();
        // The share start date is a static, so moving it 61 s into the past is enough for the next
        // back to count as past the minute.
        Configuracao.dateInicioCompartilhamento = new Date(System.currentTimeMillis() - 61_000); // a minute went by
        host.step("back");
        assertNotNull(host.find("linearLayoutTotalWhatsapp", 0)); // the share prompt, once a minute
        host.step("tap:linearLayoutTotalWhatsapp").step("wait:7").step("back"); // 6 s away count the share
        // One counted share sets the counter to 1.
        assertEquals("1", text("textViewTotalWhatsapp"));
        host.step("tap:imageViewClose").step("back"); // within the minute: the goodbye screen
        assertTrue(host.top() instanceof ByeActivity);
    }

    @Test
    public void subscriberSkipsAdsAndGetsPremiumTitle() {
        StartBilling.pagar("delaroy_monthly_resume_usa"); // only the test pays
        try {
            toMain();
            // The paid state is stored during the first start, so the second launch reads it: ads
            // off and the premium title.
            assertTrue(new AssinaturaPreference(host.app).isAssinatura());
            host.started.clear();
            host.launch();
            assertFalse(Adkey.showAnuncio);
            assertEquals(host.app.getString(R.string.app_name_premium), host.top().getTitle().toString());
        } finally {
            // Clearing in finally keeps a failed assertion from leaving later tests paid.
            StartBilling.limpar();
        }
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void brazilMenuReachesObjectiveAndQualifications() {
        toMain();
        assertEquals(30, Adkey.tempoShowAnuncioSeconds1); // ResumeUSAConfig_BR.json
        // #7 is the eighth menu row, the qualifications list; #1 further down is the second row,
        // the objective form.
        host.step("tap:buttonCreateCV").step("tap:linerLayoutMenuCurriculoRecyclerViewAdapterLine#7");
        assertTrue(host.top() instanceof QualificacoesListActivity);
        host.step("tap:fabQualificacoesList").step("text::Forklift licence").step("tap:fabSalve");
        // The database started empty, so the résumé created by this save is the first listed.
        DadosPessoais dp = DadosPessoaisDAO.getInstance(host.app).list().get(0);
        assertEquals("Forklift licence", QualificacoesDAO.getInstance(host.app).list(dp).get(0).getTitulo());
        host.step("back"); // the list hands the new résumé back: the menu lists its saved sections
        assertTrue(host.find("buttonAddNewSection", 0).isShown());

        host.step("tap:linerLayoutMenuCurriculoRecyclerViewAdapterLine#1");
        assertTrue(host.top() instanceof ObjetivoFormActivity);
        host.step("text::Warehouse supervisor").step("tap:fabSalve");
        // objetct is the DAO's lookup by id; the objective must be stored on that same résumé.
        assertEquals("Warehouse supervisor", DadosPessoaisDAO.getInstance(host.app).objetct(dp.getId()).getObjetivo());
    }

    /**
     * The splash's hide runnable is run by reflection instead of waiting for its delay, then start
     * is clicked twice. Counting MainActivity intents shows the second click starts nothing more.
     */
    @Test
    public void splashStartButtonOpensMainOnce() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Field reveal = SplashActivity.class.getDeclaredField("mHideRunnable");
        reveal.setAccessible(true);
        ((Runnable) reveal.get(splash.get())).run();
        View start = splash.get().findViewById(R.id.buttonStartApp);
        start.performClick();
        start.performClick();
        int mains = 0;
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // ends on null.
        for (Intent i; (i = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(i.getComponent().getClassName())) mains++;
        }
        assertEquals(1, mains);
    }

    @Test
    public void listRefreshesAfterTheHomeScreenIsRecreated() {
        // The Welcome flag is cleared first so MainActivity builds straight into the home list.
        PreferenceApp p = new PreferenceApp(host.app);
        p.setShowTelaWelcome(false);
        p.save();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() rebuilds the activity as on a configuration change; the check is that the new
        // instance still refreshes its list.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.savedResume("Ada Lovelace");
        // onActivityResult is called directly with the personal-data request code and RESULT_OK.
        // Idling the main looper lets any posted reload run before the empty layout is checked.
        main.get().onActivityResult(DadosPessoaisFragment.REQ_DADOS_PESSOAIS__FRAGMENT, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.get().findViewById(R.id.linearLayoutVazio).getVisibility());
    }
}
