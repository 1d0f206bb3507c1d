/*
 * Shows the references stored for one personal-data record in a single-column list, opens a form
 * to add or edit a reference, and lets the user drag items to reorder them. The personal-data
 * object arrives as the "dados_pessoais" extra and survives recreation through the saved-instance
 * bundle. updateList builds the adapter, its click listener and the drag helper, and the result
 * launcher registered in onCreate reloads the list whenever the form returns. On finish the
 * personal data, possibly replaced by a form result, goes back to the caller as the activity
 * result. Ads are prepared in onResume, and an interstitial is shown, if one is loaded, when the
 * form opens or the screen closes.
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.ReferencesRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.ReferenceDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Reference;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

/**
 * Implements OnStartDragListener so the adapter's items can start a drag through onStartDrag,
 * which uses the helper attached in updateList.
 */
public class ReferencesListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Holds the activity itself; it is used as the source of form intents and to build
     * PreferenceTopico and the divider.
     */
    private Context context = ReferencesListActivity.this;

    private static final int REQUEST_CODE_UPDATELIST = 9965;
    private RecyclerView recyclerView;
    private TextView textViewVazio;
    private TextView textViewInfoOrdenar;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ReferencesRecyclerViewAdapter adapter;
    /**
     * The list currently displayed. It is replaced on every reload, and the click listener indexes
     * into it, so it must be the same list the adapter holds.
     */
    private List<Reference> referenceList;
    /**
     * Recreated on each updateList call; onStartDrag always uses the most recent instance.
     */
    private ItemTouchHelper mItemTouchHelper;
    private ReferenceDAO referenceDAO;
    private AppBarLayout appBarLayout;

    private DadosPessoais dadosPessoais;

    private FirebaseAnalytics mFirebaseAnalytics;
    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets onCreate restore the record after recreation, so a record replaced by a form result
        // is not lost.
        outState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_references);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getReference());

        //FB
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // The saved copy takes precedence over the intent extra, because the launcher callback may
        // have replaced the record after launch.
        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        referenceDAO = ReferenceDAO.getInstance(this.getApplicationContext());
        textViewVazio = (TextView) findViewById(R.id.textViewReferenceVazio);
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        if (referenceDAO.getTotal(dadosPessoais) == 0) {
            textViewVazio.setText(getString(R.string.no_registry));
        } else {
            textViewVazio.setText(R.string.no_registry);
        }

        // The launcher has to be registered during onCreate, before the activity starts and before
        // any click or menu item can call launch on it.
        addActivityResult();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewReferenceList);
        recyclerView.setNestedScrollingEnabled(false);
        // Size is not fixed because the content is rebuilt on each reload.
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this.context)); // ADICIONA UMA LINHA DIVISORIA
        // A null filter loads every reference. This must run after the views above are looked up,
        // because updateList touches both text views and the RecyclerView.
        updateList(null);

        ExtendedFloatingActionButton fabReferenceList = findViewById(R.id.fabReferenceList);
        fabReferenceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReferenceFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                // Launching through the launcher means the list is reloaded from the DAO when the
                // form closes.
                updateListLauncher.launch(intent);
                exibirIntersticialShow();

            }
        });

    }//onCreate

//****************************************************************************************************
//**********************************************ANUNCIO MENU METODOS**********************************
//****************************************************************************************************

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // o resultado precisa ser definido antes de encerrar a activity
        if (dadosPessoais != null) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_OBJETO", dadosPessoais);
            intent.putExtra("UPDATE_DADOS_PESSOAIS", true);
            setResult(RESULT_OK, intent);
            Log.i("resumeLog", "SkillList:Ondestry: " + dadosPessoais.toString());

        }
        super.finish();
        exibirIntersticialShow();
    }


    /**
     * Does nothing unless Adkey.showAnuncio is set. The first call creates the interstitial
     * manager; later calls ask it to load only when no ad is loaded, for example after one was
     * shown. The banner manager is created only once.
     */
    public void carregarIntersticialOnResume(){
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", this.getClass().getSimpleName(), this);
            } else  if(!interstitialManagerReume.existAnuncioCarregado()) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                }
                interstitialManagerReume.carregarAnuncioInterstitial();
            }

            //Se o banner ainda nao existir entao carrega o anuncio
            if(adBannerManagerResume == null){
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", this.getClass().getSimpleName());
            }
        }
    }


    /**
     * Shows an ad only when the manager exists and reports a loaded ad; otherwise the call has no
     * effect.
     */
    public void exibirIntersticialShow(){
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume != null) {
                if(interstitialManagerReume.existAnuncioCarregado()) {
                    interstitialManagerReume.showAnuncio();
                }
            }
        }
    }

