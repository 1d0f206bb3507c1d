/*
 * Shows a RecyclerView list of courses with two text lines per row: course and institution joined
 * by a localized separator, and dates, hours and status joined by " - ". A tap on a row goes to
 * mOnItemClickListenerLinerLayout with the row's layout position. Rows are reordered either by
 * orderByList, a one-step up or down move, or by onItemMove during a drag. In both cases the list
 * is swapped in memory, and then every course is given a new sequence 0..n-1 and saved through
 * CoursesDAO, so the stored order follows the list order.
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
import com.melnozo.resume.usa.dao.CoursesDAO;
import com.melnozo.resume.usa.object.Courses;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class CoursesRecyclerViewAdapter extends RecyclerView.Adapter<CoursesRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {
    private Context context;
    private List<Courses> coursesList;
    //events
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
    public CoursesRecyclerViewAdapter(Context context, List<Courses> coursesList) {
        this.context = context;
        this.coursesList = coursesList;
    }
    /**
     * Replaces the list without notifying the RecyclerView, so the caller must refresh the adapter
     * for the change to show.
     */
    public void updateList(List<Courses> list){
        this.coursesList = list;
    }
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_courses, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(v);
        return custonViewHolder;
    }
    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        //get course object
        Courses courses = coursesList.get(position);
        //set objects in textView

        //curso - instituition
        String separador = " "+context.getString(R.string.curso_list_separa_curso_e_escola)+" ";
        // The separator has a space added on each side of the localized word, so the course and
        // the institution never run together.
        String cursoInstituicao = Utils.implodeJava(separador,new String[]{courses.getCurso(),courses.getInstitution()});

        //data inicio - data fim - horas - status
        String detalhes = Utils.implodeJava(" - ",new String[]{courses.getDataInicio(),courses.getDataFim(),courses.getCargaHararia(),courses.getStatus()});

        holder.textViewCurso.setText(cursoInstituicao);
        holder.textViewInstitution.setText(detalhes);
    }
    @Override
    public int getItemCount() {
        // Counts the list currently held, so after updateList it reflects the new list.
        return coursesList.size();
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected TextView textViewCurso;
        protected TextView textViewInstitution;

        public CustonViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutCoursesRecyclerViewAdapterLine);

            textViewCurso = (TextView) itemView.findViewById(R.id.textViewCoursesRecyclerViewAdapterCurso);
            textViewInstitution = (TextView) itemView.findViewById(R.id.textViewCoursesRecyclerViewAdapterInstitution);

            // Only the row layout listens for clicks, so onClick below checks just that id.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.linerLayoutCoursesRecyclerViewAdapterLine) {
                if (mOnItemClickListenerLinerLayout != null) {
                    // Nothing happens when no listener is set; getLayoutPosition gives the row's
                    // position as currently laid out.
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                }
            }
        }
    }


    //colocar cor no background da imageview
    public void addColorIconAzul(LinearLayout linearLayout){
        // If the first child is missing or is not an ImageView, the exception is caught and the
        // icon keeps its color.
        try {
            ImageView iv = (ImageView) linearLayout.getChildAt(0);
            iv.setColorFilter(context.getResources().getColor(R.color.btn_action));
        } catch (Exception e){

        }
    }
    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ImageView iv = (ImageView) linearLayout.getChildAt(0);
            iv.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));//holo_red
        } catch (Exception e){

        }
    }

    /**
     * Any desc other than "up" moves the row down. For example, with 4 courses and position 2
     * "up", rows 2 and 1 are swapped, and then sequences 0..3 are written for all four.
     */
    public void orderByList(String desc,int position,LinearLayout linearLayoutSimples,LinearLayout linearLayoutDetails){

        // Moving the first row up or the last row down is ignored, which keeps positionNew inside
        // the list.
        if(desc.equals("up") && position == 0){
            return;
        } else if(desc.equals("down") && (coursesList.size() -1) == position){
            return;
        }

        Courses courses = (Courses) coursesList.get(position);
        int positionNew;

        if(desc.equals("up")){
            positionNew = position - 1;
        }else{
            positionNew = position + 1;
        }

        Collections.swap(coursesList, position, positionNew);
        notifyItemChanged(position);
        notifyItemChanged(positionNew);
        notifyItemMoved(position, positionNew);

        // grava a nova sequencia depois da troca
        int indexSeq = 0;
        // Every course is saved, not just the two that were swapped, so each move writes n rows to
        // the DAO.
        for(Courses r : coursesList){
            r.setSequencia(indexSeq);
            CoursesDAO.getInstance(context).updade(r);
            indexSeq += 1;
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Runs on each step of a drag, swapping the two rows and saving every course with its new
     * sequence, just as orderByList does.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        Collections.swap(coursesList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int indexSeq = 0;
        for(Courses r : coursesList){
            r.setSequencia(indexSeq);
            CoursesDAO.getInstance(context).updade(r);
            indexSeq += 1;
        }

        return false;
    }

    /**
     * Interfaces de events
     */

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout onItemClickListenerLinerLayout) {
        mOnItemClickListenerlinearLayoutDelete = onItemClickListenerLinerLayout;
    }

    /**
     * Callbacks receive the clicked view and its position in the list.
     */
    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View view, int position);
    }
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout onItemClickListenerLinerLayout) {
        mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout;
    }
}
