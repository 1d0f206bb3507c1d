/*
 * Lists the education entries of one DadosPessoais record in a single-column, drag-enabled
 * RecyclerView, and opens EducationFormActivity to add or edit an entry. The record arrives in the
 * "dados_pessoais" extra or is restored from saved state. EducationDAO then filters every query by
 * it. Each form is opened through updateListLauncher, whose callback may replace the record,
 * requeries the DAO and refreshes the adapter and visibility. finish sends the record back to the
 * calling activity. Interstitial ads are loaded on every resume and offered when a form opens and
 * when the screen closes.
 */
package com.melnozo.resume.usa.activity;

import android.app.Activity;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.EducationRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Education;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

public class EducationListActivity extends AppCompatActivity implements OnStartDragListener {

    private static final int REQUEST_CODE_UPDATELIST = 4119;
    private RecyclerView recyclerView;
    private EducationRecyclerViewAdapter adapter;
    /**
     * The activity itself, captured at construction and used as the Context for intents and the
     * divider.
     */
    private Context context =this;
    /**
     * Read by the row click listener at click time and replaced by updateList and the result
     * callback; it must stay the list the adapter holds.
     */
    private List<Education> educationList;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Record used to filter every EducationDAO query; passed to each form, kept in saved state and
     * returned by finish.
     */
    private DadosPessoais dadosPessoais;
    private EducationDAO educationDAO;
    private ItemTouchHelper mItemTouchHelper;
    private Menu menu;
    private TextView textViewVazio;
    private TextView textViewInfoOrdenar;
    private AppBarLayout appBarLayout;
    private InterstitialManagerReume interstitialManagerReume;
    private AdBannerManagerResume adBannerManagerResume;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Result launcher
     */
    ActivityResultLauncher<Intent> updateListLauncher;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written before super so a recreated activity gets the current record, including one
        // replaced by a form result.
        savedInstanceState.putSerializable("objeto", this.dadosPessoais);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_education);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getEducation());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Intent extra first; saved state, present only on recreation, takes precedence just
        // below.
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        if(savedInstanceState!=null){
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }
        // The DAO is obtained with the application context, not the activity.
        educationDAO = EducationDAO.getInstance(getApplicationContext());

        textViewVazio = (TextView) findViewById(R.id.textViewEducationVazio);
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        if(educationDAO.getTotal(dadosPessoais)==0){
            textViewVazio.setText(getString(R.string.no_registry));
        }
        else{
            textViewVazio.setText(getString(R.string.no_registry));
        }
        // Must run in onCreate, since AndroidX rejects registerForActivityResult after the
        // activity is STARTED, and before anything can call launch on the launcher.
        addActivityResult();

        recyclerView    = (RecyclerView) findViewById(R.id.recyclerViewEducationList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // Added once; repeated updateList calls rebuild the layout manager, adapter and touch
        // helper but leave this decoration in place.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // null requests the unfiltered query.
        updateList(null);

        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) findViewById(R.id.fabEducationList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EducationFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                // Launched through the registered launcher so the callback reloads the list on
                // return; no "education" extra is sent here, unlike a row click.
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
            }
        });
    }

    /**
     * Processar acoes executadas apos OnCreate
     */
    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume so an interstitial shown on a previous visit can be reloaded.
        carregarIntersticialOnResume();
    }

    /**
     * Devolve os dados pessoais atualizados a activity chamadora
     */
    @Override
    public void finish(){
        // The ad is offered before the result intent is built.
        exibirIntersticialShow();

        Intent intent = new Intent();
        // With a null record, no result is set and the caller receives the default cancelled
        // result.
        if (this.dadosPessoais != null) {
            intent.putExtra("RESULT_OBJETO", dadosPessoais);
            intent.putExtra("UPDATE_DADOS_PESSOAIS", true);
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }


    /**
     * Carregar intersticial
     *
     * Carrega o anuncio intersticial caso ainda
     * nao exista um anuncio carregado
     */
    public void carregarIntersticialOnResume(){
        // Gated by Adkey.showAnuncio; with it off, the managers stay null and nothing is loaded or
        // shown.
        if(Adkey.showAnuncio){
            // The first resume creates the manager; later resumes request a reload only when it
            // reports no loaded ad.
            if(interstitialManagerReume ==null){
                if (Adkey.debug)Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            }
            else if(!interstitialManagerReume.existAnuncioCarregado()){
                if (Adkey.debug)Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                interstitialManagerReume.carregarAnuncioInterstitial();
            }
            // Created once per activity instance.
            if (adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    /**
     * Exibir anuncio
     */
    public void exibirIntersticialShow(){
        if(Adkey.showAnuncio){
            // Null before the first onResume with ads enabled, in which case nothing is shown.
            if(interstitialManagerReume !=null) {
                if (interstitialManagerReume.existAnuncioCarregado()) {
                    interstitialManagerReume.showAnuncio();
                }
            }
        }
    }

    public void updateList(String opcaoSearch){
        // null returns every entry of the record; any other value uses the DAO's search overload.
        if(opcaoSearch==null) {
            educationList = educationDAO.list(dadosPessoais);
        }
        else{
            educationList = educationDAO.list(dadosPessoais, opcaoSearch);
        }

        // Empty result: the message is shown and the list hidden; atualizaList applies the same
        // rules without a query.
        if ( educationList.size()==0)       { textViewVazio.setVisibility(View.VISIBLE);    recyclerView.setVisibility(View.GONE); }
        else                                { textViewVazio.setVisibility(View.GONE);       recyclerView.setVisibility(View.VISIBLE); }
        // The reorder hint needs at least two rows: with 2 entries it shows, while with 1 the list
        // is visible but the hint is not.
        if ( educationList.size()>1)       { textViewInfoOrdenar.setVisibility(View.VISIBLE); }
        else                                { textViewInfoOrdenar.setVisibility(View.GONE); }

        // One vertical span, meaning one column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,  StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new EducationRecyclerViewAdapter(getApplicationContext(), educationList);
        final Context context = this;
        /**
         * Chamar activity pelo launcher para que a lista
         * seja atualizada após a alteração
         */
        adapter.setmOnItemClickListenerLinerLayout(new EducationRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View viewx, int position) {
                // The adapter position indexes educationList, so the adapter must be built over
                // this same list.
                Education education = educationList.get(position);
                Intent intent = new Intent(context, EducationFormActivity.class);

                // Sent under the lowercase "education" key; the add paths never send it.
                intent.putExtra("education", education);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
            }
        });

        recyclerView.setAdapter(adapter);
        // The callback routes drag handling to the adapter; onStartDrag uses the helper created
        // here.
        ItemTouchHelper.Callback callback =  new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored for menuHideOption and menuShowOption, which require the menu to exist.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_education, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the overridden finish, so the record goes back to the caller.
                finish();
                break;
            case R.id.action_activity_education_add:
                Intent intent = new Intent(context, EducationFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
                break;
        }

        // Handled items still return the superclass result.
        return super.onOptionsItemSelected(item);
    }


    public void  addActivityResult() {
        updateListLauncher =  registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Invoked for any result code; the data intent is null when the form sets
                    // none.
                    Intent intent = result.getData();
                    if(intent!=null){
                        if(intent.getBooleanExtra("UPDATE_DADOS_PESSOAIS",false)){
                            // Swapped only when the UPDATE_DADOS_PESSOAIS flag is set, using the
                            // RESULT_OBJETO_DADOS_PESSOAIS key.
                            this.dadosPessoais = (DadosPessoais) intent.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
                        }
                    }
                    // Always the unfiltered query, so any search term from updateList is dropped
                    // once a form returns.
                    educationList = educationDAO.list(dadosPessoais);
                    // The same list instance goes to the adapter and educationList so click
                    // positions match; visibility is updated before the full redraw.
                    adapter.updateList(educationList);
                    atualizaList();
                    adapter.notifyDataSetChanged();
                });
    }

    /**
     * Atualiza List parcialmente
     * não passando pela query do banco de dados
     */
    public void atualizaList(){
        if ( educationList.size()==0)       { textViewVazio.setVisibility(View.VISIBLE);    recyclerView.setVisibility(View.GONE); }
        else                                { textViewVazio.setVisibility(View.GONE);       recyclerView.setVisibility(View.VISIBLE); }
        if ( educationList.size()>1)       { textViewInfoOrdenar.setVisibility(View.VISIBLE); }
        else                                { textViewInfoOrdenar.setVisibility(View.GONE); }
    }

    private void menuHideOption (int id) {
        // findItem returns null for an id that is not in the inflated menu.
        menu.findItem(id).setVisible(false);
    }
    private void menuShowOption (int id) {
        menu.findItem(id).setVisible(true);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Delegates to the helper from the most recent updateList, which must have run.
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * Divider da linha
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // 10 px inside the right padding; for example, width 720 with right padding 0 gives
            // right = 710.
            int right = parent.getWidth() - parent.getPaddingRight()-10;

            int childCount = parent.getChildCount();
            // Only the children currently attached are visited.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // For example, a child with bottom 150, bottomMargin 0 and a 2 px drawable gives
                // top 150 and bottom 152.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                // Fixed 25 px left inset, so the example bounds are (25, 150, 710, 152), drawn
                // over the items in onDrawOver.
                mDivider.setBounds(25,top,right,bottom);
                mDivider.draw(c);
            }
        }
    }

}
