/*
 * Lists hobbies in a RecyclerView, one text per row, and supports drag reordering through
 * ItemTouchHelperAdapter. A tap on a row goes to one optional listener along with the holder's
 * position. Each move swaps the in-memory list, renumbers all entries from 0 and saves each one
 * through HobbyDAO, so the stored sequence stays equal to the display order.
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
import com.melnozo.resume.usa.dao.HobbyDAO;
import com.melnozo.resume.usa.object.Hobby;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class HobbyRecyclerViewAdapter extends RecyclerView.Adapter<HobbyRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    private List<Hobby> hobbyList;
    private Context context;

    public HobbyRecyclerViewAdapter(Context context, List<Hobby> hobbyList) {
        super();
        this.context = context;
        this.hobbyList = hobbyList;
    }

    /**
     * Swaps the list reference without notifying; the owner must refresh the view afterwards.
     */
    public void updateList(List<Hobby> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected TextView textViewHobby;

        public CustonViewHolder(View view) {
            super(view);

            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutHobbyRecyclerViewAdapterLine);
            this.textViewHobby = (TextView) view.findViewById(R.id.textViewHobbyRecyclerViewAdapterHobby);
            // The row layout is the only view that forwards taps, and onClick matches it by id.
            this.linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutHobbyRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(view, getPosition());
                    }
                    break;
            }
        }
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_hobby, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        Hobby hobby = hobbyList.get(position);

        // String.valueOf shows a null hobby as the text "null" instead of throwing.
        holder.textViewHobby.setText(String.valueOf(hobby.getHobby()));
    }

    @Override
    public int getItemCount() {
        return hobbyList.size();
    }

    /**
     * Dismissing a row does nothing here.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // For example, dragging position 0 to 1 in [A,B] gives [B,A], and then B is saved with
        // sequence 0 and A with sequence 1. Every entry is written on each move.
        Collections.swap(hobbyList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int seq = 0;
        for (Hobby hobby : hobbyList) {
            hobby.setSequencia(seq);
            HobbyDAO.getInstance(context).updade(hobby);
            seq++;
        }

        // Returns false regardless of the swap.
        return false;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout
                                                           onItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout;
    }


    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }
}
