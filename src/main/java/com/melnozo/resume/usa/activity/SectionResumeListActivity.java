/*
 * Shows the sections of one resume in a single-column list and hands the resume back when the
 * screen closes. onCreate takes the resume from the intent, or from saved state after recreation,
 * then builds the list view and calls updateList. updateList queries SectionXResumeDAO for the
 * resume's id under the subclass condition and sets a fresh adapter. finish puts the resume into
 * the result before finishing, so a caller that reads the result gets it back.
 */
package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;

import java.util.List;

/**
 * Lists sections of one resume for the menu, which rebuilds its list from the resume handed back
 * when this screen finishes. The subclasses give the layout, title, which sections and the adapter.
 */
public abstract class SectionResumeListActivity extends AnuncioActivity {

    protected DadosPessoais dadosPessoais;
    protected List<SectionXResume> sectionXResumeList;

    protected RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Context context = this;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected abstract int getLayoutId();
    protected abstract String getTitulo();
    protected abstract int getRecyclerViewId();
    /** The condition, after "ID_USER = ?", that picks the sections listed. */
    protected abstract String getWhere();
    /** A new adapter over sectionXResumeList. */
    protected abstract RecyclerView.Adapter criarAdapter();
    /** The name the finish log line starts with. */
    protected abstract String getNomeLog();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The resume is stored here so onCreate can restore it when the activity is recreated.
        outState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getTitulo());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // After recreation the saved copy replaces the intent extra.
        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        recyclerView = findViewById(getRecyclerViewId());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // The divider comes from SecaoListActivity, so both kinds of list draw the same line.
        recyclerView.addItemDecoration(new SecaoListActivity.SimpleDividerItemDecoration(context));
        updateList();
    }

    @Override
    public void finish() {
        // the menu reads the resume back from the result
        if (dadosPessoais != null) {
            Intent data = new Intent();
            data.putExtra("RESULT_OBJETO", dadosPessoais);
            data.putExtra("UPDATE_DADOS_PESSOAIS", true);
            setResult(RESULT_OK, data);
            Log.i("marone", getNomeLog() + ":finish: " + dadosPessoais.toString());
        }
        super.finish();
        exibirIntersticialShow();
    }


    public void updateList() {
        // The subclass condition and the DAO's suffix are joined as they are, with no separator
        // added here, and the one placeholder is bound to the resume id. Example: with condition
        // FL_SECTION_PRINCIPAL = 0 and id 7, the query starts "ID_USER = ? and
        // FL_SECTION_PRINCIPAL = 0" with "7" as its argument.
        String where = "ID_USER = ? and " + getWhere() + SectionXResumeDAO.getWhereTopicosByPais(context);
        sectionXResumeList = SectionXResumeDAO.getInstance(context).where(where, new String[]{String.valueOf(dadosPessoais.getId())});

        // Each call builds a new one-span layout manager and a new adapter over the fresh list,
        // and a subclass that keeps the adapter gets it from criarAdapter here.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(criarAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the up arrow is handled here, and it goes through finish so the result is set.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
