/*
 * Shows Reference entries in a RecyclerView. Each row has one line joining the name and company
 * and a second line joining email and phone. Drag reordering through onItemMove (from
 * ItemTouchHelperAdapter) swaps two entries in the shared list, then renumbers every entry from 0
 * and saves it via ReferenceDAO. Taps on a row's LinearLayout are passed with the position to the
 * listener set via setmOnItemClickListenerLinerLayout.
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
import com.melnozo.resume.usa.dao.ReferenceDAO;
import com.melnozo.resume.usa.object.Reference;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ReferencesRecyclerViewAdapter extends RecyclerView.Adapter<ReferencesRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Held by reference; swaps in onItemMove reorder the caller's list too.
     */
    private List<Reference> referenceList;
    private Context context;

    public ReferencesRecyclerViewAdapter(Context context, List<Reference> referenceList) {
        this.context = context;
        this.referenceList = referenceList;
    }

    /**
     * Only the reference changes here; no notify call is made.
     */
    public void updateList(List<Reference> referenceList){
        this.referenceList = referenceList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_references, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( CustonViewHolder custonViewHolder, int i) {
        Reference reference = referenceList.get(i);
        // The separator is the from_list_reference string padded with one space on each side. For
        // name N, company C and that string S, the parts are passed to Utils.implodeJava as N and
        // C with " S " between them.
        String nomeEmpresa = Utils.implodeJava(" " + context.getString(R.string.from_list_reference) + " " ,new String[]{reference.getNome(), reference.getEmpresa()});
        // Email and phone are passed with " | " as the separator.
        String emailTelefone = Utils.implodeJava(" | " ,new String[]{reference.getEmail(), reference.getTelefone()});

        custonViewHolder.textViewNome.setText(nomeEmpresa);
        custonViewHolder.textViewContato.setText(emailTelefone);
    }

    @Override
    public int getItemCount() {
        return referenceList.size();
    }

    /**
     * Swipes have no effect on the list or stored references.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(referenceList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // After each move every reference is saved again. Example: [A, B] moved 1 to 0 becomes [B,
        // A], stored as B=0, A=1.
        int z = 0;
        for (Reference auxObjeto : referenceList){
            auxObjeto.setSequencia(z++);
            ReferenceDAO.getInstance(context).updade(auxObjeto);
        }

        return false;
    }


    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected ImageView imageView;
        protected TextView textViewNome;
        protected TextView textViewContato;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutReferencesRecyclerViewAdapterLine);
            textViewNome = (TextView) itemView.findViewById(R.id.textViewReferencesRecyclerViewAdapterNome);
            textViewContato = (TextView) itemView.findViewById(R.id.textViewReferencesRecyclerViewAdapterEmpresa);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewReferencesRecyclerViewAdapter);

            // The holder itself is the click listener, and onClick below only acts for this
            // layout's id.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linerLayoutReferencesRecyclerViewAdapterLine) {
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
