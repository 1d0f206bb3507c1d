/*
 * Lists the resume's principal or active sections and lets the user reorder them by dragging.
 * updateList lets the base class run the query and create the adapter, which criarAdapter also
 * keeps in a field. It then shows the reorder hint and attaches an ItemTouchHelper built around
 * that adapter. onStartDrag hands each drag to that helper.
 */
package com.melnozo.resume.usa.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.SectionResumeOrderByRecyclerViewAdapter;
import com.melnozo.resume.usa.utils.helper.OnStartDragListener;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

/**
 * Lists the sections the menu shows (principal or active), in their order. A long-press drag
 * renumbers them through the adapter; that order is the menu's and the PDF's.
 */
public class SectionResumeOrderByListActivity extends SectionResumeListActivity implements OnStartDragListener {

    private SectionResumeOrderByRecyclerViewAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_section_resume_order_by;
    }

    @Override
    protected String getTitulo() {
        return getString(R.string.order_sections);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerViewSectionResumeOrderByList;
    }

    @Override
    protected String getWhere() {
        // the same sections as the menu, by SEQUENCIA
        return "(FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";
    }

    @Override
    protected RecyclerView.Adapter criarAdapter() {
        adapter = new SectionResumeOrderByRecyclerViewAdapter(getApplicationContext(), sectionXResumeList, true);
        return adapter;
    }

    @Override
    protected String getNomeLog() {
        return "SectionResumeOrderByList";
    }

    @Override
    public void updateList() {
        // This must run first: it fills sectionXResumeList and sets adapter, and the hint and the
        // callback below read both.
        super.updateList();

        TextView textViewInfoOrdenar = findViewById(R.id.textViewInfoOrdenar);
        // Reordering needs at least two rows, so the hint is hidden when there is one section or
        // none.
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
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
