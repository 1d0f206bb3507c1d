/*
 * Lists the hobbies of one resume owner and opens HobbyFormActivity to add or edit them, reloading
 * from HobbyDAO whenever a form returns. The owner arrives as an intent extra, is kept across
 * recreation in the saved state, and is replaced by the owner a form sends back, so queries use
 * its latest id. updateList builds the adapter, the item click handler and the drag helper, and
 * must run before the result callback, atualizaList or onStartDrag rely on them. Finishing hands
 * the owner back to the caller as RESULT_OK, and the ad managers follow the same resume and finish
 * pattern as the form.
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.HobbyRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.HobbyDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Hobby;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

public class HobbyListActivity extends AppCompatActivity implements OnStartDragListener{

    private HobbyDAO hobbyDAO;
    private DadosPessoais dadosPessoais;
    /**
     * Rows currently shown by the adapter; item clicks index into this list by position.
     */
    private List<Hobby> hobbyList;
    private Menu menu;
    private HobbyRecyclerViewAdapter adapter;
    private TextView textViewInfoOrdenar;
    private TextView textViewVazio;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Replaced on every updateList call; onStartDrag uses whichever helper was attached last.
     */
    private ItemTouchHelper mItemTouchHelper;
    private AppBarLayout appBarLayout;
    private Context context = this;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the owner, which may have been replaced by a form result, so a recreated screen
        // queries with it rather than the original intent extra.
        outState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_hobby);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getHobby());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // Restored state overrides the intent extra for the same reason.
        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        hobbyDAO = HobbyDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = findViewById(R.id.textViewInfoOrdenar);
        textViewVazio = findViewById(R.id.textViewHobbyVazio);
        if (hobbyDAO.getTotal(dadosPessoais) == 0) {
            textViewVazio.setText(getString(R.string.no_registry));
        } else {
            textViewVazio.setText(getString(R.string.no_registry));
        }

        // Registered in onCreate because registerForActivityResult must be called before the
        // activity is started.
        addActivityResult();

        recyclerView = findViewById(R.id.recyclerViewHobbyList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // Needs the views found above, and creates the adapter that the result callback later
        // updates.
        updateList(null);

        ExtendedFloatingActionButton fabAddHobby = findViewById(R.id.fabHobbyList);
        fabAddHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner is passed, so the form treats this as a new hobby.
                Intent intent = new Intent(context, HobbyFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                // The interstitial is requested right after launching the form, if one is loaded.
                exibirIntersticialShow();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // the result has to be set before finishing so that it reaches the caller
        if (dadosPessoais != null) {
            Intent data = new Intent(); // create a Intent
            data.putExtra("RESULT_OBJETO", dadosPessoais); // add data extra
            data.putExtra("UPDATE_DADOS_PESSOAIS", true); // add data extra
            setResult(RESULT_OK, data);  // return OK
            Log.i("marone", "SkillList:Ondestry: " + dadosPessoais.toString());
        }
        super.finish();
        exibirIntersticialShow();
    }






    //------------------------------------------------------------
    public void carregarIntersticialOnResume(){
        // Same ad handling as the form: create the interstitial manager on the first resume,
        // reload only when nothing is waiting, create the banner once.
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
        // Shows an interstitial only when ads are enabled and one has finished loading.
        if (Adkey.showAnuncio){
            if (interstitialManagerReume!=null && interstitialManagerReume.existAnuncioCarregado()){
                interstitialManagerReume.showAnuncio();
            }
        }
    }

    //------------------------------------------------------------




    public void updateList(String localizar) {

        // A null filter lists all of the owner's hobbies; any other value asks the DAO for the
        // filtered list.
        if (localizar == null) {
            hobbyList = hobbyDAO.list(dadosPessoais);
        } else {
            hobbyList = hobbyDAO.list(dadosPessoais, localizar);
        }

        // An empty list swaps the recycler for the empty-state text.
        if (hobbyList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The reordering hint appears only when there are at least two rows to drag.
        if (hobbyList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }


        // A single-column vertical layout; layout manager, adapter and drag helper are all rebuilt
        // from scratch on each call.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new HobbyRecyclerViewAdapter(getApplicationContext(), hobbyList);
        adapter.setmOnItemClickListenerLinerLayout(new HobbyRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // Passing both the hobby and the owner makes the form edit that stored entry and
                // offer its delete action.
                Hobby hobby = hobbyList.get(position);
                Intent intent = new Intent(context, HobbyFormActivity.class);
                intent.putExtra("hobby", hobby);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
            }
        });
        recyclerView.setAdapter(adapter);
        // SimpleItemTouchHelperCallback routes drag moves to the adapter; drags themselves start
        // through onStartDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_hobby, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes through the overridden finish, so the owner is returned to the caller.
                finish();
                break;
            case R.id.action_activity_hobby_add:
                Intent intent = new Intent(context, HobbyFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Draws a divider image under each visible child, painted over the items.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge stops 10 pixels short of the inner right side; with width 1080 and
            // right padding 16 it is 1054.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height; its left edge is fixed at x = 25.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(25, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }


    private static final int REQUEST_CODE_UPDATELIST = 9661;


    //utils
    ActivityResultLauncher<Intent> updateListLauncher;

    public void addActivityResult() {

        updateListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Runs for every return, including back-out or a delete, where data is null
                    // and the owner stays as it was.
                    Intent data = result.getData();
                    if (data != null && data.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false)) {
                        dadosPessoais = (DadosPessoais) data.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
                    }
                    // The list is reloaded from storage each time, so inserts, edits and deletes
                    // made in the form all show up.
                    hobbyList = hobbyDAO.list(dadosPessoais);
                    adapter.updateList(hobbyList);
                    atualizaList();
                    adapter.notifyDataSetChanged();
                });


    }

    public void atualizaList() {
        // Applies the same visibility rules as updateList without rebuilding the adapter or drag
        // helper.
        if (hobbyList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (hobbyList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }
    }


    //--------------------------------
    private void menuHideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called through OnStartDragListener to start dragging that row; needs updateList to have
        // created mItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
