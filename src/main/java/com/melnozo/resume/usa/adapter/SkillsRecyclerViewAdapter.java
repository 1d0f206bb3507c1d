/*
 * Shows the user's skills in a RecyclerView, each row with the skill and its level, and lets rows
 * be reordered by drag. Each move swaps two entries in the list the caller passed in, renumbers
 * every skill's sequence from 0 and saves each one through SkillsDAO. Taps on a row go to an
 * optional listener with the holder's position. Row text does not depend on position, so unlike
 * the section adapter there is no delayed full refresh.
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
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.Skills;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class SkillsRecyclerViewAdapter extends RecyclerView.Adapter<SkillsRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Shared with the caller, not copied, so moves reorder the caller's list as well.
     */
    private List<Skills> skillsList;
    private Context context;


    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public SkillsRecyclerViewAdapter(Context context, List<Skills> skillsList) {
        this.context = context;
        this.skillsList = skillsList;
    }

    /**
     * Swaps the backing list without notifying; the caller must trigger a refresh to show the new
     * items.
     */
    public void updateList(List<Skills> skillsList){
        this.skillsList = skillsList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout attributes are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_skills, null);
        CustonViewHolder rcv = new CustonViewHolder(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        Skills skills = skillsList.get(position);
        holder.textViewSkill.setText(String.valueOf(skills.getSkill()));
        holder.textViewNivel.setText(skills.getNivel());
    }

    @Override
    public int getItemCount() {
        return skillsList.size();
    }


    /**
     * Holds the row's views and routes container clicks to mOnItemClickListenerLinerLayout.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected LinearLayout linearLayout;
        protected TextView textViewSkill;
        protected TextView textViewNivel;

        public CustonViewHolder(View view) {
            super(view);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutSkillsRecyclerViewAdapterLine);
            this.textViewSkill = (TextView) view.findViewById(R.id.textViewSkillsRecyclerViewAdapterSkill);
            this.textViewNivel = (TextView) view.findViewById(R.id.textViewSkillsRecyclerViewAdapterNivel);
            // Only the container is clickable here, which is why onClick checks for that one id.
            this.linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutSkillsRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // The position is taken at click time, so it matches the order after any
                        // drag.
                        mOnItemClickListenerLinerLayout.onItemClick(view, getPosition());
                    }
                    break;

            }
        }


    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two positions. On [A,B,C], a move from 2 to 1 gives [A,C,B], and the loop
        // then saves A=0, C=1 and B=2.
        Collections.swap(skillsList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        int i = 0;
        // Renumbers and persists every skill on each move; a drag that passes several rows repeats
        // this full write once per call.
        for(Skills s : skillsList){
            s.setSequencia(i);
            SkillsDAO.getInstance(context).updade(s);
            i++;
        }

        // Always returns false to the caller once the move is done.
        return false;
    }


    //ao deslezar o item da RecyclerView
    @Override
    public void onItemDismiss(int position) {
    }


    /**
     * Replaces any earlier listener; while it is null, taps do nothing.
     */
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }


}
