/*
 * Connects the views of the vehicle detail layout to MyAutoVehicleDetailFragment and routes their
 * clicks to its handler methods, using ButterKnife helpers. The constructor finds each required
 * view by id in the source view and casts it where the field has a narrower type. For the five
 * clickable views it also keeps the view in a field of its own and sets a
 * DebouncingOnClickListener on it. unbind reverses all of this: it nulls the ten target fields,
 * removes the five listeners and drops the target, so a second call fails.
 */
package com.elvitro.services.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitro.services.R;

public class MyAutoVehicleDetailFragment_ViewBinding implements Unbinder {
    private MyAutoVehicleDetailFragment target;

    /**
     * These hold the five views that got a click listener. unbind uses them to remove each
     * listener after it has already nulled the fragment's own fields.
     */
    private View vehicleImageClickView;
    private View platformClickView;
    private View manufacturerClickView;
    private View modelClickView;
    private View attributesButtonClickView;

    @UiThread
    public MyAutoVehicleDetailFragment_ViewBinding(final MyAutoVehicleDetailFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the handler, and findRequiredView puts
        // it in the exception message when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.my_auto_vehicle_detail_image, "field 'vehicleImageView' and method 'onImageClicked'");
        target.vehicleImageView = Utils.castView(view, R.id.my_auto_vehicle_detail_image, "field 'vehicleImageView'", ImageView.class);
        vehicleImageClickView = view;
        // DebouncingOnClickListener ignores clicks that follow the first one too quickly, so a
        // fast double tap does not call onImageClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        target.generalAttributesRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_auto_vehicle_detail_general_attributes, "field 'generalAttributesRecyclerView'", RecyclerView.class);
        target.vehicleAttributesRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_auto_vehicle_detail_vehicle_attributes, "field 'vehicleAttributesRecyclerView'", RecyclerView.class);
        // The header and content are bound as plain View, so any view type in the layout fits
        // these fields.
        target.rightsHeaderView = Utils.findRequiredView(source, R.id.my_auto_rights_info_header, "field 'rightsHeaderView'");
        target.rightsContentView = Utils.findRequiredView(source, R.id.my_auto_rights_content, "field 'rightsContentView'");
        view = Utils.findRequiredView(source, R.id.my_auto_platform_view, "field 'platformView' and method 'onPlatformClicked'");
        target.platformView = view;
        platformClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlatformClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_auto_manufacturer_view, "field 'manufacturerView' and method 'onManufacturerClicked'");
        target.manufacturerView = view;
        manufacturerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManufacturerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_auto_model_view, "field 'modelView' and method 'onModelClicked'");
        target.modelView = view;
        modelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModelClicked();
            }
        });
        target.attributesView = Utils.findRequiredView(source, R.id.my_auto_attributes_container, "field 'attributesView'");
        // The view is looked up before the cast so the same object can be kept in
        // attributesButtonClickView. castView throws if the view with this id is not a Button.
        view = Utils.findRequiredView(source, R.id.my_auto_detail_vehicle_add_attribute_button, "field 'attributesButton' and method 'onAddAttributeClick'");
        target.attributesButton = Utils.castView(view, R.id.my_auto_detail_vehicle_add_attribute_button, "field 'attributesButton'", Button.class);
        attributesButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAttributeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAutoVehicleDetailFragment target = this.target;
        // A second unbind throws here rather than calling setOnClickListener on click-view fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so the guard above trips on any later call.
        this.target = null;

        target.vehicleImageView = null;
        target.generalAttributesRecyclerView = null;
        target.vehicleAttributesRecyclerView = null;
        target.rightsHeaderView = null;
        target.rightsContentView = null;
        target.platformView = null;
        target.manufacturerView = null;
        target.modelView = null;
        target.attributesView = null;
        target.attributesButton = null;

        // Removing each listener drops the anonymous class, which holds a reference to the target.
        vehicleImageClickView.setOnClickListener(null);
        vehicleImageClickView = null;
        platformClickView.setOnClickListener(null);
        platformClickView = null;
        manufacturerClickView.setOnClickListener(null);
        manufacturerClickView = null;
        modelClickView.setOnClickListener(null);
        modelClickView = null;
        attributesButtonClickView.setOnClickListener(null);
        attributesButtonClickView = null;
    }
}
