/*
 * Lists the SectionXResume rows of a resume, each with a section name, its raw active flag, an
 * on/off switch and a round icon. Turning a switch sets that entry's flag to 0 or 1 in the shared
 * list, saves it through SectionXResumeDAO and shows a short toast. onBindViewHolder also loads
 * the icon with Picasso, resized to the icon_size_topic dimension and cropped into a circle.
 * getObjeto and setObjeto give index access to the backing list. Row taps reach the listener set
 * with setmOnItemClickListenerLinerLayout.
 */
package com.melnozo.resume.usa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SectionResumeNewRecyclerViewAdapter extends RecyclerView.Adapter<SectionResumeNewRecyclerViewAdapter.CustonViewHolder>{

    /**
     * The caller's list, kept by reference, so flag changes made from the switches are seen by its
     * owner.
     */
    private List<SectionXResume> sectionXResumeList;
    private Context context;

    public SectionResumeNewRecyclerViewAdapter(Context context, List<SectionXResume> sectionXResumeList) {
        this.context = context;
        this.sectionXResumeList = sectionXResumeList;
    }

    public void updateList(List<SectionXResume> topicoListList){
        // Only the list reference is replaced; nothing is redrawn from here.
        this.sectionXResumeList = topicoListList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_section_resume_new, null);
        CustonViewHolder viewHolder = new CustonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, final int i) {
        final SectionXResume sectionXResume = sectionXResumeList.get(i);
        custonViewHolder.textViewNomeSection.setText(String.valueOf(sectionXResume.getNomeSection()));
        // Shows the stored flag value as a number, next to the switch that reflects it.
        custonViewHolder.textViewFlAtivo.setText(String.valueOf(sectionXResume.getFlAtivo()));
        // a recycled holder still has the listener of its previous position
        custonViewHolder.switchFlAtivo.setOnCheckedChangeListener(null);
        // The listener must be detached before setChecked. Otherwise the state set here would fire
        // the old listener, which would save that row's object and show a toast for a change
        // nobody made. A flag of 0 means off, and any other value means on.
        if (sectionXResume.getFlAtivo() == 0){
            custonViewHolder.switchFlAtivo.setChecked(false);
        }else{
            custonViewHolder.switchFlAtivo.setChecked(true);
        }

        // Attached only after the switch state is set, so this listener runs only when the user
        // toggles the switch.
        custonViewHolder.switchFlAtivo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SectionXResume objeto = getObjeto(i);
                // Maps the switch to the stored flag: off gives 0 and on gives 1.
                objeto.setFlAtivo(isChecked == false ? 0 : 1);

                // Writes the object back at index i, then persists it, so the list and storage
                // hold the same flag.
                setObjeto(i, objeto);
                SectionXResumeDAO.getInstance(context).updade(objeto);

                if (isChecked == false){
                    Toast.makeText(context, R.string.removido , Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, R.string.adicioando , Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getDimension returns pixels as a float, and the cast drops the fraction; for example,
        // 47.9 becomes 47.
        int dimension = (int) context.getResources().getDimension(R.dimen.icon_size_topic);

        // The icon source comes from PreferenceTopico.getImageTopoico for this section's id, and
        // ic_menu_agenda is shown if loading fails. The image is resized to a
        // dimension-by-dimension square, center-cropped and then made round by CircleTransform. An
        // exception thrown while building the request is caught, and the row is left without a new
        // icon.
        try {
            Picasso.with(context)
                    .load(PreferenceTopico.getImageTopoico(sectionXResume.getIdSection()))
                    .error(android.R.drawable.ic_menu_agenda)
                    .resize(dimension, dimension)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(custonViewHolder.imageViewIconSection);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return sectionXResumeList.size();
    }

    /**
     * Returns the entry at index i of the current list, or throws for an index outside it.
     */
    public SectionXResume getObjeto(int i){
        return sectionXResumeList.get(i);
    }

    /**
     * Replaces the entry at index i and returns the one that was there before, as List.set does.
     */
    public SectionXResume setObjeto(int i,SectionXResume objeto){
        return sectionXResumeList.set(i, objeto);
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected LinearLayout linearLayout;
        protected TextView textViewNomeSection;
        protected TextView textViewFlAtivo;
        protected Switch switchFlAtivo;
        protected ImageView imageViewIconSection;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutSectionResumeNewRecyclerViewAdapterLine);
            textViewNomeSection = (TextView) itemView.findViewById(R.id.textViewSectionResumeNewRecyclerViewAdapterNomeSection);
            textViewFlAtivo = (TextView) itemView.findViewById(R.id.textViewSectionResumeNewRecyclerViewAdapterFlAtivo);
            switchFlAtivo = (Switch) itemView.findViewById(R.id.switchFlAtivo);
            imageViewIconSection = (ImageView) itemView.findViewById(R.id.imageViewSectionResumeNewRecyclerViewAdapterIconSection);

            // Only the row's LinearLayout forwards taps; the switch has its own listener set in
            // onBindViewHolder.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linerLayoutSectionResumeNewRecyclerViewAdapterLine) {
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
