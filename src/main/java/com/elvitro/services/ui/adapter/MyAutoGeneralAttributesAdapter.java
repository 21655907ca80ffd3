/*
 * Shows four fixed rows for one Vehicle: plate, description, VIN and year. Each row fills both the
 * read-only TextView and the EditText with the same value. The holder then picks which of the two
 * is displayed from the vehicle's user right. The row position is stored so a click reports 0 to
 * 3.
 */
package com.elvitro.services.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvitro.services.R;
import com.elvitro.services.model.Vehicle;

public class MyAutoGeneralAttributesAdapter extends RecyclerView.Adapter<MyAutoAttributeViewHolder> {

    /**
     * The single vehicle whose fields feed every row; it is read again on each bind, so a rebind
     * shows its current values.
     */
    private final Vehicle vehicle;
    private final MyAutoAttributeViewHolder.VehicleAttributeClickListener clickListener;

    public MyAutoGeneralAttributesAdapter(Vehicle vehicle, MyAutoAttributeViewHolder.VehicleAttributeClickListener vehicleClickListener) {
        this.vehicle = vehicle;
        this.clickListener = vehicleClickListener;
    }

    @Override
    public MyAutoAttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vehicle_attribute, parent, false);
        return new MyAutoAttributeViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(MyAutoAttributeViewHolder holder, int position) {
        fillGeneralContent(holder, position);
    }


    @Override
    public int getItemCount() {
        // Fixed at four to match cases 0 to 3 in fillGeneralContent; adding a row means raising
        // this count and adding a case.
        return 4;
    }


    /**
     * The position picks both the title resource and the vehicle field. Filling the EditText as
     * well means switching a row into edit mode starts from the current value.
     */
    private void fillGeneralContent(MyAutoAttributeViewHolder holder, int position) {
        switch (position) {
            case 0:
                holder.titleTextView.setText(R.string.my_auto_detail_plate);
                holder.descriptionTextView.setText(vehicle.getPlate());
                holder.descriptionEditText.setText(vehicle.getPlate());
                break;
            case 1:
                holder.titleTextView.setText(R.string.my_auto_detail_description);
                holder.descriptionTextView.setText(vehicle.getDescription());
                holder.descriptionEditText.setText(vehicle.getDescription());
                break;
            case 2:
                holder.titleTextView.setText(R.string.my_auto_detail_vin);
                holder.descriptionTextView.setText(vehicle.getVin());
                holder.descriptionEditText.setText(vehicle.getVin());
                break;
            case 3:
                holder.titleTextView.setText(R.string.my_auto_detail_year);
                // Concatenation turns the year into text, so a year of 2015 shows as "2015" in
                // both views.
                holder.descriptionTextView.setText("" + vehicle.getYear());
                holder.descriptionEditText.setText("" + vehicle.getYear());
                break;
            // While getItemCount returns 4, no position beyond 3 is bound, so this branch is not
            // reached.
            default:
                holder.titleTextView.setVisibility(View.GONE);
                holder.descriptionTextView.setVisibility(View.GONE);
                holder.descriptionEditText.setVisibility(View.GONE);
        }

        //  update the view that displays the vehicle data
        holder.updateDescriptionView(vehicle.getUserRight(), true);
        // The click listener receives the row position, 0 to 3.
        holder.viewId = position;
    }
}
