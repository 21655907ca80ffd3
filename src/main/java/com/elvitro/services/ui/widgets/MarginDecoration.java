/*
 * Gives every RecyclerView item the same fixed inset on each side, with the sizes fixed at
 * construction and applied in getItemOffsets. The one-argument constructor reads a pixel size from
 * a dimension resource, while the other two pass their values through Utils.convertToPixels.
 */
package com.elvitro.services.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvitro.services.R;
import com.elvitro.services.util.Utils;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    public MarginDecoration(final Context context) {
        marginLeft = marginRight = marginTop = marginBottom = context.getResources().getDimensionPixelSize(R.dimen.grid_item_margin);
    }

    public MarginDecoration(final Context context, int size) {
        marginLeft = marginRight = marginTop = marginBottom = Utils.convertToPixels(context, size);
    }

    public MarginDecoration(final Context context, int left, int right, int top, int bottom) {
        this.marginLeft = Utils.convertToPixels(context, left);
        this.marginRight = Utils.convertToPixels(context, right);
        this.marginTop = Utils.convertToPixels(context, top);
        this.marginBottom = Utils.convertToPixels(context, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Rect.set takes left, top, right, bottom, unlike the constructor's left, right, top,
        // bottom order. Neighbouring items add their insets together, so a 10 px margin leaves 20
        // px between two items.
        outRect.set(marginLeft, marginTop, marginRight, marginBottom);
    }
}
