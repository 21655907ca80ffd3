package com.elvitro.services.ui.contracts;

/**
 * Called once an image is loaded, with its uuid.
 */
public interface LoadImageCallback {

    void imageLoaded(String uuid);
}
