/*
 * Returns a new view on each call, chosen by attribute type. "date" and "date_last" give a date
 * view, "image/jpeg" gives an image view, "number" gives a number field and any other type gives
 * text.
 */
package com.elvitro.services.ui.widgets.attributes;

public class AttributeViewFactory {

    public AttributeViewFactory() {
    }

    public AttributeView getAttributeView(String attributeType) {
        // A null type makes this switch throw NullPointerException.
        switch (attributeType) {
            case "date_last":
                return new DateAttributeView();
            case "date":
                return new DateAttributeView();
            case "image/jpeg":
                return new ImageAttributeView();
            case "number":
                return new NumberAttributeView();
            default:
                return new TextAttributeView();
        }
    }
}
