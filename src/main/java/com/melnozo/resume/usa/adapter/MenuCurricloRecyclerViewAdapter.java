/*
 * Shows menu entries as a plain list, one row per entry with its title and subtitle, without drag
 * reordering. A tap on a row is forwarded, together with the holder's position, to an optional
 * listener that is set after construction. The adapter keeps no selection or other state beyond
 * the list and the listener.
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
import com.melnozo.resume.usa.object.MenuCurriculo;

import java.util.List;

public class MenuCurricloRecyclerViewAdapter extends RecyclerView.Adapter<MenuCurricloRecyclerViewAdapter.CustonViewHolder> {

    private Context context;
    /**
     * Kept by reference; updateList swaps it without notifying the RecyclerView, so callers must
     * send a notify call afterwards.
     */
    private List<MenuCurriculo> menuList;

    public MenuCurricloRecyclerViewAdapter(Context context, List<MenuCurriculo> list) {
        this.context = context;
        this.menuList = list;
    }

    public void updateList(List<MenuCurriculo> list){
        menuList = list;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_menu_curriclo,null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, int i){
        // Each bind reads the item at position i again, so edits to the list show once the adapter
        // has been notified.
        MenuCurriculo mList = menuList.get(i);
        custonViewHolder.textViewTitulo.setText(String.valueOf(mList.getTitulo()));
        custonViewHolder.textViewSubtitulo.setText(String.valueOf(mList.getSubtitulo()));

    }

    @Override
    public int getItemCount(){
        return menuList.size();
    }
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textViewTitulo;
        protected TextView textViewSubtitulo;
        protected ImageView imageViewIcon;
        protected LinearLayout linearLayout;

        public CustonViewHolder(View view){
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutMenuCurricloRecyclerViewAdapterLine);
            textViewTitulo = (TextView) view.findViewById(R.id.textViewMenuCurricloRecyclerViewAdapterTitulo);
            textViewSubtitulo = (TextView) view.findViewById(R.id.textViewMenuCurricloRecyclerViewAdapterSubtitulo);
            imageViewIcon = (ImageView) view.findViewById(R.id.imageViewMenuCurricloRecyclerViewAdapterIcon);
            // Clicks are registered only on the row's LinearLayout, whose id is the case onClick
            // matches.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linerLayoutMenuCurricloRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout!=null){
                        // The position passed on comes from getPosition() at the moment of the
                        // tap, not from when the row was bound.
                        mOnItemClickListenerLinerLayout.onItemClick(v,getPosition());
                    }
            }
        }
    }

    /**
     * Public and nullable; it is checked on every tap, so leaving it unset just drops the clicks.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
    /**
     * Callback contract: it receives the tapped view and the holder's position in the list.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View v, int position);

    }
}
