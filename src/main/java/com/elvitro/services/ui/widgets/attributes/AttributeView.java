/*
 * Contract for a vehicle attribute widget. createView builds the widget inside a parent and must
 * come first, because updateValue writes into what it created.
 */
package com.elvitro.services.ui.widgets.attributes;

import android.content.Context;
import android.view.ViewGroup;

import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.ui.contracts.VehicleAttributeHandler;

public interface AttributeView {

    void createView(ViewGroup attributeBufferLayout, Context context, boolean editMode, VehicleAttributeHandler handler);

    void updateValue(VehicleAttribute attribute);
}