//****************************************************************************************************
//**********************************************DECORATION RECYCLER VIEW******************************
//****************************************************************************************************

    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        /**
         * Draws the line_divider drawable under every visible child. Because it overrides
         * onDrawOver, the line is painted on top of the item views.
         */
        public SimpleDividerItemDecoration(Context context) {

            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge is inset by the parent's right padding plus 10 px. For example, width
            // 1080 with no padding gives 1070.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just under the child's bottom margin and is as tall as the
                // drawable's intrinsic height. For example, bottom 200, margin 0 and intrinsic
                // height 2 give 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                // Horizontal bounds run from a fixed x of 25 to the computed right edge.
                mDivider.setBounds(25, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }

    /**
     * A null filtro lists every reference of the record; any other value goes to the DAO's
     * filtered query. Each call rebuilds the layout manager, the adapter with its click listener,
     * and the drag helper.
     */
    public void updateList(String filtro) {
        if (filtro == null) {
            referenceList = referenceDAO.list(dadosPessoais);
        } else {
            referenceList = referenceDAO.list(dadosPessoais, filtro);
        }

        // The empty message shows only for zero items.
        if (referenceList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setVisibility(View.GONE);
        }

        // The reorder hint needs at least two items. With one item it is hidden, and so is the
        // empty message.
        if (referenceList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }

        // One vertical span makes the staggered grid behave as a plain vertical list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ReferencesRecyclerViewAdapter(this.getApplicationContext(), referenceList);
        adapter.setmOnItemClickListenerLinerLayout(new ReferencesRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in referenceList, the same list passed to the adapter
                // above.
                Reference reference = referenceList.get(position);
                Intent intent = new Intent(context, ReferenceFormActivity.class);
                intent.putExtra("reference", reference);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                //Anuncio
                exibirIntersticialShow();
            }
        });

        recyclerView.setAdapter(adapter);

        // The callback works on the adapter, so drag moves reorder the adapter's data.
        ItemTouchHelper.Callback mCallback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Stays null until onCreateOptionsMenu runs; menuHideOption and menuShowOption depend on it.
     */
    private Menu menu;//Configuracao do menu para ser acessado internamente

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_references, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Going up runs finish, which sets the result before closing.
                finish();
                break;
            case R.id.action_activity_reference_add:
                // Does the same as the floating button: opens an empty form for this record.
                Intent intent = new Intent(context, ReferenceFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


//****************************************************************************************************
//*************************************** onActivityResult METODOS**********************************
//****************************************************************************************************

    ActivityResultLauncher<Intent> updateListLauncher;
    public void addActivityResult() {
        updateListLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // When the returned data sets UPDATE_DADOS_PESSOAIS, the record is replaced by
                    // the "RESULT_OBJETO_DADOS_PESSOAIS" extra. Without that flag the current
                    // record is kept.
                    Intent data = result.getData();
                    if (data != null && data.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false)) {
                        dadosPessoais = (DadosPessoais) data.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
                    }
                // The reload runs for every result, including a canceled one with null data, and
                // always lists without a filter.
                referenceList = referenceDAO.list(dadosPessoais);
                adapter.updateList(referenceList);
                atualizaList();
                adapter.notifyDataSetChanged();
                }
        );
    }


    /**
     * Same visibility rules as updateList, but it also hides the RecyclerView when the list is
     * empty.
     */
    public void atualizaList() {
        if (referenceList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (referenceList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }

    }


    private void menuHideOption(int id) {
        // Requires onCreateOptionsMenu to have run and the id to be present in the inflated menu.
        menu.findItem(id).setVisible(false);
    }

    private void menuShowOption(int id) {
        menu.findItem(id).setVisible(true);
    }


//****************************************************************************************************
//*************************************** METODOS PARA ORDENACAO LISTA VIEW *******************
//****************************************************************************************************
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
//****************************************************************************************************

}//Activirty
