/*
 * Shows resume sections as reorderable rows, each with a position-based number and the section
 * name, the stored sequence and a round topic icon loaded by Picasso. The adapter keeps the list
 * it was given, not a copy, so drag moves made in onItemMove reorder the caller's list in place.
 * After each move it renumbers every section from 0, writes each one back through
 * SectionXResumeDAO and rebinds the whole list two seconds later. Row taps go to an optional
 * listener along with the holder's position.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.utils.CircleTransform;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class SectionResumeOrderByRecyclerViewAdapter extends RecyclerView.Adapter<SectionResumeOrderByRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Held by reference: swaps in onItemMove reorder this same list, and updateList replaces it.
     */
    private List<SectionXResume> sectionXResumeList;
    private Context context;
    /**
     * Fixed at construction; in every row it chooses between showing and hiding the sort handle.
     */
    private boolean showIconSort;


    /**
     * Callback for taps on a row container; it gets the tapped view and the row position.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public SectionResumeOrderByRecyclerViewAdapter(Context context, List<SectionXResume> sectionXResumeList, boolean showIconSort) {
        this.context = context;
        this.sectionXResumeList = sectionXResumeList;
        this.showIconSort = showIconSort;
    }

    /**
     * No notify call is made here, so the RecyclerView keeps showing the old rows until the caller
     * triggers one.
     */
    public void updateList(List<SectionXResume> sectionXResumeList){
        this.sectionXResumeList = sectionXResumeList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the RecyclerView supplies the layout params
        // instead of the root's XML layout attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_section_resume_order_by, null);
        CustonViewHolder rcv = new CustonViewHolder(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        SectionXResume item = sectionXResumeList.get(position);
        // Rows are numbered from 1 by position, whatever gaps the stored sequences have.
        holder.textViewNomeSection.setText(position+1 + " - " + item.getNomeSectionByTopico(context));
        // This is the stored value, which after any move starts at 0, so the top row reads "1 -
        // name" next to a sequence of "0".
        holder.textViewSequencia.setText(String.valueOf(item.getSequencia()));

        if(showIconSort){
            holder.linearLayoutSort.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutSort.setVisibility(View.GONE);
        }
        // getDimension already returns pixels for the current density; the cast drops the
        // fraction, for example 48.6 becomes 48.
        final float scale = context.getResources().getDimension(R.dimen.icon_size_topic);
        int iconSize = (int) (scale);
        // Only exceptions thrown while the request is being built land in this catch; a load that
        // fails later shows the error drawable instead.
        try{
            Picasso.with(context).
                    load(PreferenceTopico.getImageTopoico(item.getIdSection()))
                    .error(android.R.drawable.ic_menu_agenda)
                    .resize(iconSize, iconSize).centerCrop().
                    transform(new CircleTransform()).into(holder.imageViewIconSection);

        }catch (Exception e){
            //usar imagem padrão
        }
    }

    @Override
    public int getItemCount() {
        return sectionXResumeList.size();
    }


    /**
     * Caches the row's views and forwards clicks on the row container to the adapter's listener.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected LinearLayout linearLayout;
        protected TextView textViewNomeSection, textViewSequencia;
        protected ImageView imageViewIconSection;
        protected LinearLayout linearLayoutSort;


        public CustonViewHolder(View view) {
            super(view);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutSectionResumeOrderByRecyclerViewAdapterLine);
            this.textViewNomeSection = (TextView) view.findViewById(R.id.textViewSectionResumeOrderByRecyclerViewAdapterNomeSection);
            this.textViewSequencia = (TextView) view.findViewById(R.id.textViewSectionResumeOrderByRecyclerViewAdapterSequencia);
            this.imageViewIconSection = (ImageView) view.findViewById(R.id.imageViewSectionResumeOrderByRecyclerViewAdapterIconSection);
            // The click listener goes only on the container, so the container's id is the only
            // case onClick needs to handle.
            this.linearLayout.setOnClickListener(this);
            this.linearLayoutSort = (LinearLayout) view.findViewById(R.id.linearLayoutSort);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutSectionResumeOrderByRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // The position is read when the click happens, not saved at bind time, so
                        // it follows rows that a drag has moved.
                        mOnItemClickListenerLinerLayout.onItemClick(view, getPosition());
                    }
                    break;

            }
        }


    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries. For [A,B,C], a move from 0 to 1 gives [B,A,C], and the loop below
        // then stores B=0, A=1 and C=2.
        Collections.swap(sectionXResumeList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Numbering starts at 0 here, so after any move the first section is stored with sequence
        // 0.
        int i = 0;
        // Every section is rewritten on each move, not only the two that were swapped: five
        // sections mean five DAO updates per call.
        for(SectionXResume s : sectionXResumeList){
            s.setSequencia(i);
            SectionXResumeDAO.getInstance(context).updade(s);
            i++;
        }
        //atualiza a lista inteira depois de 2 segundos
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 2000);

        // Always reports false to the caller, even though the move has been applied.
        return false;
    }


    //ao deslezar o item da RecyclerView
    @Override
    public void onItemDismiss(int position) {
    }


    /**
     * Replaces any earlier listener; with null, taps are ignored.
     */
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }


}
