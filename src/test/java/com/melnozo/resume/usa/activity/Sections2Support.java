package com.melnozo.resume.usa.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.BaseColor;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.GeradorTestSupport;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.templates.Curriculo1;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Shared steps of the section screen tests (skills, experience, objective, ...). */
final class Sections2Support {

    private Sections2Support() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent withResume(DadosPessoais dp) {
        return new Intent().putExtra("dados_pessoais", dp);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int tilId, String text) {
        ((TextInputLayout) activity.findViewById(tilId)).getEditText().setText(text);
    }

    static String text(Activity activity, int tilId) {
        return ((TextInputLayout) activity.findViewById(tilId)).getEditText().getText().toString();
    }

    /** Clicks a view; the owner is laid out first so the rows of lists exist. */
    static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /** The form the list started with the launcher, run to its first frame. */
    static <T extends Activity> T nextForm(Activity list, Class<T> form) {
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        if (!form.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    /** Hands the finished form's result back to the list, as the system would. */
    static void returnTo(Activity list, Activity form) {
        Intent started = form.getIntent();
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /** The row views of a ListView, after a layout pass. */
    static View row(ListView listView, int position) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1000, 5000);
        return listView.getChildAt(position);
    }

    static void typeIn(View row, int tilId, String text) {
        ((TextInputLayout) row.findViewById(tilId)).getEditText().setText(text);
    }

    /** Presses "yes" in the delete confirmation the form shows. */
    static void confirmDelete(FragmentActivity form) {
        idle();
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        dialog.getView().findViewById(R.id.buttonSim).performClick();
        idle();
    }

    /** Switches an optional section on, as the section list's switch does. */
    static void activateSection(DadosPessoais dp, int idSection) {
        for (SectionXResume section : SectionXResumeDAO.getInstance(app()).list(dp)) {
            if (section.getIdSection() == idSection) {
                section.setFlAtivo(1);
                SectionXResumeDAO.getInstance(app()).updade(section);
            }
        }
    }

    /** Prints the résumé with template 1 and returns the text of the PDF. */
    static String curriculo1Text(DadosPessoais dp) throws Exception {
        new Curriculo1(app(), dp, "Helvetica", false, 11, BaseColor.BLACK, "sections2.pdf", 0, 100, false).criarCurriculo();
        return GeradorTestSupport.pdfText(new File(app().getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/sections2.pdf"));
    }
}
