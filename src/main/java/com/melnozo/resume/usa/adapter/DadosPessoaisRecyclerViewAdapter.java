/*
 * Shows a list of personal-data resume entries in a RecyclerView. Each row shows the full name (or
 * a placeholder string when the name is blank), the objective, a circular photo loaded by Picasso
 * and a completion bar built by BarProgressCV. The adapter keeps the list and Context it is given.
 * Each row's view holder sends taps on the row, photo, delete and duplicate areas to four listener
 * slots that are set separately, passing the adapter position; a slot left null makes that tap do
 * nothing.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.BarProgressCV;
import com.melnozo.resume.usa.utils.CircleTransform;
import com.melnozo.resume.usa.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class DadosPessoaisRecyclerViewAdapter extends RecyclerView.Adapter<DadosPessoaisRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Four public callback slots, one per tappable area of a row. They are read at click time, so
     * they can be set or replaced after rows are already bound.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerImageViewFoto mOnItemClickListenerImageViewFoto;
    public OnItemClickListenerlinearLayoutDelete mOnItemClickListenerlinearLayoutDelete;
    public OnItemClickListenerlinearLayoutDuplicate mOnItemClickListenerlinearLayoutDuplicate;

    /**
     * Backing data: its order and size define the positions that onBindViewHolder reads and that
     * listeners receive.
     */
    private List<DadosPessoais> dadosPessoaisList;
    private Context context;

    public DadosPessoaisRecyclerViewAdapter(Context context, List<DadosPessoais> dadosPessoaisList) {
        super();
        this.context = context;
        this.dadosPessoaisList = dadosPessoaisList;
    }

    /**
     * Replaces only the list reference and does not notify, so the owner must trigger a
     * RecyclerView refresh for the new list to show.
     */
    public void updateList(List<DadosPessoais> dadosPessoaisList) {
        this.dadosPessoaisList = dadosPessoaisList;
    }

    /**
     * Looks up the row's child views once, when the holder is created, and registers itself as the
     * click handler for four of them, so onClick tells them apart by view id.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected TextView textViewNome;
        protected TextView textViewObjetivo;
        protected ImageView imageViewFoto;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutDuplicate;

        protected TextView barTextViewTituloProgresso;
        protected TextView barTextViewProgresso;
        protected ProgressBar barProgressBar;

        public CustonViewHolder(View view) {
            super(view);

            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutAdapterRecyclerviewProdutos);
            this.textViewNome = (TextView) view.findViewById(R.id.textViewDadosPessoaisRecyclerViewAdapterNome);
            this.textViewObjetivo = (TextView) view.findViewById(R.id.textViewDadosPessoaisRecyclerViewAdapterObjetivo);
            this.imageViewFoto = (ImageView) view.findViewById(R.id.imageViewDadosPessoaisRecyclerViewAdapterFoto);
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutDuplicate = (LinearLayout) view.findViewById(R.id.linearLayoutDuplicate);

            this.barTextViewTituloProgresso = (TextView) view.findViewById(R.id.textViewTituloProgresso);
            this.barTextViewProgresso = (TextView) view.findViewById(R.id.textViewProgresso);
            this.barProgressBar = (ProgressBar) view.findViewById(R.id.progressbarProgress);

            // Only these four views forward taps; the progress title, text and bar are not
            // clickable.
            this.linearLayout.setOnClickListener(this);
            this.imageViewFoto.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);
            this.linearLayoutDuplicate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each branch checks its own listener, so an unset one silently drops that tap.
            // getAdapterPosition is passed on unchecked and can be RecyclerView.NO_POSITION (-1)
            // while an adapter update is pending.
            switch (view.getId()) {
                case R.id.linerLayoutAdapterRecyclerviewProdutos:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.imageViewDadosPessoaisRecyclerViewAdapterFoto:
                    if (mOnItemClickListenerImageViewFoto != null) {
                        mOnItemClickListenerImageViewFoto.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutDuplicate:
                    if (mOnItemClickListenerlinearLayoutDuplicate != null) {
                        mOnItemClickListenerlinearLayoutDuplicate.onItemClick(view, getAdapterPosition());
                    }
                    break;

            }
        }
    }

    /**
     * Inflates a new row for each holder; filling it with data happens separately in
     * onBindViewHolder each time the holder is reused.
     */
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_view_dados_pessoais, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        // The position indexes straight into the current list, so the list must not shrink without
        // a matching notify call.
        DadosPessoais dadosPessoais = dadosPessoaisList.get(position);

        //setando o tamanho da barra
        BarProgressCV barProgressCV = new BarProgressCV(holder.barTextViewTituloProgresso, holder.barTextViewProgresso, holder.barProgressBar, context, dadosPessoais);
        // The row's title, progress text, progress bar, Context and entry are handed to
        // BarProgressCV, and the bar title is set to an empty string for list rows.
        barProgressCV.setTitleBarra("");

        // A name made only of spaces counts as empty, e.g. "   " shows the
        // your_new_resume_progress string instead. getNomeCompleto must not return null, because
        // trim is called on it directly.
        if (!dadosPessoais.getNomeCompleto().trim().equals("")) {
            holder.textViewNome.setText(String.valueOf(dadosPessoais.getNomeCompleto()));
        } else {
            holder.textViewNome.setText(context.getString(R.string.your_new_resume_progress));
        }
        // String.valueOf turns a null objective into the text "null" rather than throwing.
        holder.textViewObjetivo.setText(String.valueOf(dadosPessoais.getObjetivo()));

        // The pixel size from a dimension resource is used for both width and height, so
        // centerCrop yields a square that CircleTransform then cuts into a circle.
        int size = (int) context.getResources().getDimension(R.dimen.foto_list_size);
        // Picasso loads asynchronously, and a missing or unreadable file falls back to
        // ic_dados_pessoais_defaut through error(). The catch only covers exceptions thrown while
        // building the request, e.g. new File(null) throws NullPointerException when no photo path
        // is stored.
        try {
            Picasso.with(this.context)
                    .load(new File(dadosPessoais.getFoto()))
                    .error(R.drawable.ic_dados_pessoais_defaut)
                    .resize(size,size)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imageViewFoto);
        } catch (Exception ex) {
            Log.i("teste", "e: " + ex.getMessage());
        }

        // Ripple touch feedback for the delete and duplicate buttons is applied through Utils on
        // every bind.
        Utils.setTouchRipple(holder.linearLayoutDelete, context);
        Utils.setTouchRipple(holder.linearLayoutDuplicate,context);

    }

    @Override
    public int getItemCount() {
        // Reads the size of whichever list is current, so after updateList the count follows the
        // new list.
        return dadosPessoaisList.size();
    }

    /**
     * Setters for the four callbacks; passing null turns off handling for that tap.
     */
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout
                                                           onItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerImageViewFoto(OnItemClickListenerImageViewFoto
                                                             onItemClickListenerImageViewFoto) {
        this.mOnItemClickListenerImageViewFoto = onItemClickListenerImageViewFoto;
    }

    public void setmOnItemClickListenerlinearLayoutDelete
            (OnItemClickListenerlinearLayoutDelete onItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = onItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerlinearLayoutDuplicate
            (OnItemClickListenerlinearLayoutDuplicate onItemClickListenerlinearLayoutDuplicate) {
        this.mOnItemClickListenerlinearLayoutDuplicate = onItemClickListenerlinearLayoutDuplicate;
    }

    /**
     * All four interfaces have the same signature (the view tapped and the adapter position), but
     * as separate types each slot takes its own implementation.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerImageViewFoto {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerlinearLayoutDelete {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerlinearLayoutDuplicate {
        void onItemClick(View view, int position);
    }
}
