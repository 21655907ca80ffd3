package com.elvitro.services.ui.contracts;

/**
 * Interface PictureInteractionHandler which offer functionallity to select,
 * and take picture in any activity
 */
public interface PictureInteractionHandler {

    /**
     * The result is reported through loadImageCallback.
     */
    void selectPicture(LoadImageCallback loadImageCallback);

    /**
     * The result is reported through loadImageCallback.
     */
    void takePicture(LoadImageCallback loadImageCallback);
}
