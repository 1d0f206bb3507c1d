package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.SectionResumeNewRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;

import java.util.List;

/**
 * Lists the optional sections of one resume (not principal), each with a switch that the adapter
 * saves at once. The menu rebuilds its list when this screen finishes.
 */
public class SectionResumeNewListActivity extends AppCompatActivity {

    private DadosPessoais dadosPessoais;
    private List<SectionXResume> sectionXResumeList;
    private SectionResumeNewRecyclerViewAdapter adapter;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Context context = this;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_section_resume_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.add_section));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        recyclerView = findViewById(R.id.recyclerViewSectionResumeNewList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        updateList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // the menu reads the resume back from the result
        if (dadosPessoais != null) {
            Intent data = new Intent();
            data.putExtra("RESULT_OBJETO", dadosPessoais);
            data.putExtra("UPDATE_DADOS_PESSOAIS", true);
            setResult(RESULT_OK, data);
            Log.i("marone", "SectionResumeNewList:finish: " + dadosPessoais.toString());
        }
        super.finish();
        exibirIntersticialShow();
    }

    //------------------------------------------------------------
    public void carregarIntersticialOnResume(){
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
        if (Adkey.showAnuncio){
            if (interstitialManagerReume!=null && interstitialManagerReume.existAnuncioCarregado()){
                interstitialManagerReume.showAnuncio();
            }
        }
    }
    //------------------------------------------------------------

    public void updateList() {

        // the sections that are not principal, in the country's set
        String where = "ID_USER = ? and FL_SECTION_PRINCIPAL = 0" + SectionXResumeDAO.getWhereTopicosByPais(context);
        sectionXResumeList = SectionXResumeDAO.getInstance(context).where(where, new String[]{String.valueOf(dadosPessoais.getId())});

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new SectionResumeNewRecyclerViewAdapter(getApplicationContext(), sectionXResumeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(25, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
