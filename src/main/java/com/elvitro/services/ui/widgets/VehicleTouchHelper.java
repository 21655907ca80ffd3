package com.elvitro.services.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.elvitro.services.R;
import com.elvitro.services.util.ListRemovalHandler;

/**
 * Swiping a row to the left hands its position to the removal handler: marked pending (with undo)
 * or removed at once. Rows are not dragged.
 */
public class VehicleTouchHelper<T> extends ItemTouchHelper.Callback {

    private final ListRemovalHandler<T> listRemovalHandler;
    private final ColorDrawable background;

    public VehicleTouchHelper(ListRemovalHandler<T> listRemovalHandler, Context context) {
        this.listRemovalHandler = listRemovalHandler;
        // The same red as a row waiting for removal.
        this.background = new ColorDrawable(ContextCompat.getColor(context, R.color.RED));
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A row already waiting for removal shows its undo button and can't be swiped again, nor
        // can a row that is leaving the list (no adapter position).
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || listRemovalHandler.isPendingRemoval(position)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (listRemovalHandler.isUndoOn()) {
            listRemovalHandler.pendingRemoval(position);
        } else {
            listRemovalHandler.remove(position);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Paints the part of the row that the swipe uncovers (dX is negative to the left).
        View itemView = viewHolder.itemView;
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
