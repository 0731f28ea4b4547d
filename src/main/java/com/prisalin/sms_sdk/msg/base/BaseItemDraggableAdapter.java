/*
 * Adds drag-to-reorder to the quick adapter. Once enableDragItem supplies an ItemTouchHelper and a
 * handle view id, each bind attaches a listener to that handle that starts a drag on long press or
 * on first touch. As the dragged row passes others, onItemDragMoving reorders the base adapter's
 * mData and reports the move. The start and end hooks are left empty for subclasses.
 */
package com.prisalin.sms_sdk.msg.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * 可拖拽排序的列表适配器：按住（或长按）toggleView 开始拖动，移动时交换 mData 中的位置。
 */
public abstract class BaseItemDraggableAdapter<T> extends BaseQuickAdapter<T> {
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;

    public BaseItemDraggableAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Rebinds every row so that handles already on screen get their listeners.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mItemTouchHelper == null) return;
        View toggle = holder.getView(mToggleViewId);
        // Rows whose layout lacks the handle id stay undraggable.
        if (toggle == null) return;
        if (mDragOnLongPress) {
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is consumed, so the drag begins at once; all later events
                    // return false and pass on.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Positions can be NO_POSITION (-1) while the layout is updating, and such moves are
        // ignored.
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        // Adjacent swaps shift the rows in between rather than exchanging two items. Moving from 1
        // to 4 swaps (1,2), (2,3) and (3,4), so the dragged item lands at 4 and items 2–4 move up
        // one, which matches notifyItemMoved(1, 4).
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        notifyItemMoved(from, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
    }
}
