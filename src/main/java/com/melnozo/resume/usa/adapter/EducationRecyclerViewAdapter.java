/*
 * Lists education entries in a RecyclerView and supports drag reordering through the
 * ItemTouchHelperAdapter callbacks. Each row shows one line joining degree type, course and
 * school, and a second line with start and end dates. Only a tap on the whole row is forwarded, to
 * one optional listener. On each move the in-memory list is swapped, then every entry's sequence
 * is rewritten and saved through EducationDAO, so the stored order matches the order on screen.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.object.Education;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class EducationRecyclerViewAdapter extends RecyclerView.Adapter<EducationRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    private List<Education> educationList;
    private Context context;

    public EducationRecyclerViewAdapter(Context context, List<Education> educationList) {
        super();
        this.context = context;
        this.educationList = educationList;
    }

    /**
     * Replaces only the reference; the owner must call a notify method afterwards for the view to
     * change.
     */
    public void updateList(List<Education> educationList) {
        this.educationList = educationList;
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected TextView textViewCurso;
        protected TextView textViewEscola;
        protected ImageView imageView;

        public CustonViewHolder(View view) {
            super(view);

            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutEducationRecyclerViewAdapterLine);
            this.textViewCurso = (TextView) view.findViewById(R.id.textViewEducationRecyclerViewAdapterCurso);
            this.textViewEscola = (TextView) view.findViewById(R.id.textViewEducationRecyclerViewAdapterEscola);
            this.imageView = (ImageView) view.findViewById(R.id.imageViewEducationRecyclerViewAdapter);
            this.linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutEducationRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // getPosition gives the holder's position, which is passed to the listener
                        // as is.
                        mOnItemClickListenerLinerLayout.onItemClick(view, getPosition());
                    }
                    break;
            }
        }
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_education, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        Education education = educationList.get(position);
        // Two joins build the title: first type and course with ", ", then that result and the
        // school with " - ". For example, "Bachelor", "Physics" and "State University" become
        // "Bachelor, Physics - State University". How empty or null parts are handled is decided
        // inside Utils.implodeJava.
        String desc[] = new String[]{education.getTipoGraduacao(), education.getCurso()};
        desc[0] = Utils.implodeJava(", ", desc);
        desc = new String[]{desc[0],education.getEscola()};
        desc[0] = Utils.implodeJava(" - ", desc);

        holder.textViewCurso.setText(desc[0]);
        // Start and end dates are joined the same way, e.g. "Jan" and "Dec" give "Jan - Dec".
        holder.textViewEscola.setText(Utils.implodeJava(" - ", new String[]{education.getDataInicio(), education.getDataFim()}));
    }

    @Override
    public int getItemCount() {
        return educationList.size();
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout
                                                           onItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout;
    }

    /**
     * A swipe dismiss leaves both the list and storage unchanged.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries, then numbers the whole list from 0 and saves every entry. For
        // example, moving position 2 to 1 in [A,B,C] gives [A,C,B] with sequences 0,1,2. Each move
        // therefore writes every entry.
        Collections.swap(educationList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int seq = 0;
        for (Education education : educationList) {
            education.setSequencia(seq);
            EducationDAO.getInstance(context).updade(education);
            seq++;
        }

        // Returns false whatever the move did.
        return false;
    }

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

}
