package com.melnozo.resume.usa.utils.helper;

/**
 * Adapters whose rows can be dragged to a new place.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
