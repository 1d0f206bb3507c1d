/*
 * Lists additional-information entries whose text is HTML, rendered with Html.fromHtml. Entries
 * can be reordered by drag (onItemMove) or by explicit up/down requests (orderByList). Both paths
 * swap two entries in the in-memory list, renumber every entry's sequence from 0, save each one
 * through InformacaoAdicionalDAO and notify the RecyclerView of the changed and moved rows. Row
 * taps go to one optional listener with the layout position. Two helpers tint the first child of a
 * given layout blue or red.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.InformacaoAdicionalDAO;
import com.melnozo.resume.usa.object.InformacaoAdicional;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class InformacaoAdicionalRecyclerViewAdapter extends RecyclerView.Adapter<InformacaoAdicionalRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    private List<InformacaoAdicional> informacaoAdicionalList;
    private Context context;

    public InformacaoAdicionalRecyclerViewAdapter(Context context, List<InformacaoAdicional> informacaoAdicionalList) {
        super();
        this.context = context;
        this.informacaoAdicionalList = informacaoAdicionalList;
    }

    /**
     * Replaces only the reference; a notify call from the owner is needed before rows reflect the
     * new list.
     */
    public void updateList(List<InformacaoAdicional> informacaoAdicionalList) {
        this.informacaoAdicionalList = informacaoAdicionalList;
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected TextView textViewInformacao;
        protected ImageView imageViewId;

        public CustonViewHolder(View view) {
            super(view);

            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine);
            this.textViewInformacao = (TextView) view.findViewById(R.id.textViewInformacaoAdicionalRecyclerViewAdapterDestaque);

            this.linearLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // getLayoutPosition is the row's position as last laid out, i.e. where the
                        // user saw it when tapping.
                        mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                    }
                    break;
            }
        }
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_informacao_adicional, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(position);

        // On API 24 (N) and above the two-argument form is used, where FROM_HTML_MODE_COMPACT
        // separates block elements with single line breaks; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.textViewInformacao.setText(Html.fromHtml(informacaoAdicional.getInformacao(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.textViewInformacao.setText(Html.fromHtml(informacaoAdicional.getInformacao()));
        }
    }

    @Override
    public int getItemCount() {
        return informacaoAdicionalList.size();
    }

    /**
     * Tints the layout's first child with the btn_action color. Any exception, e.g. a first child
     * that is not an ImageView or a layout with no children, is caught and ignored, leaving the
     * icon as it was.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            //setColor Final
            int corFinal = context.getResources().getColor(R.color.btn_action);
            imageView.setColorFilter(corFinal);
        } catch (Exception ex) {
        }
    }

    /**
     * Same as addColorIconAzul but uses the platform holo_red_light color, with failures likewise
     * ignored.
     */
    public void addColorIconRed(LinearLayout linearLayout) {
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            //setColor Final
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception ex) {
        }
    }

    /**
     * Moves one entry a single step. Direction "up" moves it toward index 0; any other string
     * takes the else branch below and moves it one step later.
     */
    public void orderByList(String direction, int posicaoAtual, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown) {

        // The first row cannot move up and the last row cannot move down; both cases return before
        // anything is swapped or saved.
        if (direction.equals("up") && posicaoAtual == 0) {
            return;
        }

        if (direction.equals("down") && informacaoAdicionalList.size() - 1 == posicaoAtual) {
            return;
        }

        InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(posicaoAtual);
        int posicaoNova = posicaoAtual;

        // For example, "up" from 3 targets 2, and "down" from 3 targets 4.
        if (direction.equals("up")) {
            //procura o anterior.
            posicaoNova = posicaoAtual - 1;
        } else {
            //procura o proximo;
            posicaoNova = posicaoAtual + 1;
        }

        // After the swap every entry is renumbered and saved. For example, [A,B,C] moved down from
        // 0 becomes [B,A,C] with B=0, A=1 and C=2, and all three are written.
        Collections.swap(informacaoAdicionalList, posicaoAtual, posicaoNova);

        //corrige a sequencia.
        int seq = 0;
        for (InformacaoAdicional it : informacaoAdicionalList) {
            it.setSequencia(seq);
            InformacaoAdicionalDAO.getInstance(context).updade(it);
            seq++;
        }

        // Both affected rows are marked changed so they rebind, then the move is announced. Every
        // position here refers to the list as it is after the swap.
        notifyItemChanged(posicaoAtual);
        notifyItemChanged(posicaoNova);
        notifyItemMoved(posicaoAtual, posicaoNova);

    }

    /**
     * A swipe dismiss neither removes nor saves anything.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Same swap-and-renumber as orderByList, but with positions supplied by the drag. Here the
        // notifications are sent before the saving loop runs.
        Collections.swap(informacaoAdicionalList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int seq = 0;
        for (InformacaoAdicional informacaoAdicional : informacaoAdicionalList) {
            informacaoAdicional.setSequencia(seq);
            InformacaoAdicionalDAO.getInstance(context).updade(informacaoAdicional);
            seq++;
        }

        // Returns false whatever was moved.
        return false;
    }

    public void setmOnItemClickListenerlinearLayoutDelete
            (OnItemClickListenerLinerLayout onItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = onItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout
                                                           onItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout;
    }


    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }
}
