/*
 * Shows a vehicle image attribute, loaded by Picasso and cropped to fill the width, at a height
 * from Utils.convertToPixels(context, 150). In edit mode a tap opens a dialog that can't be
 * dismissed by the back key or an outside tap, offering to take or choose a picture. The hosting
 * context, as PictureInteractionHandler, does the chosen action and later calls imageLoaded with a
 * file path. That path is decoded, JPEG-compressed and Base64-encoded, and the resulting string
 * goes to the vehicle attribute handler. The constructor injects Picasso, and createView must run
 * before updateValue or imageLoaded.
 */
package com.elvitro.services.ui.widgets.attributes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.ui.contracts.LoadImageCallback;
import com.elvitro.services.ui.contracts.PictureInteractionHandler;
import com.elvitro.services.ui.contracts.VehicleAttributeHandler;
import com.elvitro.services.ui.fragments.MyAutoVehicleDetailFragment;
import com.elvitro.services.util.Utils;
import com.elvitro.services.util.ViewGroupUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ImageAttributeView implements LoadImageCallback, AttributeView {

    private static final String TAG = "ImageAttributeView";
    @Inject
    Picasso picasso;

    private ImageView imageView;
    /**
     * Stays null when the context doesn't implement PictureInteractionHandler. The dialog still
     * opens, but its choices then do nothing.
     */
    private PictureInteractionHandler interactionHandler;
    private Context context;
    private VehicleAttributeHandler vehicleAttributeHandler;

    public ImageAttributeView() {
        // Picasso must be injected here, before updateValue loads an image into the view.
        WabcoApplication.component().inject(this);
    }

    @Override
    public void createView(ViewGroup view, Context context, boolean editMode, VehicleAttributeHandler handler) {
        this.context = context;
        try {
            // If this cast fails, the error is logged and createView goes on.
            interactionHandler = (PictureInteractionHandler) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "createView: Activity must implement interactionHandler", e);
        }
        try {
            vehicleAttributeHandler = handler;
        } catch (ClassCastException e) {
            Log.e(TAG, "createView: Activity must implement interactionHandler", e);
        }


        this.imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        imageViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        imageViewLayoutParams.height = Utils.convertToPixels(context, 150);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.imageView.setLayoutParams(imageViewLayoutParams);
        ViewGroupUtils.addFirstView(view, this.imageView);
        // Outside edit mode the image gets no click listener and only displays.
        if (editMode) {
            setClickHandler();
        }

    }

    @Override
    public void updateValue(VehicleAttribute attribute) {
        // fit() waits until the view has been measured and then resizes the image to it; the
        // camera drawable shows in the meantime.
        picasso.load(attribute.getValue()).fit().centerCrop().placeholder(R.drawable.camera).into(this.imageView);
    }

    private void setClickHandler() {
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of these items sets the indices passed to itemClicked: 0 takes a
                // picture and 1 chooses one.
                List<String> dialogItems = new ArrayList<>(2);
                dialogItems.add(context.getString(R.string.my_auto_vehicle_take_picture));
                dialogItems.add(context.getString(R.string.my_auto_vehicle_choose_picture));

                createDialog(context.getString(R.string.my_auto_vehicle_add_picture), dialogItems, new MyAutoVehicleDetailFragment.ListDialogInteractionListener() {
                    @Override
                    public void itemClicked(int which) {
                        // Any index other than 0 selects a picture. This view is passed as the
                        // callback, so the result arrives in imageLoaded.
                        if (which == 0) {
                            if (interactionHandler != null) {
                                interactionHandler.takePicture(ImageAttributeView.this);
                            }
                        } else {
                            if (interactionHandler != null) {
                                interactionHandler.selectPicture(ImageAttributeView.this);
                            }
                        }
                    }

                    @Override
                    public void canceled() {
                    }
                });
            }
        });
    }

    /**
     * Creates an AlertDialog with static elements. The user will get a listener callback, so its possible include action upon the selection decision
     *
     * @param title           The title to show for the dialog
     * @param items           list of elements to show for selection
     * @param dialogListeners Listener to interact with the user selection
     */
    private void createDialog(String title, List items, final MyAutoVehicleDetailFragment.ListDialogInteractionListener dialogListeners) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        // The back key and taps outside won't dismiss the dialog; the user closes it with a list
        // item or the cancel button.
        dialog.setCancelable(false);

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        dialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row in items.
                dialogListeners.itemClicked(which);
            }
        });
        // Set up the buttons
        dialog.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogListeners.canceled();
            }
        });


        dialog.create().show();
    }


    @Override
    public void imageLoaded(String path) {
        // A null path, or a null result from decodeScaledFile, yields null, and null is still
        // passed to the handler.
        vehicleAttributeHandler.updateValue(getPreparedImage(path));
    }

    private String getPreparedImage(final String imagePath) {
        String originalImage;
        if (imagePath == null) {
            originalImage = null;
        } else {
            // Removes every "file:" occurrence so that URI-style paths can be passed to
            // decodeFile. A large photo is decoded at a fraction of its size.
            Bitmap bm = Utils.decodeScaledFile(imagePath.replace("file:", ""));
            originalImage = getPreparedImage(bm);
        }
        return originalImage;
    }

    private String getPreparedImage(final Bitmap bitmap) {
        String originalImage;
        if (bitmap == null) {
            originalImage = null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality is 30 of 100, applied to the decoded bitmap without further scaling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            byte[] byteFormat = baos.toByteArray();
            // Base64.DEFAULT inserts a line break every 76 output characters and at the end, so
            // the string contains newlines. Its length is about 4/3 of the JPEG size: 30,000 bytes
            // become 40,000 characters before the line breaks.
            originalImage = Base64.encodeToString(byteFormat, Base64.DEFAULT);
        }
        return originalImage;
    }
}
