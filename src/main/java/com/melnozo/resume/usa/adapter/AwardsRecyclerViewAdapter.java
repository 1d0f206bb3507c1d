/*
 * Lists Awards in a RecyclerView, with each row showing name and description on one line and the
 * start and end dates on the other. Rows are reordered either one step up or down through
 * orderByList, or by moves passed in through onItemMove from ItemTouchHelperAdapter. Each reorder
 * swaps entries in the shared list and then rewrites every item's sequencia to its index through
 * AwardsDAO, so saved order follows display order. A tap on a row is forwarded with its layout
 * position to the listener set with setmOnItemClickListenerLinerLayout.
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
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class AwardsRecyclerViewAdapter
    extends RecyclerView.Adapter<AwardsRecyclerViewAdapter.CustonViewHolder>
    implements ItemTouchHelperAdapter {

  private Context context;
  /**
   * The caller's list itself; reorders here change that list in place.
   */
  private List<Awards> awardsList;

  public AwardsRecyclerViewAdapter(Context context, List<Awards> awardsList) {
    this.context = context;
    this.awardsList = awardsList;
  }

  //Atualiza lista
  public void updateList(List<Awards> awardsList) {
    // Swaps the reference without any notify call, so the RecyclerView redraws only once it is
    // told that the data changed.
    this.awardsList = awardsList;
  }

  public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected LinearLayout linearLayout;
    protected TextView textViewNome;
    protected TextView textViewDescricao;

    public CustonViewHolder(View view) {
      super(view);
      this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutAwardsRecyclerViewAdapterLine);
      this.textViewNome = (TextView) view.findViewById(R.id.textViewAwardsRecyclerViewAdapterNome);
      this.textViewDescricao = (TextView) view.findViewById(R.id.textViewAwardsRecyclerViewAdapterDescricao);
      // The listener is attached to the row container alone, which is why onClick handles only
      // that id.
      this.linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.linerLayoutAwardsRecyclerViewAdapterLine:
          if (mOnItemClickListenerLinerLayout != null) {
            // Skipped while no listener is set; the position passed is getLayoutPosition, the
            // row's place in the current layout.
            mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
          }
          break;
      }
    }
  }

  @Override
  public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    //LayoutInflater é usado para converter um Layout XML em uma View
    LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
    // Inflated without a parent view, so the row's root layout params are not resolved against the
    // RecyclerView at inflation time.
    View layoutView = mInflater.inflate(R.layout.adapter_recyclerview_list_awards, null);

    CustonViewHolder custonViewHolder = new CustonViewHolder(layoutView);

    return custonViewHolder;
  }

  @Override
  public void onBindViewHolder(CustonViewHolder custonViewHolder, int i) {
    Awards awards = awardsList.get(i);

    // Title and subtitle are each two fields passed to Utils.implodeJava with " - " as the
    // separator.
    String resultStringNomeAndDescricao = Utils.implodeJava(
        " - ",
        new String[] {
            awards.getNome(),
            awards.getDescricao()
        }
    );

    String resultStringInicioAndFim = Utils.implodeJava(
        " - ",
        new String[] {
            awards.getDataInicio(),
            awards.getDataFim()
        }
    );

    custonViewHolder.textViewNome.setText(resultStringNomeAndDescricao);
    custonViewHolder.textViewDescricao.setText(resultStringInicioAndFim);
  }

  @Override
  public int getItemCount() {

    return awardsList.size();
  }

  public void addColorIconAzul(LinearLayout linearLayoutBtn) {
    try {
      ImageView imageView = (ImageView) linearLayoutBtn.getChildAt(0);
      // Tints child 0 of the given layout; a missing child or a non-ImageView child throws, and
      // the catch leaves the icon as it was.
      imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
    } catch (Exception e) {
    }
  }

  public void addColorIconRed(LinearLayout linearLayoutBtn) {
    try {
      ImageView imageView = (ImageView) linearLayoutBtn.getChildAt(0);
      imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
    } catch (Exception e) {
    }
  }

  /**
   * FUNÇÕES VIEWHONDER PARA CLICK
   */

  public interface OnItemClickListenerLinerLayout {
    void onItemClick(View view, int i);
  }

  /**
   * Null until registered, and read by the view holder at click time.
   */
  public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
  public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

  public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
    this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
  }


  public void setmOnItemClickListenerLinerLayout(AwardsRecyclerViewAdapter.OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
    this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
  }

  /**
   * Bounds are checked before swapping: "up" at index 0 and "down" at the last index return. Any
   * opcao other than "up" counts as down; with three items, ("down", 1) swaps indexes 1 and 2.
   */
  public void orderByList(String opcao, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown) {
    //Caso a posição seja a primeira para "Up" não fará nada!
    if ((opcao.equals("up") && position == 0)) return;

    //Caso a posição seja ultima para "down" não fará nada!
    if ((opcao.equals("down") && (awardsList.size() - 1) == position)) return;

    Awards awards = awardsList.get(position);
    int newPosition = (opcao.equals("up")) ? (position - 1) : (position + 1);

    Collections.swap(awardsList, position, newPosition);

    // Rewrites sequencia as 0, 1, 2 and so on across the whole list, saving each item, so stored
    // order stays gapless after every move.
    int contaposicao = 0;
    for (Awards awards1 : awardsList) {
      awards1.setSequencia(contaposicao);
      AwardsDAO.getInstance(context).updade(awards1);
      contaposicao++;
    }

    // Rebinds both affected rows and animates the move from position to newPosition.
    notifyItemChanged(position);
    notifyItemChanged(newPosition);
    notifyItemMoved(position, newPosition);
  }


  /**
   * APPFEATURE ORDER BY LIST
   */
  @Override
  public void onItemDismiss(int position) {

  }

  @Override
  public boolean onItemMove(int fromPosition, int targetPosition) {

    // Swaps the two entries and notifies the view before renumbering and saving every item, the
    // same persistence as orderByList; the result is always false.
    Collections.swap(awardsList, fromPosition, targetPosition);
    notifyItemChanged(fromPosition);
    notifyItemChanged(targetPosition);
    notifyItemMoved(fromPosition, targetPosition);

    int contaposicao = 0;
    for (Awards awards : awardsList) {
      awards.setSequencia(contaposicao);
      AwardsDAO.getInstance(context).updade(awards);
      contaposicao++;
    }

    return false;
  }
}
