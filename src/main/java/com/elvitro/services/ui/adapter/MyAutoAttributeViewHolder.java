package com.elvitro.services.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.elvitro.services.R;

/**
 * Shared row holder for the vehicle attribute lists. A tap on the container reports viewId, which
 * each adapter sets to either a position or an id.
 */
public class MyAutoAttributeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleTextView;
    TextView descriptionTextView;
    EditText descriptionEditText;
    ViewSwitcher viewSwitcher;
    View containerView;
    View dividerView;
    Button undoButton;

    VehicleAttributeClickListener clickListener;

    int viewId;

    public MyAutoAttributeViewHolder(View v, VehicleAttributeClickListener clickListener) {
        super(v);
        titleTextView = v.findViewById(R.id.my_auto_vehicle_attribute_title);
        descriptionTextView = v.findViewById(R.id.my_auto_vehicle_attribute_description_tv);
        descriptionEditText = v.findViewById(R.id.my_auto_vehicle_attribute_description_et);
        viewSwitcher = v.findViewById(R.id.my_auto_vehicle_attribute_description_switcher);
        containerView = v.findViewById(R.id.my_auto_vehicle_attribute_container);
        dividerView = v.findViewById(R.id.my_auto_vehicle_attribute_divider);
        undoButton = v.findViewById(R.id.my_auto_attribute_delete_undo);

        containerView.setOnClickListener(this);
        this.clickListener = clickListener;
    }

    /**
     * The EditText shows only when userRight is 2 and shouldBeEditable is true. Any other
     * combination shows child 0, the TextView, with the divider.
     */
    public void updateDescriptionView(int userRight, boolean shouldBeEditable) {
        //  the main description view is the TextView...
        // (user right 2 allows editing)
        if (userRight != 2 || !shouldBeEditable) {
            viewSwitcher.setDisplayedChild(0);

            // ... and it is only in this case that the divider should be visible
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // Child 1 is the EditText; it is chosen, not advanced to, so a row bound again stays in
            // edit mode.
            viewSwitcher.setDisplayedChild(1);

            // if the EditText is visible, the divider should be invisible (special case)
            dividerView.setVisibility(View.GONE);
        }
    }

    public String getEditTextContent() {
        return descriptionEditText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The listener gets viewId as it was set during binding, not the adapter position.
        clickListener.onClick(viewId);
    }

    public static MyAutoAttributeViewHolder createNewViewHolderInstance(ViewGroup parent, VehicleAttributeClickListener clickListener, boolean withDescription) {
        // Attaching is left to the RecyclerView; parent only supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vehicle_attribute, parent, false);

        return new MyAutoAttributeViewHolder(v, clickListener);
    }

    public interface VehicleAttributeClickListener {
        void onClick(int position);
    }
}
