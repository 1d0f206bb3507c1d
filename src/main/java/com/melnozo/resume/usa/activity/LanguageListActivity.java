/*
 * Lists the language entries of one personal-data record and opens LanguageFormActivity to add or
 * edit them. The record arrives as the "dados_pessoais" extra and is kept across recreation
 * through onSaveInstanceState. updateList loads the rows from LanguageDAO, toggles the empty
 * message and reorder hint, and builds a new adapter with click and drag handling. Each form
 * launch goes through updateListLauncher, whose callback takes back a possibly newer personal-data
 * object and reloads the list. On finish the current record is returned to the caller with
 * RESULT_OK, and interstitial and banner ads are handled in onResume and finish.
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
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
import com.melnozo.resume.usa.adapter.LanguageRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.LanguageDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Language;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

/**
 * Implements OnStartDragListener so a drag can be started on a row through the ItemTouchHelper
 * built in updateList.
 */
public class LanguageListActivity extends AppCompatActivity implements OnStartDragListener{

    private Context context = this;

    //CONSTATE PARA REQUEST
    private static final int REQUEST_CODE_UPDATELIST = 8105;
    private RecyclerView recyclerView;
    private LanguageRecyclerViewAdapter adapter;
    private TextView textViewVazio,textViewInfoOrdenar;
    private LanguageDAO languageDAO;
    /**
     * Shared by the row click handler and the result callback. The callback replaces it and hands
     * the new list to the adapter, so a clicked position still points at the shown entry.
     */
    private List<Language> languageList;
    private DadosPessoais dadosPessoais;
    private Menu menu;
    private FirebaseAnalytics mFirebaseAnalytics;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private AppBarLayout appBarLayout;
    /**
     * Registered by addActivityResult during onCreate, before any launch; registration has to
     * happen before the activity is started.
     */
    ActivityResultLauncher<Intent> updateListLauncher;//Iniciar ActivityResult

