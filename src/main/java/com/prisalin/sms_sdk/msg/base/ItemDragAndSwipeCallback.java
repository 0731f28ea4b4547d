/*
 * ItemTouchHelper callback that reports drag start, each move and drag end to a
 * BaseItemDraggableAdapter. Drags may go in all four directions. Long-press drag and swipe are
 * both turned off, so a drag starts only when ItemTouchHelper.startDrag is called explicitly. The
 * itemView tag R.id.BaseQuickAdapter_dragging_support marks a holder whose drag start was
 * reported, so clearView reports its end once. isViewCreateByAdapter always returns false, so none
 * of its guards ever skip a holder.
 */
package com.prisalin.sms_sdk.msg.base;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.sms_sdk.R;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
	private BaseItemDraggableAdapter mAdapter;
	/**
	 * The fraction of the row's size that must be dragged over another row before it counts as a
	 * move.
	 */
	private float                    mMoveThreshold = 0.10f;
	private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
	private int mSwipeMoveFlags = ItemTouchHelper.END;

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
			// the view holder is created by adapter, can not execute drag action
			boolean viewCreateByAdapter = isViewCreateByAdapter(viewHolder);
			if (!viewCreateByAdapter) {
				mAdapter.onItemDragStart(viewHolder);
				// The tag is set after onItemDragStart so that clearView can pair it with exactly
				// one onItemDragEnd.
				viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
			}
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		boolean viewCreateByAdapter = isViewCreateByAdapter(viewHolder);
		if (viewCreateByAdapter) {
			return;
		}
		// Rows that were never dragged have no tag, hence the null check before the cast. The tag
		// is reset to false so a second clearView does not report the end again.
		if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null
				&& (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
			mAdapter.onItemDragEnd(viewHolder);
			viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
		}
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		boolean viewCreateByAdapter = isViewCreateByAdapter(viewHolder);
		if (viewCreateByAdapter) {
			return makeMovementFlags(0,0);
		}
		return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Rows may only swap with rows of the same view type. ItemTouchHelper calls onMoved only
		// when this returns true.
		return viewHolder.getItemViewType() == target.getItemViewType();
	}

	@Override
	public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
			RecyclerView.ViewHolder target, int toPos, int x, int y) {
		super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
		// The adapter is told of each swap after the base class has handled the move, so it can
		// reorder its data.
		mAdapter.onItemDragMoving(viewHolder, target);
	}


	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		// Swipe is disabled even though swipe flags are set, so onSwiped is never reached through
		// a gesture.
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
		boolean viewCreateByAdapter = isViewCreateByAdapter(viewHolder);
		if (viewCreateByAdapter) {
			return;
		}
	}


	@Override
	public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
		return mMoveThreshold;
	}

	public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * set the threshold, default is 0.1f
	 * @param threshold range of 0 - 1
	 */
	public void setMoveThreshold(float threshold) {
		mMoveThreshold = threshold;
	}

	public void setDragMoveFlags(int mDragMoveFlags) {
		// Replaces the whole drag flag set; it takes effect the next time getMovementFlags is
		// asked.
		this.mDragMoveFlags = mDragMoveFlags;
	}

	private boolean isViewCreateByAdapter(RecyclerView.ViewHolder viewHolder){
		return false;
	}
}
