/*
 * The decoration looks for the last child whose translationY is negative and the first whose
 * translationY is positive. It paints red across the whole width between their drawn edges. The
 * drawable is made lazily on the first animated draw.
 */
package com.elvitro.services.ui.widgets;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvitro.services.R;

/**
 * While the rows move to close the gap of a removed row, fills that gap with the red of a row
 * waiting for removal. Draws nothing otherwise.
 */
public class VehicleItemDecoration extends RecyclerView.ItemDecoration {

    private ColorDrawable background;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // No animator, or none running, means no gap to fill.
        if (parent.getItemAnimator() == null || !parent.getItemAnimator().isRunning()) {
            return;
        }

        // Built once, on first use, since it needs the list's context for the color.
        if (background == null) {
            background = new ColorDrawable(ContextCompat.getColor(parent.getContext(), R.color.RED));
        }

        // Rows above the gap slide down (negative translation), rows below it slide up (positive
        // translation).
        View lastViewComingDown = null;
        View firstViewComingUp = null;
        int childCount = parent.getLayoutManager().getChildCount();
        // Children come in layout order, so lastViewComingDown is overwritten until the last row
        // moving down, while firstViewComingUp keeps the first match.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getLayoutManager().getChildAt(i);
            if (child.getTranslationY() < 0) {
                lastViewComingDown = child;
            } else if (child.getTranslationY() > 0 && firstViewComingUp == null) {
                firstViewComingUp = child;
            }
        }

        int top;
        int bottom;
        // Rows on both sides move: bottom 300 with translation -100 and top 400 with translation
        // +100 give red from 200 to 500.
        if (lastViewComingDown != null && firstViewComingUp != null) {
            top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
            bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
        } else if (lastViewComingDown != null) {
            top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
            bottom = lastViewComingDown.getBottom();
        } else if (firstViewComingUp != null) {
            // Only rows below move: top 400 with translation +100 gives red from 400 to 500.
            top = firstViewComingUp.getTop();
            bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
        } else {
            return;
        }

        background.setBounds(0, top, parent.getWidth(), bottom);
        background.draw(c);
    }
}
