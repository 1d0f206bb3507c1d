/*
 * Computes how complete a resume is and shows it on a text view and on a progress bar.
 * Construction looks up or receives the views, fixes the bar maximum at 100 and fills both at once
 * through execute; setVelocidadeExecute reruns execute with an animation duration. getPercentual
 * builds the list of section ids to count, from the database for a saved resume or from a fixed
 * per-country list otherwise, and isPreenchido maps each id to a filled check on the personal data
 * object.
 */
package com.melnozo.resume.usa.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion bar of a resume: the share of its shown sections that are filled, as "NN%" and as
 * the progress of the bar. The sections are the ones the menu lists (principal or active, by
 * country), or the country's default menu while the resume has no id.
 */
public class BarProgressCV {

    private TextView textViewTitulo;
    private TextView textViewProgresso;
    private ProgressBar progressBar;
    private Context context;
    private DadosPessoais dadosPessoais;
    /**
     * Animation duration in milliseconds; 0 means the bar jumps to its value without animating.
     */
    private int velocidade = 0;

    /**
     * Finds the bar in the activity layout, under the same ids as the resume card.
     */
    public BarProgressCV(Activity activity, Context context, DadosPessoais dadosPessoais) {
        this((TextView) activity.findViewById(R.id.textViewTituloProgresso),
                (TextView) activity.findViewById(R.id.textViewProgresso),
                (ProgressBar) activity.findViewById(R.id.progressbarProgress),
                context, dadosPessoais);
    }

    /**
     * Computes and shows the percentage straight away, so dadosPessoais and all three views must
     * be non-null here.
     */
    public BarProgressCV(TextView titulo, TextView progresso, ProgressBar bar, Context context, DadosPessoais dadosPessoais) {
        this.textViewTitulo = titulo;
        this.textViewProgresso = progresso;
        this.progressBar = bar;
        this.context = context;
        this.dadosPessoais = dadosPessoais;
        // The percentage is always 0..100, so the maximum must be 100 before the first
        // setProgress.
        this.progressBar.setMax(100);
        execute();
    }

    /**
     * Only stores the data; the views change on the next execute, reached through
     * setVelocidadeExecute.
     */
    public void setUsuario(DadosPessoais dadosPessoais) {
        this.dadosPessoais = dadosPessoais;
    }

    /**
     * Recomputes and animates the bar from its current value over the given milliseconds.
     */
    public void setVelocidadeExecute(int millis) {
        this.velocidade = millis;
        execute();
    }

    public void setTitleBarra(String titulo) {
        textViewTitulo.setText(titulo);
    }

    private void execute() {
        int percentual = getPercentual();
        textViewProgresso.setText(percentual + "%");
        if (velocidade > 0) {
            // Animates the "progress" property from the value the bar shows now, so a rerun moves
            // from the old percentage to the new one.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), percentual);
            animation.setDuration(velocidade);
            animation.start();
        } else {
            progressBar.setProgress(percentual);
        }
    }

    private int getPercentual() {
        List<Integer> sections = new ArrayList<>();
        // An id of 0 or less means the resume is not saved yet, so there are no section rows to
        // query.
        if (dadosPessoais.getId() > 0) {
            // Sections count when principal or turned on, narrowed further by the country clause
            // appended from the DAO.
            String where = "ID_USER = ? and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )" + SectionXResumeDAO.getWhereTopicosByPais(context);
            for (SectionXResume s : SectionXResumeDAO.getInstance(context).where(where, new String[]{String.valueOf(dadosPessoais.getId())})) {
                sections.add(s.getIdSection());
            }
        } else {
            // the default menu of MenuCurriculoListActivity.populaMenuCurriculo
            String pais = context.getString(R.string.pais);
            int[] ids;
            if (pais.equals("br")) {
                ids = new int[]{1, 2, 3, 5, 6, 7, 10, 8};
            } else if (pais.equals("fr") || pais.equals("pt")) {
                ids = new int[]{1, 3, 5, 6, 10, 8, 11};
            } else {
                ids = new int[]{1, 3, 4, 5, 6};
            }
            for (int id : ids) sections.add(id);
        }
        // Guards the division below when the query returns no rows.
        if (sections.size() == 0) return 0;

        int preenchidas = 0;
        for (int idSection : sections) {
            if (isPreenchido(idSection)) preenchidas++;
        }
        // Integer division rounds down: 3 filled out of 8 gives 300 / 8 = 37. A section id listed
        // twice counts twice.
        return preenchidas * 100 / sections.size();
    }

    private boolean isPreenchido(int idSection) {
        switch (idSection) {
            case 1: return dadosPessoais.isPreenchidoDadosPessoais();
            case 2: return dadosPessoais.isPreenchidoObjetivo();
            case 3: return dadosPessoais.isPreenchidoResumoQualificacao();
            case 4: return dadosPessoais.isPreenchidoSkills(context);
            case 5: return dadosPessoais.isPreenchidoProfessional(context);
            case 6: return dadosPessoais.isPreenchidoEducation(context);
            case 7: return dadosPessoais.isPreenchidoCourse(context);
            case 8: return dadosPessoais.isPreenchidoQualificacoes(context);
            case 9: return dadosPessoais.isPreenchidoReferences(context);
            case 10: return dadosPessoais.isPreenchidoLanguagens(context);
            case 11: return dadosPessoais.isPreenchidoHobbies(context);
            case 12: return dadosPessoais.isPreenchidoAchievements(context);
            case 13: return dadosPessoais.isPreenchidoAwards(context);
            case 14: return dadosPessoais.isPreenchidoInformacaoAdicional(context);
            case 15: return dadosPessoais.isPreenchidoCoverLetter(context);
        }
        // An id with no case counts as not filled, which lowers the percentage.
        return false;
    }
}
