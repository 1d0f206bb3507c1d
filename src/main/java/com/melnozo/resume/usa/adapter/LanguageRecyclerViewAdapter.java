/*
 * Shows a list of Language entries, one row per entry with its language and level text, and lets
 * the rows be reordered by drag. A tap on a row is passed with the holder's position to an
 * optional listener set after construction. When onItemMove reports a move, the backing list is
 * swapped and the RecyclerView is notified. Then every entry's sequence is rewritten from its new
 * index and saved through LanguageDAO, so the stored order matches what is on screen.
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
import com.melnozo.resume.usa.dao.LanguageDAO;
import com.melnozo.resume.usa.object.Language;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class LanguageRecyclerViewAdapter extends RecyclerView.Adapter<LanguageRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter{

    private Context context;
    /**
     * Held by reference, as the constructor assigns it: onItemMove swaps and renumbers the entries
     * of this same list object, so the caller's list sees the new order too.
     */
    private List<Language> languageList;

    public LanguageRecyclerViewAdapter(Context context, List<Language> languageList) {
        this.context = context;
        this.languageList = languageList;
    }

    /**
     * Only replaces the reference and redraws nothing; the caller has to send a notify call to the
     * adapter for the new list to show.
     */
    public void updateList(List<Language> list){
        languageList = list;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_language,null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }
    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, int i){
        Language mList = languageList.get(i);
        custonViewHolder.textViewLanguage.setText(String.valueOf(mList.getLanguage()));
        custonViewHolder.textViewNivel.setText(String.valueOf(mList.getNivel()));
    }
    @Override
    public int getItemCount(){
        return languageList.size();
    }
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected ImageView imageView;
        protected LinearLayout linearLayout;
        protected TextView textViewLanguage;
        protected TextView textViewNivel;
        public CustonViewHolder(View view){
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutLanguageRecyclerViewAdapterLine);
            textViewLanguage = (TextView) view.findViewById(R.id.textViewLanguageRecyclerViewAdapterLanguage);
            textViewNivel = (TextView) view.findViewById(R.id.textViewLanguageRecyclerViewAdapterNivel);
            imageView = (ImageView) view.findViewById(R.id.imageViewLanguageRecyclerViewAdapter);
            // Only the row's LinearLayout is registered here, and its id is the one case that
            // onClick matches.
            linearLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linerLayoutLanguageRecyclerViewAdapterLine:
                    // The listener is optional; with none set, the tap is ignored.
                    if (mOnItemClickListenerLinerLayout!=null){
                        mOnItemClickListenerLinerLayout.onItemClick(v,getPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Public and read at tap time, so a listener set after rows are already bound still receives
     * their clicks.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View v, int position);

    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The swap exchanges just the two given positions; for neighbours, such as 2 and 3, this
        // is the same as moving the item one step.
        Collections.swap(languageList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Every entry is renumbered from 0 in list order and saved, so each move of a list of n
        // rows does n DAO updates; e.g. moving row 2 to 1 in [A,B,C] gives [A,C,B] with sequences
        // 0, 1, 2.
        int sequencia = 0;

        for (Language language : languageList){
            language.setSequencia(sequencia);
            LanguageDAO.getInstance(context).updade(language);
            sequencia ++;
        }

        // Returns false in every case, after the list and the stored sequences have already
        // changed.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }
}
