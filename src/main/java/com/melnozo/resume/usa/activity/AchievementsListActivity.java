/*
 * Shows the achievement records that belong to one personal-data object, opens the achievement
 * form to add or edit an entry, and reloads the list when that form returns. onCreate reads the
 * owner from the intent, or from saved state after recreation. It registers the result launcher
 * before building the list, so the callback can refresh the existing adapter. finish hands the
 * owner back to the caller. Ad managers are created lazily in onResume, and a loaded interstitial
 * is shown after each form launch and on finish.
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

import androidx.activity.result.ActivityResult;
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
import com.melnozo.resume.usa.adapter.AchievementsRecyclerViewAdapter;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.AchievementsDAO;
import com.melnozo.resume.usa.object.Achievements;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.List;

public class AchievementsListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Holds this activity; it is used as the context for intents, resources and the divider.
     */
    private Context context = this;

    private static final int REQUEST_CODE_UPDATELIST = 1982;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView recyclerView;

    private TextView textViewInfoOrdenar, textViewVazio;
    /**
     * Owner of the listed achievements: passed to every DAO query, forwarded to the form, kept
     * across recreation and returned by finish.
     */
    private DadosPessoais dadosPessoais;
    private AppBarLayout appBarLayout;

    private AchievementsRecyclerViewAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Registered in addActivityResult during onCreate; the Activity Result API needs registration
     * before the activity starts, so launching from a click is valid only after that.
     */
    ActivityResultLauncher<Intent> updateListLauncher;
    private Menu menu;
    private AchievementsDAO achievementsDAO;
    /**
     * Latest list loaded from the DAO; click positions index into it, so it must match what the
     * adapter shows.
     */
    private List<Achievements> achievementsList;

    private InterstitialManagerReume interstitialManagerReume;
    private AdBannerManagerResume adBannerManagerResume;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under "objeto" so onCreate can restore the owner after the activity is recreated.
        savedInstanceState.putSerializable("objeto", dadosPessoais);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_achievements);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PreferenceTopico preferenceTopico = new PreferenceTopico(context);
        setTitle(preferenceTopico.getAchievements());

        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // When a saved state exists it overrides the intent extra, so changes received from the
        // form survive rotation.
        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        achievementsDAO = AchievementsDAO.getInstance(getApplicationContext());

        textViewVazio = findViewById(R.id.textViewAchievementsVazio);
        textViewInfoOrdenar = findViewById(R.id.textViewInfoOrdenar);

        
        if (achievementsDAO.getTotal() == 0) {
            textViewVazio.setText(getString(R.string.no_registry));
        } else {
            textViewVazio.setText(getString(R.string.no_registry));
        }
        // Must run here in onCreate, before any launch; calling it later would fail registration.
        addActivityResult();

        recyclerView = findViewById(R.id.recyclerViewAchievementsList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // Draws a line under each row; see SimpleDividerItemDecoration below.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // A null filter loads the full list for the owner.
        updateList(null);


        ExtendedFloatingActionButton fab = findViewById(R.id.fabAchievementsList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AchievementFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                // The form result comes back through the launcher callback, which reloads the
                // list.
                updateListLauncher.launch(intent);
                // Only shows an interstitial that is already loaded; otherwise nothing happens.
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
        // A result is set only when an owner exists; with no owner the caller gets the default
        // cancelled result. setResult has to come before super.finish or the result is not
        // delivered.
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
     * Does nothing unless Adkey.showAnuncio is set. The first call creates the interstitial
     * manager; later calls only ask it to load again when no ad is loaded. The banner manager is
     * created once.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                log("OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManagerReume.existAnuncioCarregado()) {
                    log("AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume != null && interstitialManagerReume.existAnuncioCarregado()) {
                interstitialManagerReume.showAnuncio();
            }
        }
    }


    /**
     * Loads the owner's list, optionally filtered, and rebuilds the layout manager, adapter and
     * drag helper from scratch. The empty text shows only for zero items, and the reorder hint
     * only for two or more; with a single item there is nothing to reorder, so the hint is hidden.
     */
    public void updateList(String filter) {
        if (filter == null) {
            achievementsList = achievementsDAO.list(dadosPessoais);
        } else {
            achievementsList = achievementsDAO.list(dadosPessoais, filter);
        }


        if (achievementsList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setVisibility(View.GONE);
        }

        if (achievementsList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }

        // One column in vertical orientation, which lays rows out as a plain vertical list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);


        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new AchievementsRecyclerViewAdapter(getApplicationContext(), achievementsList);

        //Listens for item clicks onItemClickListenerLineaLayout
        adapter.setmOnItemClickListenerLinerLayout(new AchievementsRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at click time, so after the result callback replaces the list,
                // clicks resolve against the reloaded data.
                Achievements achievements = achievementsList.get(position);

                Intent intent = new Intent(context, AchievementFormActivity.class);
                intent.putExtra("achievements", achievements);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
            }
        });


        recyclerView.setAdapter(adapter);

        // The callback wraps the adapter for drag handling; onStartDrag below uses this helper, so
        // drags work only after updateList has run.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_achievements, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Goes through finish so the owner is returned to the caller.
                finish();
                break;
            case R.id.action_activity_achievements_add:
                Intent intent = new Intent(context, AchievementFormActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                updateListLauncher.launch(intent);
                exibirIntersticialShow();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult() {
        updateListLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    // Data can be null when the form closes without setting a result, for example
                    // after a delete; the owner then stays as it was.
                    Intent resultado = result.getData();
                    if (resultado != null) {
                        boolean upDadosPessoais = resultado.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false);
                        if (upDadosPessoais) {
                            // Takes the owner from the form's "RESULT_OBJETO_DADOS_PESSOAIS"
                            // extra, since the form may have saved an owner that had no id yet.
                            dadosPessoais = (DadosPessoais) resultado.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
                        }
                    }

                    // Always reloads the unfiltered list, even if updateList was given a filter.
                    achievementsList = achievementsDAO.list(dadosPessoais);
                    adapter.updateList(achievementsList);
                    // Unlike updateList, this also hides the RecyclerView itself when the list is
                    // empty.
                    atualizaList();
                    adapter.notifyDataSetChanged();
                });
    }

    /**
     * Toggles the empty text, the list view and the reorder hint from the current achievementsList
     * size.
     */
    public void atualizaList() {
        if (achievementsList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (achievementsList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }
    }


    /**
     * Needs onCreateOptionsMenu to have run first, or menu is still null.
     */
    private void menuHideOption(int id) {
        menu.findItem(id).setVisible(false);
    }

    private void menuShowOption(int id) {
        menu.findItem(id).setVisible(true);
    }

    /**
     * Draws the line_divider drawable under every attached child of the list.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            parent.getPaddingLeft();
            int bottom, top;
            // The right edge stops 10 px inside the right padding.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            final int childCount = parent.getChildCount();
            // getChildCount covers only attached views, so dividers are drawn just for visible
            // rows.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a child bottom of 300 with a bottom margin of 8 and a 2 px drawable
                // gives bounds from 308 to 310.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDivider.getIntrinsicHeight();
                // divider starts at a fixed left inset
                mDivider.setBounds(125, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on mItemTouchHelper created in updateList.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void log(String message) {
        // Logs only when Adkey.debug is true.
        if (Adkey.debug) {
            Log.i("admobAnuncio", this.getClass().getSimpleName() + ": " + message);
        }
    }


}
