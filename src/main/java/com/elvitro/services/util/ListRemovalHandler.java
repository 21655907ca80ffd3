/*
 * Implements delayed, undoable removal of items from a list or sparse array that the caller owns.
 * Marking an item pending notifies the callback and starts a 5-second timer; when it fires, the
 * handler finds the item's current position and asks the callback to remove it. undoPending
 * cancels the timer and clears the mark. The collection is only read here, to map positions to
 * items; the callback changes it.
 */
package com.elvitro.services.util;

import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListRemovalHandler<T> {

    private static final int PENDING_REMOVAL_TIMEOUT = 5000; // 5sec

    private final boolean undoOn;

    /**
     * Bound to the looper of the thread that constructs this object, so the timer runnables run on
     * that thread.
     */
    private final Handler handler = new Handler();

    private final List<T> itemsPendingRemoval;
    private final ListItemRemovalCallback<T> callback;

    private List<T> itemsList;
    private SparseArray<T> itemsSparseArray;

    /**
     * Maps each pending item to its timer so undoPending can cancel it; keys rely on the equals
     * and hashCode of T.
     */
    private final Map<T, Runnable> pendingRunnables = new HashMap<>();

    public interface ListItemRemovalCallback<T> {
        void onItemRemoved(T item, int position);

        void onItemAdded(int position);
    }

    public ListRemovalHandler(SparseArray<T> items, ListItemRemovalCallback<T> callback) {
        itemsSparseArray = items;
        this.itemsPendingRemoval = new ArrayList<>();
        // Both constructors turn undo on, so isUndoOn always returns true.
        undoOn = true;
        this.callback = callback;
    }

    public ListRemovalHandler(List<T> items, ListItemRemovalCallback<T> callback) {
        itemsList = items;
        this.itemsPendingRemoval = new ArrayList<>();
        undoOn = true;
        this.callback = callback;
    }

    public void remove(int position) {
        // Only asks the callback to remove the item; the position must still be valid in the
        // collection when this is called.
        T item = getItem(position);
        callback.onItemRemoved(item, position);
    }


    public boolean isUndoOn() {
        return undoOn;
    }

    public void pendingRemoval(int position) {
        Log.d("TEST", "pendingRemoval: " + position);
        final T item = getItem(position);
        // Equal items count as one, so marking an item again while it is pending starts no new
        // timer.
        if (!itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.add(item);

            callback.onItemAdded(position);
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The position is looked up again when the timer fires, since items may have
                    // moved during the delay; an item no longer in the list is not removed. The
                    // item then stops being pending: with its timer run, undoPending only clears
                    // the mark.
                    int positionRun = getPosition(item);
                    if (positionRun >= 0)
                        remove(positionRun);
                    undoPending(item);
                }
            };

            // Example: an item is marked at position 3, and two earlier items are removed within 5
            // s; when the timer fires, getPosition finds it at 1 and remove(1) is called.
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }

    public boolean isPendingRemoval(T item) {
        return itemsPendingRemoval.contains(item);
    }

    public boolean isPendingRemoval(int position) {
        return isPendingRemoval(getItem(position));
    }

    public void undoPending(T object) {
        Runnable pendingRemovalRunnable = pendingRunnables.get(object);
        pendingRunnables.remove(object);
        if (pendingRemovalRunnable != null)
            handler.removeCallbacks(pendingRemovalRunnable);
        itemsPendingRemoval.remove(object);
    }

    private T getItem(int position) {
        // For a sparse array the position is an index read through valueAt, not a key.
        return itemsList == null ? itemsSparseArray.valueAt(position) : itemsList.get(position);
    }

    private int getPosition(T item) {
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i).equals(item))
                    return i;
            }
            // An item not found in the list gives -1, as in the SparseArray.
            return -1;
        } else {
            return itemsSparseArray.indexOfValue(item);
        }
    }
}
