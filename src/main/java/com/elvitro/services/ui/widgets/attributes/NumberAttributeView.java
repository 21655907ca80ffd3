/*
 * Text attribute view with numeric input. It sets isNumber before calling the parent's createView,
 * because setEditText reads that flag while it builds the editor.
 */
package com.elvitro.services.ui.widgets.attributes;

import android.content.Context;
import android.view.ViewGroup;

import com.elvitro.services.ui.contracts.VehicleAttributeHandler;

public class NumberAttributeView extends TextAttributeView implements AttributeView {
    @Override
    public void createView(ViewGroup attributeBufferLayout, Context context, boolean editMode, VehicleAttributeHandler handler) {
        isNumber = true;
        super.createView(attributeBufferLayout, context, editMode, handler);
    }
}
