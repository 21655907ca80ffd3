/*
 * Static map setup hook that does nothing; the class cannot be instantiated.
 */
package com.elvitro.services.util;

import android.content.Context;

public class PartnerMapsInitializer {

    private PartnerMapsInitializer() {
    }

    public static void initMap(Context context) {
        // Intentionally does nothing.
    }
}
