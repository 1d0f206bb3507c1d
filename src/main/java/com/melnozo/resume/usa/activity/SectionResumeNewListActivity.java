package com.melnozo.resume.usa.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.SectionResumeNewRecyclerViewAdapter;

/**
 * Lists the optional sections of one resume (not principal), each with a switch that the adapter
 * saves at once. The menu rebuilds its list when this screen finishes.
 */
public class SectionResumeNewListActivity extends SectionResumeListActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_section_resume_new;
    }

    @Override
    protected String getTitulo() {
        return getString(R.string.add_section);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerViewSectionResumeNewList;
    }

    @Override
    protected String getWhere() {
        // the sections that are not principal, in the country's set
        return "FL_SECTION_PRINCIPAL = 0";
    }

    @Override
    protected RecyclerView.Adapter criarAdapter() {
        return new SectionResumeNewRecyclerViewAdapter(getApplicationContext(), sectionXResumeList);
    }

    @Override
    protected String getNomeLog() {
        return "SectionResumeNewList";
    }
}
