package com.melnozo.resume.usa.utils.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Screens that start a drag of one of their rows.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
