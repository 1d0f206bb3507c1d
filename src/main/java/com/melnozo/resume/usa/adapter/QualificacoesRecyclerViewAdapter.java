/*
 * Displays Qualificacoes entries, each with a title and a description, in a RecyclerView and keeps
 * their stored order in step with the list. Reordering works two ways. onItemMove (from
 * ItemTouchHelperAdapter) swaps any two given positions, and orderByList moves one item a single
 * slot up or down. Both paths then renumber every entry from 0 and save it through
 * QualificacoesDAO, so the list order is the persisted order. addColorIconAzul and addColorIconRed
 * tint the first child of a given LinearLayout. Row taps go to the listener registered with
 * setmOnItemClickListenerLinerLayout.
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
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.object.Qualificacoes;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class QualificacoesRecyclerViewAdapter extends RecyclerView.Adapter<QualificacoesRecyclerViewAdapter.CustonViewHolder>  implements ItemTouchHelperAdapter{

    /**
     * The list is shared by reference with the caller; swaps made here are visible to its owner.
     */
    private List<Qualificacoes> qualificacoesList;
    private Context context;

    public QualificacoesRecyclerViewAdapter(Context context, List<Qualificacoes> qualificacoesList) {
        this.context = context;
        this.qualificacoesList = qualificacoesList;
    }

    /**
     * Replaces the backing list without any notify call.
     */
    public void updateList(List<Qualificacoes> qualificacoesList){
        this.qualificacoesList = qualificacoesList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_qualificacoes, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder custonViewHolder, final int i) {
        final Qualificacoes qualificacoes = qualificacoesList.get(i);
        // String.valueOf turns whatever the getters return into text, so a null value is shown as
        // the word null.
        custonViewHolder.textViewTitulo.setText(String.valueOf(qualificacoes.getTitulo()));
        custonViewHolder.textViewDescricao.setText(String.valueOf(qualificacoes.getDescricao()));
    }

    @Override
    public int getItemCount() {
        return qualificacoesList.size();
    }

    /**
     * Casts child 0 of the layout to ImageView and applies the btn_action colour as a filter. Any
     * exception, such as a child that is not an ImageView or a null layout, is caught and ignored,
     * and the call then has no visible effect.
     */
    public void addColorIconAzul(LinearLayout linearLayout){
        try{
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){

        }
    }

    /**
     * Same as addColorIconAzul, but with the platform holo_red_light colour.
     */
    public void addColorIconRed(LinearLayout linearLayout){
        try{
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){

        }
    }

    /**
     * Moves one item a single slot. "up" at index 0 and "down" at the last index return at once
     * and change nothing. Any direction other than "up" moves the item down. Example: with 4
     * items, ("up", 2) sets numeroLista to 1, swaps indices 2 and 1, saves all four with sequences
     * 0 to 3, and then updates both rows.
     */
    public void orderByList(String direction, int position, final LinearLayout linearLayoutDown, final LinearLayout linearLayoutUp) {

        int numeroLista = -1;
        if (direction.equals("up") && position == 0) {
            return;
        } else if (direction.equals("down") && qualificacoesList.size() - 1 == position) {
            return;
        } else {

            Qualificacoes objeto = qualificacoesList.get(position);

            if (direction.equals("up")) {
                numeroLista = position - 1;
            } else {
                numeroLista = position + 1;
            }

            Collections.swap(qualificacoesList, position, numeroLista);

            // persist the new order after the swap
            int z = 0;
            for (Qualificacoes auxObjeto : qualificacoesList) {
                auxObjeto.setSequencia(z++);
                QualificacoesDAO.getInstance(context).updade(auxObjeto);
            }

            // Both rows are marked changed as well as moved, so each is rebound with the item now
            // at its index.
            notifyItemChanged(position);
            notifyItemChanged(numeroLista);
            notifyItemMoved(position, numeroLista);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(qualificacoesList, fromPosition, toPosition);
        // Unlike the other list adapters, both swapped rows are also marked changed before the
        // move is reported.
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Example: [A, B, C] moved 2 to 0 becomes [C, B, A] (a swap, not a shift) and is saved as
        // C=0, B=1, A=2.
        int z = 0;
        for (Qualificacoes auxObjeto : qualificacoesList){
            auxObjeto.setSequencia(z++);
            QualificacoesDAO.getInstance(context).updade(auxObjeto);
        }

        return false;
    }

    /**
     * Swipe dismissal is ignored; nothing is removed from the list or storage.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected TextView textViewTitulo;
        protected TextView textViewDescricao;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutQualificacoesRecyclerViewAdapterLine);
            textViewTitulo = (TextView) itemView.findViewById(R.id.textViewQualificacoesRecyclerViewAdapterTitulo);
            textViewDescricao = (TextView) itemView.findViewById(R.id.textViewQualificacoesRecyclerViewAdapterDescricao);

            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linerLayoutQualificacoesRecyclerViewAdapterLine) {
                if (mOnItemClickListenerLinerLayout != null) {
                    // Reports the layout position, which is the row index as last laid out on
                    // screen.
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                }
            }
        }
    }


    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete){
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

}