    private InterstitialManagerReume interstitialManagerReume;
    private AdBannerManagerResume adBannerManagerResume;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved so that a recreated activity keeps the record the form may have replaced, instead
        // of going back to the original intent extra.
        savedInstanceState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_language);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getLanguagens());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // The saved copy wins over the intent extra, because after a form returns this activity
        // may hold a newer object than the one it was started with.
        if(savedInstanceState != null){
            dadosPessoais =(DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        /*Instanciando a dao*/
        languageDAO = LanguageDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        textViewVazio = (TextView) findViewById(R.id.textViewLanguageVazio);
        if (languageDAO.getTotal(dadosPessoais) == 0) textViewVazio.setText(getString(R.string.no_registry));
        else textViewVazio.setText(getString(R.string.no_registry));

        /** ADD NOVA ACTIVITYRESULT (INICIO)**/
        addActivityResult();
        /** ADD NOVA ACTIVITYRESULT (FIM)**/

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewLanguageList);
        recyclerView.setNestedScrollingEnabled(false); /*RECURSO IMPORTANTE PARA SCROLL FLUIDO*/
        recyclerView.setHasFixedSize(false);
        // Adds the divider drawn under every visible row; see SimpleDividerItemDecoration below.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // Null means no text filter, so languageDAO.list(dadosPessoais) is used.
        updateList(null);

        /*********BTN ADD**********/
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) findViewById(R.id.fabLanguageList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, LanguageFormActivity.class);
                i.putExtra("dados_pessoais", dadosPessoais);

                // The form's result comes back to the callback in addActivityResult. The
                // interstitial call right after launch shows an ad only if one is already loaded.
                updateListLauncher.launch(i);
                exibirIntersticialShow();
            }
        });
    }

    ///////////////////////ANUNCIO///////////////////////
    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    /**
     * The result has to be set before finishing so that it reaches the caller; it is only built
     * when dadosPessoais is known. The interstitial is shown after the activity is finished.
     */
    @Override
    public void finish() {
        if(dadosPessoais != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("RESULT_OBJETO", dadosPessoais);
            returnIntent.putExtra("UPDATE_DADOS_PESSOAIS", true);
            setResult(Activity.RESULT_OK, returnIntent);
            Log.i("marone", "SkillList:Ondestry: " + dadosPessoais.toString());
        }

        super.finish();
        exibirIntersticialShow();
    }

    /**
     * METODOS REFERENTES AO ANUNCIOS (INICIO)
     **/
    public void carregarIntersticialOnResume() {
        // Same lazy setup as in the form screen: the managers are created on the first resume and
        // reused after that.
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                //carregar o anuncio
                if (Adkey.debug)Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            }else{
                if(!interstitialManagerReume.existAnuncioCarregado()){ //SE NAO EXISTIR ANUNCIO CARREGADO, FAÇA O CARREGAMENTO
                    if (Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            //ANUNCIO BANNER
            if ( adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow(){
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume != null) {
                if(interstitialManagerReume.existAnuncioCarregado()){
                    interstitialManagerReume.showAnuncio(); //SE JA TIVER ANUNCIO CARREGADO, ENTÃO MOSTRE
                }
            }
        }
    }
    /**
     * METODOS REFERENTES AO ANUNCIOS (FIM)
     **/
    ///////////////////////FIM ANUNCIO//////////////////////////

    public void updateList(String txt){

        //*I M P L E M E N T A N D O S / M A N A G E R / L I S T E N E R**//
        if(txt==null) languageList = languageDAO.list(dadosPessoais);
        else languageList = languageDAO.list(dadosPessoais, txt);

        // An empty list hides the RecyclerView and shows the empty message. The reorder hint
        // appears only with two or more rows, since a single row has nothing to swap with.
        if(languageList.size() == 0){
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if(languageList.size() > 1) textViewInfoOrdenar.setVisibility(View.VISIBLE);
        else textViewInfoOrdenar.setVisibility(View.GONE);

        // A one-column vertical staggered grid lays the rows out as a plain list. A new manager,
        // adapter and touch helper are created on every call.
        int orientation = StaggeredGridLayoutManager.VERTICAL;
        int numberColum = 1;
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(numberColum, orientation);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        //I M P L E M E N T A N D O A D A P T E R
        adapter = new LanguageRecyclerViewAdapter(this.getApplicationContext(),languageList);
        adapter.setmOnItemClickListenerLinerLayout(new LanguageRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes languageList, the same list given to the adapter, so both must
                // stay in step. Only the tapped entry is passed as "language", which puts the form
                // in edit mode.
                Language language = languageList.get(position);
                Intent i = new Intent(context, LanguageFormActivity.class);
                //Passando objeto
                i.putExtra("language", language);
                i.putExtra("dados_pessoais", dadosPessoais);

                updateListLauncher.launch(i);
                exibirIntersticialShow();
            }
        });

        recyclerView.setAdapter(adapter);

/***ITENS DE ARRASTAR**/
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
/***ITENS DE ARRAST**/
    }


    /**MENU (INICIO)**/
    @Override
    public boolean onCreateOptionsMenu(Menu menuDefined) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu = menuDefined;
        getMenuInflater().inflate(R.menu.menu_activity_list_language, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home: //MENU VOLTAR
                // The up arrow goes through finish(), which returns the record to the caller
                // before closing.
                finish();
                break;
            case R.id.action_activity_language_add:
                Intent i = new Intent(context, LanguageFormActivity.class);
                i.putExtra("dados_pessoais", dadosPessoais);
                // Same launch as the floating add button: no "language" extra, so the form opens
                // in create mode.
                updateListLauncher.launch(i);
                exibirIntersticialShow();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult(){
        updateListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Data is null when the form closes without setting a result, as after a
                        // delete. The list is reloaded in every case, so deletions still show up.
                        Intent data = result.getData();
                        if(data!=null) {
                            boolean updateDadosPessoais = data.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false);
                            // The form's finishReturnActivity always sets this flag to true, so
                            // whenever a result intent comes back the returned personal-data copy
                            // replaces the local one.
                            if (updateDadosPessoais) { //Por questões de desempenho só executar se for o caso
                                dadosPessoais =(DadosPessoais) data.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
                            }
                        }

                        // Reloads everything from the DAO instead of patching single rows, so
                        // inserts, updates and deletes all appear. atualizaList then fixes the
                        // empty and hint views without rebuilding the adapter.
                        languageList = languageDAO.list(dadosPessoais);
                        adapter.updateList(languageList);
                        atualizaList();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Applies the same visibility rules as updateList to the current languageList: empty message
     * for zero rows, reorder hint for more than one.
     */
    public void atualizaList(){

        if(languageList.size() == 0){
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if(languageList.size() > 1) textViewInfoOrdenar.setVisibility(View.VISIBLE);
        else textViewInfoOrdenar.setVisibility(View.GONE);

    }

    /**Metodos private(INICIO)**/
    private void menuHideOption(int id){
        // Depends on menu set in onCreateOptionsMenu; calling these helpers before the menu exists
        // would fail on the null field.
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id){
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }
    /**Metodos private(FIM)**/

    /**MENU (FIM)**/

    /**ITENS DE ARRASTAR (INICIO)**/
    private ItemTouchHelper mItemTouchHelper;
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to the ItemTouchHelper attached in the latest updateList call.
        mItemTouchHelper.startDrag(viewHolder);
    }
    /**ITENS DE ARRASTAR (FIM)**/

    /** DIVISORIA DE ITENS **/
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Draws a line_divider drawable below each row on top of the list content.
         */
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // Each divider runs from x = 25 to 10 pixels inside the right padding. For example,
            // width 1080 with paddingRight 16 gives right = 1080 - 16 - 10 = 1054.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            // Only children currently attached to the RecyclerView are counted, so dividers are
            // drawn just for the rows laid out on screen.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The line starts below the child's bottom margin and is as tall as the drawable's
                // intrinsic height. For example, bottom 200, margin 8 and height 2 give top 208
                // and bottom 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(25, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }
}
