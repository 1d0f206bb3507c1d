/*
 * Shows ProfessionalExp entries in a RecyclerView, one row each, with the company and roles on one
 * line and the role dates on another, and lets rows be reordered. The list from the constructor or
 * updateList is the shared state. onBindViewHolder reads it by position, and onItemMove (from
 * ItemTouchHelperAdapter) swaps two entries in it, then renumbers and saves every entry through
 * ProfessionalExpDAO. A tap on a row goes from the holder's LinearLayout to the listener set with
 * setmOnItemClickListenerLinerLayout, along with the row's position.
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
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ProfessionalExpRecyclerViewAdapter extends RecyclerView.Adapter<ProfessionalExpRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Held by reference, not copied, so the swaps made in onItemMove also reorder the caller's
     * list; its order is the order of rows on screen.
     */
    private List<ProfessionalExp> professionalExpList;
    private Context context;

    public ProfessionalExpRecyclerViewAdapter(Context context, List<ProfessionalExp> professionalExpList) {
        this.context = context;
        this.professionalExpList = professionalExpList;
    }

    /**
     * Only replaces the backing list reference; no change notification is sent from here.
     */
    public void updateList(List<ProfessionalExp> professionalExpList){
        this.professionalExpList = professionalExpList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_professional_exp, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, int i) {
        ProfessionalExp professionalExp = professionalExpList.get(i);
        String cargos = professionalExp.getCargosString(context);
        // The first line passes the company and the role text from getCargosString to
        // Utils.implodeJava, with " - " as the separator.
        String empresaCargos = Utils.implodeJava(" - " ,new String[]{professionalExp.getEmpresa(), cargos});
        String datasCargos = professionalExp.getDatasCargo(context);

        custonViewHolder.textViewEmpresa.setText(empresaCargos);
        custonViewHolder.textViewDatasCargo.setText(datasCargos);
    }

    @Override
    public int getItemCount() {
        return professionalExpList.size();
    }

    /**
     * Swipe dismissal does nothing here; the list and the stored data are left unchanged.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(professionalExpList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Example: moving 0 to 1 turns [A, B, C] into [B, A, C], and this loop then sets B=0, A=1,
        // C=2 and saves all three. After every move, each stored sequence therefore matches the
        // list order, at the cost of one DAO write per item.
        int z = 0;
        for (ProfessionalExp auxObjeto : professionalExpList){
            auxObjeto.setSequencia(z++);
            ProfessionalExpDAO.getInstance(context).updade(auxObjeto);
        }

        return false;
    }


    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected ImageView imageView;
        protected TextView textViewEmpresa;
        protected TextView textViewDatasCargo;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutProfessionalExpRecyclerViewAdapterLine);
            textViewDatasCargo = (TextView) itemView.findViewById(R.id.textViewProfessionalExpRecyclerViewAdapterDescricaoCargo);
            textViewEmpresa = (TextView) itemView.findViewById(R.id.textViewProfessionalExpRecyclerViewAdapterEmpresa);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewProfessionalExpRecyclerViewAdapter);

            // Only the row layout gets a click handler. A tap reports the holder's position to
            // mOnItemClickListenerLinerLayout when one is set and is ignored otherwise.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linerLayoutProfessionalExpRecyclerViewAdapterLine) {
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
