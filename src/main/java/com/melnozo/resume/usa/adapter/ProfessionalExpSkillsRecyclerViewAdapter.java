/*
 * Lists the ProfessionalExpSkill entries of a RecyclerView, one row per skill showing its text,
 * and supports reordering. onBindViewHolder reads the shared list by position. onItemMove (from
 * ItemTouchHelperAdapter) swaps two entries, tells the RecyclerView about the move, then writes a
 * fresh 0-based sequence to every entry through ProfessionalExpSkillDAO. Row taps are forwarded
 * with their position to the listener given to setmOnItemClickListenerLinerLayout.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.ProfessionalExpSkillDAO;
import com.melnozo.resume.usa.object.ProfessionalExpSkill;
import com.melnozo.resume.usa.utils.StringUtils;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ProfessionalExpSkillsRecyclerViewAdapter extends RecyclerView.Adapter<ProfessionalExpSkillsRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Kept by reference, so reordering here also changes the list owned by whoever passed it in.
     */
    private List<ProfessionalExpSkill> professionalExpSkillList;
    private Context context;

    public ProfessionalExpSkillsRecyclerViewAdapter(Context context, List<ProfessionalExpSkill> professionalExpSkillList) {
        this.context = context;
        this.professionalExpSkillList = professionalExpSkillList;
    }

    /**
     * Swaps the list reference only and sends no change notification.
     */
    public void updateList(List<ProfessionalExpSkill> professionalExpSkillList){
        this.professionalExpSkillList = professionalExpSkillList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_professional_exp_skills, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( CustonViewHolder custonViewHolder, int i) {
        final ProfessionalExpSkill professionalExp = professionalExpSkillList.get(i);

        // The raw skill text goes through StringUtils.unescapeHtml3 first, and that result is then
        // passed to Utils.getStringToHtml before being shown.
        custonViewHolder.textViewSkill.setText(Utils.getStringToHtml(StringUtils.unescapeHtml3(professionalExp.getSkill())));
    }

    @Override
    public int getItemCount() {
        return professionalExpSkillList.size();
    }

    /**
     * No-op: a swipe neither removes the skill from the list nor deletes it from storage.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(professionalExpSkillList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // The whole list is renumbered, not just the two swapped items. Example: [X, Y, Z] moved 2
        // to 1 becomes [X, Z, Y] and is saved as X=0, Z=1, Y=2.
        int z = 0;
        for (ProfessionalExpSkill auxObjeto : professionalExpSkillList){
            auxObjeto.setSequencia(z++);
            ProfessionalExpSkillDAO.getInstance(context).updade(auxObjeto);
        }

        return false;
    }


    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected TextView textViewSkill;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutProfessionalExpSkillsRecyclerViewAdapterLine);
            textViewSkill = (TextView) itemView.findViewById(R.id.textViewProfessionalExpSkillsRecyclerViewAdapterSkill);

            // Only the row's LinearLayout is wired to onClick, so the id check below matches taps
            // on it.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linerLayoutProfessionalExpSkillsRecyclerViewAdapterLine) {
                if (mOnItemClickListenerLinerLayout != null) {
                    mOnItemClickListenerLinerLayout.onItemClick(v, getPosition());
                }
            }
        }
    }


    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

}
