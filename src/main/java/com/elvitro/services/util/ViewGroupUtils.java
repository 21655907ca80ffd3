package com.elvitro.services.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupUtils {

    private ViewGroupUtils() {
    }

    /**
     * Inserts the view as the first child of the parent.
     */
    public static void addFirstView(ViewGroup parent, View view) {
        parent.addView(view, 0);
    }
}
