/*
 * Shows the awards stored for one DadosPessoais record in a one-column list, opens
 * AwardFormActivity to add or edit one, and lets rows be reordered by dragging. onCreate reads the
 * record from the intent or saved state, registers the result launcher, then builds the list
 * through updateList. Every form launch goes through updateListLauncher, whose callback reloads
 * the list from AwardsDAO and refreshes visibility through atualizaList. The record returned by
 * the form replaces the held one and is handed back to the caller in finish. Ad managers are
 * prepared in onResume, and an interstitial is shown after form launches and on finish when
 * Adkey.showAnuncio is set.
 */
package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.AwardsRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

public class AwardsListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Record whose awards are listed; it is passed to the DAO for every query and to every form
     * launch, and it may be replaced by a form result.
     */
    private DadosPessoais dadosPessoais;
    private AdBannerManagerResume adBannerManagerResume;
    private AwardsRecyclerViewAdapter adapter;
    private List<Awards> awardsList;
    private Context context = this;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private Menu menu;
    private AwardsDAO awardsDAO;
    private TextView textViewVazio;
    private TextView textViewInfoOrdenar;
    private AppBarLayout appBarLayout;
    private static final int REQUEST_CODE_UPDATELIST = 4846;
    private InterstitialManagerReume interstitialManagerReume;
    /**
     * Assigned in onCreate through addActivityResult, before any click handler can use it to
     * launch the form.
     */
    ActivityResultLauncher<Intent> updateListLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_awards);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PreferenceTopico topico = new PreferenceTopico(context);
        setTitle(topico.getAwards());

        // Saved state overrides the intent extra, so a record replaced by a form result survives
        // recreation of the activity.
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        awardsDAO = AwardsDAO.getInstance(getApplicationContext());
        textViewVazio = (TextView) findViewById(R.id.textViewAwardsVazio);
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        if (awardsDAO.getTotal() == 0) {
            textViewVazio.setText(getString(R.string.no_registry));
        } else {
            textViewVazio.setText(getString(R.string.no_registry));
        }
        // Registration must happen here in onCreate, because registerForActivityResult throws once
        // the activity has reached STARTED.
        addActivityResult();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewAwardsList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        //Divisor customizado linha
        recyclerView.addItemDecoration(new AwardsListActivity.SimpleDividerItemDecoration(context));

        // A null query loads every award of the record, not a filtered subset.
        updateList(null);

        ((ExtendedFloatingActionButton) findViewById(R.id.fabAwardsList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AwardFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                // The interstitial is shown only if onResume has already loaded one; otherwise
                // nothing happens.
                exibirIntersticialShow();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under "objeto", the key onCreate reads back.
        outState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //CARREGA INTESTICIAL
        carregarIntersticialOnResume();
    }

    /**
     * Every exit, including the toolbar home button, passes through here, so the caller receives
     * the current record with UPDATE_DADOS_PESSOAIS set. When the record is null, no result is
     * set.
     */
    @Override
    public void finish() {
        if (dadosPessoais != null) {
            Intent data = new Intent();
            data.putExtra("RESULT_OBJETO", dadosPessoais);
            data.putExtra("UPDATE_DADOS_PESSOAIS", true);
            setResult(RESULT_OK, data);
        }
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * On the first resume this creates the interstitial manager. On later resumes it asks for a
     * load only when none is held, so returning from the form refills the ad for the next launch.
     * The banner manager is created only once.
     */
    public void carregarIntersticialOnResume() {
        //ATIVA ANUNCIO?
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... "+getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (interstitialManagerReume.existAnuncioCarregado()==false) {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+getClass().getSimpleName());
                    }
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }

    }


    /**
     * Nothing is shown when the manager was never created (ads off, or onResume not yet run) or
     * when no ad is loaded.
     */
    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume != null) {
                if (interstitialManagerReume.existAnuncioCarregado()) {
                    interstitialManagerReume.showAnuncio();
                }
            }
        }
    }

    /**
     * Each call rebuilds the layout manager, a new adapter over the freshly queried list, and a
     * new ItemTouchHelper bound to it. The empty text shows for 0 items, and the reorder hint only
     * for 2 or more; for example, one award hides the hint because there is nothing to reorder.
     */
    public void updateList(String query) {
        if (query == null) awardsList = awardsDAO.list(dadosPessoais);
        else awardsList = awardsDAO.list(dadosPessoais, query);
        if (awardsList.size() == 0) textViewVazio.setVisibility(View.VISIBLE);
        else textViewVazio.setVisibility(View.GONE);
        if (awardsList.size() > 1) textViewInfoOrdenar.setVisibility(View.VISIBLE);
        else textViewInfoOrdenar.setVisibility(View.GONE);
        // A span count of 1 with VERTICAL orientation gives a plain single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new AwardsRecyclerViewAdapter(getApplicationContext(), awardsList);
        adapter.setmOnItemClickListenerLinerLayout(new AwardsRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes awardsList, which is the list this adapter was built over.
                Awards awards = awardsList.get(position);
                Intent intent = new Intent(context, AwardFormActivity.class);
                intent.putExtra("awards", awards);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
            }
        });
        recyclerView.setAdapter(adapter);

        // The callback works on this adapter, so drag moves act on its rows. onStartDrag relies on
        // mItemTouchHelper having been set here.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_list_awards, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through the overridden finish, so a result is set. The add item opens the form
        // with no "awards" extra, unlike onItemClick, which passes the selected award.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_activity_awards_add) {

            Intent intent = new Intent(context, AwardFormActivity.class);
            intent.putExtra("dados_pessoais", dadosPessoais);
            updateListLauncher.launch(intent);
            exibirIntersticialShow();
        }
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult() {
        // Runs on every return from the form, whatever the result code. The record is replaced
        // only when the returned intent carries UPDATE_DADOS_PESSOAIS as true, and the new value
        // is read from RESULT_OBJETO_DADOS_PESSOAIS.
        updateListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent intent = result.getData();
            if (intent != null && intent.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false)) {
                    dadosPessoais = (DadosPessoais) intent.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
            }
            // Always reloads the full, unfiltered list and reuses the existing adapter instead of
            // rebuilding it as updateList does, so the adapter must already exist from onCreate.
            awardsList = awardsDAO.list(dadosPessoais);
            adapter.updateList(awardsList);
            atualizaList();
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Unlike updateList, this also hides the RecyclerView when the list is empty and shows it
     * again once at least one award exists.
     */
    public void atualizaList() {
        if (awardsList.size() == 0) {

            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {

            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (awardsList.size() > 1) textViewInfoOrdenar.setVisibility(View.VISIBLE);
        else textViewInfoOrdenar.setVisibility(View.GONE);
    }

    /**
     * Requires menu to have been stored by onCreateOptionsMenu and the id to be present in that
     * menu.
     */
    private void menuHideOption(int id) {
        MenuItem hideItem = menu.findItem(id);
        hideItem.setVisible(false);
    }

    private void menuShowOption(int id) {
        MenuItem hideItem = menu.findItem(id);
        hideItem.setVisible(true);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to the helper created in the most recent updateList call.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /*
             * Decoraçao das divisoes do listview
             */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Loaded once from R.drawable.line_divider and reused, with new bounds set for each row.
         */
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line starts a fixed 125 px from the left and ends 10 px inside the right
            // padding. For example, a 1080 px wide list with no padding draws from 125 to 1070.
            int dividerLeft = 125;
            int dividerRight = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider sits just below a visible child, past its bottom margin, and is as
                // tall as the drawable's intrinsic height. Only currently attached children are
                // counted, and onDrawOver paints over the item content.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(c);
            }
        }
    }
}
