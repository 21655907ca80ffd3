/*
 * A one-method callback that receives an updated value as a string.
 */
package com.elvitro.services.ui.contracts;

public interface VehicleAttributeHandler {
    void updateValue(String value);
}
