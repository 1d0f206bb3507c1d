/*
 * Shows a list of Achievements in a RecyclerView, one row per item, with a title built from name
 * and description and a subtitle built from start and end dates. Rows can be reordered one step at
 * a time through orderByList, or by moves reported through the ItemTouchHelperAdapter callback
 * onItemMove. After either kind of reorder, every item's sequencia is renumbered to its list index
 * and saved through AchievementsDAO, so the stored order matches what is on screen. Row clicks go
 * from the view holder to the listener given to setmOnItemClickListenerLinerLayout, together with
 * the row position.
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
import com.melnozo.resume.usa.dao.AchievementsDAO;
import com.melnozo.resume.usa.object.Achievements;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class AchievementsRecyclerViewAdapter
    extends RecyclerView.Adapter<AchievementsRecyclerViewAdapter.CustonViewHolder>
    implements ItemTouchHelperAdapter {

  private Context context;
  /**
   * Held by reference, not copied: the swaps in orderByList and onItemMove reorder the caller's
   * own list in place.
   */
  private List<Achievements> achievementsList;

  public AchievementsRecyclerViewAdapter(Context context, List<Achievements> achievementsList) {
    this.context = context;
    this.achievementsList = achievementsList;
  }

  //Atualiza lista
  public void updateList(List<Achievements> achievementsList) {
    // Only the reference is replaced and no notify call is made here, so rows already on screen
    // stay as they are until the adapter is notified of the change.
    this.achievementsList = achievementsList;
  }

  public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected LinearLayout linearLayout;
    protected TextView textViewNome;
    protected TextView textViewDescricao;
    protected ImageView imageViewId;

    public CustonViewHolder(View view) {
      super(view);
      this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutAchievementsRecyclerViewAdapterLine);
      this.textViewNome = (TextView) view.findViewById(R.id.textViewAchievementsRecyclerViewAdapterDestaque);
      this.textViewDescricao = (TextView) view.findViewById(R.id.textViewAchievementsRecyclerViewAdapterViewAdapterSubtitulo);
      // Only the row container gets this listener, so taps anywhere on the row reach onClick with
      // the container as the view.
      this.linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.linerLayoutAchievementsRecyclerViewAdapterLine:
          if (mOnItemClickListenerLinerLayout != null) {
            // Null-checked, so clicks made before a listener is registered are ignored;
            // getLayoutPosition reports the row's position as currently laid out.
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
    // The parent is passed so the row's layout params are resolved against the RecyclerView, and
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View layoutView = mInflater.inflate(R.layout.adapter_recyclerview_list_achievements, viewGroup, false);

    CustonViewHolder custonViewHolder = new CustonViewHolder(layoutView);

    return custonViewHolder;
  }

  @Override
  public void onBindViewHolder(CustonViewHolder custonViewHolder, int i) {
    Achievements achievements = achievementsList.get(i);

    // The two values are handed to Utils.implodeJava with " - " as the separator; the date
    // subtitle below is built the same way.
    String resultStringNomeAndDescricao = Utils.implodeJava(
        " - ",
        new String[] {
            achievements.getNome(),
            achievements.getDescricao()
        }
    );

    String resultStringInicioAndFim = Utils.implodeJava(
        " - ",
        new String[] {
            achievements.getDataInicio(),
            achievements.getDataFim()
        }
    );

    custonViewHolder.textViewNome.setText(resultStringNomeAndDescricao);
    custonViewHolder.textViewDescricao.setText(resultStringInicioAndFim);

    custonViewHolder.textViewNome.setText(resultStringNomeAndDescricao);
    custonViewHolder.textViewDescricao.setText(resultStringInicioAndFim);
  }

  @Override
  public int getItemCount() {

    // Always read from the current list, so after updateList the count follows the new list.
    return achievementsList.size();
  }

  public void addColorIconAzul(LinearLayout linearLayoutBtn) {
    try {
      ImageView imageView = (ImageView) linearLayoutBtn.getChildAt(0);
      // Expects child 0 to be an ImageView; if the layout is empty or child 0 is another type, the
      // exception is swallowed and nothing is tinted.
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
   * Null until set; onClick checks for null before calling it.
   */
  public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
  public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

  public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
    this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
  }


  public void setmOnItemClickListenerLinerLayout(AchievementsRecyclerViewAdapter.OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
    this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
  }

  /**
   * opcao is compared with "up" only, so any other value moves the item down. For example, with
   * four items, ("up", 0) and ("down", 3) return at once, while ("up", 2) swaps indexes 2 and 1.
   */
  public void orderByList(String opcao, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown) {
    //Caso a posição seja a primeira para "Up" não fará nada!
    if ((opcao.equals("up") && position == 0)) return;

    //Caso a posição seja ultima para "down" não fará nada!
    if ((opcao.equals("down") && (achievementsList.size() - 1) == position)) return;

    Achievements achievements = achievementsList.get(position);
    int newPosition = (opcao.equals("up")) ? (position - 1) : (position + 1);

    Collections.swap(achievementsList, position, newPosition);

    // Every item is renumbered 0 to n-1 and saved one DAO call at a time, so one move writes the
    // whole list.
    int contaposicao = 0;
    for (Achievements achievements1 : achievementsList) {
      achievements1.setSequencia(contaposicao);
      AchievementsDAO.getInstance(context).updade(achievements1);
      contaposicao++;
    }

    // Both rows are rebound and the move is animated; the list has already been swapped, so each
    // rebound row shows its new content.
    notifyItemChanged(position);
    notifyItemChanged(newPosition);
    notifyItemMoved(position, newPosition);
  }

  @Override
  public void onItemDismiss(int position) {

  }

  @Override
  public boolean onItemMove(int fromPosition, int targetPosition) {

    // Swaps the two entries, notifies the view, then renumbers and saves every item exactly as
    // orderByList does; the method always returns false.
    Collections.swap(achievementsList, fromPosition, targetPosition);
    notifyItemChanged(fromPosition);
    notifyItemChanged(targetPosition);
    notifyItemMoved(fromPosition, targetPosition);

    int contaposicao = 0;
    for (Achievements achievements : achievementsList) {
      achievements.setSequencia(contaposicao);
      AchievementsDAO.getInstance(context).updade(achievements);
      contaposicao++;
    }

    return false;
  }
}
