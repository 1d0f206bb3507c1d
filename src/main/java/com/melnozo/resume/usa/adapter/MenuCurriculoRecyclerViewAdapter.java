/*
 * Shows a resume's sections as a reorderable menu, one row per section with a title, an icon
 * loaded by Picasso and a badge counting entries already filled in for the person given at
 * construction. Each row has two tap targets, the whole row and a change-topic area, and each is
 * routed to its own optional listener with the adapter position. When a row is dragged, onItemMove
 * swaps the list and saves each listed section's index as its sequence through SectionXResumeDAO.
 * It then gives all the user's other sections a higher sequence, so the stored order follows the
 * menu.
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

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.AchievementsDAO;
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.dao.CoursesDAO;
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.dao.HobbyDAO;
import com.melnozo.resume.usa.dao.InformacaoAdicionalDAO;
import com.melnozo.resume.usa.dao.LanguageDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.dao.ReferenceDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.MenuCurriculo;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class MenuCurriculoRecyclerViewAdapter extends RecyclerView.Adapter<MenuCurriculoRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Person whose counts and section rows are read; its id scopes the query in onItemMove, so it
     * is dereferenced on every bind and every move.
     */
    private DadosPessoais dadosPessoais;
    private Context context;
    /**
     * Held by reference; onItemMove swaps entries inside this same list.
     */
    private List<MenuCurriculo> menuCurriculoList;

    public MenuCurriculoRecyclerViewAdapter(Context context, List<MenuCurriculo> list,DadosPessoais dados) {
        this.context = context;
        this.menuCurriculoList = list;
        this.dadosPessoais = dados;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter afterwards for the rows to
     * change.
     */
    public void updateList(List<MenuCurriculo> list){
        menuCurriculoList = list;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_menu_curriculo,null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, int i){
        MenuCurriculo mList = menuCurriculoList.get(i);
        custonViewHolder.textViewTitulo.setText(String.valueOf(mList.getTitulo()));
        custonViewHolder.textViewSubtitulo.setText(String.valueOf(mList.getSubtitulo()));
        // The subtitle is filled in and then hidden, so only the title shows in each row.
        custonViewHolder.textViewSubtitulo.setVisibility(View.GONE);

        // Runs one DAO count query for this row every time it is bound.
        addTotalPreenchido(mList,custonViewHolder.textViewTotal);


        // ajustar foto
        int tamanhoIcon = (int) context.getResources().getDimension(R.dimen.foto_list_size);

        // Picasso loads the image asynchronously, and a failed load shows the platform agenda
        // icon. Any exception thrown while setting up the request is caught and ignored, leaving
        // the image view as it was.
        try {
            Picasso.with(context).load(mList.getIcon())
                    .error(android.R.drawable.ic_menu_agenda)
                    .resize(tamanhoIcon,tamanhoIcon)
                    .into(custonViewHolder.imageViewIcon);
        }catch (Exception e){

        }


    }

    /**
     * Picks the DAO from the menu item's id: 4 SkillsDAO, 5 ProfessionalExpDAO, 6 EducationDAO, 7
     * CoursesDAO, 8 QualificacoesDAO, 9 ReferenceDAO, 10 LanguageDAO, 11 HobbyDAO, 12
     * AchievementsDAO, 13 AwardsDAO, 14 InformacaoAdicionalDAO. Each counts the entries for
     * dadosPessoais. Any other id keeps total at 0. E.g. id 10 with three stored languages shows
     * "3"; id 1 gives 0.
     */
    public void addTotalPreenchido(MenuCurriculo dados,TextView textView){
        int total = 0;
        if (dados.getId() == 10){
            total = LanguageDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 4){
            total = SkillsDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 5){
            total = ProfessionalExpDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 6){
            total = EducationDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 7){
            total = CoursesDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 8){
            total = QualificacoesDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 9){
            total = ReferenceDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 11){
            total = HobbyDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 12){
            total = AchievementsDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 13){
            total = AwardsDAO.getInstance(context).getTotal(dadosPessoais);
        }else if (dados.getId() == 14){
            total = InformacaoAdicionalDAO.getInstance(context).getTotal(dadosPessoais);
        }

        textView.setText(String.valueOf(total + ""));

        // A zero count hides the badge instead of showing 0; setting the visibility both ways
        // matters because recycled views keep the state of their last bind.
        if (total > 0){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount(){
        return menuCurriculoList.size();
    }
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textViewTitulo;
        protected TextView textViewSubtitulo;
        protected TextView textViewTotal;
        protected ImageView imageViewIcon;
        protected LinearLayout linearLayout;
        /**
         * Second tap target in the row, handled apart from the row itself.
         */
        protected LinearLayout linearLayoutAlterarTopico;

        public CustonViewHolder(View view){
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutMenuCurriculoRecyclerViewAdapterLine);
            linearLayoutAlterarTopico = (LinearLayout) view.findViewById(R.id.linearLayoutAlterarTopico);
            textViewTitulo = (TextView) view.findViewById(R.id.textViewMenuCurriculoRecyclerViewAdapterTitulo);
            textViewSubtitulo = (TextView) view.findViewById(R.id.textViewMenuCurriculoRecyclerViewAdapterSubtitulo);
            textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);
            imageViewIcon = (ImageView) view.findViewById(R.id.imageViewMenuCurriculoRecyclerViewAdapterIcon);
            linearLayout.setOnClickListener(this);
            // Both areas share one onClick, and the clicked view's id picks which listener fires.
            linearLayoutAlterarTopico.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linerLayoutMenuCurriculoRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout!=null){
                        // getAdapterPosition gives the item's current index in the adapter data;
                        // RecyclerView can return NO_POSITION (-1) for it while the data is
                        // changing.
                        mOnItemClickListenerLinerLayout.onItemClick(v,getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutAlterarTopico:
                    if (mOnItemClickListenerLinerLayoutTopico!=null){
                        mOnItemClickListenerLinerLayoutTopico.onItemClick(v,getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    /**
     * Listener for the change-topic area; when it is null, such taps are ignored.
     */
    public OnItemClickListenerLinerLayoutTopico mOnItemClickListenerLinerLayoutTopico;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerLinerLayoutTopico(OnItemClickListenerLinerLayoutTopico mOnItemClickListenerLinerLayoutTopico) {
        this.mOnItemClickListenerLinerLayoutTopico = mOnItemClickListenerLinerLayoutTopico;
    }

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View v, int position);

    }
    public interface OnItemClickListenerLinerLayoutTopico {
        void onItemClick(View v, int position);

    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // The list is swapped and the view notified before the database writes below, so the
        // dragged row moves on screen first.
        Collections.swap(menuCurriculoList, fromPosition, toPosition);
        new PreferenceTopico(context);

        notifyItemMoved(fromPosition, toPosition);

        SectionXResumeDAO.getInstance(context).list(dadosPessoais);

        // Collects the listed items' object ids as comma-separated text for the NOT IN clause
        // below.
        String id_object = "";

        int i = 0;
        // i is the list index: a section row found by getIdObjeto gets sequence i. An item with no
        // row is skipped but still uses up its index, so the numbers stay tied to list positions.
        for (MenuCurriculo item : menuCurriculoList){
            SectionXResume objeto = SectionXResumeDAO.getInstance(context).objetct(item.getIdObjeto());

            if (objeto != null){
                objeto.setSequencia(i);
                SectionXResumeDAO.getInstance(context).updade(objeto);
            }

            // i is increased before the size check, so only the last id gets no trailing comma:
            // ids 3, 7, 9 give "3,7,9".
            i ++;
            if ((i) < menuCurriculoList.size()){
                id_object += item.getIdObjeto()+",";
            }else {
                id_object += item.getIdObjeto();
            }
        }

        // id_object is empty only when the list is empty, and then no other rows are renumbered.
        if (!id_object.equals("")){
            // The condition is built by string concatenation from the user id and the joined ids;
            // e.g. user 2 with ids 3,7,9 gives ID_USER = 2 and ID_SECTION_RESUME not in (3,7,9).
            String where = "ID_USER = "+dadosPessoais.getId()+" and ID_SECTION_RESUME not in ("+id_object+")";
            List<SectionXResume> outros = SectionXResumeDAO.getInstance(context).whereSemOrder(where);

            // Every section row of this user that is not in the menu gets the same sequence, i,
            // which after the loop equals the list size (3 for three listed items). That is higher
            // than the sequence of any listed item.
            for (SectionXResume item : outros){
                item.setSequencia(i);
                SectionXResumeDAO.getInstance(context).updade(item);
            }
        }


        // Returns false in every case, after all writes are done.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }
}
