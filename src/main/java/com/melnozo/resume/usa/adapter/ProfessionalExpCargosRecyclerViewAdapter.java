/*
 * Lists the ProfessionalExpCargo entries of a professional experience, each row showing the cargo
 * text and a date range built from the start and end values, and lets the rows be reordered by
 * drag. A tap on a row goes with the holder position to an optional listener set after
 * construction. On each move reported through onItemMove, the in-memory list is swapped and the
 * RecyclerView is notified. Then every entry's sequence is rewritten from its list index and saved
 * through ProfessionalExpCargoDAO, so the stored order follows the screen.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.ProfessionalExpCargoDAO;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfessionalExpCargosRecyclerViewAdapter extends RecyclerView.Adapter<ProfessionalExpCargosRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter{

    private Context context;
    /**
     * Held by reference; onItemMove reorders and renumbers the entries of this same list.
     */
    private List<ProfessionalExpCargo> professionalExpCargoList;

    public ProfessionalExpCargosRecyclerViewAdapter(Context context, List<ProfessionalExpCargo> professionalExpCargoList){
        this.context = context;
        this.professionalExpCargoList = professionalExpCargoList;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the new list to show.
     */
    public void updateList(List<ProfessionalExpCargo> professionalExpCargoList){
        this.professionalExpCargoList = professionalExpCargoList;
    }
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewgroup, int i){
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_recyclerview_list_professional_exp_cargos,null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }
    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, int i){
        ProfessionalExpCargo professionalExpCargo = this.professionalExpCargoList.get(i);
        custonViewHolder.textViewCargo.setText(String.valueOf(professionalExpCargo.getCargo()));

        // Only non-null, non-empty start and end values are collected, so a missing value leaves
        // no dangling separator.
        ArrayList<String> strings = new ArrayList<>();

        if (professionalExpCargo.getDataInicio() != null && !professionalExpCargo.getDataInicio().equals("")){
            strings.add(professionalExpCargo.getDataInicio());
        }

        if (professionalExpCargo.getDataFim() != null && !professionalExpCargo.getDataFim().equals("")){
            strings.add(professionalExpCargo.getDataFim());
        }

        String txt = "";

        if (strings.size() > 0){
            // Joined with " - ": start A and end B give "A - B", and A alone gives "A". With
            // neither, the text stays empty, which still clears what the recycled view showed from
            // its previous binding.
            txt = TextUtils.join(" - ",strings);
        }

        custonViewHolder.textViewDataInicio.setText(txt);
    }

    @Override
    public int getItemCount(){
        return professionalExpCargoList.size();
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textViewCargo;
        protected TextView textViewDataInicio;
        protected LinearLayout linearLayout;

        public CustonViewHolder(View view){
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutProfessionalExpCargosRecyclerViewAdapterLine);
            textViewCargo = (TextView) view.findViewById(R.id.textViewProfessionalExpCargosRecyclerViewAdapterCargo);
            textViewDataInicio = (TextView) view.findViewById(R.id.textViewProfessionalExpCargosRecyclerViewAdapterDataInicio);
            // Only the row's LinearLayout is registered, and its id is the case onClick matches.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            switch (view.getId()){
                case R.id.linerLayoutProfessionalExpCargosRecyclerViewAdapterLine:
                    // With no listener set, the tap is dropped.
                    if (mOnItemClickListenerLinerLayout!=null){
                        mOnItemClickListenerLinerLayout.onItemClick(view,getPosition());
                        break;
                    }
            }
        }
    }

    /**
     * Public and read at tap time, so it can be set or replaced after rows are bound.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout){
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View v, int position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two positions, then tells the RecyclerView so the row moves on screen.
        Collections.swap(professionalExpCargoList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Renumbers every entry from 0 in list order and saves each one, so one move in a list of
        // n rows makes n DAO updates; e.g. [A,B,C] after swapping 0 and 1 becomes [B,A,C] with
        // sequences 0, 1, 2.
        int sequencia = 0;
        for (ProfessionalExpCargo cargo : professionalExpCargoList) {
            cargo.setSequencia(sequencia);
            ProfessionalExpCargoDAO.getInstance(this.context).updade(cargo);
            sequencia++;
        }
        // Returns false in every case, after the list and the stored sequences have already
        // changed.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }
}
