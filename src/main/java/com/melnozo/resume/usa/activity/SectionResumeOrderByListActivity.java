package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.SectionResumeOrderByRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

/**
 * Lists the sections the menu shows (principal or active), in their order. A long-press drag
 * renumbers them through the adapter; that order is the menu's and the PDF's.
 */
public class SectionResumeOrderByListActivity extends AppCompatActivity implements OnStartDragListener {

    private DadosPessoais dadosPessoais;
    private List<SectionXResume> sectionXResumeList;
    private SectionResumeOrderByRecyclerViewAdapter adapter;
    private TextView textViewInfoOrdenar;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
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
        setContentView(R.layout.activity_list_section_resume_order_by);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.order_sections));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        textViewInfoOrdenar = findViewById(R.id.textViewInfoOrdenar);

        recyclerView = findViewById(R.id.recyclerViewSectionResumeOrderByList);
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
            Log.i("marone", "SectionResumeOrderByList:finish: " + dadosPessoais.toString());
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

        // the same sections as the menu, by SEQUENCIA
        String where = "ID_USER = ? and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )" + SectionXResumeDAO.getWhereTopicosByPais(context);
        sectionXResumeList = SectionXResumeDAO.getInstance(context).where(where, new String[]{String.valueOf(dadosPessoais.getId())});

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new SectionResumeOrderByRecyclerViewAdapter(getApplicationContext(), sectionXResumeList, true);
        recyclerView.setAdapter(adapter);

        if (sectionXResumeList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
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

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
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
