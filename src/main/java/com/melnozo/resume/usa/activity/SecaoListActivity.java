package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the items of one section of a DadosPessoais and opens the section's form to add or edit
 * them. A form result can replace the owner, and the current owner is returned to the caller when
 * this screen finishes. The subclasses give the layout, ids, DAO list, adapter, form and extra key.
 */
public abstract class SecaoListActivity<T extends Serializable, A extends RecyclerView.Adapter & ItemTouchHelperAdapter>
        extends AnuncioActivity implements OnStartDragListener {

    protected DadosPessoais dadosPessoais;
    protected List<T> itemList;
    private Menu menu;
    protected A adapter;
    private TextView textViewInfoOrdenar;
    private TextView textViewVazio;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private Context context = this;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected abstract int getLayoutId();
    protected abstract String getTitulo();
    protected abstract int getTextViewVazioId();
    protected abstract int getRecyclerViewId();
    protected abstract int getFabId();
    protected abstract int getMenuId();
    protected abstract int getMenuAddId();
    protected abstract Class<?> getFormClass();
    /** The extra under which the form receives the item to edit. */
    protected abstract String getExtraKey();
    /** null lists all of the owner's items; any other value is passed to the DAO's filtered list. */
    protected abstract List<T> listar(String localizar);
    /** A new adapter over lista whose row clicks call abrirForm(position). */
    protected abstract A criarAdapter(List<T> lista);
    protected abstract void atualizarAdapter(List<T> lista);

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
        // MainActivity starts some of these screens without the extra.
        if (dadosPessoais == null) {
            dadosPessoais = new DadosPessoais();
        }

        // The saved owner takes precedence over the intent extra, because a form result may have
        // replaced it, for example after a new record was created.
        if (savedInstanceState != null) {
            dadosPessoais = (DadosPessoais) savedInstanceState.getSerializable("objeto");
        }

        textViewInfoOrdenar = findViewById(R.id.textViewInfoOrdenar);
        textViewVazio = findViewById(getTextViewVazioId());
        textViewVazio.setText(getString(R.string.no_registry));

        // Must run here in onCreate. The launcher has to be registered before the activity starts,
        // and the click listeners set up in updateList use it.
        addActivityResult();

        recyclerView = findViewById(getRecyclerViewId());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        updateList(null);

        ExtendedFloatingActionButton fabAdd = findViewById(getFabId());
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirForm(null);
            }
        });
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
        // The interstitial is requested after finishing, and only if one is already loaded.
        exibirIntersticialShow();
    }

    /**
     * Opens the form for item, or for a new item when it is null. The owner travels with the
     * intent so that a new item can be attached to it.
     */
    public void abrirForm(T item) {
        Intent intent = new Intent(context, getFormClass());
        if (item != null) {
            intent.putExtra(getExtraKey(), item);
        }
        intent.putExtra("dados_pessoais", dadosPessoais);
        updateListLauncher.launch(intent);
        exibirIntersticialShow();
    }

    /** For the row clicks: itemList is the list the adapter shows. */
    public void abrirForm(int position) {
        abrirForm(itemList.get(position));
    }

    public void updateList(String localizar) {
        itemList = listar(localizar);
        atualizaList();

        // A staggered grid with one span lays rows out as a single vertical column. Each call
        // builds a new layout manager, adapter and ItemTouchHelper.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = criarAdapter(itemList);
        recyclerView.setAdapter(adapter);
        // onStartDrag goes through mItemTouchHelper, so the field must point at the helper
        // attached here.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(getMenuId(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == getMenuAddId()) {
            abrirForm(null);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Draws a line under each visible row, on top of the items. It runs from x = 25 to 10 px short
     * of the right padding. Example: a child with bottom 200 and bottomMargin 4, over a divider 2
     * px tall, gets bounds top 204 and bottom 206.
     */
    public static class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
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


    //utils
    ActivityResultLauncher<Intent> updateListLauncher;

    public void addActivityResult() {

        // Reloads on every return, whatever the result code, so saves, back presses and deletions
        // are all reflected. The owner is swapped only when the form sets UPDATE_DADOS_PESSOAIS.
        updateListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent data = result.getData();
                    if (data != null && data.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false)) {
                        dadosPessoais = (DadosPessoais) data.getSerializableExtra("RESULT_OBJETO_DADOS_PESSOAIS");
                    }
                    itemList = listar(null);
                    // itemList and the adapter are given the same list, so the positions passed
                    // to the item click listener index into what is shown.
                    atualizarAdapter(itemList);
                    atualizaList();
                    adapter.notifyDataSetChanged();
                });


    }

    /**
     * Shows the empty text when there are no items, and the reorder hint only with two or more,
     * since a single row has nothing to move past.
     */
    public void atualizaList() {
        if (itemList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textViewVazio.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (itemList.size() > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
