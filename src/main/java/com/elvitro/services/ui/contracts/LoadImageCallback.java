package com.elvitro.services.ui.contracts;

/**
 * Called once an image is loaded, with its path.
 */
public interface LoadImageCallback {

    void imageLoaded(String imagePath);
}
